/*
 * Passes every read through to the wrapped stream and feeds the bytes it returns into an MD5
 * digest.
 */
package com.baidu.rigel.sale.system.util.md5;

import java.io.FilterInputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * Digests every byte read through it; hash() gives the MD5 of what was read.
 */
public class MD5InputStream extends FilterInputStream {

    private final MD5 md5 = new MD5();

    public MD5InputStream(InputStream in) {
        super(in);
    }

    @Override
    public int read() throws IOException {
        int c = in.read();
        if (c != -1) {
            md5.Update(new byte[] {(byte) c}, 0, 1);
        }
        return c;
    }

    @Override
    public int read(byte[] b, int off, int len) throws IOException {
        int n = in.read(b, off, len);
        // n is -1 at end of stream and can be 0 when len is 0, so only b[off..off+n) is digested.
        if (n > 0) {
            md5.Update(b, off, n);
        }
        return n;
    }

    /**
     * Final resets the digest, so a second call covers only bytes read after the first.
     */
    public byte[] hash() {
        return md5.Final();
    }
}
