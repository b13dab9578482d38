package com.baidu.rigel.service.lb.strategy;

import java.util.Set;

/**
 * 负载均衡策略
 */
public interface LoadBalanceStrategy {
    /**
     * 选举目标
     * 
     * @return 选中目标的key
     */
    public String elect();

    /**
     * 从目标列表移除元素
     * 
     * @param key
     */
    public void removeTarget(String key);
    /**
     * 恢复移除后的元素
     * 
     * @param key
     */
    public void recoverTarget(String key);
    /**
     * 获取目标列表
     */
    public Set<String> getTargets();

    /**
     * 是否还有更多的目标
     */
    public boolean hasTargets();
    
    /**
     * 获取挂掉的机器列表
     */
    public Set<String> getFailedTargets();
}
