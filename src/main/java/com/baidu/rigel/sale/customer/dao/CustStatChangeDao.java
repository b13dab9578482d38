/*
 * Binds CustStatChange to the generic DAO with Long ids and adds no methods of its own.
 */
package com.baidu.rigel.sale.customer.dao;

import com.baidu.rigel.sale.customer.bo.CustStatChange;
import com.baidu.rigel.util.dao.GenericDao;

public interface CustStatChangeDao extends GenericDao<CustStatChange,Long>{

}
