/*
 * Declares the generic data access contract for DefaultWorkTime entities keyed by Long ids.
 */
package com.baidu.rigel.sale.weekday.dao;

import com.baidu.rigel.sale.weekday.bo.DefaultWorkTime;
import com.baidu.rigel.util.dao.GenericDao;

public interface DefaultWorkTimeDao extends GenericDao<DefaultWorkTime, Long>
{

}
