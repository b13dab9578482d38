package com.baidu.rigel.service.lb.failover;

import org.aopalliance.intercept.MethodInvocation;

/**
 * 失效转移事件监听器
 */
public interface FailOverEvent {

    /**
     * 当目标恢复时被调用
     * 
     * @param beanKey
     *            目标的key
     */
    public void onTargetRecover(String beanKey);

    /**
     * 当目标出错时触发的回调函数
     * 
     * @param beanKey
     *            目标的key
     */
    public void onTargetFailed(String beanKey, Object proxy, MethodInvocation mi);
}
