/*
 * Exposes three Activiti engine settings (schema update mode, job executor activation and data
 * source) under setter names ending in Ext, and each one passes its value to the inherited setter.
 */
package com.baidu.rigel.service.workflow.common.spring25;

import javax.sql.DataSource;

import org.activiti.spring.SpringProcessEngineConfiguration;

public class SpringProcessEngineConfiguration4Spring25 extends SpringProcessEngineConfiguration {
    public SpringProcessEngineConfiguration4Spring25() {
    }

    /*
    * @see org.activiti.spring.SpringProcessEngineConfiguration#setDatabaseSchemaUpdate(java.lang.String)
    */
    public void setDatabaseSchemaUpdateExt(String databaseSchemaUpdateExt) {
        super.setDatabaseSchemaUpdate(databaseSchemaUpdateExt);
    }

    public void setJobExecutorActivateExt(boolean jobExecutorActivateExt) {
        super.setJobExecutorActivate(jobExecutorActivateExt);
    }

    public void setDataSourceExt(DataSource dataSourceExt) {
        super.setDataSource(dataSourceExt);
    }
}
