package com.baidu.rigel.sale.callout.event.vo;

import java.util.EventObject;

/**
 * A customer event: its name picks the handler, its source holds the customer before and after.
 */
public class CustomerEvent extends EventObject {

    private String eventName;

    public CustomerEvent(CustEventSource source) {
        super(source);
    }

    @Override
    public CustEventSource getSource() {
        return (CustEventSource) super.getSource();
    }

    public String getEventName() {
        return eventName;
    }

    public void setEventName(String eventName) {
        this.eventName = eventName;
    }
}
