/*
 * Looks up customer recipient entities by customer id through HQL on the generic DAO base class.
 * Only rows whose delFlag equals Constant.DELETE_FLAG_N are returned.
 */
package com.baidu.rigel.sale.customer.dao.impl;

import com.baidu.rigel.sale.constant.Constant;
import com.baidu.rigel.sale.customer.bo.CustRecip;
import com.baidu.rigel.sale.customer.dao.CustRecipDao;
import com.baidu.rigel.util.dao.GenericDaoImpl;

import java.util.ArrayList;
import java.util.List;

public class CustRecipDaoImpl extends GenericDaoImpl<CustRecip, Long> implements CustRecipDao {

    @SuppressWarnings("unchecked")
    @Override
    public List<CustRecip> findByCustId(Long custId) {
        // A null or non-positive id returns an empty list without querying.
        if (null == custId || custId < 1) {
            return new ArrayList<CustRecip>();
        }

        StringBuilder buffer = new StringBuilder();
        buffer.append("from " + CustRecip.class.getName() + " as model where model.");
        buffer.append("custId");
        buffer.append(" = ?");
        buffer.append(" and model.");
        buffer.append("delFlag");
        buffer.append(" = ");
        // The delete-flag constant is concatenated into the HQL as a literal, so custId is the
        // only bound parameter.
        buffer.append(Constant.DELETE_FLAG_N);
        String hql = buffer.toString();
        return findByHql(CustRecip.class, hql, custId);
    }

    @Override
    public List<CustRecip> findByWithPhoneCustId(Long custId) {
        return null;
    }
}
