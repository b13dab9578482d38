/*
 * Serves the customer trade tree stored through CustTradeDao, where addTrade gives level-1 trades
 * parent id 0 and children are found by parent id. Reads come back as entities, text/value
 * dropdown maps, or paged view rows whose operator ids become user names through one batched
 * UserMgr call. Writes reload the stored row before changing it; deletes are soft and refused
 * while the trade has children. loadCustTrade fills the shared Globals.TRADE map with every
 * id-to-name pair, deleted rows included, and findTrade1 and findTrade2 build the first- and
 * second-level choice lists from the map helpers.
 */
package com.baidu.rigel.sale.system.service.impl;

import com.baidu.rigel.sale.commons.Globals;
import com.baidu.rigel.sale.constant.Constant;
import com.baidu.rigel.sale.system.bo.CustTrade;
import com.baidu.rigel.sale.system.dao.CustTradeDao;
import com.baidu.rigel.sale.system.service.CustTradeMgr;
import com.baidu.rigel.sale.system.vo.CustTradeVO;
import com.baidu.rigel.servicegateway.usercenter.bean.User;
import com.baidu.rigel.servicegateway.usercenter.service.UserMgr;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * 客户行业service类
 */
public class CustTradeMgrImpl implements CustTradeMgr {
	
	/**
	 * Data access for trade rows; injected through setCustTradeDao.
	 */
	private CustTradeDao custTradeDao;

	/**
	 * Looks up users for the operator column of paged view rows.
	 */
	private UserMgr userMgr;
	
	@Override
	public List<CustTrade> getSubByIdAndLevel(Long id, int level) {
		// Children are fetched by parent id alone; the level argument does not enter the query.
		return custTradeDao.getTradeByParentId(id);
		
	}
	
	@Override
	public List<CustTrade> getSubByLevel(int level) {
		// false leaves out soft-deleted rows.
		List<CustTrade> list = custTradeDao.getTradeByLevel(level, false);
		return list;
	}
	
	@Override
	public List<CustTrade> getSubByParentId(Long parentId) {
		List<CustTrade> list = custTradeDao.getTradeByParentId(parentId);
		return list;
	}
	
	@Override
	public String getTradeNameById(Long id) {
		List<CustTrade> list = custTradeDao.getTradeById(id);
		// null when no row has the id; with several rows the first one's name is returned.
		if(null!=list && !list.isEmpty()){
			CustTrade custTrade = list.get(0);
			return custTrade.getTradeName();
		}
		return null;
	}
	
	@Override
	public List<Map> getSubMapByLevel(int level) {
		
		List<CustTrade> list = custTradeDao.getTradeByLevel(level, false);
		return handleFeTradeMap(list);
	}
	
	@Override
	public List<Map> getSubMapByParentId(Long parentId) {
		List<CustTrade> list = custTradeDao.getTradeByParentId(parentId);
		return handleFeTradeMap(list);
	}
	
	@Override
	public List<CustTrade> findAllTrade() {
		return custTradeDao.getTradeByLevel(0, false); //获取所有未被删除的
	}
	

	/* (non-Javadoc)
	 * {@inheritDoc}
	 * @see com.baidu.rigel.sale.system.service.CustTradeMgr#findAllTradeIgnoreDel()
	 */
	@Override
	public List<CustTrade> findAllTradeIgnoreDel() {
		return custTradeDao.getTradeByLevel(0, true); //获取所有 未被删除 和 被删除的
	}

	@Override
	public List<Map> getFirstLevelTrade() {
		// Level-1 trades as text/value maps with no leading placeholder; findTrade1 adds one on
		// request.
		List<CustTrade> list = custTradeDao.getTradeByLevel(1,false);
		return handleFeTradeMap(list);
	}

