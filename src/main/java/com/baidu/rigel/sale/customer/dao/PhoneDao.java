/*
 * Declares phone queries on top of the generic DAO. These fetch phones for contacts or recipients,
 * and look up customer ids or row maps by number, area code and contact name. Several of them have
 * InAband variants.
 */
package com.baidu.rigel.sale.customer.dao;

import com.baidu.rigel.sale.customer.bo.AbstractPhone;
import com.baidu.rigel.sale.customer.bo.Phone;
import com.baidu.rigel.util.dao.GenericDao;

import java.util.List;
import java.util.Map;

public interface PhoneDao extends GenericDao<Phone, Long> {

	public static final String CONTACT_OR_RECIP_ID = "contactOrRecipId";

	public static final String FLAG = "flag";

	public static final String PH_AREA_CODE = "phAreaCode";

	public static final String PH_NUM = "phNum";

	public static final String PH_EXTENSION = "phExtension";

	public static final String PH_TYPE = "phType";

	public static final String ADD_USER = "addUser";

	public static final String DEL_FLAG = "delFlag";

	/**
	 * The AbstractPhone.Flag comes before the ids because varargs must be the last parameter. The
	 * result groups phones into lists under Long keys.
	 */
	public Map<Long, List<Phone>> findByContactOrRecipId(
			AbstractPhone.Flag phoneType, Long... contactOrRecipIds);

	public List<Long> findCustIdByContPhone(String phNum);

	public List<Map<String, Object>> findContPhone(List<Long> custIds);

	public List<Map<String, Object>> exactMatchContactPhone(String areaCode,
			String phoneNum);

	public Map<Long, String> findByPhoneId(Long... phoneIds);
	
	public List<Long> findCustIdByPhoneContact(String phoneNum, String Name);

	public List<Long> findCustIdByContPhoneInAband(String phNum);

	public List<Long> findCustIdByPhoneContactInAband(String phoneNum,
			String contactName);

	public List<Map<String, Object>> findContPhoneInAband(List<Long> custIds);
	
	public List<Long> exactMatchPhone(String phoneNum);
	
	public List<Long> exactMatchPhoneContact(String contact);
	
	public List<Map<String,Object>> getCustPhoneByCustId(Long custId);
}
