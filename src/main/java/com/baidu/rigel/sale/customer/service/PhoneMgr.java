/*
 * Declares phone lookups: phones grouped per contact or recip id, phone strings by phone id,
 * contact phone rows for customers, and contact ids matching a phone string exactly.
 */
package com.baidu.rigel.sale.customer.service;

import com.baidu.rigel.sale.customer.bo.AbstractPhone;
import com.baidu.rigel.sale.customer.bo.Phone;

import java.util.List;
import java.util.Map;

/**
 * <p>Description:联系人电话操作接口 </p>
 */
public interface PhoneMgr {

	/**
	 * flag tells whether ids are contact ids or recip ids; the result map is keyed by those ids.
	 */
	Map<Long, List<Phone>> findByContactOrRecipId(AbstractPhone.Flag flag, Long... ids);
	
	public Map<Long, String> findByPhoneId(Long... phoneIds);

	/**
	* <p>Description: 根据联系人ids查询多个联系人号码 </p>
	 */
	List<Map<String, Object>> findContPhone(List<Long> custIdList);

	public Phone findByPhId(Long phId);
	/**
	* <p>Description: 获取联系人表中客户所对应的电话号码</p>
	 */
	public List<Map<String, Object>> getCustPhoneByCustId(Long custId);

	List<Long> exactMatchPhoneContact(String phone);
	
}
