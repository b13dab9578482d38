package com.baidu.rigel.servicegateway.usercenter.service;

import com.baidu.rigel.servicegateway.usercenter.bean.UcidsList;
import com.baidu.rigel.servicegateway.usercenter.bean.User;

import java.util.List;

/**
 * Account queries by ucid, username, or position plus role; valid filters by validity flag, and
 * getIdByPosRole returns only one page as a UcidsList.
 */
public interface AcctService {
	/**
	 * 获取帐户信息
	 * @param ucid
	 * @return
	 */
	public List<User> getInnerAcctInfo(List<Long> ucid);
	
	/**
	 * 根据username获取ucid
	 * 
	 * @param username
	 * @return
	 */
	public Long getIdByName(String username);
	
	
	/**
	 * 根据职位+角色获取ucid列表(支持分页)，根据有效位取
	 * @param posid
	 * @param roleTag
	 * @param step
	 * @param offset
	 * @param valid
	 * @return
	 */
	public UcidsList getIdByPosRole(Long posid, String roleTag, int step, int offset, int valid);
	
	/**
	 * 根据职位+角色范围获取ucid
	 * @param posid
	 * @param roleTag
	 * @param valid
	 * @return
	 */
	public List<Long> getAllIdByPosRole(Long posid, String roleTag, int valid);
	

}
