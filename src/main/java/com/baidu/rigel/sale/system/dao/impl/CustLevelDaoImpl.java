/*
 * Queries and saves customer level entities with HQL through the GenericDaoImpl helpers. Every
 * read except getLevel(true) adds "delFlag = Constant.DELETE_FLAG_N", writing the constant into
 * the query text, and the list reads turn a null result into an empty list. The three write
 * methods all hand the entity to makePersistent, so whatever separates add, edit and delete lies
 * in the entity the caller passes.
 */
package com.baidu.rigel.sale.system.dao.impl;

import com.baidu.rigel.sale.constant.Constant;
import com.baidu.rigel.sale.system.bo.CustLevel;
import com.baidu.rigel.sale.system.dao.CustLevelDao;
import com.baidu.rigel.util.dao.GenericDaoImpl;

import java.util.ArrayList;
import java.util.List;

public class CustLevelDaoImpl extends GenericDaoImpl<CustLevel, Long> implements
        CustLevelDao {

    @Override
    public List<CustLevel> getLevelByName(String name) {
        StringBuilder sb = new StringBuilder(
                "from com.baidu.rigel.sale.system.bo.CustLevel as level  where levelName = ? ");
        Object[] params = new Object[] { name };
        // The flag is written into the text after the parameterised condition, so the single ?
        // still binds to name.
        sb.append("  and delFlag = ").append(Constant.DELETE_FLAG_N);
        List<CustLevel> ret = super.findByHql(CustLevel.class, sb.toString(),
                params);
        if (ret == null) {
            ret = new ArrayList<CustLevel>();
        }
        return ret;
    }

    /*
     * 获取除自身外，相同名称的级别
     */
    @Override
    public List<CustLevel> getLevelByNameExpSelf(Long id, String name) {
        // Finds other non-deleted levels with this name while leaving out the row with the given
        // id, so an edit that keeps its own name finds no clash.
        StringBuilder sb = new StringBuilder(
                "from com.baidu.rigel.sale.system.bo.CustLevel as level  where levelName = ? and custLevelId != ? ");
        sb.append("  and delFlag = ").append(Constant.DELETE_FLAG_N);
        // The order matches the placeholders: name for levelName, then id for custLevelId.
        Object[] params = new Object[] { name, id };
        List<CustLevel> ret = super.findByHql(CustLevel.class, sb.toString(),
                params);
        if (ret == null) {
            ret = new ArrayList<CustLevel>();
        }
        return ret;
    }

    @Override
    public List<CustLevel> getLevel(boolean isAll) {
        Object[] params = new Object[] {};
        StringBuilder sb = new StringBuilder(
                "from com.baidu.rigel.sale.system.bo.CustLevel as level  ");
        // With isAll true there is no where clause, and deleted levels come back too. Both cases
        // sort by orderby, with custLevelId breaking ties.
        if (!isAll) {
            sb.append(" where delFlag = ").append(Constant.DELETE_FLAG_N);
        }
        sb.append(" order by orderby,custLevelId");
        List<CustLevel> ret = super.findByHql(CustLevel.class, sb.toString(),
                params);
        if (ret == null) {
            ret = new ArrayList<CustLevel>();
        }
        return ret;
    }

    @Override
    public List<CustLevel> getLevelById(Long id) {
        StringBuilder sb = new StringBuilder(
                "from com.baidu.rigel.sale.system.bo.CustLevel as level  where custLevelId = ? ");
        Object[] params = new Object[] { id };
        sb.append("  and delFlag = ").append(Constant.DELETE_FLAG_N);
        List<CustLevel> ret = super.findByHql(CustLevel.class, sb.toString(),
                params);
        if (ret == null) {
            ret = new ArrayList<CustLevel>();
        }
        return ret;
    }

    @Override
    public List<CustLevel> getLevelByPage(int curPage, int pageSize) {
        Object[] params = new Object[] {};
        StringBuilder sb = new StringBuilder(
        "from com.baidu.rigel.sale.system.bo.CustLevel as level   ");
        sb.append("  where delFlag = ").append(Constant.DELETE_FLAG_N);
        sb.append(" order by orderby,custLevelId");
        // curPage and pageSize go to the paging overload of findByHql. The sort ends on
        // custLevelId, so each row keeps a fixed place from one page to the next.
        List<CustLevel> list = super.findByHql(CustLevel.class, curPage, pageSize,
                sb.toString(), params);
        if(list==null){
            list = new ArrayList<CustLevel>();
        }
        return list;
    }

    @Override
    public List<CustLevel> getLatestLevel() {
        Object[] params = new Object[] {};
        StringBuilder sb = new StringBuilder(
        "from com.baidu.rigel.sale.system.bo.CustLevel as level   ");
        sb.append("  where level.delFlag = ").append(Constant.DELETE_FLAG_N);
        // The subquery takes the highest orderby among non-deleted levels, and every non-deleted
        // level with that value is returned, highest id first. Example: orderby values 1, 3, 3 on
        // ids 4, 7, 9 return ids 9 then 7.
        sb.append(" and level.orderby = ");
        sb.append("(select max(orderby) from com.baidu.rigel.sale.system.bo.CustLevel as level2 ");
        sb.append("  where level2.delFlag = ").append(Constant.DELETE_FLAG_N);
        sb.append(" ) ");
        sb.append(" order by level.custLevelId desc");
        List<CustLevel> list = super.findByHql(CustLevel.class,
                sb.toString(), params);
        if(list==null){
            list = new ArrayList<CustLevel>();
        }
        return list;
    }

    @Override
    public Long countLevel() {
        Object[] params = new Object[] {};
        StringBuilder sb = new StringBuilder(
        "select count(*) from com.baidu.rigel.sale.system.bo.CustLevel as level   ");
        sb.append("  where delFlag = ").append(Constant.DELETE_FLAG_N);
        // Counts the same non-deleted rows that getLevelByPage pages through, so totals and pages
        // agree.
        return super.countByCondition(sb.toString(), params);
    }

    @Override
    public void delLevelById(CustLevel level) {
        // No row is removed here. The entity is saved just as in addLevel, and the reads above
        // skip it only if its delFlag is no longer DELETE_FLAG_N.
        makePersistent(level);
    }

    @Override
    public void addLevel(CustLevel level) {
        makePersistent(level);
    }

    @Override
    public void editLevel(CustLevel level) {
        makePersistent(level);
    }

}
