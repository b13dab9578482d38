package com.baidu.rigel.sale.callout.event.vo;

import com.baidu.rigel.sale.customer.bo.Customer;

import java.io.Serializable;
import java.util.Map;

/**
 * Serializable holder for two Customer objects (new and old), a rollback flag and a map of extra
 * parameters. Serializing it also serializes both customers and every map value, so those must be
 * serializable as well.
 */
public class CustEventSource implements Serializable{
	private boolean isRollback;
    private Customer newCust;
    private Customer oldCust;
    
    private Map<String, Object>     paraMap;
    
    public boolean isRollback() {
        return isRollback;
    }
    public void setRollback(boolean isRollback) {
        this.isRollback = isRollback;
    }
    public Customer getNewCust() {
        return newCust;
    }
    public void setNewCust(Customer newCust) {
        this.newCust = newCust;
    }
    public Customer getOldCust() {
        return oldCust;
    }
    public void setOldCust(Customer oldCust) {
        this.oldCust = oldCust;
    }
	public Map<String, Object> getParaMap() {
		return paraMap;
	}
	public void setParaMap(Map<String, Object> paraMap) {
		this.paraMap = paraMap;
	}

}