	@Override
	public List<CustTradeVO> getTradeVoByLevel(int level, int curPage, int pageSize, int trade1SortType) {
		// The DAO returns view rows directly; this method only fills in operator names, editing
		// the returned rows in place.
		List<CustTradeVO> list = custTradeDao.getTradeVoByLevel(level, curPage, pageSize, trade1SortType);
		
		Iterator<CustTradeVO> it = list.iterator();
		CustTradeVO vo;
		// Each row's operator id, duplicates included, so all names come from one lookup.
		List<Long> ucids = new ArrayList<Long>();
		while (it.hasNext()) {
			vo =  it.next();
			ucids.add(vo.getOperatorId());
		}
		
		Map<Long, User> userMap = null;
		userMap = userMgr.getUserMap(ucids);
		// A null map from UserMgr becomes an empty one, so every operator then falls back to its
		// numeric id.
		if (userMap == null) {
			userMap = new HashMap<Long, User>();
		}

		User user = null;
		// A fresh iterator is needed because the first pass used up the earlier one.
		it = list.iterator();
		if(userMap!=null) {
			while(it.hasNext()) {
				vo = it.next();
				user = userMap.get(vo.getOperatorId());
				if (user != null) {
					vo.setOperator(user.getUcname()); 
				} else {
					// Without a User record the operator shows the numeric id, e.g. 2048 becomes
					// "2048".
					vo.setOperator(String.valueOf(vo.getOperatorId())); 
				}
			}
		}
		return list;
	}

	@Override
	public Long countTradeVoByLevel(int level) {
		return custTradeDao.countTradeVoByLevel(level);
	}

	
	
	
	@Override
	public void delTradeById(CustTrade trade) throws IllegalArgumentException {
		List<CustTrade> ret = custTradeDao.getTradeById(trade.getCustTradeId());
		
		if (ret != null && ! ret.isEmpty()) {
		
			// A trade with any child row from getTradeByParentId cannot be deleted, so a level-1
			// trade must lose its children first.
			List<CustTrade> list = custTradeDao.getTradeByParentId(trade.getCustTradeId());
			if(list.size()>0){
				throw new IllegalArgumentException("待删除的客户行业有子节点,不能删除");
			}
			CustTrade tradeOld = ret.get(0);
			// The stored row, not the argument, is flagged and saved; only the update id is taken
			// from the caller.
			tradeOld.setDelFlag(Constant.DELETE_FLAG_Y);
			tradeOld.setUpdateId(trade.getUpdateId());
			tradeOld.setUpdateTime(new Date());
			custTradeDao.delTradeById(tradeOld);
		} else {
			throw new IllegalArgumentException("待删除的客户行业不存在,请确认");
		}
	}

	@Override
	public void modTrade(CustTrade trade) throws IllegalArgumentException {
		List<CustTrade> ret = custTradeDao.getTradeById(trade.getCustTradeId());

		if (ret != null && ! ret.isEmpty()) {
			CustTrade tradeOld = ret.get(0);
			// Only the name and update stamps change; level and parent id keep their stored
			// values.
			tradeOld.setTradeName(trade.getTradeName());
			tradeOld.setUpdateId(trade.getUpdateId());
			tradeOld.setUpdateTime(new Date());
			custTradeDao.editTrade(tradeOld);
		} else {
			throw new IllegalArgumentException("待编辑的客户行业不存在,请确认");
		}
	}

	@Override
	public void addTrade(CustTrade trade) throws IllegalArgumentException {
		
		Short level = trade.getTradeLevel();
		// A missing level is rejected before anything is set on the argument or stored.
		if(level==null){
			throw new IllegalArgumentException("客户行业级别不能为空");
		}
		// Level 1 is always given parent 0 whatever the caller sent; other levels keep the
		// caller's parent id, which is not checked here.
		if(level.shortValue()==1){
			trade.setParentId(0L);
		}
		//增加注册时间
		trade.setDelFlag(Constant.DELETE_FLAG_N);
		trade.setCreateTime(new Date());
		custTradeDao.addTrade(trade);
	}
	
	@Override
	public void loadCustTrade() {
		// Level 0 with true fetches every trade, soft-deleted ones included, so deleted trades
		// keep their names in the map.
		List<CustTrade> list = custTradeDao.getTradeByLevel(0, true);
		Iterator<CustTrade> it = list.iterator();
		CustTrade bo;
		Map map = Globals.TRADE;
		while (it.hasNext()) {
			bo = it.next();
			handleTradeMap(map, bo);
		}
	}
	
	private void handleTradeMap(Map map, CustTrade bo) {
		Long id = bo.getCustTradeId();
		String name = bo.getTradeName();
		bo.getDelFlag();
		
		map.put(id, name); //全部插入 无论是否删除
	}
	
