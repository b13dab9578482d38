package com.baidu.rigel.sale.system.dao;

import com.baidu.rigel.sale.system.bo.CustLevel;
import com.baidu.rigel.util.dao.GenericDao;

import java.util.List;

/**
 * Exclusive customer levels. The ExpSelf name lookup lets an edit check for a name clash without
 * matching the level being edited.
 */
public interface CustLevelDao extends GenericDao<CustLevel, Long> {
	
	/**
	 * 得到级别list
	 * @param isAll 是否返回全部（包括已经删除）
	 * @return
	 */
	public List<CustLevel> getLevel(boolean isAll);
	/**
	 * 根据id得到级别
	 * @param id
	 * @return
	 */
	public List<CustLevel> getLevelById(Long id);
	
	/**
	 * 分页得到级别list
	 * @param curPage 当前页号
	 * @param pageSize 每页大小
	 * @return
	 */
	public List<CustLevel> getLevelByPage(int curPage, int pageSize);
	
	/**
	 * 得到全局需要显示的等级
	 * @return
	 */
	public List<CustLevel> getLatestLevel() ;
	
	/**
	 * 得到级别总数
	 * @return 总数
	 */
	public Long countLevel();
	/**
	 * Delete, add and edit take the whole entity rather than an id.
	 */
	public void delLevelById(CustLevel level) ;
	public void addLevel(CustLevel level) ;
	public void editLevel(CustLevel level) ;
	
	
	/**
	 * 根据专属等级名称查询等级VO
	 * @param name
	 * @return
	 */
	public  List<CustLevel> getLevelByName(String name);
	
	
	/**
	 * 根据专属等级名称查询等级VO（排除自身）
	 * @param id
	 * @param name
	 * @return
	 */
	public  List<CustLevel> getLevelByNameExpSelf(Long id, String name);
	
}
