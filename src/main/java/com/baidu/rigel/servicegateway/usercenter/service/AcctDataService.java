package com.baidu.rigel.servicegateway.usercenter.service;

import java.util.List;

/**
 * Account lookups keyed by ucid and a rootTag; getIdByPos pages its results with start and step.
 */
public interface AcctDataService {
	/**
	 * 获取直接下属 ucid(负责资源树)
	 * @param parentUcid
	 * @param rootTag
	 * @return
	 */
	public List<Long> getDPosParentUcids(Long parentUcid, String rootTag);
	
	
	/**
	 * 通过职位名称找到负责当前用户的ucid(职位名称)
	 * @param ucid
	 * @param rootTag
	 * @return
	 */
	public Long getIdByNameWithMgrPosid(Long ucid, String rootTag);
	
	/**
	 * 得到此职位下所有ucid(单元和职位树)
	 * @param childid
	 * @param start
	 * @param step
	 * @return
	 */
	public List<Long> getIdByPos(Long childid, int start, int step);

}
