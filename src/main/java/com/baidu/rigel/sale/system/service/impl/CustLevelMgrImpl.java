/*
 * Serves customer levels stored through CustLevelDao, as entity lists, dropdown maps and paged
 * view rows, and writes them after name and existence checks. Deletion is soft: the stored row is
 * reloaded, flagged with Constant.DELETE_FLAG_Y and stamped, so reads that pass true to getLevel
 * still see it. Paged view rows turn each row's adding user into a name with one batched UserMgr
 * call and fall back to the raw id. loadCustLevel copies every id-to-name pair, deleted rows
 * included, into the shared Globals.CUST_LEVEL map.
 */
package com.baidu.rigel.sale.system.service.impl;

import com.baidu.rigel.sale.commons.Globals;
import com.baidu.rigel.sale.constant.Constant;
import com.baidu.rigel.sale.system.bo.CustLevel;
import com.baidu.rigel.sale.system.dao.CustLevelDao;
import com.baidu.rigel.sale.system.service.CustLevelMgr;
import com.baidu.rigel.sale.system.vo.CustLevelVO;
import com.baidu.rigel.servicegateway.usercenter.bean.User;
import com.baidu.rigel.servicegateway.usercenter.service.UserMgr;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * 成单可能操作业务服务类
 */
public class CustLevelMgrImpl implements CustLevelMgr {
	
	/**
	 * Data access for level rows; injected through setCustLevelDao and used by nearly every
	 * method.
	 */
	private CustLevelDao custLevelDao;

	/**
	 * Resolves adding-user ids to User records for the operator column of paged view rows.
	 */
	private UserMgr userMgr;

	@Override
	public List<CustLevel> getLevel() {
		// false leaves out soft-deleted rows; getLevelIgnoreDel passes true to include them.
		return custLevelDao.getLevel(false);
	}

	@Override
	public List<Map> getMapCustLevel() {
		
		List<CustLevel> list = custLevelDao.getLevel(false);
		// The result begins with a '全部' entry valued Constant.PLEASE_SELECT_VALUE, followed by one
		// entry per level.
		return handleFeLevelMap(list);
	}
	
	public List<CustLevel> getLevelById(Long id) {
		return custLevelDao.getLevelById(id);
	}
	
	/**
	 * 无论删除还是没有删除，所有的数据都列出来
	 */
	public List<CustLevel> getLevelIgnoreDel() {
		return custLevelDao.getLevel(true);
	}

	@Override
	public CustLevel getLatestLevel() {
		// Only the first row the DAO returns is used; null when there is none, so callers must
		// check.
		List<CustLevel> list = custLevelDao.getLatestLevel();
		if (list != null && list.size() > 0) {
			return list.get(0);
		}
		return null;
	}

	@Override
	public List<CustLevelVO> getLevelVo(int curPage, int pageSize) {
		List<CustLevel> list = custLevelDao.getLevelByPage(curPage, pageSize);
		
		Iterator<CustLevel> it = list.iterator();
		CustLevel bo;
		// Collects each row's adding user id, duplicates included, so all names come from one
		// lookup.
		List<Long> ucids = new ArrayList<Long>();
		while (it.hasNext()) {
			bo =  it.next();
			ucids.add(bo.getAddUser());
		}
		
		Map<Long, User> userMap = null;
		userMap = userMgr.getUserMap(ucids);
		// A null map from UserMgr becomes an empty one, so every operator then falls back to its
		// numeric id.
		if (userMap == null) {
			userMap = new HashMap<Long, User>();
		}

		return getVoFromBo(list,userMap);
	}

	@Override
	public Long countLevel() {
		return custLevelDao.countLevel();
	}

	@Override
	public void delLevelById(CustLevel level) throws IllegalArgumentException {
		// The stored row, not the argument, is flagged and saved; only the update id is taken from
		// the caller.
		List<CustLevel> ret = custLevelDao.getLevelById(level.getCustLevelId());
		
		if (ret != null && ! ret.isEmpty()) {
		
			CustLevel levelOld = ret.get(0);
			levelOld.setUpdateId(level.getUpdateId());
			levelOld.setUpdateTime(new Date());
			levelOld.setDelFlag(Constant.DELETE_FLAG_Y);
			custLevelDao.delLevelById(levelOld);
		} else {
			throw new IllegalArgumentException("待删除的成单概率不存在,请确认");
		}
	}

	@Override
	public void addLevel(CustLevel level) throws IllegalArgumentException {
		
		//设置删除状态为未删除
		level.setDelFlag(Constant.DELETE_FLAG_N);
		//判断是否存在重名的成单概率
		List<CustLevel> list = custLevelDao.getLevelByName(level.getLevelName());
		// Any row with the same name rejects the add; the flag set above is already on the
		// argument, but nothing is stored.
		if(list.size() > 0){
			throw new IllegalArgumentException("存在重名的成单概率,请确认");
		}
		custLevelDao.addLevel(level);
	}

