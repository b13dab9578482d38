/*
 * Gives customer-creation events the fixed id 201 and name 录入, which the base handler treats
 * specially by storing before/after JSON snapshots and taking the add user as operator.
 */
package com.baidu.rigel.sale.callout.event.service.imp;

import com.baidu.rigel.sale.callout.event.vo.CustomerEvent;

/**
 * 保存客户事件处理器
 * 
 *
 */
public class SaveEventHandler extends BaseCustEventHandler {

    /* (non-Javadoc)
     * @see com.baidu.rigel.sale.callout.event.service.imp.BaseCustEventHandler#getEventId(com.baidu.rigel.sale.callout.event.vo.CustomerEvent)
     */
    @Override
    public int getEventId(CustomerEvent event) {
        // The base handler tests for 201 literally, so this value and those checks must change
        // together.
        return 201;
    }

    /* (non-Javadoc)
     * @see com.baidu.rigel.sale.callout.event.service.imp.BaseCustEventHandler#getEventName(com.baidu.rigel.sale.callout.event.vo.CustomerEvent)
     */
    @Override
    public String getEventName(CustomerEvent event) {
        return "录入";
    }

}
