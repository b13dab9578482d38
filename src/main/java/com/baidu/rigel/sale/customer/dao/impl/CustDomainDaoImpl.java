/*
 * Finds a customer's domain records with one HQL query bound to the customer id. It returns a new
 * empty list for null, zero or negative ids.
 */
package com.baidu.rigel.sale.customer.dao.impl;

import com.baidu.rigel.sale.customer.bo.CustDomain;
import com.baidu.rigel.sale.customer.dao.CustDomainDao;
import com.baidu.rigel.util.dao.GenericDaoImpl;

import java.util.ArrayList;
import java.util.List;

public class CustDomainDaoImpl extends GenericDaoImpl<CustDomain,Long> implements CustDomainDao {

	public List<CustDomain> findByCustId(Long custId) {
		List<CustDomain> list = null;
		if (custId == null || custId < 1) {
			list = new ArrayList<CustDomain>();
		} else {
			StringBuilder buffer = new StringBuilder();
			// Unlike the contact and audit finders, this query adds no delete-flag condition.
			buffer.append("from com.baidu.rigel.sale.customer.bo.CustDomain as model where model.").append(CUST_ID).append(" = ?");
			String hql = buffer.toString();
			list = this.findByHql(CustDomain.class, hql, custId);
		}
		return list;
	}
}
