/*
 * Holds two values per thread: a position id that starts at 0 on each thread, and a uuid that
 * stays null until it is set. A reused thread keeps both values until they are overwritten.
 */
package com.baidu.rigel.servicegateway.usercenter.tool;

public class ThreadLocalInfo {
    
    private static final ThreadLocal<Long> posid = new ThreadLocal<Long>(){
        @Override 
        protected Long initialValue() {
            return 0l;
        }
    };
    
    private static final ThreadLocal<String> uuid = new ThreadLocal<String>();
    
    public static Long getThreadPosition(){
        return posid.get();
    }
    
    public static void setThreadPosition(Long id){
        posid.set(id);
    }
    /**
     * 返回当前线程的 唯一标识，默认为 空 
     * @return 
     */
    public static String getThreadUuid(){
        return uuid.get();
    }
    
    public static void setThreadUuid(String uid){
        uuid.set(uid);
    }
}
