package com.baidu.rigel.sale.system.dao;

import com.baidu.rigel.sale.system.bo.CustTrade;
import com.baidu.rigel.sale.system.vo.CustTradeVO;
import com.baidu.rigel.util.dao.GenericDao;

import java.util.List;

/**
 * Trade categories are queried by parent and by level. The ExpSelf-style name checks found on
 * other DAOs are not offered here.
 */
public interface CustTradeDao extends GenericDao<CustTrade, Long> {
	
	/**
	 * 根据父ID得到等级List
	 * @param parentId parentId
	 * @return
	 */
	public  List<CustTrade> getTradeByParentId(Long parentId);
	/**
	 * 根据等级得到等级List
	 * @param level 等级
	 * @param isAll 是否获取全部（包括已经删除）
	 * @return
	 */
	public  List<CustTrade> getTradeByLevel(int level, boolean isAll); 
	/**
	 * 根据ID得到等级Model(包括已经删除)
	 * @param id
	 * @return
	 */
	public  List<CustTrade> getTradeById(Long id) ;
	
	/**
	 * 根据等级得到VO List
	 * @param level 等级
	 * @param curPage 页号
	 * @param pageSize 每页大小
	 * @param sortType 排序类型(1:升序 2:降序)
	 * @return
	 */
	public  List<CustTradeVO> getTradeVoByLevel(int level,int curPage, int pageSize, int sortType);
	/**
	 * 根据等级得到VO 总数
	 * @param level 等级
	 * @return
	 */
	public  Long countTradeVoByLevel(int level);
	/**
	 * Delete, add and edit take the whole entity rather than an id, so delete works on a loaded
	 * object.
	 */
	public void delTradeById(CustTrade trade) ;
	public void addTrade(CustTrade trade) ;
	public void editTrade(CustTrade trade) ;
}
