/*
 * Declares operations that read and update CustApp records keyed by user ids, return per-user
 * counts as a Map from user id to size, and narrow a user id list by a sale level.
 */
package com.baidu.rigel.sale.system.service;

import com.baidu.rigel.sale.system.bo.CustApp;
import com.baidu.rigel.util.service.common.multicon.QueryLanguage;

import java.util.List;
import java.util.Map;

public interface CustAppMgr {
	
	public List getRetainAndApplyPerSalesStatInfo(QueryLanguage ql, List userIdList, List custIdList) throws Exception;
	
	/** 获得对象对应的人均拥有量
	 * 此处人均拥有量指拥有者(真正拥有客户的用户拥有的客户)，即负责人
	 * @param userIdList：对象ID列表
	 */
	public List<CustApp> getCustAppByUserId(List userIdList) throws Exception;
	
	/** 获得所有负责人的负责客户的个数
	 */
	public Map<Long,Long> getOwnerSizeByUserId(List<Long> userIdList);
	
	/** 批量增加信息
	 */
	public void modCustAppBatch(List<CustApp> custAppList) throws Exception;
	
	/** user表的更新
	 */
	public void updateOwneredSize(Long userId);
	
	/**
	 * Unlike updateOwneredSize, this takes the size value from the caller rather than deriving it
	 * from the user id alone.
	 */
	public void updateOwnerSize(Long userId, Integer size);
	/**
	 * @param user主键列表
	 * @param 负责人级别
	 * @return 负责人列表
	 */
	public List<Long> getUserIdListByListAndSaleLevel(List userIdList, Long saleLevel);
	
	public CustApp getOwnerSize(Long userId);
	
}
