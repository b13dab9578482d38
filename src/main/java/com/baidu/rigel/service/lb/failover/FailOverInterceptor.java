package com.baidu.rigel.service.lb.failover;

import java.lang.reflect.Method;

/**
 * 失效转移过滤器
 */
public interface FailOverInterceptor {
    /**
     * 检测已下线的服务是否有效
     * 
     * @param proxy
     *            当前被试探的proxy
     * @param method
     *            调用的method
     * @param beanKey
     *            当前对象的key
     * @return 是否可用
     */
    public boolean isAvailable(Object proxy, Method method, String beanKey);

    /**
     * 判断该url对应的服务是否已恢复正常，如果为true，则该服务则会被判定为可用
     *
     * @param object
     *            进行试探的对象
     * @param method
     *            进行试探的方法
     * @param beanKey
     *            当前对象的key
     * @return 是否已恢复
     */
    public boolean isRecover(Object object, Method method, String beanKey);

    /**
     * 在服务发生错误时，判断异常是否需要进行失效转移
     * 
     * @param e
     *            发生的异常
     * @param beanKey
     *            当前失败对象的key
     * @return 是否需要进行失效转移
     */
    public boolean isDoFailover(Throwable e, String beanKey);

}
