/*
 * Reads and saves postil records, each tied to a pose id and a postil type. Entity reads use HQL
 * through GenericDaoImpl. getPostilVoByType runs native SQL on td_postil and maps its rows with
 * PostilVOMapper, and the HQL count in countPostilVoByType uses the same filters. Pose id lists
 * are written into the query text as an IN list, and only scalar values such as the type, ids and
 * content are bound as parameters.
 */
package com.baidu.rigel.sale.system.dao.impl;

import com.baidu.rigel.sale.constant.Constant;
import com.baidu.rigel.sale.system.bo.Postil;
import com.baidu.rigel.sale.system.dao.PostilDao;
import com.baidu.rigel.sale.system.vo.PostilVO;
import com.baidu.rigel.util.ArrayUtil;
import com.baidu.rigel.util.StringUtils;
import com.baidu.rigel.util.dao.GenericDaoImpl;
import com.baidu.rigel.util.dao.GenericRowMapping;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Types;
import java.util.ArrayList;
import java.util.List;

public class PostilDaoImpl extends GenericDaoImpl<Postil, Long> implements
        PostilDao {

    @Override
    public List<Postil> getPostilByType(int type, boolean isAll,
            Long... poseId) {
        // With no pose ids there is nothing to match, so an empty list comes back without running
        // a query.
        if (poseId == null || poseId.length==0) {
            return new ArrayList<Postil>();
        }
        StringBuilder sb = new StringBuilder(
                "from com.baidu.rigel.sale.system.bo.Postil as postil where ");
        // The IN list text from ArrayUtil.toStringForSql follows "in" directly, so type is the
        // only placeholder.
        sb.append(" poseId in " + ArrayUtil.toStringForSql(poseId)
                + " and postilType = ?");
        Object[] params = new Object[] { type };
        // With isAll true, rows whose delFlag is not DELETE_FLAG_N are returned too.
        if (!isAll) {
            sb.append(" and delFlag =  ").append(Constant.DELETE_FLAG_N);
        }
        List<Postil> ret = super
                .findByHql(Postil.class, sb.toString(), params);
        if (ret == null) {
            ret = new ArrayList<Postil>();
        }
        return ret;
    }

    @Override
    public List<Postil> getPostilById(Long id) {
        StringBuilder sb = new StringBuilder(
                "from com.baidu.rigel.sale.system.bo.Postil as postil where ");
        sb.append("  postilId = ? ");
        Object[] params = new Object[] { id };
        sb.append(" and delFlag =  ").append(Constant.DELETE_FLAG_N);
        List<Postil> ret = super
                .findByHql(Postil.class, sb.toString(), params);
        if (ret == null) {
            ret = new ArrayList<Postil>();
        }
        return ret;
    }

    @Override
    public List<Postil> getLevelByName(Long poseId, int type, String name) {
        StringBuilder sb = new StringBuilder(
                "from com.baidu.rigel.sale.system.bo.Postil as level  where  ");
        sb.append(" poseId  = ? and   postilType = ?");
        sb.append(" and postilContent = ? ");
        // The order follows the placeholders: poseId, postilType, then postilContent, which is
        // compared with name.
        Object[] params = new Object[] { poseId, type, name };
        sb.append("  and delFlag = ").append(Constant.DELETE_FLAG_N);
        List<Postil> ret = super.findByHql(Postil.class, sb.toString(),
                params);
        if (ret == null) {
            ret = new ArrayList<Postil>();
        }
        return ret;
    }

    @Override
    public List<Postil> getLevelByNameExpSelf(Long id, Long poseId, int type,
            String name) {
        StringBuilder sb = new StringBuilder(
                "from com.baidu.rigel.sale.system.bo.Postil as level  where  ");
        sb.append(" poseId  = ? and   postilType = ?");
        sb.append(" and postilId != ? ");
        sb.append(" and postilContent = ? ");
        // id sits third to match "postilId != ?", between type and name. The query finds other
        // postils with the same content under one pose and type while leaving out the postil with
        // this id.
        Object[] params = new Object[] { poseId, type, id, name };
        sb.append("  and delFlag = ").append(Constant.DELETE_FLAG_N);
        List<Postil> ret = super.findByHql(Postil.class, sb.toString(),
                params);
        if (ret == null) {
            ret = new ArrayList<Postil>();
        }
        return ret;
    }

    @Override
    public List<PostilVO> getPostilVoByType(List<Long> poseList, int type,
            int curPage, int pageSize) {
        StringBuilder sb = new StringBuilder();
        sb
                .append("select postil_id id,postil_type  type,postil_content content,postil_remark remark,  add_user operatorId,add_time optime,poseid companyId");
        sb.append(" from td_postil ");
        sb.append(" where postil_type = ?");
        sb.append(" and poseid in (");
        String poseIdStr = StringUtils.makeStrCollection(poseList);
        // An empty list would leave "in ()", which is not valid SQL. "in (null)" is valid and
        // matches no row, because a comparison with NULL is never true.
        if(poseIdStr.length()==0){
            poseIdStr = "null";
        }
        sb.append(poseIdStr);
        sb.append(") and del_flag = ").append(Constant.DELETE_FLAG_N);
        // Rows are sorted by pose before the curPage and pageSize window is taken.
        sb.append(" order by poseid");
        Object[] params = new Object[] { type };
        // The one bound value, the type, is declared as Types.INTEGER.
        int[] types = new int[] { Types.INTEGER };
        PostilVOMapper mapper = new PostilVOMapper();
        return super.findBySql(mapper, sb.toString(), params, types, curPage,
                pageSize);
    }

    @Override
    public Long countPostilVoByType(List<Long> poseList, int type) {
        // This is the HQL counterpart of getPostilVoByType, with the same type, pose and delFlag
        // filters, so the total matches the rows that query pages through.
        StringBuilder sb = new StringBuilder(
                "select count(*) from com.baidu.rigel.sale.system.bo.Postil as postil ");
        sb.append(" where postilType = ?");
        sb.append(" and  poseId in (");
        String poseIdStr = StringUtils.makeStrCollection(poseList);
        // As in getPostilVoByType, an empty pose list turns into "in (null)" and counts 0.
        if(poseIdStr.length()==0){
            poseIdStr = "null";
        }

        sb.append(poseIdStr);
        sb.append(") and  delFlag = ").append(Constant.DELETE_FLAG_N);
        Object[] params = new Object[] { type };
        return super.countByCondition(sb.toString(), params);
    }

    public class PostilVOMapper implements GenericRowMapping<PostilVO> {

        @Override
        public PostilVO mapRow(ResultSet rs, int rowNum) throws SQLException {
            PostilVO vo = new PostilVO();
            vo.setId(rs.getLong("id"));
            vo.setOperatorId(rs.getLong("operatorId"));
            vo.setOptime(rs.getTimestamp("optime"));
            vo.setRemark(rs.getString("remark"));
            vo.setType(rs.getShort("type"));
            vo.setContent(rs.getString("content"));
            // companyId is filled from the poseid column through its alias.
            vo.setCompanyId(rs.getLong("companyId"));
            return vo;
        }
    }

    @Override
    public void delPostilById(Postil postil) {
        // The entity is saved the same way as in addPostil, and no row is removed here.
        makePersistent(postil);
    }

    @Override
    public void addPostil(Postil postil) {
        makePersistent(postil);
    }

    @Override
    public void editPostil(Postil postil) {
        makePersistent(postil);
    }
}
