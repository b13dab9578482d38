package com.baidu.rigel.crm.rights.service;

import com.baidu.rigel.crm.rights.bo.Position;

import java.util.List;
import java.util.Map;

/**
 * Every method here has the same name and parameter types as one in NewPositionExtServiceWrapper,
 * so a single class can implement both. The docs describe the trailing Integer as a post type in
 * some methods and as an operation unit type in others. PostTypeValue and UnitTypeValue both use 1
 * to 3 with different meanings, so a constant from the wrong class still compiles.
 * isDataOverridedBy asks whether posId is a parent of targetId, so swapping the arguments reverses
 * the question.
 */
public interface LocalNewPositionExtServiceWrapper {
	/**
	 * 获取某岗位下的所有直接下属岗位列表（一层）
	 * 
	 * @param posId
	 *            父岗位id
	 * @param status
	 *            是否过滤失效岗位
	 * @param includeSelf
	 *            是否直接下属岗位中包含自己
	 * @param postType
	 *            岗位类型
	 * @throws RemoteServiceException
	 * */
	List<Position> getDirectSonPositionList(Long posId, Boolean status, Boolean includeSelf, Integer postType)
	            throws RemoteServiceException;
	
	/**
	 * 判断a岗位是否是b岗位的父岗位
	 * @param posId
	 * 		      a岗位ID
	 * @param targetId
	 *            b岗位id
	 * @param postType
	 *            岗位类型
	 * @return true or false
	 * @throws RemoteServiceException
	 * */
	boolean isDataOverridedBy(Long posId, Long targetId, Integer postType) throws RemoteServiceException;
	
	/**
	 * 根据岗位id查询管理的单元列表, 不分页
	 * 
	 * @param posId
	 *            岗位id
	 * @param postType
	 *            运营单位类型
	 * @return list
	 * @throws RemoteServiceException
	 * */
	List<Long> getManagedOperationUnitsByPosId(Long posId, Integer postType) throws RemoteServiceException;

	/**
	 * 判断岗位间是否存在管理关系
	 * 
	 * @param posId		
	 *            a岗位id
	 * @param targetPosId
	 *            b岗位id
	 * @param postType
	 *            岗位类型
	 * @return true or false
	 * @throws RemoteServiceException
	 * */
	boolean isManagedBy(Long posId, Long targetPosId, Integer postType) throws RemoteServiceException;
	
	/**
	 * 获取某岗位下的所有下属岗位列表
	 * 
	 * @param posId
	 *            岗位id
	 * @param status
	 *            是否过滤失效岗位
	 * @param level
	 *            层级
	 * @param flag
	 *            是否子岗位列表中包含自己
	 * @param postType
	 *            岗位类型
	 * @return list
	 * @throws RemoteServiceException
	 * */
	List<Position> getAllSonPositionList(Long posId, Boolean status, Integer level, Boolean flag, Integer postType)
	            throws RemoteServiceException;
	
	/**
	 * 获取当前岗位类型下的所有岗位列表
	 * 
	 * @param postType
	 *            运营单位类型
	 * @return list
	 * @throws RemoteServiceException
	 * */
	List<Position> getAllPositionList(Integer postType) throws RemoteServiceException;

	/**
	 * 根据岗位id查询其管理的客户列表
	 * 
	 * @param posId
	 *            岗位id
	 * @param postType
	 *            运营单位类型
	 * @return list
	 * @throws RemoteServiceException
	 * */
	List<Long> getCsPosIdsByPosId(Long posId, Integer postType) throws RemoteServiceException;

	/**
	 * 判断当前岗位是否管理指定客户id
	 * 
	 * @param posId
	 *            岗位id
	 * @param custId
	 *            客户id
	 * @param postType
	 *            运营单位类型
	 * @return true or false
	 * @throws RemoteServiceException
	 * */
	boolean isManagedCustAcctId(Long posId, Long custId, Integer postType) throws RemoteServiceException;
	
	/**
	 * 获取指定运营单位下的所有岗位列表
	 * 
	 * @param unitId
	 *            运营单位id
	 * @param postType
	 *            运营单位类型
	 * @return list
	 * @throws RemoteServiceException
	 * */
	List<Position> getPositionListByUnitId(Long unitId, Integer postType) throws RemoteServiceException;
	
	/**
	 * 根据客户id列表查询其所属用户和岗位
	 * 
	 * @param custidList
	 *            客户id列表
	 * @param postType
	 *            运营单位类型
	 * @return map
	 * @throws RemoteServiceException
	 * */
	Map<Long, Position> getCustPosMapByCustAcctIdList(List<Long> custidList, Integer postType)throws RemoteServiceException;
}
