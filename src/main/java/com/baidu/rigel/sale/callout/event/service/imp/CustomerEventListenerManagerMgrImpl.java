/*
 * Dispatches each customer event to the handler that the factory returns for the event's name, and
 * keeps any failure in lookup or handling away from the caller. The factory must be injected
 * through setHandlerFactory before manageEvent is called.
 */
package com.baidu.rigel.sale.callout.event.service.imp;

import com.baidu.rigel.sale.callout.event.service.CustomerEventHandler;
import com.baidu.rigel.sale.callout.event.service.CustomerEventHandlerFactoryMgr;
import com.baidu.rigel.sale.callout.event.service.CustomerEventListenerManagerMgr;
import com.baidu.rigel.sale.callout.event.vo.CustomerEvent;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * 客户事件监听器管理类.
 * 
 *
 */
public class CustomerEventListenerManagerMgrImpl implements CustomerEventListenerManagerMgr {

    /**
     * Typed as the factory interface, so the proxied factory bean can be injected.
     */
    private CustomerEventHandlerFactoryMgr handlerFactory;

    /** logger */
    private static final Log log = LogFactory.getLog(CustomerEventListenerManagerMgrImpl.class);

    /**
     * 客户事件监听器管理方法.
     */
    public void manageEvent(CustomerEvent event) {
        try {
            CustomerEventHandler handler = handlerFactory.getCustomerEventHandler(event.getEventName());
            // For a name with no registered handler the factory returns null, so this call throws
            // and the event is only logged, never recorded.
            handler.handleCustomerEvent(event);
        } catch (Exception e) {
            log.error("记录客户资料操作记录失败.....", e);
        }

    }

    public CustomerEventHandlerFactoryMgr getHandlerFactory() {
        return handlerFactory;
    }

    public void setHandlerFactory(CustomerEventHandlerFactoryMgr handlerFactory) {
        this.handlerFactory = handlerFactory;
    }

}
