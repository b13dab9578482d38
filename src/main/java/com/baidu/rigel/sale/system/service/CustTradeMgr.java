package com.baidu.rigel.sale.system.service;

import com.baidu.rigel.sale.system.bo.CustTrade;
import com.baidu.rigel.sale.system.vo.CustTradeVO;

import java.util.List;
import java.util.Map;

/**
 * The boolean of findTrade1 and findTrade2 is a permission switch, not a level. isParent takes the
 * parent id first and the child second. getTradeVoByLevel has no paging arguments, unlike
 * getAreaVoByLevel. Mutators throw the unchecked IllegalArgumentException.
 */
public interface CustTradeMgr {
	/** 根据父级ID，获得相应的所有级别的子类
	 * 
	 * @param parentId 父亲id
	 * @param level 子类级别(1 level)
	 * @return 子类信息
	 */
	public List<CustTrade> getSubByIdAndLevel(Long parentId,int level);
	
	/** 获得相应级别的子类
	 * 
	 * @param level 子类级别(1 level)
	 * @return 子类信息
	 */
	public List<CustTrade> getSubByLevel(int level); 
	
	/** 获得子类
	 * 
	 * @param parentId 父亲id
	 * @return 子类信息
	 */
	public List<CustTrade> getSubByParentId(Long parentId);
	
	/** 根据ID，获得数据库名称
	 * 
	 * @param id id
	 * @return 数据库名称
	 */
	public String getTradeNameById(Long id);
	
	
	/** 获得相应级别的子类
	 * 
	 * @param 子类级别(1 level)
	 * @return 子类信息
	 */
	public List<Map> getSubMapByLevel(int level); 
	
	/** 获得全部信息
	 */
	public List<Map> getSubMapByParentId(Long parentId);
	
	/** 获得全部信息
	 * 
	 * @return 子类信息
	 */
	public List<CustTrade> findAllTrade();
	
	/*
	 * 无第二级,获得所有行业
	 */
	public List<CustTrade> findAllTradeIgnoreDel();
	
	/*
	 * 获得客户行业display信息
	 */
	public List<CustTradeVO> getTradeVoByLevel(int level, int ufield, int sort, int dateF);
	
	/*
	 * 返回 trade 个数 by level
	 */
	public Long countTradeVoByLevel(int level);
	
	/*
	 * 根据 id 删除 trade
	 */
	public void delTradeById(CustTrade trade) throws IllegalArgumentException;
	
	/*
	 * 根据 id 更新 trade 的 code 和 name
	 */
	public void modTrade(CustTrade trade) throws IllegalArgumentException;
	
	/*
	 * add new trade
	 */
	public void addTrade(CustTrade trade) throws IllegalArgumentException;
	
	/*
	 * 返回所有一级行业
	 */
	public List<Map> getFirstLevelTrade();
	
	/*
	 * 初始化行业
	 */
	public void loadCustTrade();
	
	/*
	 * 返回 trade1 List
	 */
	/**
	 * @param 用户权限控制
	 * @return 一级行业列表
	 */
	public List<Map<String, Object>> findTrade1(boolean level);
	
	/**
	 * @param 父行业 id
	 * @param 用户权限控制
	 * @return 子行业列表
	 */
	public List<Map<String, Object>> findTrade2(Long parentId, boolean level);
	
	/**
	 * @param 父行业 id
	 * @param 子行业 id
	 * @return 父子关系
	 */
	public boolean isParent(Long parentId, Long childId);
	
	/**
	 * Returns the whole CustTrade, where getTradeNameById gives only the name.
	 */
	public CustTrade findById(Long id);
}
