/*
 * Reads the td_dic dictionary table with native SQL and never writes to it. getDicList maps every
 * row through the inner CustDicVOMapper, getDicValueByIdAndGroupId looks up one name by its sn and
 * group, and getDicMapByGroupID returns one group as a map of sn to name through a Hibernate SQL
 * query on the current session.
 */
package com.baidu.rigel.sale.system.dao.impl;

import com.baidu.rigel.sale.system.bo.Dic;
import com.baidu.rigel.sale.system.bo.DicId;
import com.baidu.rigel.sale.system.dao.CustDicDao;
import com.baidu.rigel.sale.system.vo.CustDicVO;
import com.baidu.rigel.util.dao.GenericDaoImpl;
import com.baidu.rigel.util.dao.GenericRowMapping;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.hibernate.Hibernate;
import org.hibernate.Query;

public class CustDicDaoImpl extends GenericDaoImpl<Dic, DicId> implements CustDicDao {

    @Override
    public List<CustDicVO> getDicList() {
        Object[] params = new Object[] {};
        int[] types = new int[] {};
        StringBuilder sb= new StringBuilder();
        sb.append("select sn,groupid,name,remark from td_dic");
        CustDicVOMapper voMapper = new CustDicVOMapper();
        List<CustDicVO> list = super.findBySql(voMapper, sb.toString(), params,
                types);
        // A null result from findBySql becomes an empty list, so callers can iterate without a
        // check.
        if(list==null){
            list = new ArrayList<CustDicVO>();
        }
        return list;
    }

    /**
     * The column labels read here must match the select in getDicList; sn and groupid are read as
     * long.
     */
    public class CustDicVOMapper implements GenericRowMapping<CustDicVO> {

        @Override
        public CustDicVO mapRow(ResultSet rs, int rowNum)
                throws SQLException {
            CustDicVO vo = new CustDicVO();

            vo.setSn(rs.getLong("sn"));
            vo.setGroupid(rs.getLong("groupid"));
            vo.setName(rs.getString("name"));
            vo.setRemark(rs.getString("remark"));

            return vo;
        }
    }

    @Override
    public String getDicValueByIdAndGroupId(Long dicId, Long groupId) {
        StringBuffer sql = new StringBuffer();
        sql.append("select name from td_dic ");
        sql.append( "where sn=");
        // Both ids are unboxed with longValue, so a null argument throws NullPointerException
        // before any query runs. The numbers are written into the SQL text, which is why empty
        // params and types arrays are passed.
        sql.append(dicId.longValue());
        sql.append(" and groupid=");
        sql.append(groupId.longValue());
        List<Map<String, Object>> result = this.findBySql(sql.toString(), new Object[] {}, new Integer[] {});

        // Only the first row's name is used; no row and a null name both give "".
        if (result != null && !result.isEmpty()) {
            Map<String, Object> map = result.get(0);
            Object value = map.get("name");
            return value==null?"":value.toString();
        }

        return "";
    }

    @Override
    public Map<Short, String> getDicMapByGroupID(Long groupId) {
        Query query = this.getSession().createSQLQuery("select sn,name from td_dic where groupid=:groupid order by sn")
                .addScalar("sn", Hibernate.SHORT)
        .addScalar("name", Hibernate.STRING);
        // The group id is narrowed to short to match the SHORT scalar, so values beyond the short
        // range wrap: 70000 becomes 4464.
        query.setParameter("groupid", groupId.shortValue());
        List<Object[]> list = query.list();
        // A HashMap keeps no order, so the sn order from the query is lost when iterating; a
        // repeated sn keeps the last name read.
        Map<Short, String > result = new HashMap<Short, String>();
        for(Object[] obj : list){
            result.put((Short) obj[0], (String)obj[1]);
        }
        return result;
    }

}
