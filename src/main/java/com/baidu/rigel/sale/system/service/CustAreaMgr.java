package com.baidu.rigel.sale.system.service;

import com.baidu.rigel.sale.system.bo.CustArea;
import com.baidu.rigel.sale.system.vo.CustAreaVO;

import java.util.List;
import java.util.Map;

/**
 * getSortedAreaByIdList promises entries in argument order, so its Map has to keep insertion
 * order; getAreaMapByIdList promises no order. The boolean of findArea1 and findSubArea is a user
 * permission switch, not a level number. Mutators throw the unchecked IllegalArgumentException, so
 * callers are not forced to catch it.
 */
public interface CustAreaMgr {
	/** 根据ID获得区域
	 * 
	 * @param ids id
	 * @return 与数据库名称的映射表
	 */
	public Map<Long,String> getAreaMapByIdList(List<Long> ids);
	
	/** 根据ID获得区域，并按照ID顺序返回区域名称列表
	 * 
	 * @param ids id
	 * @return 与参数顺序一一对应的区域列表
	 */
	public Map<Long,String> getSortedAreaByIdList(List<Long> ids);

	
	/** 根据父级ID，获得相应的所有级别的子类
	 * 
	 * @param parentId 父亲id
	 * @param level 子类级别(1 level)
	 * @return 子类信息
	 */
	public List<CustArea> getSubByIdAndLevel(Long parentId,int level);
	
	/** 获得相应级别的子类
	 * 
	 * @param level 子类级别(1 level)
	 * @return 子类信息
	 */
	public List<CustArea> getSubByLevel(int level); 
	
	/** 获得子类
	 * 
	 * @param parentId 父亲id
	 * @return 子类信息
	 */
	public List<CustArea> getSubByParentId(Long parentId);
	
	/** 根据ID，获得数据库名称
	 * 
	 * @param id id
	 * @return 数据库名称
	 */
	public String getAreaNameById(Long id);
	
	
	/** 获得相应级别的子类
	 * 
	 * @param 子类级别(1 level)
	 * @return 子类信息
	 */
	public List<Map> getSubMapByLevel(int level); 
	
	/** 获得所有地区, 忽略1,2级
	 */
	public List<Map> getSubMapByParentId(Long parentId);
	
	/** 获得所有地区, 忽略1,2级,供FE使用
	 */
	public List<Map> getProvinceAndCity4FeFormat();
	
	/** 获得所有地区
	 * 
	 * @return 子类信息
	 */
	public List<CustArea> findAllArea();
	
	/** 忽略删除标记获得所有地区
	 * 
	 * @return 子类信息
	 */
	public List<CustArea> findAllAreaIgnoreDel();
	
	/*
	 * 获得display信息
	 */
	public List<CustAreaVO> getAreaVoByLevel(int level, int ufield, int sort, int start, int limit);
	
	/*
	 * 返回 custArea 个数 by level
	 */
	public Long countAreaVoByLevel(int level);
	
	/*
	 * 根据 id 删除 custArea
	 */
	public void delAreaById(CustArea area) throws IllegalArgumentException;
	
	/*
	 * 根据 id 更新 custArea 的 code 和 name
	 */
	public void modArea(CustArea area, String name, String code) throws IllegalArgumentException;
	
	/*
	 * add new area
	 */
	public void addArea(CustArea area) throws IllegalArgumentException;
	
	/*
	 * 初始化 area map
	 */
	public void loadCustArea();
	
	/*
	 * 返回 area1 List
	 */
	/**
	 * @param 用户权限 
	 * @return 一级地区列表
	 */
	public List<Map<String, Object>> findArea1(boolean level);
	
	/**
	 * @param parent id
	 * @param 用户权限
	 * @return 父类子级地区列表
	 */
	public List<Map<String, Object>> findSubArea(Long parentId, boolean level);
	
	/**
	 * Returns the whole CustArea, where getAreaNameById gives only the name.
	 */
	public CustArea getCustAreaByCustAreaId(Long custAreaId);
	
}
