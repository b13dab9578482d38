/*
 * Declares the operations for picking, reading and clearing a data source key, with separate read
 * and write selection and a map of read sources.
 */
package com.baidu.rigel.util.service.common.datasource;

import java.util.Map;

public interface DynamicDataSourceKey {

    public void setReadDateSourceMap(Map<String, String> readDateSourceMap);

    public String getKey(String key);

    public String getWriteKey();

    public void setWriteKey(String key);

    public void setWriteKey();

    public void setReadKey();

    public void setKey(String key);

    public String getKey();

    public void clearKey();
}
