/*
 * Reads the classpath properties file named by prosFilePath and answers key lookups from it. The
 * file is loaded on the first getProperty call, so prosFilePath must be set before then.
 */
package com.baidu.rigel.common.log.impl;

import com.baidu.rigel.common.log.LogProsLoader;

import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

public class LogProsLoaderImpl implements LogProsLoader {

    private String prosFilePath;
    /**
     * Assigned only after loading finishes, and volatile, so other threads see either null or a
     * filled Properties object.
     */
    private volatile Properties pros;
    
    public void setProsFilePath(String prosFilePath){
        this.prosFilePath = prosFilePath;
    }
    
    public String getProsFilePath(){
        return prosFilePath;
    }
    
    public void load(){
        Properties loaded = new Properties();
        try (InputStream in = this.getClass().getClassLoader().getResourceAsStream(getProsFilePath())) {
            loaded.load(in);
        } catch (IOException e) {
            e.printStackTrace();
        }
        pros = loaded;
    }
    
    public String getProperty(String key) {
        if (key == null){
            return null;
        }
        if(pros == null){
            load();
        }
        return pros.getProperty(key);
    }

    /**
     * The default applies only to a missing key or a null key; a present empty value is returned
     * as "".
     */
    public String getProperty(String key, String defaultValue) {
        String val = getProperty(key);
        return val == null ? defaultValue : val;
    }

}
