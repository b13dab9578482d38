/*
 * Persists PositionParaRelation objects through the generic DAO base, with Long ids.
 */
package com.baidu.rigel.sale.para.dao.impl;

import com.baidu.rigel.sale.para.bo.PositionParaRelation;
import com.baidu.rigel.sale.para.dao.PositionParaRelationDao;
import com.baidu.rigel.util.dao.GenericDaoImpl;

public class PositionParaRelationDaoImpl extends GenericDaoImpl<PositionParaRelation, Long> implements PositionParaRelationDao {

    /**
     * save hands the object to the inherited makePersistent and returns nothing to the caller.
     */
    @Override
    public void save(PositionParaRelation positionParaRelation) {
        makePersistent(positionParaRelation);
    }
}
