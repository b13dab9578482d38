/*
 * Declares no members of its own, so all persistence behavior for CustStatChange comes from
 * GenericDaoImpl with Long ids.
 */
package com.baidu.rigel.sale.customer.dao.impl;

import com.baidu.rigel.sale.customer.bo.CustStatChange;
import com.baidu.rigel.sale.customer.dao.CustStatChangeDao;
import com.baidu.rigel.util.dao.GenericDaoImpl;

public class CustStatChangeDaoImpl extends GenericDaoImpl<CustStatChange, Long> implements
                                                                              CustStatChangeDao {

}
