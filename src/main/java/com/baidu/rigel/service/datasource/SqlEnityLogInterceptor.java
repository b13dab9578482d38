/*
 * Hibernate interceptor that records the SQL text of each statement being prepared as a
 * SqlMonitorResult under the name "SQL" with TransactionMonitorManager. It then returns the SQL
 * through EmptyInterceptor.
 */
package com.baidu.rigel.service.datasource;

import com.baidu.rigel.service.datasource.support.SqlMonitorResult;
import com.baidu.rigel.service.monitor.tx.TransactionMonitorManager;

import org.hibernate.EmptyInterceptor;

/**
 * entity log for monitor
 * 
 */
public class SqlEnityLogInterceptor extends EmptyInterceptor {

	private static final String MONITOR_NAME = "SQL";
	
	@Override
	public String onPrepareStatement(String sql) {
		SqlMonitorResult mr = new SqlMonitorResult(sql, "hibernate entity log interceptor");
		TransactionMonitorManager.addMonitorResult(MONITOR_NAME, mr);
		return super.onPrepareStatement(sql);
	}
	
	/**
	 * Single shared instance, used by SmartAnnotationSessionFactoryBean; it keeps no per-instance
	 * state.
	 */
	public static final SqlEnityLogInterceptor INSTANCE = new SqlEnityLogInterceptor();
	
}
