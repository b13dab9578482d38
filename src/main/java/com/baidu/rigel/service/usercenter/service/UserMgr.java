/*
 * Declares the user-center facade covering users and positions, fetched singly, as lists or as
 * maps keyed by id. It also covers walks of the position hierarchy, user ids by position and role,
 * position paths, role info and login. Every method except getNormalUserIds lists
 * UserCenterErrorException. Because that exception is unchecked, the clauses document failures
 * without forcing callers to catch them.
 */
package com.baidu.rigel.service.usercenter.service;

import com.baidu.rigel.servicegateway.usercenter.bean.PosPath;
import com.baidu.rigel.servicegateway.usercenter.bean.Position;
import com.baidu.rigel.servicegateway.usercenter.bean.PositionPath;
import com.baidu.rigel.servicegateway.usercenter.bean.RoleInfo;
import com.baidu.rigel.servicegateway.usercenter.bean.UcidsList;
import com.baidu.rigel.servicegateway.usercenter.bean.User;
import com.baidu.rigel.servicegateway.usercenter.bean.UserInfo;
import com.baidu.rigel.servicegateway.usercenter.bean.UserPos;
import com.baidu.rigel.service.usercenter.exception.UserCenterErrorException;

import java.util.List;
import java.util.Map;

public interface UserMgr {

    public User getUserById(Long ucid) throws UserCenterErrorException;

    public List<User> getUserList(List<Long> ucids) throws UserCenterErrorException;

    /**
     * Map form keyed by Long user id, taking the same List<Long> argument as getUserList.
     */
    public Map<Long, User> getUserMap(List<Long> ucids) throws UserCenterErrorException;

    public Position getDefaultPosById(Long ucid, String role) throws UserCenterErrorException;

    public UserPos getAllPosById(Long ucid, String role) throws UserCenterErrorException;

    public Position getPositionById(Long posid) throws UserCenterErrorException;

    public List<Position> getPositionByIds(List<Long> posids) throws UserCenterErrorException;

    /**
     * Map form keyed by Long position id, taking the same argument as getPositionByIds.
     */
    public Map<Long, Position> getPositionMapByIds(List<Long> posids)
            throws UserCenterErrorException;

    public List<Position> getAllPositionByIds(List<Long> posids) throws UserCenterErrorException;

    public Position getPositionByTag(String tag) throws UserCenterErrorException;

    public Position getParentPos(Long posid) throws UserCenterErrorException;

    public User getUserByName(String name) throws UserCenterErrorException;

    public Long getUserIdByNameWithMgrPosid(Long mgrPosid, String name)
            throws UserCenterErrorException;

    public List<User> getManagerById(Long ucid, String role) throws UserCenterErrorException;

    public List<Position> getSubTreeByPos(Long posid) throws UserCenterErrorException;

    public List<Long> getUserIdsByPosAndRole(Long posid, String role)
            throws UserCenterErrorException;

    /**
     * Paged overload: adds pageNum and pageSize and returns a UcidsList instead of a plain id
     * list.
     */
    public UcidsList getUserIdsByPosAndRole(Long posid, String role, int pageNum, int pageSize)
            throws UserCenterErrorException;

    public List<Long> getAllUserIdsByPosAndRole(Long posid, String role)
            throws UserCenterErrorException;

    /**
     * Paged overload of getAllUserIdsByPosAndRole, returning a UcidsList like the paged
     * getUserIdsByPosAndRole.
     */
    public UcidsList getAllUserIdsByPosAndRole(Long posid, String role, int pageNum, int pageSize)
            throws UserCenterErrorException;

    /**
     * This and the next method select by an int type instead of a role string.
     */
    public List<Long> getAllUserIdsByPos(Long posid, int type) throws UserCenterErrorException;

    public List<Long> getALLDefaultUserIdsByPos(Long posid, int type)
            throws UserCenterErrorException;

    public List<Position> getUnitPos(Long posid) throws UserCenterErrorException;

    /**
     * Takes a position plus bizName, while getUnitPosOfTree below takes bizName alone.
     */
    public List<Position> getUnitPosByTree(Long posid, String bizName)
            throws UserCenterErrorException;

    /**
     * Returns a Long array, unlike the List-returning getUnitPos with the same argument.
     */
    public Long[] getUnitPosId(Long posid) throws UserCenterErrorException;

    public List<PosPath> getPosPathByUser(List<Long> ucids, String role)
            throws UserCenterErrorException;

    public List<PositionPath> getPosPathByPosid(List<Long> posids, int type)
            throws UserCenterErrorException;

    /**
     * Map forms of the path lookups: this one keyed by position id, the next by user id.
     */
    public Map<Long, PositionPath> getPosPathMapByPosid(List<Long> posids, int type)
            throws UserCenterErrorException;

    public Map<Long, PosPath> getPosPathMapByUser(List<Long> ucids, String role)
            throws UserCenterErrorException;

    /**
     * Declares no throws clause, though UserCenterErrorException can still pass through since it
     * is unchecked.
     */
    public List<Long> getNormalUserIds(List<Long> siblingucids);

    public RoleInfo getRoleInfoByTag(String tag) throws UserCenterErrorException;

    /**
     * role is a Long here, while the other role-taking methods take a String.
     */
    public UserInfo userLogin(Long ucid, Long role, List<String> authStr)
            throws UserCenterErrorException;

    public List<Position> getUnitPosOfTree(String bizName) throws UserCenterErrorException;
}
