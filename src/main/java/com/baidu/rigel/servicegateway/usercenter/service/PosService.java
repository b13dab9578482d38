package com.baidu.rigel.servicegateway.usercenter.service;

import com.baidu.rigel.servicegateway.usercenter.bean.Position;
import com.baidu.rigel.servicegateway.usercenter.bean.PositionPath;

import java.util.List;

/**
 * Position tree queries. valid filters by validity flag; getPPos goes one level up, getSonPos
 * returns direct children, and getPosSubTree returns everything below parentId.
 */
public interface PosService {
	
	/**
	 * 根据posid 获取posinfo
	 * @param posid
	 * @return
	 */
	public List<Position> getPosInfo(List<Long> posid, int valid);
	
	
	/**
	 * 根据posid获取解析后的
	 * @param posids
	 * @return
	 */
	public List<PositionPath> getPosPathByPosid(List<Long> posids, int valid);
	
	
	/**
	 * 根据tag获取职位
	 * @param tag
	 * @return
	 */
	public Position getPosInfoByTag(String tag);
	
	
	/**
	 * 获取单元
	 * @param parentId
	 * @return
	 */
	public List<Position> getUnitPosByPos(Long parentId);
	
	/**
	 * 获取此职位下的全部子树)
	 * @param parentId
	 * @return
	 */
	public List<Position> getPosSubTree(Long parentId);
	
	
	/**
	 * 通过pos获取parentPos
	 * @param posid
	 * @return
	 */
	public Position getPPos(Long posid);
	
	
	/**
	 * 通过pos获取直接职位
	 * @param posid
	 * @return
	 */
	public List<Position> getSonPos(Long posid);
	
	/**
	 * 获取单元节点
	 * @param parent_id
	 * @param parent_tag
	 * @return
	 */
	public List<Position> getUnitPosByCompid(Long parent_id, String parent_tag);

}
