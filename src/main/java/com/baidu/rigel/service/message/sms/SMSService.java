/*
 * Sends a warning text message by shelling out to a /bin/gsmsend command, once per configured
 * mobile number. Settings come from a classpath properties file or a Properties object: sms.host
 * holds comma-separated server addresses and sms.mobile holds comma-separated numbers. Each
 * message is prefixed with the local host name and IP. execShell runs each command line through
 * /bin/sh and echoes the command's output and exit code to standard output.
 */
package com.baidu.rigel.service.message.sms;

import com.baidu.rigel.service.message.util.PropertiesReader;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.InetAddress;
import java.util.Properties;

import org.apache.log4j.Logger;

public class SMSService {
    private static Logger log = Logger.getLogger(SMSService.class);

    /**
     * 从配置文件属性中取出短信收信手机号和后台服务地址
     * 
     * @param propfile
     *            配置文件
     * @param content
     *            短信内容
     */
    public static void sendSM(String propfile, String content) {
        Properties props = PropertiesReader.fillProperties(propfile);
        sendSM(props, content);
    }

    /**
     * Any exception, including a failed local host lookup, is logged and swallowed, so callers get
     * no signal that sending failed.
     */
    public static void sendSM(Properties props, String content) {
        String hosts = props.getProperty("sms.host");
        String[] hostlist = hosts == null ? null : hosts.split(",");
        String mobiles = props.getProperty("sms.mobile");
        String[] mobilelist = mobiles == null ? null : mobiles.split(",");
        // If either property is missing, nothing is sent. A property that is present but empty
        // splits into one empty string, so it still passes this check.
        if (hostlist == null || hostlist.length < 1 || mobilelist == null
                || mobilelist.length < 1)
            return;
        try {
            // Runs exactly once, so the message text is built a single time and shared by every
            // recipient.
            for (int i = 0; i < 1; i++) {
                InetAddress localhost = InetAddress.getLocalHost();
                StringBuilder sb = new StringBuilder();
                sb.append("from server ").append(localhost.getHostName())
                        .append("(ip:").append(localhost.getHostAddress())
                        .append(") warning:").append(content);
                if (mobilelist != null && mobilelist.length > 0) {
                    for (String mobile : mobilelist) {
                        StringBuilder cmd = new StringBuilder();
                        cmd.append("/bin/gsmsend ");
                        // Every host becomes a -s option; with sms.host=h1,h2 and mobile m, the
                        // command starts /bin/gsmsend -s h1 -s h2 m@'.
                        for(String host : hostlist) {
                            cmd.append("-s ");
                            cmd.append(host);
                            cmd.append(" ");
                        }
                        // the message is single-quoted so the shell takes it literally
                        cmd.append(mobile).append("@'")
                                .append(sb.toString().replace("'", "'\\''")).append("'");
                        log.info("EXEC: " + cmd);
                        execShell(cmd.toString());
                    }
                }
            }
        } catch (Exception e) {
            log.error("exception when send short message...", e);
        }
    }

    /**
     * Standard output is read to the end before waitFor, so the child cannot stall on a full pipe
     * while this thread waits. If interrupted, the interrupt flag is restored and the method
     * returns without reading the exit code.
     */
    private static void execShell(String cmd) throws IOException {

        Runtime rt = Runtime.getRuntime();
        String[] str = { "/bin/sh", "-c", cmd };
        Process pcs = rt.exec(str);

        BufferedReader br = new BufferedReader(new InputStreamReader(pcs
                .getInputStream()));
        try {
            String line = new String();
            while ((line = br.readLine()) != null) {
                System.out.println(line);
            }

            try {
                pcs.waitFor();
            } catch (InterruptedException e) {
                System.err.println("processes was interrupted");
                Thread.currentThread().interrupt();
                return;
            }
        } finally {
            br.close();
            pcs.getErrorStream().close();
            pcs.getOutputStream().close();
        }
        int ret = pcs.exitValue();
        System.out.println(ret);
    }
}
