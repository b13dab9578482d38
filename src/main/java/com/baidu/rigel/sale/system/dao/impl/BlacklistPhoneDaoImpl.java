/*
 * Implements the blacklist phone DAO on GenericDaoImpl: a soft delete that flags the row instead
 * of removing it, and two passthroughs that expose the inherited SQL list and count helpers.
 */
package com.baidu.rigel.sale.system.dao.impl;

import com.baidu.rigel.sale.system.bo.BlacklistPhone;
import com.baidu.rigel.sale.system.dao.BlacklistPhoneDao;
import com.baidu.rigel.util.dao.GenericDaoImpl;
import com.baidu.rigel.util.dao.GenericRowMapping;

import java.util.List;

public class BlacklistPhoneDaoImpl extends GenericDaoImpl<BlacklistPhone, Long>	implements BlacklistPhoneDao {

	@Override
	public void delBlacklistPhone(Long ID) {
		// An unknown id is ignored; otherwise delFlag becomes 1 and the entity is saved.
		BlacklistPhone blacklistPhone = findById(ID);
        if (blacklistPhone != null) {
        	blacklistPhone.setDelFlag((short) 1);
            super.makePersistent(blacklistPhone);
        }
	}
	
	@Override
	public List<BlacklistPhone> findBySql1(GenericRowMapping<BlacklistPhone> mappper, String sql, Object[] parameters, int[] argTypes) {
	    return super.findBySql(mappper, sql, parameters, argTypes);
	}
	
	@Override
	public Long countBySql1(String sql, Object[] parameters, int[] argTypes) {
	    return countBySql(sql, parameters, argTypes);
	}
	
}
