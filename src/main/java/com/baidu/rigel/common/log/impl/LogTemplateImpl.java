/*
 * Looks up log templates in an injected map whose keys have the form "level.type".
 */
package com.baidu.rigel.common.log.impl;

import com.baidu.rigel.common.log.LogTemplate;

import java.util.Map;

/**
 * logTemplate类
 */
public class LogTemplateImpl implements LogTemplate {
    
    private Map<String, String> logTemplateMap;
    
    public String getTemplateInfo(String level, String type){
        if(level == null || type == null) throw new IllegalArgumentException("invalid paramters: level and type can't be null");
        // Both parts are lowercased and trimmed, so (" INFO ", "Auto") looks up "info.auto"; map
        // keys must therefore be lowercase, and a missing key returns null.
        StringBuilder key = new StringBuilder(level.toLowerCase().trim()).append(".").append(type.toLowerCase().trim());
        return logTemplateMap.get(key.toString());
    }

    public void setLogTemplateMap(Map<String, String> logTemplateMap) {
        this.logTemplateMap = logTemplateMap;
    }

    public Map<String, String> getLogTemplateMap() {
        return logTemplateMap;
    }

}
