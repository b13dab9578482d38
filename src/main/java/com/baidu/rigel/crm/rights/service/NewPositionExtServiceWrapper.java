package com.baidu.rigel.crm.rights.service;

import com.baidu.rigel.crm.rights.bo.Position;
import com.baidu.rigel.crm.rights.bo.PostCtg;
import com.baidu.rigel.crm.rights.bo.PostType;
import com.baidu.rigel.crm.rights.bo.SysUnit;
import com.baidu.rigel.crm.rights.bo.User;
import com.baidu.rigel.crm.rights.bo.UserPosRole;

import java.util.List;
import java.util.Map;

/**
 * Every query is scoped by an operation unit type passed last. It uses the UnitTypeValue ids (1
 * Baidu, 2 agent, 3 branch), not the PostTypeValue ids.
 */
public interface NewPositionExtServiceWrapper {

	/**
	 * 根据岗位id列表查询岗位信息列表
	 * 
	 * @param posIds
	 *            要查询的岗位id数组
	 * @param operationType
	 *            运营单位类型,1百度,2代理商,3分公司
	 * @return list
	 * @throws RemoteServiceException
	 * */
	List<Position> getPositionListByPosIds(Long[] posIds, Integer operationType) 
			throws RemoteServiceException;
	/**
	 * 根据岗位id查询岗位信息

	 * @param positionId
	 *            岗位id
	 * @return Position bo
	 * @throws RemoteServiceException
	 * */
	Position getPositionByPosId(Long positionId, Integer operationType) 
			throws RemoteServiceException;
	/**
	 * 获取当前岗位的父岗位列表
	 * 
	 * @param posId
	 *            岗位id
	 * @return list
	 * @throws RemoteServiceException
	 * */
	List<Position> getParentPositionList(Long posId,  Integer operationType,Integer level)
			throws RemoteServiceException;
	
	/**
     * 查询ucid默认的岗位信息
     * 
     * @return Position bo
     * @throws RemoteServiceException
     */
	Position getDefaultPositionByUcid(Long ucid,  Integer operationType) 
			throws RemoteServiceException;
	/**
	 * 查询ucid可绑定的岗位列表
	 * 
	 * @param operationType
	 *            运营单位类型
	 * @return list
	 * @throws RemoteServiceException
	 * */
	List<Position> getBindingPositionList(Long ucid, Integer operationType)
            throws RemoteServiceException;
	/**
     * 查询ucid所绑定的岗位信息
     * 
     * @return Position bo
     * @throws RemoteServiceException
     */
	List<Position> getBindedPositionList(Long ucid,
			Integer unitTypeId) throws RemoteServiceException;

	/**
     * 查询对应运营单位可绑定的岗位类型
     * 
     * @param operationType 运营单位类型
     * @return list
     * @throws RemoteServiceException
     */
	List<PostType> getAllPostTypes(Integer operationType) throws RemoteServiceException;
	
	/**
     * 根据岗位类型id查询岗位类型信息
     * 
     * @param posTypeid
     * @param operationType
     * 
     * @return PostType bo
     * @throws RemoteServiceException
     */
	PostType getPostTypeById(Integer posTypeid, Integer operationType) 
			throws RemoteServiceException;
	/**
     * 查询指定岗位类型下的所有岗类别
     * 
     * @return list
     * @throws RemoteServiceException
     */
	List<PostCtg> getAllPostCgsByPostTypeId(Integer posTypeid,
			Integer operationType) throws RemoteServiceException;

  /**
   * Matches LocalNewPositionExtServiceWrapper: status filters out inactive positions, and
   * includeSelf puts posId itself in the result.
   */
  List<Position> getDirectSonPositionList(Long posId,Boolean status,Boolean includeSelf,Integer operationType)throws RemoteServiceException;
  
	/**
	 * True when posId is a parent of targetId; the argument order decides the direction.
	 */
	boolean isDataOverridedBy(Long posId, Long targetId,Integer operationType)throws RemoteServiceException;
	/**
     * 根据岗位id查询管理的单元列表
     * 
     * @return list
     * @throws RemoteServiceException
     */
	
   List<Long> getManagedOperationUnitsByPosId(Long posId, Integer operationType) throws RemoteServiceException;
   
   /**
    * 判断岗位间是否存在管理关系
    * 
    * @return boolean
    * @throws RemoteServiceException
    */
   
   boolean isManagedBy(Long unitId, Long targetId, Integer operationType) throws RemoteServiceException;
    
   /**
    * 根据岗位id查询其管理的运营单位ID列表
    * 
    * @return 运营单位列表
    * @throws RemoteServiceException
    */
   List<Long> getOperationUnitsByPosId(Long posId, Integer operationType) throws RemoteServiceException;
   
