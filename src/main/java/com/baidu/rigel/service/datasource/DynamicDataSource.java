package com.baidu.rigel.service.datasource;

import org.springframework.jdbc.datasource.lookup.AbstractRoutingDataSource;

/**
 * Routes each connection to the target data source named by the current thread's key; without a
 * key, to the default target.
 */
public class DynamicDataSource extends AbstractRoutingDataSource {

    private DynamicDataSourceKey dataSourceKey;

    public void setDataSourceKey(DynamicDataSourceKey dataSourceKey) {
        this.dataSourceKey = dataSourceKey;
    }

    @Override
    protected Object determineCurrentLookupKey() {
        return dataSourceKey.getKey();
    }
}
