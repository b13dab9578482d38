package com.baidu.rigel.servicegateway.usercenter.service;

import com.baidu.rigel.servicegateway.usercenter.bean.PosPath;
import com.baidu.rigel.servicegateway.usercenter.bean.Position;
import com.baidu.rigel.servicegateway.usercenter.bean.PositionPath;
import com.baidu.rigel.servicegateway.usercenter.bean.RoleInfo;
import com.baidu.rigel.servicegateway.usercenter.bean.UcidsList;
import com.baidu.rigel.servicegateway.usercenter.bean.User;
import com.baidu.rigel.servicegateway.usercenter.bean.UserInfo;
import com.baidu.rigel.servicegateway.usercenter.bean.UserPos;
import com.baidu.rigel.servicegateway.usercenter.exception.UserCenterErrorException;

import java.util.List;
import java.util.Map;

/**
 * Entry point for user, position, role, unit and login lookups; every method except
 * getNormalUserIds declares UserCenterErrorException, so callers must handle it.
 */
public interface UserMgr {

	public User getUserById(Long id) throws UserCenterErrorException;
	public List<User> getUserList(List<Long> posids) throws UserCenterErrorException;
	/**
	 * Map form of getUserList, keyed by Long, so callers can fetch one user without scanning the
	 * list.
	 */
	public Map<Long, User> getUserMap(List<Long> posids) throws UserCenterErrorException;

	/**
	 * rootTag selects the tree for the lookup; this returns one Position, while getAllPosById
	 * returns a UserPos.
	 */
	public Position getDefaultPosById(Long id, String rootTag) throws UserCenterErrorException;

	public UserPos getAllPosById(Long id, String rootTag) throws UserCenterErrorException;

	public Position getPositionById(Long posId) throws UserCenterErrorException;

	public List<Position> getPositionByIds(List<Long> posIds) throws UserCenterErrorException;
	/**
	 * Map form of the position lookup, keyed by Long, for direct access by id.
	 */
	public Map<Long, Position> getPositionMapByIds(List<Long> allPosIds) throws UserCenterErrorException;

	/**
	 * Same signature as getPositionMapByIds but returns a List; choose the form by how results are
	 * consumed.
	 */
	public List<Position> getAllPositionByIds(List<Long> allPosIds) throws UserCenterErrorException;

	public Position getPositionByTag(String treeTagName) throws UserCenterErrorException;

	/**
	 * Goes one level up from posid; compare getSubTreeByPos, which returns everything below.
	 */
	public Position getParentPos(Long posid) throws UserCenterErrorException;

	public User getUserByName(String userName) throws UserCenterErrorException;

	/**
	 * Takes a user id and rootTag and returns a single id, not a User.
	 */
	public Long getUserIdByNameWithMgrPosid(Long id, String rootTag) throws UserCenterErrorException;

	/**
	 * Returns a list, so more than one manager can come back for one id.
	 */
	public List<User> getManagerById(Long id, String rootTag) throws UserCenterErrorException;

	public List<Position> getSubTreeByPos(Long posid) throws UserCenterErrorException;
	
	
	/**
	 * 根据职位+角色获取ucids(无序)
	 * @param posid
	 * @param roleType
	 * @return
	 * @throws UserCenterErrorException
	 */
	public List<Long> getUserIdsByPosAndRole(Long posid, String roleType)
			throws UserCenterErrorException ;


	/**
	 * 获取指定职位角色下的ucid(返回一页用户id信息)
	 * 
	 * @param posid
	 *            职位ID
	 * @param roleTag
	 *            角色
	 * @param step
	 *            从第几条开始
	 * @param offset
	 *            每页的记录条数
	 * @return
	 * @throws UserCenterErrorException
	 */
	public UcidsList getUserIdsByPosAndRole(Long posid, String roleTag, int step, int offset) throws UserCenterErrorException;
	
