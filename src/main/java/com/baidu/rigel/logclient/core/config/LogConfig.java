/*
 * Loads the client settings from a properties file once per JVM and shares them through a lazily
 * built singleton. getInstance creates the object on its first call. The private constructor
 * resolves the path with getPropertyFilePath, reads the file and copies each value into a field,
 * using defaults for missing keys. Deadlock detection is derived rather than read: it turns on
 * only when the loaded timeout is positive.
 */
package com.baidu.rigel.logclient.core.config;

import static com.baidu.rigel.logclient.core.consts.LogClientConstant.*;

import com.baidu.rigel.logclient.core.consts.LogClientLoggerName;
import com.baidu.rigel.logclient.core.util.PropertiesUtils;

import java.util.Properties;

import org.apache.log4j.Logger;

/**
 * 日志配置文件
 *
 */
public class LogConfig {
	private static final Logger log = Logger.getLogger(LogClientLoggerName.class);

    /**
     * Volatile so the unsynchronized check in getInstance never sees a partly built instance.
     */
    private static volatile LogConfig logConfig;

    private long logSourceId;
    private String logFilePath;
    private int timeout = 30;

    /**
     * The constructor never loads these two; only the setters change them.
     */
    private String includePackage;
    private String excludePackage;
    
    private int asynWriterCount = 2;
    private int consumerCount = 3;
    private int flushInterval = 5;
    private int bundleMaxCount = 100;
    
    private boolean deadlockDetect = false;
    
    /**
     * Lookup order is the LOGCLIENT_CFG_PATH environment variable, then the system property of
     * that name, then the default file name. An empty value counts as unset, so an empty env var
     * plus -DLOGCLIENT_CFG_PATH=conf/a.properties yields conf/a.properties.
     */
    private String getPropertyFilePath() {
    	String path = System.getenv(LOG_CLIENT_PATH_PROPERTY);
    	if (path == null || path.equalsIgnoreCase("")) {
    		path = System.getProperty(LOG_CLIENT_PATH_PROPERTY);    	
            if(path == null || path.equalsIgnoreCase("")) {
            	path = LOG_CLIENT_CONFIG_FILE;
            } 
    	}

        return path;
    }

    private LogConfig() {
        String propertyFilePath = getPropertyFilePath();
        Properties properties = PropertiesUtils.readPropertiesFile(propertyFilePath);
        
        // Missing keys are only logged; loading continues with the defaults below.
        if(!properties.containsKey(LOG_SOURCE_ID_KEY)) {        	
        	log.error("logSourceId is not defined in properties file");
        }
        
        if(!properties.containsKey(LOG_FILE_PATH_CONFIG_KEY)) {        	
        	log.error("logFilePath is not defined in properties file");
        }
        
        // A value that Long.valueOf or Integer.valueOf cannot parse throws NumberFormatException
        // and skips every later setter, so those fields keep their initializers. For example, a
        // bad logSourceId leaves timeout at 30 and deadlockDetect false, since the check below is
        // never reached.
        try {
            this.setLogSourceId(Long.valueOf(properties.getProperty(LOG_SOURCE_ID_KEY, "-1")));
            this.setLogFilePath(properties.getProperty(LOG_FILE_PATH_CONFIG_KEY, "/tmp/logclient.properties"));
            // A missing timeout key yields -1, which keeps deadlock detection off.
            this.setTimeout(Integer.valueOf(properties.getProperty(TIME_OUT_CONFIG_KEY, "-1")));
            
            this.setAsynWriterCount(Integer.valueOf(properties.getProperty(ASYN_WRITER_COUNT_CONFIG_KEY, "2")));
            this.setConsumerCount(Integer.valueOf(properties.getProperty(CONSUMER_COUNT_CONFIG_KEY, "3")));
            this.setFlushInterval(Integer.valueOf(properties.getProperty(FLUSH_INTERVAL_CONFIG_KEY, "5")));
            
            this.setBundleMaxCount(Integer.valueOf(properties.getProperty(BUNDLE_MAX_COUNT_CONFIG_KEY, "100")));
            
            if (this.timeout > 0) {
            	this.deadlockDetect = true;
            }
        }catch (Exception e) {
			log.error("config error, pls check your property file:" + propertyFilePath, e);
		}
    }

    /**
     * The first check skips the lock once the instance exists; the second stops two threads that
     * both saw null from creating two instances.
     */
    public static LogConfig getInstance() {
    	if (LogConfig.logConfig == null) {
    		synchronized (LogConfig.class) {
    			if (LogConfig.logConfig == null) {
    	    		LogConfig.logConfig = new LogConfig();
    	    	}
			}
    		
    	}
    	
        return logConfig;
    }

    public long getLogSourceId() {
        return logSourceId;
    }

    public void setLogSourceId(long logSourceId) {
        this.logSourceId = logSourceId;
    }

    public String getLogFilePath() {
        return logFilePath;
    }

    public void setLogFilePath(String logFilePath) {
        this.logFilePath = logFilePath;
    }

    public int getTimeout() {
        return timeout;
    }

    public void setTimeout(int timeout) {
        this.timeout = timeout;
    }

    public String getIncludePackage() {
        return includePackage;
    }
    
    public void setIncludePackage(String includePackage) {
        this.includePackage = includePackage;
    }

    public String getExcludePackage() {
        return excludePackage;
    }
    
    public void setExcludePackage(String excludePackage) {
        this.excludePackage = excludePackage;
    }

    public int getAsynWriterCount() {
		return asynWriterCount;
	}

	public void setAsynWriterCount(int asynWriterCount) {
		this.asynWriterCount = asynWriterCount;
	}

	public int getConsumerCount() {
		return consumerCount;
	}

	public void setConsumerCount(int consumerCount) {
		this.consumerCount = consumerCount;
	}

	public int getFlushInterval() {
		return flushInterval;
	}

	public void setFlushInterval(int flushInterval) {
		this.flushInterval = flushInterval;
	}

	public int getBundleMaxCount() {
		return bundleMaxCount;
	}

	public void setBundleMaxCount(int bundleMaxCount) {
		this.bundleMaxCount = bundleMaxCount;
	}
	
	public boolean isDeadlockDetect() {
		return deadlockDetect;
	}

}
