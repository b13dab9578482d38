/*
 * Supplies the base handler with a fixed id and name for add-follow-up-record events, so each such
 * event is saved as one operation record; since the id is neither 200 nor 201, no before/after
 * JSON is stored and the update user becomes the operator.
 */
package com.baidu.rigel.sale.callout.event.service.imp;

import com.baidu.rigel.sale.callout.event.vo.CustomerEvent;

/**
 * 添加跟进记录事件处理
 * 
 */
public class AddFollowEventHandle extends BaseCustEventHandler {

    /* (non-Javadoc)
     * @see com.baidu.rigel.sale.callout.event.service.imp.BaseCustEventHandler#getEventId(com.baidu.rigel.sale.callout.event.vo.CustomerEvent)
     */
    @Override
    public int getEventId(CustomerEvent event) {

        return 208;
    }

    /* (non-Javadoc)
     * @see com.baidu.rigel.sale.callout.event.service.imp.BaseCustEventHandler#getEventName(com.baidu.rigel.sale.callout.event.vo.CustomerEvent)
     */
    @Override
    public String getEventName(CustomerEvent event) {

        return "添加跟进记录";
    }

}