	/**
	 * 获取指定职位角色下以及其下属所有的ucid(无序)
	 * 
	 * @param posid
	 * @param roleTag
	 * @return
	 * @throws UserCenterErrorException
	 */
	public List<Long> getAllUserIdsByPosAndRole(Long posid, String roleTag) throws UserCenterErrorException;
	
	/**
	 * 获取指定职位角色下以及其下属所有的ucid(有序)
	 * 
	 * @param posid
	 *            职位ID
	 * @param roleTag
	 *            角色
	 * @param step
	 *            从第几条开始
	 * @param offset
	 *            每页的记录条数
	 * @return
	 * @throws UserCenterErrorException
	 */
	public UcidsList getAllUserIdsByPosAndRole(Long posid, String roleTag, int step, int offset) throws UserCenterErrorException ;
	

	/**
	 * 获取指定职位下以及其下属所有人的ucid(所有方式分配财权)
	 * @param posid
	 * @param offset
	 * @return
	 */
	public List<Long> getAllUserIdsByPos(Long posid, int offset)throws UserCenterErrorException;
	

	/**
	 * 获取指定职位下以及其下属所有人的ucid(所有方式分配财权)
	 * @param posid
	 * @param offset
	 * @return
	 */
	public List<Long> getALLDefaultUserIdsByPos(Long posid, int offset)throws UserCenterErrorException;
	
	/**
	 * 获取单元
	 * @param posId
	 * @return
	 */
	public List<Position> getUnitPos(Long posId) throws UserCenterErrorException;


	/**
	 * 根据角色的树和id来查询所属单元
	 * @param posId
	 * @Param rootTag
	 * @return
	 */
	public List<Position> getUnitPosByTree(Long posId, String rootTag) throws UserCenterErrorException;

	/**
	 * 根据posId获取单元id
	 * @param posId
	 * @return
	 */
	public Long[] getUnitPosId(Long posId) throws UserCenterErrorException;


	/**
	 * 通过userId获取单元名称，部门名称
	 * @param ids
	 * @param rootTag
	 * @return
	 * @throws UserCenterErrorException 
	 */
	public List<PosPath> getPosPathByUser(List<Long> ids, String rootTag) throws UserCenterErrorException;

	/**
	 * 根据职位id，根据有效位获取单元，部门id和name
	 * @param ids
	 * @param canAccountPos
	 * @return
	 * @throws UserCenterErrorException 
	 */
	public List<PositionPath> getPosPathByPosid(List<Long> ids, int canAccountPos) throws UserCenterErrorException;
	
	/**
	 * 根据路径匹配
	 * @param ids
	 * @param canAccountPos
	 * @return
	 */
	public Map<Long,PositionPath> getPosPathMapByPosid(List<Long> ids, int canAccountPos)throws UserCenterErrorException;

	/**
	 * Map form of getPosPathByUser, keyed by Long, taking the same ids and rootTag.
	 */
	public Map<Long,PosPath> getPosPathMapByUser(List<Long> ids, String rootTag)throws UserCenterErrorException;
	
	
	/**
	 * 返回正常查询ID
	 * @param ids
	 * @return
	 */
	public List<Long> getNormalUserIds(List<Long> ids);

	/**
	 * Role lookup by tag string; the same tag form is used by AuthService.getRoleInfoByTag.
	 */
	public RoleInfo getRoleInfoByTag(String tag)throws UserCenterErrorException;

	/**
	 * Login takes ucid and appid plus a list of tags, and returns a UserInfo.
	 */
	public UserInfo userLogin(Long ucid,Long appid, List<String> tags) throws UserCenterErrorException;
	
	/**
	 * 得到该树下所有单元
	 * @param tag
	 * @return
	 * @throws UserCenterErrorException
	 */
	public List<Position> getUnitPosOfTree(String tag) throws UserCenterErrorException;

	/**
	 * Same inputs as getPosPathMapByUser, but the values are Position objects rather than PosPath.
	 */
	public Map<Long,Position> getPosNameMapByUser(List<Long> ids, String rootTag) throws UserCenterErrorException;

}
