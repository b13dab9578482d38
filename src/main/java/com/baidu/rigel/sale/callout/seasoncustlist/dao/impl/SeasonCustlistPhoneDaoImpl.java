/*
 * DAO for season customer-list phone rows. It deletes logically by setting delFlag to 1 and
 * exposes the inherited generic SQL find and count helpers through its interface.
 */
package com.baidu.rigel.sale.callout.seasoncustlist.dao.impl;

import com.baidu.rigel.sale.callout.seasoncustlist.bo.SeasonCustlistPhone;
import com.baidu.rigel.sale.callout.seasoncustlist.dao.SeasonCustlistPhoneDao;
import com.baidu.rigel.util.dao.GenericDaoImpl;
import com.baidu.rigel.util.dao.GenericRowMapping;

import java.util.List;

public class SeasonCustlistPhoneDaoImpl extends GenericDaoImpl<SeasonCustlistPhone, Long>
        implements SeasonCustlistPhoneDao {
    /**
     * Loads the phone row, sets delFlag to 1 and saves it; an unknown ID does nothing.
     */
    public void delSeasonCustlistPhone(Long ID) {
        SeasonCustlistPhone scp = findById(ID);
        if (scp != null) {
            scp.setDelFlag((short) 1);
            super.makePersistent(scp);
        }

    }

    @Override
    public List<SeasonCustlistPhone> findBySql1(GenericRowMapping<SeasonCustlistPhone> mappper,
            String sql, Object[] parameters, int[] argTypes) {
        // Exposes the inherited findBySql, typed to phone rows.
        return super.findBySql(mappper, sql, parameters, argTypes);
    }

    @Override
    public Long countBySql1(String sql, Object[] parameters, int[] argTypes) {
        // Exposes the inherited countBySql.
        return countBySql(sql, parameters, argTypes);
    }

}
