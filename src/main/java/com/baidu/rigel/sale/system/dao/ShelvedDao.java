package com.baidu.rigel.sale.system.dao;

import com.baidu.rigel.sale.system.bo.Shelved;
import com.baidu.rigel.util.dao.GenericDao;

import java.util.List;

/**
 * Operation history per customer and business ID. Times counts how often an operation ran, and
 * getMaxTimes gives the highest count for one business ID.
 */
public interface ShelvedDao extends GenericDao<Shelved, Long> {

	/**
	 * 根据客户 ID得到月数据List
	 * @param custID
	 * @return
	 */
	public  List<Shelved> getShelved(Long ... custID); 
	
	/**
	 *  根据操作类型ID和客户ID查找历史记录
	 * @param optID 操作类型ID
	 * @param custID 客户ID
	 * @return
	 */
	public  List<Shelved> getShelvedByIdAndPoseId(Long optID,Long custID) ;
	/**
	 * 根据ID得到Model(包括已经删除)
	 * @param id
	 * @return
	 */
	public  List<Shelved> getShelvedById(Long id);
	
	
	/**
	 *得到专属等级操作记录ModelVOList
	 * @param curPage 页号
	 * @param pageSize 每页大小
	 * @return
	 */
	public  List<Shelved> getShelvedByPage(List<Long> poseIDs, int curPage,int pageSize);
	
	/**
	 * 得到总数
	 * @param poseIDs
	 * @return
	 */
	public  Long countShelved(List<Long> poseIDs);
	/**
	 * 得到最大操作次数
	 * @param poseID 业务ID
	 * @return
	 */
	public long getMaxTimes(Long poseID);
	
	
	/**
	 * 批量得到各业务的最大操作次数
	 * @return
	 */
	public List<Shelved> getMaxTimesGroupByPose();
	/**
	 * 删除
	 * @param level
	 */
	public void delShelvedById(Shelved level) ;
	/**
	 * 添加
	 * @param level
	 */
	public void addShelved(Shelved level) ;
	
	/**
	 * 编辑
	 * @param level
	 */
	public void editShelved(Shelved level);
}
