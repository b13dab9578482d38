package com.baidu.rigel.sale.callout.event.service;

import com.baidu.rigel.sale.callout.event.vo.CustomerEvent;

/**
 * 客户管理事件监听器接口
 * 
 *
 */
public interface CustomerEventListenerManagerMgr {
    /**
     * 管理客户事件
     * 
     * @param event
     */
    void manageEvent(CustomerEvent event);
}
