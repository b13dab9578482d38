package com.baidu.rigel.service.lb.strategy;

import com.baidu.rigel.service.lb.failover.FailOverEvent;

import org.aopalliance.intercept.MethodInvocation;

/**
 * 负载均衡策略翻转器
 */
public interface StrategyInterceptor extends FailOverEvent {

    /**
     * 在选举目标之前被调用
     * 
     * @param strategy
     *            当前正在使用的负载均衡策略
     * @param mi
     *            对象方法的调用信息
     */
    public void beforeElection(LoadBalanceStrategy strategy, MethodInvocation mi);

    /**
     * 在选举目标之后被调用
     * 
     * @param targetKey
     *            当前目标的key
     * @param mi
     *            对象方法的调用信息
     */
    public void afterElection(String targetKey, MethodInvocation mi);

    /**
     * 判断是否需要进行选举
     * 
     * @param mi
     *            对象方法的调用信息
     * @return 是否需要选举
     */
    public boolean isDoElection(MethodInvocation mi);

    /**
     * 当不需要选举目标时，会从该翻转器中寻求答案
     * 
     * @param mi
     *            对象方法的调用信息
     * @return 目标的key
     */
    public String elect(MethodInvocation mi);

}
