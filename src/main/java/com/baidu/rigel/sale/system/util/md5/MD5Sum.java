/*
 * Produces MD5 hex digests with the MD5 and MD5InputStream classes. produceHh digests a string
 * directly, and produceHash streams a file through MD5InputStream and reads the digest at the end.
 * execute walks a path recursively and writes one "path, tab, hash" line per file. main prints the
 * digest of a fixed sample string.
 */
package com.baidu.rigel.sale.system.util.md5;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.PrintWriter;

/**
 * @brief get digest string for file.
 */
public class MD5Sum {

    private static String dir;

    private static String outfile;

    public static void main(String[] args) {
        try {

            MD5Sum mp = new MD5Sum();
            System.out.println(mp.produceHh("sampletext"));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Missing paths are logged and skipped. A file writes its path, a tab, its hash and CRLF. A
     * directory recurses into each child, joined with File.separator.
     */
    private void execute(PrintWriter pw, String dir) throws Exception {
        log(dir);
        File dirFile = new File(dir);
        if (!dirFile.exists()) {
            log("dir " + dir + " doesn't exists!");
            return;
        }
        if (dirFile.isFile()) {
            String hash = produceHash(dir);
            pw.write(dir);
            pw.write("\t");
            pw.write(hash);
            pw.write("\r\n");
        } else if (dirFile.isDirectory()) {
            String[] filelist = dirFile.list();
            for (int i = 0; i < filelist.length; i++) {
                execute(pw, dir + File.separator + filelist[i]);
            }
        }
    }

    public String produceHh(String content) throws IOException {
        MD5 m = new MD5();
        m.Update(content);

        return MD5.asHex(m.Final());
    }

    public String produceHash(String filename) throws IOException {
        // The buffer is sized from the file length plus one, so a single read usually consumes the
        // whole file.
        int len = Integer.parseInt(Long.toString(new File(filename).length()));
        byte buf[] = new byte[len + 1];

        MD5InputStream in = new MD5InputStream(new BufferedInputStream(new FileInputStream(
                        filename)));

        String hash;
        try {
            // reading through the stream updates its digest
            while (in.read(buf) != -1) {
                ;
            }

            // The digest is complete only after the loop has hit end of stream.
            hash = MD5.asHex(in.hash());
        } finally {
            in.close();
        }

        return hash;
    }

    private static void log(String msg) {
        System.out.println(msg);
    }
}
