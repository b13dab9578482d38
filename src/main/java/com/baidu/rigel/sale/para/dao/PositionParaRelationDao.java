/*
 * Declares saving of links between positions and Para records. POSITION_ID names the position
 * property for queries.
 */
package com.baidu.rigel.sale.para.dao;

import com.baidu.rigel.sale.para.bo.PositionParaRelation;
import com.baidu.rigel.util.dao.GenericDao;

public interface PositionParaRelationDao extends GenericDao<PositionParaRelation, Long> {
    
    public static final String POSITION_ID = "positionId";

    /** 保存职位参数关系 **/
    void save(PositionParaRelation positionParaRelation);
}
