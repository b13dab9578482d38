/*
 * Declares contact queries by customer, contact id and contact name on top of the generic DAO.
 * CustContactDaoImpl answers the customer-id finders with HQL or native SQL limited to undeleted
 * rows. Its name lookups read either the live or the abandoned contact table.
 */
package com.baidu.rigel.sale.customer.dao;

import com.baidu.rigel.sale.customer.bo.CustContact;
import com.baidu.rigel.util.dao.GenericDao;

import java.util.List;
import java.util.Map;

public interface CustContactDao extends GenericDao<CustContact,Long>{
	
	/**
	 * The implementation splices CUST_ID and DEL_FLAG into HQL as model property names, so their
	 * values must match the CustContact mapping exactly.
	 */
	public static final String CUST_ID = "custId";
	public static final String CONTACT_NAME = "contactName";
	public static final String COMPANY_MAIL = "companyMail";
	public static final String PERSONAL_MAIL = "personalMail";
	public static final String CONTACT_DUTY = "contactDuty";
	public static final String CONTACT_POLICY_TYPE = "contactPolicyType";
	public static final String CONTACT_SEX = "contactSex";
	public static final String CONTACT_REMARK = "contactRemark";
	public static final String ADD_USER = "addUser";
	public static final String DEL_FLAG = "delFlag";
	
	public List<CustContact> findByCustId(Long custId);
	
	public List<Long> findCustIdByContNm(String contactName);
	
	public Map<Long,CustContact> findFirstByCustId(List<Long> custIds);
	
	public List<CustContact> findByIds(Long[] contactIds);
	
	public Long findCountByContactId(Long contactId);
	
	public List<Long> findCustIdByContNmInAband(String contactName);
	
	public List<CustContact> findContactByCustIdList(List<Long> custIdList);
	
	public List<CustContact> findByCustIdWithOutContactId(Long custId,Long contactId);
	
}
