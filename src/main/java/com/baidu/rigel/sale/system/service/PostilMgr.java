package com.baidu.rigel.sale.system.service;

import com.baidu.rigel.sale.system.bo.Postil;
import com.baidu.rigel.sale.system.vo.PostilVO;
import com.baidu.rigel.servicegateway.usercenter.bean.Position;

import java.util.List;
import java.util.Map;

/**
 * Varargs ids let callers pass none, one or an array. getPostilById returns a List while findById
 * returns one Postil. The List parameters named userIdList hold Position objects.
 */
public interface PostilMgr {

	/*
	 * 返回 map 信息
	 */
	public List<Map> getMapPostil(int sortField, Long... userIdList);

	/*
	 * 根据 pDicId 返回评论
	 */
	public List<Postil> getPostilByType(int pDicId, Long... customerId);

	/*
	 * 返回 无删除标记的postil by type
	 */
	public List<Postil> getPostilByTypeIgnoreDel(int pDicId, Long... id);

	/*
	 * 由id获得Postil
	 */
	public List<Postil> getPostilById(Long id);

	/*
	 * 返回评论列表
	 */
	public List<PostilVO> getPostilVoByType(List<Position> userIdList, int type, int ufield, int sort);

	/*
	 * 返回第 type 个评论的个数
	 */
	public Long countPostilVoByType(List<Position> userIdList, int type);

	/*
	 * 根据对应 type, id 删除评论
	 */
	public void delPostilById(Postil postil) throws IllegalArgumentException;

	/*
	 * add new postil
	 */
	public void addPostil(Postil postil) throws IllegalArgumentException;

	/*
	 * modify old postil
	 */
	public void modPostil(Postil postil) throws IllegalArgumentException;
	
	/*
	 * 由id获得Postil
	 */
	public Postil findById(Long id);
}
