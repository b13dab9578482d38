/*
 * Reads and saves trade categories in two levels, where a level-2 trade points at its level-1
 * parent through parentId. Entity reads use HQL and filter on the not-deleted flag.
 * getTradeVoByLevel builds a paged native SQL list in which each row names a level-1 trade in
 * trade1 and a level-2 trade in trade2, and countTradeVoByLevel gives a total for the same level
 * choice. CustTradeVOMapper turns those rows into CustTradeVO objects, and the write methods all
 * go through makePersistent.
 */
package com.baidu.rigel.sale.system.dao.impl;

import com.baidu.rigel.sale.constant.Constant;
import com.baidu.rigel.sale.system.bo.CustTrade;
import com.baidu.rigel.sale.system.dao.CustTradeDao;
import com.baidu.rigel.sale.system.vo.CustTradeVO;
import com.baidu.rigel.util.dao.GenericDaoImpl;
import com.baidu.rigel.util.dao.GenericRowMapping;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

public class CustTradeDaoImpl extends GenericDaoImpl<CustTrade, Long> implements
        CustTradeDao {

    @Override
    public List<CustTrade> getTradeById(Long id) {
        StringBuilder sb = new StringBuilder(
                "from com.baidu.rigel.sale.system.bo.CustTrade as trade where ");
        sb.append(" id = ? ");
        Object[] params = new Object[] { id };
        sb.append(" and delFlag = ").append(Constant.DELETE_FLAG_N);
        List<CustTrade> ret = super.findByHql(CustTrade.class, sb.toString(),
                params);
        if (ret == null) {
            ret = new ArrayList<CustTrade>();
        }
        return ret;
    }

    @Override
    public List<CustTrade> getTradeByParentId(Long parentId) {
        StringBuilder sb = new StringBuilder(
                "from com.baidu.rigel.sale.system.bo.CustTrade as trade where ");
        sb.append("  parentId = ? ");
        Object[] params = new Object[] { parentId };
        sb.append(" and delFlag =  ");
        sb.append(Constant.DELETE_FLAG_N);
        sb.append(" order by tradeName");
        List<CustTrade> ret = super.findByHql(CustTrade.class, sb.toString(),
                params);
        if (ret == null) {
            ret = new ArrayList<CustTrade>();
        }
        return ret;
    }

    @Override
    public List<CustTrade> getTradeByLevel(int level, boolean isAll) {
        StringBuilder sb = new StringBuilder(
                "from com.baidu.rigel.sale.system.bo.CustTrade as trade where 1=1 ");
        // i counts the placeholders, so params has one slot when a level is given and none when
        // level is 0, which means any level.
        int i = 0;
        if (level != 0) {
            sb.append(" and tradeLevel = ? ");
            i++;
        }
        Object[] params = new Object[i];
        if (level != 0) {
            // The level is bound as a Short rather than an Integer.
            params[0] = (short) level;
        }
        if (!isAll) {
            sb.append(" and delFlag =  ").append(Constant.DELETE_FLAG_N);
        }
        sb.append(" order by tradeName ");
        List<CustTrade> ret = super.findByHql(CustTrade.class, sb.toString(),
                params);
        if (ret == null) {
            ret = new ArrayList<CustTrade>();
        }
        return ret;
    }

    @Override
    public List<CustTradeVO> getTradeVoByLevel(int level, int curPage,
            int pageSize, int trade1SortType) {
        Object[] params = new Object[] {};
        int[] types = new int[] {};
        StringBuilder firstLevel = new StringBuilder();
        firstLevel
                .append("select a.cust_trade_id id, trade_name trade1,'' as trade2, a.trade_level as type,a.parent_id ,");
        firstLevel
                .append(" a.remark,a.creator_id  operatorId,a.create_time optime");
        firstLevel
                .append(" from td_cust_trade a where a.trade_level =  ");
        firstLevel.append(1);
        firstLevel.append(" and a.del_flag = ").append(
                Constant.DELETE_FLAG_N);

        StringBuilder secondLvel = new StringBuilder();
        // Level-2 rows join their parent b, so trade1 is the parent's name and trade2 the row's
        // own. A row whose parent_id matches no trade is dropped by the join.
        secondLvel
                .append(" select a.cust_trade_id id, b.trade_name trade1,a.trade_name  as trade2,");
        secondLvel
                .append(" a.trade_level as type,a.parent_id,a.remark,a.creator_id  operatorId,a.create_time optime");
        secondLvel
                .append(" from td_cust_trade a , td_cust_trade b where  a.parent_id = b.cust_trade_id and a.trade_level = ");
        secondLvel.append(2);
        secondLvel.append("  and a.del_flag = ").append(
                Constant.DELETE_FLAG_N);
        StringBuilder sb = new StringBuilder();
        // Level 0 stacks both lists with union all, level 1 takes only level-1 rows, and any other
        // value, not only 2, takes the level-2 rows.
        if (level == 0) {
            sb.append(firstLevel).append(" union all ").append(secondLvel);
        } else if (level == 1) {
            sb.append(firstLevel);
        } else {
            sb.append(secondLvel);
        }
        // The order covers the whole result, so a child sorts beside its parent. Parent "A" gives
        // (A, '') and child "x" gives (A, x), and the empty trade2 puts the parent first. Only a
        // trade1SortType of 2 sorts trade1 descending, while trade2 always sorts ascending.
        sb.append(" order by trade1 ");
        if(trade1SortType==2){
            sb.append(" desc ");
        }else{
            sb.append(" asc ");
        }
        sb.append(",trade2 ");
        CustTradeVOMapper voMapper = new CustTradeVOMapper();
        return super.findBySql(voMapper, sb.toString(), params, types, curPage,
                pageSize);
    }

    @Override
    public Long countTradeVoByLevel(int level) {
        Object[] params = new Object[] {};
        int[] types = new int[] {};
        StringBuilder firstLevel = new StringBuilder();
        firstLevel.append("select count(*)");
        firstLevel
                .append(" from td_cust_trade a where a.trade_level =  ");
        firstLevel.append(1);
        firstLevel.append(" and a.del_flag = ")
                .append(Constant.DELETE_FLAG_N);

        StringBuilder secondLvel = new StringBuilder();
        secondLvel.append("select count(*)");
        // This is the same join as the list query, so the level-2 count leaves out the same rows
        // whose parent is not found.
        secondLvel
                .append(" from td_cust_trade a , td_cust_trade b where  a.parent_id = b.cust_trade_id and a.trade_level = ");
        secondLvel.append(2);
        secondLvel.append(" and a.del_flag = ").append(
                Constant.DELETE_FLAG_N);
        StringBuilder sb = new StringBuilder();
        // Level 0 counts every non-deleted row of td_cust_trade in one query, without the level
        // conditions or the parent join that the two branches use.
        if (level == 0) {
            sb.append("select count(*)").append(
                    " from td_cust_trade a  where  a.del_flag =").append(
                    Constant.DELETE_FLAG_N);
        } else if (level == 1) {
            sb.append(firstLevel);
        } else {
            sb.append(secondLvel);
        }
        Long num = super.countBySql(sb.toString(), params, types);
        return num;
    }

    /**
     * Reads the aliases set in getTradeVoByLevel (id, trade1, trade2, type, operatorId, optime,
     * remark), so renaming an alias there needs the same change here.
     */
    public class CustTradeVOMapper implements GenericRowMapping<CustTradeVO> {

        @Override
        public CustTradeVO mapRow(ResultSet rs, int rowNum) throws SQLException {
            CustTradeVO vo = new CustTradeVO();
            vo.setId(rs.getLong("id"));
            vo.setOperatorId(rs.getLong("operatorId"));
            vo.setOptime(rs.getTimestamp("optime"));
            vo.setRemark(rs.getString("remark"));
            vo.setTrade1(rs.getString("trade1"));
            vo.setTrade2(rs.getString("trade2"));
            vo.setType(rs.getShort("type"));
            return vo;
        }
    }

    @Override
    public void addTrade(CustTrade trade) {
        makePersistent(trade);
    }

    @Override
    public void delTradeById(CustTrade trade) {
        // The entity is only saved through makePersistent, as in addTrade, and nothing is removed
        // from the table here.
        makePersistent(trade);
    }

    @Override
    public void editTrade(CustTrade trade) {
        makePersistent(trade);
    }

}
