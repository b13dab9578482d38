package com.baidu.rigel.sale.system.dao;

import com.baidu.rigel.sale.system.bo.Postil;
import com.baidu.rigel.sale.system.vo.PostilVO;
import com.baidu.rigel.util.dao.GenericDao;

import java.util.List;

/**
 * Document templates filtered by type and exclusive level. The getLevelByName lookups here match
 * on siteId, type and subject, not on a level.
 */
public interface PostilDao extends GenericDao<Postil, Long> {
	
	/**
	 * 根据专属等级 得到单据模板ModelList
	 * @param type 类型
	 * @param isAll 是否获取全部（包括已经删除）
	 * @param levelIds 专属等级
	 * @return
	 */
	public  List<Postil> getPostilByType(
			int type, boolean isAll,Long ... levelIds); 
	/**
	 * 根据ID得到Model(包括已经删除)
	 * @param id
	 * @return
	 */
	public  List<Postil> getPostilById(Long id);
	
	/**
	 * 根据siteId、类型和主题得到数据Model
	 * @param siteId
	 * @return
	 */
	public  List<Postil> getLevelByName(Long siteId,int type,String subject) ;
	
	/**
	 * 根据siteId、类型和主题得到数据Model(排除自身)
	 * @param siteId
	 * @return
	 */
	public  List<Postil> getLevelByNameExpSelf(Long siteId, Long id,int type,  String subject) ;
	
	
	/**
	 *得到单据模板ModelVOList
	 * @param curPage 页号
	 * @param pageSize 每页大小
	 * @return
	 */
	public  List<PostilVO> getPostilVoByType(
			List<Long> levels,int type,int curPage, int pageSize);
	/**
	 * 得到单据模板VO 总数
	 * @param type 类型
	 * @return
	 */
	public  Long countPostilVoByType(List<Long> levels,int type);
	/**
	 * Delete, add and edit take the whole entity rather than an id.
	 */
	public void delPostilById(Postil level) ;
	public void addPostil(Postil level) ;
	public void editPostil(Postil level) ;
}
