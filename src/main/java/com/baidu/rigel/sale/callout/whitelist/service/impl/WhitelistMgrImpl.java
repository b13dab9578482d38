/*
 * Implements the whitelist service by delegating to the injected WhitelistDao, which must be set
 * before any call. Writes stamp the acting user and current time on the entry and save it with
 * makePersistent. Short-period entries get an expiry shortPeriodDays ahead, and
 * runDeleteOverTimeWhiteList later flags the ones past expiry as deleted.
 */
package com.baidu.rigel.sale.callout.whitelist.service.impl;

import com.baidu.rigel.sale.callout.whitelist.bo.Whitelist;
import com.baidu.rigel.sale.callout.whitelist.dao.WhitelistDao;
import com.baidu.rigel.sale.callout.whitelist.service.WhitelistMgr;
import com.baidu.rigel.sale.constant.Constant;

import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Map;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class WhitelistMgrImpl implements WhitelistMgr{

	private static final Log log = LogFactory
			.getLog(WhitelistMgrImpl.class);
	
	private WhitelistDao whitelistDao;

	/**
	 * Days added to now for a short-period entry's expiry; defaults to 5 and can be changed
	 * through the setter.
	 */
	private int shortPeriodDays = 5;
	
	public int getShortPeriodDays() {
		return shortPeriodDays;
	}

	public void setShortPeriodDays(int shortPeriodDays) {
		this.shortPeriodDays = shortPeriodDays;
	}

	/**
	 * 分页查询白名单列表
	 */
	public List<Map<String, Object>> queryWhitelist(Long posid, int curpage,
			int pagesize) {
		return this.whitelistDao.queryWhitelist(posid, curpage, pagesize);
	}

	public List<Map<String, Object>> queryWhitelist(Map<String, Object> map) {
		return this.whitelistDao.queryWhitelist(map);
	}
	
	public List<Long> getUCidList(Map<String, Object> map){
		return this.whitelistDao.getUCidList(map);
	}
	
	/**
	 * 计算白名单列表数目
	 */
	public Long countWhitelist(Long posid) {
		return this.whitelistDao.countWhitelist(posid);
	}
	
	/**
	 * Logs before and after, reporting how many expired entries the DAO flagged.
	 */
	public void runDeleteOverTimeWhiteList(){
		log.info("开始执行删除过期白名单定时器......");
		int result = this.whitelistDao.deleteOverTimeWhiteList();
		log.info("删除过期白名单定时器执行结束,共删除过期白名单数为:"+result);
	}

	/**
	 * 新增白名单
	 * @param wl 白名单对象
	 */
	public void addWhitelist(Whitelist wl, Long ucid) {
		// A null entry or user ID is ignored without error.
		if(wl==null || ucid==null){
			return;
		}
		Date now=new Date();
		wl.setCreatorId(ucid);
		wl.setCreateTime(now);
		wl.setUpdateId(ucid);
		wl.setUpdateTime(now);
		wl.setDelFlag(Constant.DELETE_FLAG_N);
		
		// getType() must not be null here. With the default 5 days, an entry added at 14:00
		// expires at 14:00 five days later; entries of other types keep whatever invalidate value
		// they carry.
		if(wl.getType().shortValue()==Whitelist.shortPeriod){
			Calendar invalidate=Calendar.getInstance();
			invalidate.add(Calendar.DATE, this.shortPeriodDays);
			wl.setInvalidate(invalidate.getTime());
		}
		
		this.whitelistDao.makePersistent(wl);
	}

	/**
	 * 编辑白名单
	 * @param wl 白名单对象
	 */
	public void updateWhitelist(Whitelist wl, Long ucid) {
		if(wl==null || ucid==null){
			return;
		}
		Date now=new Date();
		wl.setUpdateId(ucid);
		wl.setUpdateTime(now);
		if(wl.getType().shortValue()==Whitelist.shortPeriod){
			Calendar invalidate=Calendar.getInstance();
			invalidate.add(Calendar.DATE, this.shortPeriodDays);
			wl.setInvalidate(invalidate.getTime());
		}else{
			// Moving an entry away from short-period clears its expiry, so cleanup no longer
			// removes it; each edit of a short-period entry restarts its expiry from now.
			wl.setInvalidate(null);
		}
		
		this.whitelistDao.makePersistent(wl);
	}

	/**
	 * 删除白名单
	 * @param wl 白名单对象
	 */
	public void delWhitelist(Whitelist wl, Long ucid) {
		if(wl==null || ucid==null){
			return;
		}
		Date now=new Date();
		wl.setUpdateId(ucid);
		wl.setUpdateTime(now);
		// Only the flag and the user stamp change; the row stays, and reads skip it.
		wl.setDelFlag(Constant.DELETE_FLAG_Y);
		
		this.whitelistDao.makePersistent(wl);
	}

	/**
	 * 根据id查询白名单
	 */
	public Whitelist getWhitelistByID(Long id) {
		if(id==null){
			return null;
		}
		return this.whitelistDao.findById(id);
	}

	/**
	 * 判断白名单是否存在
	 */
	public boolean isExist(String domain, Long posid) {
		// A null posid becomes {null}, which the DAO skips, so the check then covers all
		// positions.
		return this.isExist(domain, new Long[]{posid});
	}

	/**
	 * 判断白名单是否存在
	 */
	public boolean isExist(String domain, Long[] posids) {
		return this.whitelistDao.isExist(domain, posids);
	}

	public WhitelistDao getWhitelistDao() {
		return whitelistDao;
	}

	public void setWhitelistDao(WhitelistDao whitelistDao) {
		this.whitelistDao = whitelistDao;
	}
	
}
