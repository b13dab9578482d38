/*
 * Shared string constants: the name looked up as both an environment variable and a system
 * property for the config path, the default config file name, the property keys LogConfig reads,
 * and the library's root package name.
 */
package com.baidu.rigel.logclient.core.consts;

public class LogClientConstant {

	public static final String LOG_CLIENT_PATH_PROPERTY = "LOGCLIENT_CFG_PATH";
	public static final String LOG_CLIENT_CONFIG_FILE = "logclient.properties";
	public static final String LOG_SOURCE_ID_KEY = "logSourceId";
	public static final String LOG_FILE_PATH_CONFIG_KEY = "logFilePath";
	public static final String TIME_OUT_CONFIG_KEY = "timeout";
	public static final String INCLUDE_PACKAGE_CONFIG_KEY = "includePackage";
	public static final String EXCLUDE_PACKAGE_CONFIG_KEY = "excludePackage";
    public static final String ASYN_WRITER_COUNT_CONFIG_KEY = "asynWriterCount";
    public static final String CONSUMER_COUNT_CONFIG_KEY = "consumerCount";
    public static final String FLUSH_INTERVAL_CONFIG_KEY = "flushInterval";
    public static final String BUNDLE_MAX_COUNT_CONFIG_KEY = "bundleMaxCount";
    /**
     * LogConfig never reads this key; detection follows the timeout instead.
     */
    public static final String DEADLOCK_DETECT_CONFIG_KEY = "deadlockDetect";

	public static final String LOGCLIENT_PACKAGE = "com.baidu.rigel.logclient";
}
