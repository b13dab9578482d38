/*
 * Declares storage for ParaDomain records: saving them, and finding domains whose paraHash
 * property equals a given value. PARA_HASH names that property in queries.
 */
package com.baidu.rigel.sale.para.dao;

import com.baidu.rigel.sale.para.bo.ParaDomain;
import com.baidu.rigel.util.dao.GenericDao;

import java.util.List;

public interface ParaDomainDao extends GenericDao<ParaDomain, Long> {

    // 基本参数属性
    public static final String CHOOSE_TYPE = "chooseType";
    public static final String PARA_HASH = "paraHash";

    void save(ParaDomain transientInstance);

    List<ParaDomain> findByParaHash(Object paraHash);

}
