/*
 * Declares storage operations for Para records: save, merge, soft delete, a filtered paged search
 * with a matching count, lookup by type and positions, and ID-based queries. The string constants
 * name Para properties for building queries. isOneParaType checks that a set of IDs belongs to
 * exactly one parameter type and returns that type's ID.
 */
package com.baidu.rigel.sale.para.dao;

import com.baidu.rigel.sale.para.bo.Para;
import com.baidu.rigel.sale.para.bo.ParaType;
import com.baidu.rigel.sale.para.exception.ParaException;
import com.baidu.rigel.util.dao.GenericDao;

import java.util.List;

import org.hibernate.criterion.Order;

/**
 * 基本参数Dao层 <br>
 * 
 */
public interface ParaDao extends GenericDao<Para, Long> {

    // 基本参数属性
    public static final String PARA_NAME = "paraName";
    /**
     * These strings are Para property names spliced into HQL and Criteria by the implementation,
     * so each must match a mapped property.
     */
    public static final String PARA_VALUE = "paraValue";
    public static final String PARA_LEVEL = "paraLevel";
    public static final String PARA_TYPE_ID = "paraTypeId";
    public static final String SHOW_NUMBER = "showNumber";
    public static final String IS_SHARE = "isShare";
    public static final String REMARK = "remark";
    public static final String CREATOR = "creator";
    public static final String DELETE_FLAG = "delFlag";

    /** 保存参数 **/
    Para save(Para para);

    /** 删除参数(设标识位) **/
    void delete(Long paraId);

    /** 根据参数类型和参数名模糊查询所有参数集(分页使用) **/
    List<Para> findAllParaByParaTypeIdAndParaName(ParaType.ParaTypeEnum paraType, String paraName, Order order, int... rowStartIdxAndCount);

    /** 根据参数类型和参数名模糊查询所有参数集个数(分页使用) **/
    Long findCountAllParaByParaTypeIdAndParaName(ParaType.ParaTypeEnum paraType, String paraName);

    /**
     * 根据参数类型和职位ID(可选)查询可用的参数集
     * 
     * @param paraType
     * @param positionId
     */
    List<Para> findByParaTypeAndPositionId(ParaType.ParaTypeEnum paraType, Long... positionId);

    /**
     * 判断参数是否属于同类型,返回该参数类型ID
     * 
     * @param paraIds
     */
    Long isOneParaType(Long... paraIds) throws ParaException;

    /**
     * 根据参数ID数组查询到参数集
     * 
     * @param paraIds
     */
    List<Para> findByIds(Long... paraIds);

    void merge(Para detachedInstance);
    
}
