/*
 * Serializable value object pairing an audit type code with a list of AuditInfo entries for
 * customers.
 */
package com.baidu.rigel.sale.callout.autoaudit.vo;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class AutoAuditRecord implements Serializable {

	/**
	 * 审核类型
	 */
	private Short autoAuditType;

	/**
	 * Starts as an empty list, so callers can add entries without a null check unless the setter
	 * is given null.
	 */
	private List<AuditInfo> customer = new ArrayList<AuditInfo>();

	public Short getAutoAuditType() {
		return autoAuditType;
	}

	public void setAutoAuditType(Short autoAuditType) {
		this.autoAuditType = autoAuditType;
	}

	public List<AuditInfo> getCustomer() {
		return customer;
	}

	public void setCustomer(List<AuditInfo> customer) {
		this.customer = customer;
	}

}
