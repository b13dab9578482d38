/*
 * Declares storage for links between parameter domains and Para records: saving a link, listing
 * one domain's Para entries, and finding the IDs of domains that contain given parameter IDs or
 * parameter names.
 */
package com.baidu.rigel.sale.para.dao;

import com.baidu.rigel.sale.para.bo.Para;
import com.baidu.rigel.sale.para.bo.ParaDomainParaRelation;
import com.baidu.rigel.sale.para.bo.ParaType;
import com.baidu.rigel.util.dao.GenericDao;

import java.util.List;

public interface ParaDomainParaRelationDao extends GenericDao<ParaDomainParaRelation, Long> {
    void save(ParaDomainParaRelation transientInstance);

    /**
     * 根据参数域ID查找所包含的参数集
     * 
     * @param paraDomainId
     */
    List<Para> findByParaDomainId(Long paraDomainId);

    /**
     * 查询在所有参数域中存在这些paraId参数集
     * 
     * @param paraIds
     */
    List<Long> findByParaIds(Long... paraIds);

    /**
     * 根据参数名查询参数域
     * 
     * @param paraType
     * @param paraNames
     */
    List<Long> findByParaNames(ParaType.ParaTypeEnum paraType, String... paraNames);
}
