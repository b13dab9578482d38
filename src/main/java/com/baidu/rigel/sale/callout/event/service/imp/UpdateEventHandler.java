/*
 * Gives customer-update events the fixed id 200 and name 修改, which makes the base handler store
 * before/after JSON snapshots while taking the update user as operator.
 */
package com.baidu.rigel.sale.callout.event.service.imp;

import com.baidu.rigel.sale.callout.event.vo.CustomerEvent;

/**
 * 更新客户事件处理
 * 
 *
 */
public class UpdateEventHandler extends BaseCustEventHandler {

    /* (non-Javadoc)
     * @see com.baidu.rigel.sale.callout.event.service.imp.BaseCustEventHandler#getEventId(com.baidu.rigel.sale.callout.event.vo.CustomerEvent)
     */
    @Override
    public int getEventId(CustomerEvent event) {
        // The base handler tests for 200 literally, so this value and that check must change
        // together.
        return 200;
    }

    /* (non-Javadoc)
     * @see com.baidu.rigel.sale.callout.event.service.imp.BaseCustEventHandler#getEventName(com.baidu.rigel.sale.callout.event.vo.CustomerEvent)
     */
    @Override
    public String getEventName(CustomerEvent event) {
        return "修改";
    }

}
