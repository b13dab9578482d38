package com.baidu.rigel.common.log.impl;

import com.baidu.rigel.common.log.LogProsLoader;

import java.io.IOException;
import java.util.Properties;

public class LogProsLoaderImpl implements LogProsLoader {

    private String prosFilePath;
    private Properties pros;
    
    public void setProsFilePath(String prosFilePath){
        this.prosFilePath = prosFilePath;
    }
    
    public String getProsFilePath(){
        return prosFilePath;
    }
    
    /**
     * The file path is resolved through the class loader. An IOException is printed and leaves an
     * empty Properties, so every lookup then returns null.
     */
    public void load(){
        pros = new Properties();
        try {
            pros.load(this.getClass().getClassLoader().getResourceAsStream(getProsFilePath()));
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
    
    public String getProperty(String key) {
        if (key == null){
            return null;
        }
        // The file is loaded on the first lookup that has a non-null key.
        if(pros == null){
            load();
        }
        return pros.getProperty(key);
    }

    public String getProperty(String key, String defaultValue) {
        String val = getProperty(key);
        // A missing key and a null key both yield defaultValue.
        return val == null ? defaultValue : val;
    }

}
