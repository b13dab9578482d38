/*
 * Declares a per-customer domain lookup on the generic DAO; CustDomainDaoImpl uses CUST_ID as the
 * HQL property name.
 */
package com.baidu.rigel.sale.customer.dao;

import com.baidu.rigel.sale.customer.bo.CustDomain;
import com.baidu.rigel.util.dao.GenericDao;

import java.util.List;

public interface CustDomainDao extends GenericDao<CustDomain,Long>{
	
	public static final String CUST_ID = "custId";
	public static final String CUST_DOMAIN_NAME ="custDomainName";
	public static final String ADD_USER = "addUser";

	public List<CustDomain> findByCustId(Long custId);
	
}
