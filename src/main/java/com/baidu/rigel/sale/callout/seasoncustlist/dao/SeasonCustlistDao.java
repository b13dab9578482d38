package com.baidu.rigel.sale.callout.seasoncustlist.dao;

import com.baidu.rigel.sale.callout.seasoncustlist.bo.SeasonCustlist;
import com.baidu.rigel.sale.callout.seasoncustlist.vo.SeasonCustlistAll;
import com.baidu.rigel.util.dao.GenericDao;
import com.baidu.rigel.util.dao.GenericRowMapping;

import java.util.List;
import java.util.Map;

/**
 * delSeasonCustlist flags the row as deleted instead of removing it.
 */
public interface SeasonCustlistDao extends GenericDao<SeasonCustlist, Long> {

    /**
     * 逻辑删除一个线索
     * 
     * @param ID 线索ID
     */
    void delSeasonCustlist(Long ID);

    /**
     * @param rm GenericRowMapping
     * @param sql sql
     * @param args 参数
     * @param argTypes 参数类型
     * @return E
     */
    public <E> List<E> findBySql1(GenericRowMapping<E> rm, String sql, Object[] args, int[] argTypes);

    /**
     * @param sql sql
     * @param args args
     * @param argTypes argTypes
     * @return count
     */
    public Long countBySql1(String sql, Object[] args, int[] argTypes);

    /**
     * 列出线索(支持分页)
     * @param condition 查询条件
     * @return 线索及其电话列表
     */
    List<SeasonCustlistAll> query(Map<String, Object> condition);
    
    
    /**
     * Logically deletes expired lists together with their phones. The return value counts updated
     * list rows only, not phone rows.
     */
    int deleteInvalidateSeasonCust();
}
