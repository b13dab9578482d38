/*
 * Finds customers by contact phone: maps from an area code plus number, or ids from one phone
 * string.
 */
package com.baidu.rigel.sale.callout.autoaudit.service;

import java.util.List;
import java.util.Map;

public interface PhoneAuditService {

	/**
	 * 精确匹配联系人电话（联系人电话、扩展的联系人电话）
	 */
	public List<Map<String, Object>> listMatchPhoneContactMap(String phoneArea, String phoneNumber);

	public List<Long> listMatchPhoneContact(String phone);
	
	
}
