/*
 * Manages shelved records, each tied to a position and carrying a sequential times counter, on top
 * of ShelvedDao, with UserMgr used to resolve operator names. addShelved gives each new record the
 * position's current maximum times plus one. delShelvedById removes a record only if its times is
 * the highest for its position. getShelvedByPage reads one page of rows, fetches operator users in
 * one call and the per-position maximums in another, then merges all of it into view objects. Both
 * setters must be called before any service method runs.
 */
package com.baidu.rigel.sale.system.service.impl;

import com.baidu.rigel.sale.system.bo.Shelved;
import com.baidu.rigel.sale.system.dao.ShelvedDao;
import com.baidu.rigel.sale.system.service.ShelvedMgr;
import com.baidu.rigel.sale.system.vo.ShelvedVO;
import com.baidu.rigel.servicegateway.usercenter.bean.Position;
import com.baidu.rigel.servicegateway.usercenter.bean.User;
import com.baidu.rigel.servicegateway.usercenter.service.UserMgr;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class ShelvedMgrImpl implements ShelvedMgr {

    /**
     * Used by every service method. It is null until setShelvedDao is called.
     */
    private ShelvedDao shelvedDao;
    private UserMgr    userMgr;

    @Override
    public List<Map> getMapShelved(Long... poseIds) {
        List<Shelved> list = shelvedDao.getShelved(poseIds);
        return handleFeShelvedMap(list);
    }

    @Override
    public List<Shelved> getShelved(Long poseid) {
        return shelvedDao.getShelved(poseid);
    }

    @Override
    public List<Shelved> getShelvedByIdAndPoseId(Long poseId, Long shelvedId) {
        return shelvedDao.getShelvedByIdAndPoseId(poseId, shelvedId);
    }

    @Override
    public List<Shelved> getShelvedById(Long shelvedId) {
        return shelvedDao.getShelvedById(shelvedId);
    }

    @Override
    public List<ShelvedVO> getShelvedByPage(List<Position> poseList, int curPage, int pageSize) {
        // Positions go through getPoseIdList first, so entries with no id, or with a null or empty
        // name, are left out of the query.
        List<Shelved> list = shelvedDao.getShelvedByPage(getPoseIdList(poseList), curPage,
                                                         pageSize);

        // 得到所有操作人的UC id,设置给UC归属者
        Iterator<Shelved> it = list.iterator();
        // Holds the adding user of every row, duplicates included, so that a single userMgr call
        // resolves them all.
        List<Long> ucids = new ArrayList<Long>();
        while (it.hasNext()) {
            Shelved bo = it.next();
            ucids.add(bo.getAddUser());
        }
        Map<Long, User> userMap = null;
        // 根据ucids,调用uc得到uc信息
        userMap = userMgr.getUserMap(ucids);

        // Maximum times per position, across all positions. It is turned into a poseid-to-max map
        // and decides each row's canDel flag.
        Map<Long, Long> map = getPose2MaxTime(shelvedDao.getMaxTimesGroupByPose());

        return getVoFromBo(list, userMap, poseList, map);
    }

    @Override
    public Long countShelved(List<Position> poseList) {
        return shelvedDao.countShelved(getPoseIdList(poseList));
    }

    @Override
    public void delShelvedById(Shelved shelved) throws IllegalArgumentException {
        Long id = shelved.getShelvedId();
        // The stored record is reloaded by id so that its position and times come from storage and
        // not from the caller's object.
        List ret = this.shelvedDao.getShelvedById(id);

        if (ret == null || ret.isEmpty()) {
            throw new IllegalArgumentException("\u5f85\u5220\u9664\u7684\u8bbe\u5b9a\u4e0d\u5b58\u5728,\u8bf7\u786e\u8ba4");
        }
        Shelved shelvedOld = (Shelved) ret.get(0);
        Long poseId = shelvedOld.getPoseId();
        // Highest times currently stored for the record's position.
        long max = shelvedDao.getMaxTimes(poseId);

        // 只有最大的放弃/置换可以删除
        if (max <= (shelvedOld.getTimes())) {
            shelvedDao.delete(shelvedOld);

        } else {
            throw new IllegalArgumentException("\u5b58\u5728\u653e\u5f03/\u7f6e\u6362\u6b21\u6570\u8f83\u5927\u7684\u8bbe\u5b9a\u4fe1\u606f,\u4e0d\u80fd\u5220\u9664");
        }
    }

    /**
     * Returns the value addShelved would assign next: a stored max of 3 gives 4.
     */
    public long getMaxTimes(Long poseId) {
        return shelvedDao.getMaxTimes(poseId) + 1;
    }

    public List<Shelved> getMaxTimesGroupByPose() {
        return shelvedDao.getMaxTimesGroupByPose();
    }

    @Override
    public void addShelved(Shelved shelved) throws IllegalArgumentException {
        Long poseId = shelved.getPoseId();
        long max = shelvedDao.getMaxTimes(poseId);

        // The new record gets max + 1. A max of 4294967294 assigns 4294967295, and the next add
        // for that position throws.
        if (max < 4294967295L) {
            shelved.setTimes(max + 1);
            shelvedDao.addShelved(shelved);
        } else {
            throw new IllegalArgumentException("\u6401\u7f6e\u6b21\u6570\u6700\u5927\u503c\u4e0d\u80fd\u8d85\u8fc74294967295");
        }
    }

    @Override
    public void modShelved(Shelved shelved) throws IllegalArgumentException {
        Long id = shelved.getShelvedId();
        List ret = this.shelvedDao.getShelvedById(id);

        if (ret == null || ret.isEmpty()) {
            throw new IllegalArgumentException("\u5f85\u7f16\u8f91\u7684\u8bbe\u5b9a\u4fe1\u606f\u4e0d\u5b58\u5728,\u8bf7\u786e\u8ba4");
        }

        // Only the shelved length and the update time and user are copied onto the stored record.
        // Times, position and adding user stay as stored, so the per-position ordering is
        // unchanged.
        Shelved shelvedOld = (Shelved) ret.get(0);

        shelvedOld.setShelvedLength(shelved.getShelvedLength());
        shelvedOld.setUpdTime(shelved.getUpdTime());
        shelvedOld.setUpdUser(shelved.getUpdUser());
        shelvedOld.setShelvedLength(shelved.getShelvedLength());

        shelvedDao.editShelved(shelvedOld);

    }

    /**
     * A null list gives an empty result. Any user that cannot be resolved shows as its numeric id,
     * and an unknown position shows as its poseid.
     */
    private List<ShelvedVO> getVoFromBo(List<Shelved> list, Map<Long, User> userMap,
                                        List<Position> poseList, Map<Long, Long> maxMap) {
        List<ShelvedVO> ret = new ArrayList<ShelvedVO>();

        if (null == list) {
            return ret;
        }

        Map<Long, String> poseMap = getPoseMap(poseList);
        Iterator<Shelved> it = list.iterator();
        User user = null;
        String name = null;
        while (it.hasNext()) {
            ShelvedVO vo = new ShelvedVO();
            Shelved bo = it.next();

            if (userMap != null) {
                user = userMap.get(bo.getAddUser());
            }

            if (user != null) {
                vo.setOperator(user.getUcname());
            } else {
                vo.setOperator(String.valueOf(bo.getAddUser()));
            }

            if (poseMap != null) {
                name = poseMap.get(bo.getPoseId());
                if (name != null) {
                    vo.setCompany(name);
                } else {
                    vo.setCompany(bo.getPoseId().toString());
                }
            } else {
                vo.setCompany(bo.getPoseId().toString());
            }

            long times = bo.getTimes();
            // Needs an entry in maxMap for every row's poseid, because unboxing a missing entry
            // throws NullPointerException.
            long maxTimes = maxMap.get(bo.getPoseId()).longValue();

            // canDel is true only when the row's times reaches the position's maximum, which
            // matches the rule delShelvedById enforces. For example, with times 2 against a max of
            // 3, canDel is false.
            if (times < maxTimes) {
                vo.setCanDel(false);
            } else {
                vo.setCanDel(true);
            }

            vo.setGiveuptimes(bo.getTimes());
            vo.setAsidetime(bo.getShelvedLength());
            vo.setId(bo.getShelvedId());
            vo.setOptime(bo.getAddTime());
            ret.add(vo);
        }

        return ret;
    }

    /**
     * A null list gives an empty list. Null positions, and positions with a null id or a null or
     * empty name, are skipped.
     */
    private List<Long> getPoseIdList(List<Position> positions) {
        List<Long> poseIdList = new ArrayList<Long>();
        if (positions == null) {
            return poseIdList;
        }

        for (Position p : positions) {
            if ((p == null) || (p.getPosid() == null) || (p.getPosname() == null)
                || p.getPosname().equals("")) {
                continue;
            }
            poseIdList.add(p.getPosid());
        }
        return poseIdList;
    }

    /**
     * Applies the same filter as getPoseIdList. If an id appears twice, the later name overwrites
     * the earlier one.
     */
    private Map<Long, String> getPoseMap(List<Position> positions) {
        Map<Long, String> map = new HashMap<Long, String>();
        if (positions == null) {
            return map;
        }

        for (Position p : positions) {
            if ((p == null) || (p.getPosid() == null) || (p.getPosname() == null)
                || p.getPosname().equals("")) {
                continue;
            }
            map.put(p.getPosid(), p.getPosname());
        }
        return map;
    }

    /*
     * 把list中的数据变成map,便于查询
     * 入参数组成：[{"times":9,"poseid":6},{...},{...}]
     * map:{6:9,12:7,14:1}
     */
    private Map<Long, Long> getPose2MaxTime(List list) {

        Map<Long, Long> map = new HashMap<Long, Long>();
        // Null or empty input gives an empty map.
        if (null == list || list.isEmpty()) {
            return map;
        }
        Map temp = new HashMap();
        int i = 0;
        for (i = 0; i < list.size(); i++) {
            temp = (Map) list.get(i);
            // poseid is parsed through toString and times read through Number, so any numeric type
            // works. A later row with the same poseid replaces the earlier one.
            map.put(Long.valueOf(temp.get("poseid").toString()), ((Number) temp.get("times")).longValue());
        }
        return map;
    }

    /**
     * Keeps the input order. Each row becomes a map with "text" set to its shelved length and
     * "value" set to its id.
     */
    private List<Map> handleFeShelvedMap(List<Shelved> list) {
        List ret = new ArrayList<Shelved>();
        Iterator<Shelved> it = list.iterator();
        while (it.hasNext()) {
            Shelved shelved = it.next();
            Map map = new HashMap();
            map.put("text", shelved.getShelvedLength());
            map.put("value", shelved.getShelvedId());
            ret.add(map);
        }
        return ret;
    }

    /**
     * @return the shelvedDao
     */
    public ShelvedDao getShelvedDao() {
        return shelvedDao;
    }

    /**
     * @param shelvedDao
     *          the shelvedDao to set
     */
    public void setShelvedDao(ShelvedDao shelvedDao) {
        this.shelvedDao = shelvedDao;
    }

    /**
     * @return the userMgr
     */
    public UserMgr getUserMgr() {
        return userMgr;
    }

    /**
     * @param userMgr
     *          the userMgr to set
     */
    public void setUserMgr(UserMgr userMgr) {
        this.userMgr = userMgr;
    }

}
