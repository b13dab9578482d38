/*
 * Declares recipient lookups by customer on the generic DAO, together with string constants for
 * the recipient fields.
 */
package com.baidu.rigel.sale.customer.dao;

import com.baidu.rigel.sale.customer.bo.CustRecip;
import com.baidu.rigel.util.dao.GenericDao;

import java.util.List;

public interface CustRecipDao extends GenericDao<CustRecip,Long> {
	public static final String CUST_ID = "custId";
	public static final String RECIP_NAME = "recipName";
	public static final String RECIP_ZIP ="recipZip";
	public static final String RECIP_ADDR = "recipAddr";
	public static final String ADD_USER = "addUser";
	public static final String DEL_FLAG ="delFlag";
	
	public List<CustRecip> findByCustId(Long custId);
	
	public List<CustRecip> findByWithPhoneCustId(Long custId);
}
