package com.baidu.rigel.sale.system.dao;

import com.baidu.rigel.sale.system.bo.CustArea;
import com.baidu.rigel.sale.system.vo.CustAreaVO;
import com.baidu.rigel.util.dao.GenericDao;

import java.util.List;

/**
 * Areas form a tree through parentId. Level 0 is province, 1 is city and 2 is district.
 */
public interface CustAreaDao extends GenericDao<CustArea, Long>{ 

	/**
	 * 根据ID列表得到地区List
	 * @param idList
	 * @param isAll 是否获取全部（包括已经删除）
	 * @return
	 */
	public List<CustArea> getAreaByIdList(List<Long> idList,boolean isAll) ;
	
	/**
	 * 根据父ID获取等级List
	 * @param parentId parentId
	 * @return
	 */
	public  List<CustArea> getAreaByParentId(Long parentId); 
	
	/**
	 * 根据等级得到等级List
	 * @param level 等级
	 * @param isAll 是否获取全部（包括已经删除）
	 * @return
	 */
	public  List<CustArea> getAreaByLevel(int level, boolean isAll);
	/**
	 * 根据ID得到等级Model(不包括已经删除)
	 * @param id
	 * @return
	 */
	public  List<CustArea> getAreaById(Long id) ;
	
	
	
	
	/**
	 * 根据等级得到VO List
	 * @param level 等级
	 * @param curPage 页号
	 * @param pageSize 每页大小
	 * @param provSortType 省排序类型(1:正排序 2:逆排序)
	 * @param citySortType 市排序类型(1:正排序 2:逆排序)
	 * @return
	 */
	public  List<CustAreaVO> getAreaVoByLevel(int level,int curPage, int pageSize, int provSortType, int citySortType);
	
	/**
	 * 根据等级得到VO 总数
	 * @param level 等级
	 * @return
	 */
	public  Long countAreaVoByLevel(int level);
	
	/**
	 * Delete, add and edit all save the entity as passed. Deleting does not remove the row.
	 */
	public void delAreaById(CustArea Area) ;
	
	public void addArea(CustArea Area) ;
	
	public void editArea(CustArea Area) ;
	
	/**
	 * 根据父ID和名称得到数据Model
	 * @param parentId
	 * @return
	 */
	public  List<CustArea> getAreaByName(Long parentId,String name) ;
	
	/**
	 * 根据父ID和名称得到数据Model(排除自身)
	 * @param parentId
	 * @return
	 */
	public  List<CustArea> getAreaByNameExpSelf(Long parentId,Long exp,String name) ;
	
	/**
	 * Looks up by primary key only and applies no delete-flag filter of its own.
	 */
	public CustArea getCustAreaByCustAreaId(Long custAreaId);
}
