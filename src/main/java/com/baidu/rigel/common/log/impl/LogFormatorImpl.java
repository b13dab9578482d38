/*
 * Builds a log line by literal token substitution. On the first format call the template is
 * fetched from LogTemplate using logLevel and logType, then cached. Each map key, a token such as
 * %CNAME, is replaced everywhere in the template by its value's text. The argument array is
 * rendered by formatParams, and the result is cut to maxSize characters. Tokens absent from the
 * map stay in the output unchanged.
 */
package com.baidu.rigel.common.log.impl;

import com.baidu.rigel.common.log.LogFormator;
import com.baidu.rigel.common.log.LogTemplate;

import java.util.Arrays;
import java.util.Collection;
import java.util.Date;
import java.util.Map;

import org.apache.commons.lang.time.DateFormatUtils;

/**
 * 默认的日志拼装实现
 * 
 */
public class LogFormatorImpl implements LogFormator {

    private static final String PARAM = "P";
    private LogTemplate logTemplate;
    /**
     * Null until the first format call and never refreshed afterwards, so changing level or type
     * after that has no effect.
     */
    private String templateInfo;
    private String logLevel;
    private String logType;
    /**
     * Character limit for a formatted line; a null or non-positive value is reset to 200 on the
     * next format call.
     */
    private Integer maxSize = 200;
    
    public String format(Map<String, Object> logInfo){
        if(logInfo == null) throw new IllegalArgumentException("invalid parameter: logInfo is null");
        if(templateInfo == null){
            initTemplateInfo();
        }
        String log = templateInfo;
        String value;
        for(Map.Entry<String, Object> entry : logInfo.entrySet()){
           String key = entry.getKey();
           Object v = entry.getValue();
           if(LogKeyConstant.PARAMS.equals(key)){
               Object[] params = (Object[])entry.getValue();
               v = formatParams(params);
           }
           // Null values become the text "null"; String.replace is literal, not a regular
           // expression, so '$' or '\' in values need no escaping.
           value = String.valueOf(v);
           log = log.replace(key, value);
        }
        if(maxSize == null || maxSize <= 0){
            this.setMaxSize(200);
        }
        // Example: a 250-character line keeps only its first 200 characters.
        if(log.length() > maxSize){
            log = log.substring(0, maxSize);
        }
        return log;
    }
    
    /**
     * Works on a copy, so the caller's array is untouched. Example: (5, null, a 3-element list)
     * gives "[P1:5, P2: is null, P3:size=3]", and a null or empty array gives "-". Collections and
     * maps show only their size, dates use yyyy-MM-dd HH:mm:ss, and other objects use toString.
     */
    private String formatParams(Object[] params){
        if(params != null && params.length > 0){
            Object[] newArray = new Object[params.length];
            System.arraycopy(params, 0, newArray, 0, params.length);
            for(int i = 0;i<newArray.length;i++){
                StringBuilder temp = new StringBuilder(PARAM).append(i+1).append(":");
                if(newArray[i] == null){
                    temp.append(" is null");
                } else if (newArray[i] instanceof Number || newArray[i] instanceof String){
                    temp.append(newArray[i]);
                } else if (newArray[i] instanceof Date){
                    temp.append(DateFormatUtils.format((Date)newArray[i], "yyyy-MM-dd HH:mm:ss"));
                } else if(newArray[i] instanceof Collection){
                    temp.append("size=").append(((Collection)newArray[i]).size());
                } else if(newArray[i] instanceof Map){
                    temp.append("size=").append(((Map)newArray[i]).size());
                } else {
                    temp.append(newArray[i].toString());
                }
                newArray[i] = temp;
            }
            return Arrays.toString(newArray);
        } else {
            return "-";
        }
    }
    
    /**
     * Throws when level or type is unset or the lookup finds no template, so a misconfigured
     * formatter fails on its first format call.
     */
    private void initTemplateInfo(){
        if(getLogLevel() == null || getLogType() == null){
            throw new IllegalArgumentException("LogFormator has not been constructed completely.  loglevel or logtype is null");
        }
        templateInfo = getLogTemplate().getTemplateInfo(getLogLevel(), getLogType());
        if(templateInfo == null){
            throw new IllegalArgumentException(new StringBuilder()
                                               .append("failed to get template info for logLevel:")
                                               .append(getLogLevel())
                                               .append(",logType:")
                                               .append(getLogType()).toString());
        }
    }
    
    /**
     * Puts a backslash before every '$'; for example "a$b" becomes "a\$b".
     */
    private String handleStr(String str){
        StringBuilder result = new StringBuilder();
        for(int i = 0;i<str.length();i++){
            if(str.charAt(i) == '$'){
                result.append("\\");
            }
            result.append(str.charAt(i));
        }
        return result.toString();
    }

    public String getLogLevel() {
        return logLevel;
    }

    public void setLogLevel(String logLevel) {
        this.logLevel = logLevel;
    }

    public String getLogType() {
        return logType;
    }

    public void setLogType(String logType) {
        this.logType = logType;
    }

    public void setLogTemplate(LogTemplate logTemplate) {
        this.logTemplate = logTemplate;
    }

    public LogTemplate getLogTemplate() {
        return logTemplate;
    }

    public void setMaxSize(Integer maxSize) {
        this.maxSize = maxSize;
    }

    public Integer getMaxSize() {
        return maxSize;
    }
}
