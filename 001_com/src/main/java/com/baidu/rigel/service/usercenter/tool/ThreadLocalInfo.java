/*
 * Keeps three per-thread values in static ThreadLocals: a position id, a session id string and a
 * session object. Code later on the same thread can read what earlier code set without passing it
 * along. A value stays until it is set again on that thread, because this class offers no removal.
 * Only the position has a default, which is 0; the other two read null until set.
 */
package com.baidu.rigel.service.usercenter.tool;

import com.baidu.rigel.service.session.bo.ExtMapSession;

/**
 * 保存线程的职位ID、uuid及Session.
 */
public class ThreadLocalInfo {
    /**
     * 职位
     */
    private static final ThreadLocal<Long> posid = new ThreadLocal<Long>() {
        // Runs on the first get in each thread, so getThreadPosition returns 0 rather than null
        // unless null was set explicitly; UserCenterHelper.getCurrentPos treats 0 as "no position
        // chosen yet".
        protected Long initialValue() {
            return 0L;
        }
    };
    
    /**
     * session id
     */
    private static final ThreadLocal<String> uuid = new ThreadLocal<String>();
    
    /**
     * Like uuid, this has no initial value, so get returns null on any thread that has not set it.
     */
    private static final ThreadLocal<ExtMapSession> extMapSession = new ThreadLocal<ExtMapSession>();
    
    /**
     * 获取当前线程的职位id
     * 
     * @return  当前线程的职位id
     */
    public static Long getThreadPosition() {
        return posid.get();
    }
    
    /**
     * 设置当前线程的职位id
     * 
     * @param   currentThreadId 当前线程的职位id
     */
    public static void setThreadPosition(Long currentThreadId) {
        posid.set(currentThreadId);
    }
    
    /**
     * 获取当前线程的uuid
     * 
     * @return  当前线程的uuid
     */
    public static String getThreadUuid() {
        // Returns null when nothing was set on this thread; UserCenterHelperInterceptor rejects
        // the request in that case.
        return uuid.get();
    }
    
    /**
     * 设置当前线程的uuid
     * 
     * @param   currentThreadUuid 当前线程的uuid
     */
    public static void setThreadUuid(String currentThreadUuid) {
        uuid.set(currentThreadUuid);
    }
    
    
    /**
     * 设置当前线程的Session
     * 
     * @param session 当前线程的Session
     */
    public static void setThreadSession(ExtMapSession session) {
        extMapSession.set(session);
    }
    
    /**
     * 获取当前线程的Session
     * 
     * @return 当前线程的Session
     */
    public static ExtMapSession getThreadSession() {
        return extMapSession.get();
    }
}
