/*
 * MonitorResult for one SQL statement whose id holds the SQL text. toString prints the id followed
 * by the elapsed milliseconds, for example "select 1(time took:5 ms)".
 */
package com.baidu.rigel.service.datasource.support;

import com.baidu.rigel.service.monitor.support.MonitorResult;

/**
 * SQL monitor result
 * 
 */
public class SqlMonitorResult extends MonitorResult {

	/**
	 * <code>serialVersionUID</code>
	 */
	private static final long serialVersionUID = -1284519339614956138L;
	
	@Override
	public String toString() {
		return getId() + "(time took:" + timeTook() + " ms)";
	}

	public SqlMonitorResult() {
	}

	public SqlMonitorResult(String id, String desc) {
		super(id, desc);
	}

}