	/**
	 * Unlike the level dropdown, no placeholder is put first; findTrade1 and findTrade2 add their
	 * own.
	 */
	private List<Map> handleFeTradeMap(List<CustTrade> list) {
		
		List<Map> ret = new ArrayList<Map>();
		Iterator<CustTrade> it = list.iterator();
		CustTrade trade;
		Map map;
		while (it.hasNext()) {
			trade = it.next();
			map = new HashMap();
			map.put("text", trade.getTradeName());
			map.put("value", trade.getCustTradeId());
			ret.add(map);
		}
		return ret;
	}

	public UserMgr getUserMgr() {
		return userMgr;
	}

	public void setUserMgr(UserMgr userMgr) {
		this.userMgr = userMgr;
	}

	public CustTradeDao getCustTradeDao() {
		return custTradeDao;
	}

	public void setCustTradeDao(CustTradeDao custTradeDao) {
		this.custTradeDao = custTradeDao;
	}

	/* (non-Javadoc)
	 * {@inheritDoc}
	 * @see com.baidu.rigel.sale.system.service.CustTradeMgr#findTrade1(boolean)
	 */
	@Override
	public List<Map<String, Object>> findTrade1(boolean isHave) {
		
		// The cast through raw List reinterprets the raw map list as typed maps; no copy is made.
		List<Map<String, Object>> list = (List<Map<String, Object>>) (List) getFirstLevelTrade();
		
		// With isHave true, the '请选择一级行业' entry valued Constant.PLEASE_SELECT_VALUE comes first,
		// then the level-1 trades.
		if (!isHave) {
			return list;
		} else {
			List<Map<String, Object>> tradeList = new ArrayList<Map<String,Object>>();
			Map<String,Object> map =  new HashMap<String,Object>();
			map.put("value", Constant.PLEASE_SELECT_VALUE); 
			map.put("text", "请选择一级行业");
			tradeList.add(map);
			tradeList.addAll(list);
			return tradeList;
		}
	}

	/* (non-Javadoc)
	 * {@inheritDoc}
	 * @see com.baidu.rigel.sale.system.service.CustTradeMgr#findTrade2(java.lang.Long, boolean)
	 */
	@Override
	public List<Map<String, Object>> findTrade2(Long trade1, boolean isHave) {
		
		// isHave only decides whether the placeholder leads; in both branches a null or negative
		// trade1 adds no trades, e.g. trade1 = -1 with isHave true returns just the placeholder.
		List<Map<String, Object>> tradeList = new ArrayList<Map<String,Object>>();
		
		if (isHave) {
			Map<String,Object> map =  new HashMap<String,Object>();
			map.put("value", Constant.PLEASE_SELECT_VALUE); 
			map.put("text", "请选择二级行业");
			tradeList.add(map);
			
			if (trade1 == null || trade1 < 0) {
				
				return tradeList;
			} else {
				// The children of trade1, soft-deleted rows not filtered here, follow the
				// placeholder.
				List<Map<String,Object>> list = (List<Map<String, Object>>) (List) getSubMapByParentId(trade1);
				tradeList.addAll(list);
				return tradeList;
			}
		} else {
			if (trade1 == null || trade1 < 0) {
				
				return tradeList;
			} else {
				List<Map<String,Object>> list = (List<Map<String, Object>>) (List) getSubMapByParentId(trade1);
				tradeList.addAll(list);
				return tradeList;
			}
		}
	}

	/* (non-Javadoc)
	 * {@inheritDoc}
	 * @see com.baidu.rigel.sale.system.service.CustTradeMgr#findById(java.lang.Long)
	 */
	@Override
	public CustTrade findById(Long tradeId) {
		return custTradeDao.findById(tradeId);
	}

	/* (non-Javadoc)
	 * {@inheritDoc}
	 * @see com.baidu.rigel.sale.system.service.CustTradeMgr#isParent(java.lang.Long, java.lang.Long)
	 */
	@Override
	public boolean isParent(Long trade1, Long trade2) {
		// True only when trade2 exists and its stored parent id equals trade1, e.g. isParent(5L,
		// 12L) is true when row 12 has parent 5; a null id or unknown trade2 gives false.
		if (null == trade1 || null == trade2) {
			return false;
		}
		CustTrade trade = custTradeDao.findById(trade2);
		if (null == trade) {
			return false;
		}
		if (!trade.getParentId().equals(trade1)) {
			return false;
		}
		return true;
	}

}
