/*
 * Holds the settings for session caching, the thread pool and the synchronous-save flag as a plain
 * bean of boxed values, each with a default and exposed through a getter and setter pair. The code
 * here does not read or validate the values, so a null or negative value passed to a setter is
 * kept as given. The fields marked deprecated are still stored and returned normally.
 */
package com.baidu.rigel.service.cache.bo;

public class CacheProperties {

    // Big Session Size
    @Deprecated
    private Float bigSessionSize = 4f;

    // Session ID
    @Deprecated
    private String mySessionId = null;

    // AddCache Limit Time
    private Long sessionLimitTime = 30 * 60 * 1000L;

    // Thread pool parameter
    private Integer threadpoolCorePoolSize = 10;
    /**
     * The pool size settings default to 10 core and 20 maximum threads.
     */
    private Integer threadpoolMaximumPoolSize = 20;
    private Integer threadpoolKeepAliveTime = 5;
    /**
     * The unit is kept as a string spelled like a java.util.concurrent.TimeUnit constant name, so
     * any rename must still match such a name.
     */
    private String threadpoolTimeUint = "SECONDS";
    /**
     * Sets how many pending tasks the pool's queue may hold, 200 by default.
     */
    private Integer threadpoolWorkQueueSize = 200;

    // Synchronous save
    private Integer isSynchronousSave;

    // Session default cache time
    private Integer expiration = 30 * 60;

    @Deprecated
    public Float getBigSessionSize() {
        return bigSessionSize;
    }

    public void setBigSessionSize(Float bigSessionSize) {
        this.bigSessionSize = bigSessionSize;
    }

    public Integer getThreadpoolMaximumPoolSize() {
        return threadpoolMaximumPoolSize;
    }

    public void setThreadpoolMaximumPoolSize(Integer threadpoolMaximumPoolSize) {
        this.threadpoolMaximumPoolSize = threadpoolMaximumPoolSize;
    }

    public Integer getThreadpoolKeepAliveTime() {
        return threadpoolKeepAliveTime;
    }

    public void setThreadpoolKeepAliveTime(Integer threadpoolKeepAliveTime) {
        this.threadpoolKeepAliveTime = threadpoolKeepAliveTime;
    }

    public String getThreadpoolTimeUint() {
        return threadpoolTimeUint;
    }

    public void setThreadpoolTimeUint(String threadpoolTimeUint) {
        this.threadpoolTimeUint = threadpoolTimeUint;
    }

    public Integer getThreadpoolWorkQueueSize() {
        return threadpoolWorkQueueSize;
    }

    public void setThreadpoolWorkQueueSize(Integer threadpoolWorkQueueSize) {
        this.threadpoolWorkQueueSize = threadpoolWorkQueueSize;
    }

    @Deprecated
    public String getMySessionId() {
        return mySessionId;
    }

    @Deprecated
    public void setMySessionId(String mySessionId) {
        this.mySessionId = mySessionId;
    }

    public Integer getThreadpoolCorePoolSize() {
        return threadpoolCorePoolSize;
    }

    public void setThreadpoolCorePoolSize(Integer threadpoolCorePoolSize) {
        this.threadpoolCorePoolSize = threadpoolCorePoolSize;
    }

    /**
     * The default is 30*60*1000L = 1,800,000. The L suffix makes the product a long before it is
     * boxed into the Long field.
     */
    public Long getSessionLimitTime() {
        return sessionLimitTime;
    }

    public void setSessionLimitTime(Long sessionLimitTime) {
        this.sessionLimitTime = sessionLimitTime;
    }

    /**
     * isSynchronousSave has no initializer, so this returns null until the setter is called.
     * Callers must handle null before they unbox it.
     */
    public Integer getIsSynchronousSave() {
        return isSynchronousSave;
    }

    public void setIsSynchronousSave(Integer isSynchronousSave) {
        this.isSynchronousSave = isSynchronousSave;
    }

    /**
     * The default is 30*60 = 1800. Setting null makes this return null.
     */
    public Integer
    getExpiration() {
        return expiration;
    }

    public void setExpiration(Integer expiration) {
        this.expiration = expiration;
    }
}
