package com.baidu.rigel.sale.callout.seasoncustlist.dao;

import com.baidu.rigel.sale.callout.seasoncustlist.bo.SeasonCustlistPhone;
import com.baidu.rigel.util.dao.GenericDao;
import com.baidu.rigel.util.dao.GenericRowMapping;

import java.util.List;

/**
 * delSeasonCustlistPhone sets del_flag to 1 instead of removing the row. The *Sql1 methods forward
 * to GenericDaoImpl's findBySql and countBySql.
 */
public interface SeasonCustlistPhoneDao extends GenericDao<SeasonCustlistPhone, Long> {
    /**
     * 逻辑删除一个线索电话
     * @param ID 线索电话ID
     */
    void delSeasonCustlistPhone(Long ID);
    /**
     * @param rm mapper
     * @param sql sql
     * @param args args
     * @param argTypes argTypes
     * @return 线索电话列表
     */
    public List<SeasonCustlistPhone> findBySql1(GenericRowMapping<SeasonCustlistPhone> rm,
            String sql, Object[] args, int[] argTypes);
    /**
     * @param sql sql
     * @param args args
     * @param argTypes argTypes
     * @return count
     */
    public Long countBySql1(String sql, Object[] args, int[] argTypes);

}
