/*
 * Resolves a handler by looking up the event name in an injected map, so supporting a new event
 * name means adding a map entry rather than code. setCustEvenHandlerMap must run before the first
 * lookup.
 */
package com.baidu.rigel.sale.callout.event.service.imp;

import com.baidu.rigel.sale.callout.event.service.CustomerEventHandler;
import com.baidu.rigel.sale.callout.event.service.CustomerEventHandlerFactoryMgr;

import java.util.Map;

/**
 * 客户操作事件处理器工厂接口实现类.
 * 
 *
 */
public class CustomerEventHandlerFactoryMgrImpl implements CustomerEventHandlerFactoryMgr {

    private Map<String, CustomerEventHandler> custEvenHandlerMap;

    /* (non-Javadoc)
     * @see com.baidu.rigel.sale.callout.event.service.CustomerEventHandlerFactoryMgr#getCustomerEventHandler(java.lang.String)
     */
    public CustomerEventHandler getCustomerEventHandler(String eventName) {
        // A name with no entry yields null rather than an error, so callers must cope with a
        // missing handler.
        return custEvenHandlerMap.get(eventName);
    }

    public Map<String, CustomerEventHandler> getCustEvenHandlerMap() {
        return custEvenHandlerMap;
    }

    public void setCustEvenHandlerMap(Map<String, CustomerEventHandler> custEvenHandlerMap) {
        this.custEvenHandlerMap = custEvenHandlerMap;
    }

}