   /**
    * 获取指定运营单位下的所有根岗位列表
    * 
    * @return 岗位列表
    * @throws RemoteServiceException
    */
   List<Position> getRootPositionListByUnitId(Long unitId, Integer operationType) throws RemoteServiceException;
   
   /**
    * posid is a position id; the result is the unit that position belongs to under the given
    * operation type.
    */
   SysUnit getUnitByPosId(Long posid, Integer operationType)
        throws RemoteServiceException;

	/**
	 * This is the non-deprecated overload. The deprecated one below drops level and the Simple one
	 * drops flag, so moving callers off them means choosing a value for the missing argument.
	 */
	List<Position> getAllSonPositionList(Long posId, Boolean status, Integer level, Boolean flag, Integer operationType) throws RemoteServiceException ;
	@Deprecated
	List<Position> getAllSonPositionList(Long posId, Boolean status, Boolean flag, Integer operationType) throws RemoteServiceException ;
	@Deprecated
	List<Position> getAllSonPositionListSimple(Long posId, Boolean status, Integer level, Integer operationType) throws RemoteServiceException;
	/**
	 * Not scoped to a position: only the operation type narrows the result.
	 */
	List<Position> getAllPositionList( Integer operationType) throws RemoteServiceException;
	
	/**
	 * In this method and the next three, unitId carries a position id; the local interface names
	 * the same argument posId.
	 */
	List<Long> getCsPosIdsByPosId(Long unitId,Integer operationType)throws RemoteServiceException;
	Long countAllCustAcctByPosId(Long unitId,Integer operationType)throws RemoteServiceException;
	List<Long> getAllCustAcctByPosId(Long unitId,Integer operationType)throws RemoteServiceException;
	/**
	 * The position id comes first and the customer account id second.
	 */
	boolean isManagedCustAcctId(Long unitId,Long custAcctId, Integer operationType)throws RemoteServiceException;
	List<Position> getPositionListByUnitId(Long unitId,Integer operationType)throws RemoteServiceException;
	List<UserPosRole> getPosRoleListByUcid(Long ucid, Integer operationType)throws RemoteServiceException;
	List<Position> getPositionListByUcid(Long id, Integer operationType)throws RemoteServiceException;
	/**
	 * 查询岗位下的用户列表
	 * 
	 * @param unitId 岗位id
	 * @param targetId 当前岗位下下属的某个岗位
	 * @param operationType 运营单位类型
	 * @return list
	 * @throws RemoteServiceException
	 * */
	List<User> getUserListByPosId(Long unitId, Long targetId, Integer operationType) 
			throws RemoteServiceException;
	
	/**
	 * 查看某个岗位是否授权此角色
	 * 
	 * @param unitId 岗位id
	 * @param roleId 角色id
	 * @param roleCode 角色编码
	 * @param operationType 运营单位类型
	 * @return boolean值
	 * @throws RemoteServiceException
	 * */
	public boolean  isGrantedRole(Long unitId, Long roleId, String roleCode, Integer operationType)
			throws RemoteServiceException;
	
	/**
	 * 某个岗位下对授权权限的判断
	 * 
	 * @param posId 岗位id
	 * @param roleId 角色id
	 * @param authTagList 权限list
	 * @param operationType 运营单位类型
	 * @return Map键值对
	 * @throws RemoteServiceException
	 * */
	Map<String, Boolean> isGrantedAuthList(Long posId, Long roleId, List<String> authTagList, Integer operationType)
	        throws RemoteServiceException;
    
	/**
	 * 根据客户id列表查询其所属用户和岗位
	 * 
	 * @param custidList 客户id列表
	 * @param operationType 运营单位类型
	 * @return map
	 * @throws RemoteServiceException
	 * */
	Map<Long, Position> getCustPosMapByCustAcctIdList(List<Long> custidList, Integer operationType)throws RemoteServiceException;
	
	
	/**
	 * unitId is passed to a ByPosId method, as in the methods above, so it carries a position id.
	 */
	List<Long> getSecondAcctIdListByPosId(Long unitId,Integer operationType)throws RemoteServiceException;
	
	/**
	 * 根据岗位id和岗位类别id列表查询用户ucid列表
	 * 
	 * @param posId 岗位id
	 * @param psCgIds 岗位类别id列表
	 * @param operationType 运营单位类型
	 * @return list
	 * @throws RemoteServiceException
	 * */
	List<Long> getUcidListByPosIdAndPosCgIds(Long posId, List<Integer> psCgIds, Integer operationType) throws RemoteServiceException;
}
