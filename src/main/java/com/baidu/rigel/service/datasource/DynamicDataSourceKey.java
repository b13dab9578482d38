/*
 * Contract for choosing the data source key that the current work runs against. There is a
 * settable write key, read keys drawn from a configured map, and a current key that can be set,
 * read and cleared. Read keys can be removed from the candidates and later recovered, and failed
 * keys are reported as a map.
 */
package com.baidu.rigel.service.datasource;

import java.util.Map;

/**
 * @comment dynamic datasource key
 *
 */
public interface DynamicDataSourceKey {
    
    /** 数据库数据对应关系*/
    public void setReadDateSourceMap(Map<String, String> readDateSourceMap);
    
    /** 获取第key位数据库连接*/
    public String getKey(String where);
    
    /** 获取写库keuy*/
    public String getWriteKey();
    
    /** 设置写库**/
    public void setWriteKey(String writeKey);
    
    /** 设置当前库为写库*/
    public void setWriteKey();
    
    /** 设置当前库为读库*/
    public void setReadKey();

    /** 设置当前key*/
    public void setKey(String key);
    
    /** 获取当前key*/
    public String getKey();
    
    /** 清除当前key*/
    public void clearKey();
    
    /** 从读库数据列表中清除该dataSourceKey*/
    public void removeDataSourceKey(String dataSourceKey);
    
    /** 恢复该dateSourceKey*/
    public void recoverDateSourceKey(String dataSourceKey);

    /** 清除所有已设置的 key*/
    public void reSetKey();
    
    boolean isCurrentWriteKey();
    
    boolean hasReadKeyCandidate();
    
    boolean hasDataSourceFailed();
    
    Map<String, String> getFailedDataSourceKeys();
    
}
