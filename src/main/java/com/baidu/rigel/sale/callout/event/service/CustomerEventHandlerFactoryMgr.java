package com.baidu.rigel.sale.callout.event.service;

/**
 * 客户事件处理工厂接口
 * 
 *
 */
public interface CustomerEventHandlerFactoryMgr {
    /**
     * 通过事件名称得到相关的处理类。
     * 
     * @param eventName
     * @return CustomerEventHandler
     */
    CustomerEventHandler getCustomerEventHandler(String eventName);
}
