/*
 * Reads and saves shelved records keyed by pose id, and reports the highest times value per pose.
 * No query here filters on a delete flag. delShelvedById removes the row with delete, while add
 * and edit go through makePersistent. getMaxTimes and getMaxTimesGroupByPose run native SQL on
 * tb_shelved, and the other reads use HQL on the Shelved entity.
 */
package com.baidu.rigel.sale.system.dao.impl;

import com.baidu.rigel.sale.system.bo.Shelved;
import com.baidu.rigel.sale.system.dao.ShelvedDao;
import com.baidu.rigel.util.ArrayUtil;
import com.baidu.rigel.util.StringUtils;
import com.baidu.rigel.util.dao.GenericDaoImpl;

import java.sql.Types;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class ShelvedDaoImpl extends GenericDaoImpl<Shelved, Long> implements
        ShelvedDao {

    @Override
    public List<Shelved> getShelved(Long... poseId) {
        // An empty or null id list returns an empty list without running a query.
        if(poseId==null||poseId.length==0){
            return new ArrayList<Shelved>();
        }
        StringBuilder sb = new StringBuilder(
        "from com.baidu.rigel.sale.system.bo.Shelved as shelved  where poseid in ");
        sb.append(ArrayUtil.toStringForSql(poseId));
        List<Shelved> ret = super.findByHql(Shelved.class, sb.toString(),
                new Object[] {});
        if(ret==null){
            ret = new ArrayList<Shelved>();
        }
        return ret;
    }

    @Override
    public List<Shelved> getShelvedByIdAndPoseId(Long poseId, Long id) {
        StringBuilder sb = new StringBuilder(
        "from com.baidu.rigel.sale.system.bo.Shelved as shelved  where shelvedId =? and poseId = ? ");
        // id comes first to match "shelvedId =?", then poseId for "poseId = ?".
        Object[] params = new Object[] {id,poseId};
        List<Shelved> ret = super.findByHql(Shelved.class, sb.toString(),
                params);
        if(ret==null){
            ret = new ArrayList<Shelved>();
        }
        return ret;
    }

    @Override
    public List<Shelved> getShelvedById(Long id) {
        StringBuilder sb = new StringBuilder(
        "from com.baidu.rigel.sale.system.bo.Shelved as shelved  where shelvedId =? ");
        Object[] params = new Object[] {id};
        List<Shelved> ret = super.findByHql(Shelved.class, sb.toString(),
                params);
        if(ret==null){
            ret = new ArrayList<Shelved>();
        }
        return ret;
    }

    @Override
    public List<Shelved> getShelvedByPage(List<Long> poseList, int curPage, int pageSize) {
        StringBuilder sb = new StringBuilder(
        "from com.baidu.rigel.sale.system.bo.Shelved as shelved  where poseid in ( ");
        Object[] params = new Object[] {};
        String poseIdStr = StringUtils.makeStrCollection(poseList);
        // An empty pose list becomes "in (null)", which matches no row, instead of the invalid "in
        // ()".
        if(poseIdStr.length()==0){
            poseIdStr = "null";
        }
        sb.append(poseIdStr).append(") order by poseId");
        // Paged through the findByHql overload that takes curPage and pageSize, with rows sorted
        // by poseId.
        List<Shelved> list = super.findByHql(Shelved.class, curPage, pageSize,
                sb.toString(), params);
        if(list==null){
            list = new ArrayList<Shelved>();
        }
        return list;
    }

    /**
     * 条数
     */
    @Override
    public Long countShelved(List<Long> poseList) {
        StringBuilder sb = new StringBuilder(
        "select count(*) from com.baidu.rigel.sale.system.bo.Shelved as shelved  where poseid in (");
        Object[] params = new Object[] {};
        String poseIdStr = StringUtils.makeStrCollection(poseList);
        if(poseIdStr.length()==0){
            poseIdStr = "null";
        }
        // The empty list is handled as in getShelvedByPage, so the count stays in step with the
        // pages.
        sb.append(poseIdStr).append(")");
        return super.countByCondition(sb.toString(), params);
    }

    /**
     * 获取最大批次记录
     */
    @Override
    public long getMaxTimes(Long poseId) {
        StringBuilder sb = new StringBuilder();
        // An aggregate without group by returns exactly one row even when the pose has no records,
        // and ifnull turns the missing max into 0, which is why the first row is read directly.
        // Example: a pose with no rows gives 0, and one with times 1 and 2 gives 2.
        sb.append("select ifnull(max(times),0) maxtimes from tb_shelved");
        sb.append(" where poseid = ?");
        Object[] params = new Object[] { poseId };
        int[] types = new int[] { Types.BIGINT };
        List<Map<String, Object>> list = super.findBySql(sb.toString(), params,
                types);
        Map map = list.get(0);
        // Read through Number: the driver's type for maxtimes follows the column type.
        long ret = ((Number)map.get("maxtimes")).longValue();
        return ret;
    }

    /**
     * 获取每个单元最大批次记录
     */
    @Override
    public List getMaxTimesGroupByPose() {
        StringBuilder sb = new StringBuilder();
        Object[] params = new Object[] { };
        int[] types = new int[] {  };
        // Returns one row per pose that has records, holding the keys poseid and times. Poses
        // without rows do not appear.
        sb.append("select poseid,max(times) times from tb_shelved group by poseid");
        List list = super.findBySql(sb.toString(), params,
                types);
        if(list==null){
            list = new ArrayList();
        }
        return list;
    }

    @Override
    public void delShelvedById(Shelved shelved) {
        // Removes the row through delete instead of saving a changed entity.
        super.delete(shelved);
    }

    @Override
    public void addShelved(Shelved shelved) {
        super.makePersistent(shelved);
    }

    @Override
    public void editShelved(Shelved shelved) {
        super.makePersistent(shelved);
    }

}
