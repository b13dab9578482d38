/*
 * DAO for blacklist phone rows: generic CRUD from GenericDao, soft deletion by id, and raw SQL
 * list and count queries with positional parameters and JDBC type codes.
 */
package com.baidu.rigel.sale.system.dao;

import com.baidu.rigel.sale.system.bo.BlacklistPhone;
import com.baidu.rigel.util.dao.GenericDao;
import com.baidu.rigel.util.dao.GenericRowMapping;

import java.util.List;

public interface BlacklistPhoneDao extends GenericDao<BlacklistPhone, Long> {
	public void delBlacklistPhone(Long ID);
    public List<BlacklistPhone> findBySql1(GenericRowMapping<BlacklistPhone> mappper, String sql, Object[] parameters,
	    int[] argTypes);
    public Long countBySql1(String sql, Object[] parameters, int[] argTypes);
}
