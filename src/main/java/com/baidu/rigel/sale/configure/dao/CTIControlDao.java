/*
 * DAO contract for CTIControl rows keyed by Long, adding only the constant DEFAULT_ID of 1L.
 */
package com.baidu.rigel.sale.configure.dao;

import com.baidu.rigel.sale.configure.bo.CTIControl;
import com.baidu.rigel.util.dao.GenericDao;

public interface CTIControlDao extends GenericDao<CTIControl, Long> {
	public static final Long DEFAULT_ID = 1L;
}
