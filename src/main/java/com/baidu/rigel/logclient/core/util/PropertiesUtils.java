package com.baidu.rigel.logclient.core.util;

import com.baidu.rigel.logclient.core.consts.LogClientLoggerName;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

import org.apache.log4j.Logger;

public class PropertiesUtils {

    private static final Logger log = Logger.getLogger(LogClientLoggerName.class);

    /**
     * Reads path as a file, else as a class path resource; a missing or unreadable one gives empty
     * properties, never null.
     */
    public static Properties readPropertiesFile(String path) {
        Properties properties = new Properties();
        File file = new File(path);
        try (InputStream in = file.isFile() ? new FileInputStream(file)
                : PropertiesUtils.class.getClassLoader().getResourceAsStream(path)) {
            if (in != null) {
                properties.load(in);
            }
        } catch (IOException e) {
            log.error("read properties file error: " + path, e);
        }
        return properties;
    }
}