	@Override
	public void modLevel(CustLevel level) throws IllegalArgumentException {
		List<CustLevel> ret = custLevelDao.getLevelById(level.getCustLevelId());

		if (ret != null && ! ret.isEmpty()) {
			// The name check leaves out the row being edited, so saving a level under its own name
			// passes.
			List<CustLevel> list = custLevelDao.getLevelByNameExpSelf(level.getCustLevelId(), level.getLevelName());
			if(list.size() > 0){
				throw new IllegalArgumentException("存在重名的成单概率,请确认");
			}
			CustLevel levelOld = ret.get(0);
			// Only the name, the sort order and the update stamps are copied onto the stored row.
			levelOld.setLevelName(level.getLevelName());
			levelOld.setOrderby(level.getOrderby());
			levelOld.setUpdateId(level.getUpdateId());
			levelOld.setUpdateTime(new Date());
			custLevelDao.editLevel(levelOld);
		} else {
			throw new IllegalArgumentException("待编辑的成单概率不存在,请确认");
		}
	}
	
	@Override
	public void loadCustLevel() {
		// true includes soft-deleted rows, so deleted levels keep their names in the map.
		List<CustLevel> list = custLevelDao.getLevel(true);
		Iterator<CustLevel> it = list.iterator();
		
		CustLevel bo;
		Map map = Globals.CUST_LEVEL;
		while (it.hasNext()) {
			bo = it.next();
			handleLevelMap(map, bo);
		}
	}

	private void handleLevelMap(Map map, CustLevel bo) {
		Long id = bo.getCustLevelId();
		String name = bo.getLevelName();
		bo.getDelFlag();
		
		map.put(id, name); //全部插入 无论是否删除
	}
	
	private List<Map> handleFeLevelMap(List<CustLevel> list) {
		
		List<Map> ret = new ArrayList<Map>();
		
		Iterator<CustLevel> it = list.iterator();
		CustLevel level;
		Map map;
		Map se = new HashMap();
		se.put("text", "全部");
		se.put("value", Constant.PLEASE_SELECT_VALUE);
		ret.add(se);
		while (it.hasNext()) {
			level = it.next();
			map = new HashMap();
			map.put("text", level.getLevelName());
			map.put("value", level.getCustLevelId());
			// remark carries the raw getOrderTime value, while view rows turn the same value into
			// a boolean.
			map.put("remark", level.getOrderTime());
			ret.add(map);
		}
		return ret;
	}

	public CustLevelDao getCustLevelDao() {
		return custLevelDao;
	}

	public void setCustLevelDao(CustLevelDao custLevelDao) {
		this.custLevelDao = custLevelDao;
	}

	public UserMgr getUserMgr() {
		return userMgr;
	}

	public void setUserMgr(UserMgr userMgr) {
		this.userMgr = userMgr;
	}
	
	/**
	 * Builds one view row per level in list order; a null list gives an empty result.
	 */
	private List<CustLevelVO> getVoFromBo(List<CustLevel> list, Map<Long, User> userMap) {
		List<CustLevelVO> ret = new ArrayList<CustLevelVO>();
		
		if(null == list) return ret;

		CustLevelVO vo;
		Iterator<CustLevel> it = list.iterator();
		CustLevel bo;
		User user = null;
		
		while (it.hasNext()) {
			vo = new CustLevelVO();
			bo = it.next();
			vo.setId(bo.getCustLevelId());  
			vo.setOptime(bo.getAddTime());  
			if(userMap!=null){
				user = userMap.get(bo.getAddUser());
			}	
			if (user != null) {
				vo.setOperator(user.getUcname()); 
			} else {
				// Without a User record the operator shows the numeric id, e.g. 1024 becomes
				// "1024".
				vo.setOperator(String.valueOf(bo.getAddUser())); 
			}
			vo.setLevelname(bo.getLevelName());  
			// Both flags pass through their string form, so a stored 1 or true becomes true.
			vo.setExpectTime(convertStr2Boolean(bo.getOrderTime().toString())); 
			vo.setApplyBill(convertStr2Boolean(bo.getOrderApply().toString())); 
			vo.setSortIndex(bo.getOrderby());  
			ret.add(vo);
		}
		return ret;
	}

	/**
	 * Null or blank gives false; after trimming and lowercasing, "1" or "true" give true, "0" or
	 * "false" give false, and anything else, e.g. "2" or "yes", gives true.
	 */
	private boolean convertStr2Boolean(String s) {
		if (s == null || s.trim().length() == 0) {
			return false;
		} else {
			s = s.trim().toLowerCase();
			if (s.equals("1") || s.equals("true")) {
				return true;
			} else if (s.equals("0") || s.equals("false")) {
				return false;
			} else {
				return true; //其他值默认为true
			}
		}
	}

	/* (non-Javadoc)
	 * {@inheritDoc}
	 * @see com.baidu.rigel.sale.system.service.CustLevelMgr#findById(java.lang.Long)
	 */
	@Override
	public CustLevel findById(Long id) {
		return custLevelDao.findById(id);
	}

}
