/*
 * String labels for the category of a trace log, covering service calls, HTTP, both RPC sides, the
 * two logging frameworks, and user logs and traces.
 */
package com.baidu.rigel.logclient.core.consts;

/**
 *
 * Type of Log category
 *
 */
public class LogType {

	public static final String SERVICE = "service";
	public static final String HTTP = "http";
	public static final String RPC_CONSUMER = "rpc_consumer";
	public static final String RPC_PROVIDER = "rpc_provider";
	public static final String LOG4J = "log4j";
	public static final String LOGBACK  = "logback";
	
	public static final String USER_LOG  = "user_log";
	public static final String USER_TRACE_LOG = "user_trace";

}
