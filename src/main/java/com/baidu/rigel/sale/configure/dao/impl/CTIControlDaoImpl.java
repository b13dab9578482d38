/*
 * Adds no methods of its own; every CTIControl operation comes from the inherited generic
 * implementation.
 */
package com.baidu.rigel.sale.configure.dao.impl;

import com.baidu.rigel.sale.configure.bo.CTIControl;
import com.baidu.rigel.sale.configure.dao.CTIControlDao;
import com.baidu.rigel.util.dao.GenericDaoImpl;

public class CTIControlDaoImpl extends  GenericDaoImpl <CTIControl,Long > implements CTIControlDao {
}
