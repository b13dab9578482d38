package com.baidu.rigel.sale.callout.event.service;

import com.baidu.rigel.sale.callout.event.vo.CustomerEvent;

/**
 * 客户事件处理接口
 *
 */
public interface CustomerEventHandler {
    /**
     * 处理客户事件
     *
     * @param event
     */
    void handleCustomerEvent(CustomerEvent event);
}
