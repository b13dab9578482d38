package com.baidu.rigel.service.message;

import java.io.File;
import java.io.FileInputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Properties;

import javax.mail.Session;
import javax.mail.internet.MimeMessage;

/** What the stand-ins of bin/services.sh received: the SMTP sink's maildir and the gsmsend stand-in's log. */
public final class Sinks {

    private Sinks() {
    }

    /** The mail holding token, waited for up to ten seconds. */
    public static MimeMessage mail(String token) throws Exception {
        for (int i = 0; i < 100; i++, Thread.sleep(100)) {
            File[] files = new File("/tmp/crm-mail/new").listFiles();
            for (File f : files == null ? new File[0] : files) {
                if (new String(Files.readAllBytes(f.toPath()), StandardCharsets.UTF_8).contains(token)) {
                    try (FileInputStream in = new FileInputStream(f)) {
                        return new MimeMessage(Session.getInstance(new Properties()), in);
                    }
                }
            }
        }
        throw new AssertionError("no mail holds " + token);
    }

    /** The gsmsend arguments that end with token, waited for up to ten seconds. */
    public static String sms(String token) throws Exception {
        File log = new File("/tmp/gsmsend.log");
        for (int i = 0; i < 100; i++, Thread.sleep(100)) {
            String text = log.exists() ? new String(Files.readAllBytes(log.toPath()), StandardCharsets.UTF_8) : "";
            int end = text.indexOf(token);
            if (end >= 0) {
                return text.substring(Math.max(0, text.lastIndexOf("\n-s ", end) + 1), end + token.length());
            }
        }
        throw new AssertionError("gsmsend got no " + token);
    }
}
