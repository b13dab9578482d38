/*
 * Declares position lookups keyed by user id within a tree named by rootTag: a default position,
 * all positions, and position paths for many users at once.
 */
package com.baidu.rigel.servicegateway.usercenter.service;

import com.baidu.rigel.servicegateway.usercenter.bean.PosPath;
import com.baidu.rigel.servicegateway.usercenter.bean.Position;
import com.baidu.rigel.servicegateway.usercenter.bean.UserPos;

import java.util.List;

public interface PosDataService {
	
	public Position getDefaultPos(Long ucid, String rootTag);
	
	public UserPos getAllPos(Long ucid, String rootTag);
	
	public List<PosPath> getPosPathByUcid(List<Long> ucid, String rootTag);

}
