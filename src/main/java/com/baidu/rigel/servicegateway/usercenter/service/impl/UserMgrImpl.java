/*
 * Adapts several remote user-center service clients (accounts, account data, positions, position
 * data, authorities and login checks) to the UserMgr interface. Most lookups follow one pattern:
 * check the arguments and return null or an empty collection when they are missing, make one
 * remote call, turn a null reply into an empty list where a list is returned, and wrap the two RPC
 * exception types in UserCenterErrorException. Composite methods build on the simple ones: name
 * lookups resolve an id and then the user, map variants convert the list variants, and userLogin
 * assembles a UserInfo from account, role, authority, operation-type and position data. The
 * injected service clients are the only state, and each must be set before a method that uses it
 * is called.
 */
package com.baidu.rigel.servicegateway.usercenter.service.impl;

import com.baidu.rigel.servicegateway.usercenter.bean.AuthInfo;
import com.baidu.rigel.servicegateway.usercenter.bean.OpType;
import com.baidu.rigel.servicegateway.usercenter.bean.PosPath;
import com.baidu.rigel.servicegateway.usercenter.bean.Position;
import com.baidu.rigel.servicegateway.usercenter.bean.PositionPath;
import com.baidu.rigel.servicegateway.usercenter.bean.RoleInfo;
import com.baidu.rigel.servicegateway.usercenter.bean.UcidsList;
import com.baidu.rigel.servicegateway.usercenter.bean.User;
import com.baidu.rigel.servicegateway.usercenter.bean.UserInfo;
import com.baidu.rigel.servicegateway.usercenter.bean.UserPos;
import com.baidu.rigel.servicegateway.usercenter.bean.UserRoleAuth;
import com.baidu.rigel.servicegateway.usercenter.exception.UserCenterErrorException;
import com.baidu.rigel.servicegateway.usercenter.service.AcctDataService;
import com.baidu.rigel.servicegateway.usercenter.service.AcctService;
import com.baidu.rigel.servicegateway.usercenter.service.AuthService;
import com.baidu.rigel.servicegateway.usercenter.service.LoginService;
import com.baidu.rigel.servicegateway.usercenter.service.PosDataService;
import com.baidu.rigel.servicegateway.usercenter.service.PosService;
import com.baidu.rigel.servicegateway.usercenter.service.UserMgr;
import com.baidu.rpc.exception.InternalErrorException;
import com.baidu.rpc.exception.ParseErrorException;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.SortedSet;
import java.util.Stack;
import java.util.TreeSet;

import org.apache.commons.lang.ArrayUtils;
import org.apache.commons.lang.StringUtils;

/**
 * Holds nothing besides the six service references set through the setters, so each result depends
 * only on the arguments and on what those services return.
 */
public class UserMgrImpl implements UserMgr {
	
	/**
	 * Remote clients set through the setters near the end of the class; none is null-checked
	 * before use, so each must be set before any method that calls it runs.
	 */
	private AcctService acctService;
	private AcctDataService acctDataService;
	private PosService posService;
	private PosDataService posDataService;
	private AuthService authService;
	private LoginService loginService;
	
	/**
	 * Sent as the second argument of acctDataService.getIdByPos: getAllUserIdsByPos sends FALSE
	 * and getALLDefaultUserIdsByPos sends TRUE, and that is the only difference between the two.
	 */
	public static final int DEFAULTREQUIRED_FALSE = 0;
	public static final int DEFAULTREQUIRED_TRUE = 1;
	/**
	 * Sent as the last argument of the position-and-role lookups: the getUserIdsByPosAndRole pair
	 * sends FALSE and the getAllUserIdsByPosAndRole pair sends TRUE.
	 */
	public static final int INCLUDECHILD_FALSE = 0;
	public static final int INCLUDECHILD_TRUE = 1;
	public static final int ISDEL_UNDEL = 0;
	public static final int ISDEL_DEL = 1;
	public static final int ISDEL_ALL = 2;
	/**
	 * @see com.baidu.rigel.servicegateway.usercenter.service.UserMgr#getUserById(java.lang.Long)
	 */
	public User getUserById(Long ucid) throws UserCenterErrorException {
		// A null id returns null before any remote call is made.
		if (ucid == null) {
			return null;
		}
		// The account service takes only a list, so the single id is wrapped in a one-element list
		// and the first result is taken.
		List<Long> ucids = new ArrayList<Long>(1);
		ucids.add(ucid);
		try {
	        List<User> users = acctService.getInnerAcctInfo(ucids);
	        // An unknown id comes back as a null or empty list; both become null here.
	        if (users == null || users.size() == 0) {
	        	return null;
	        } else {
	        	return users.get(0);
	        }
        } catch (ParseErrorException e) {
	        // Every remote call in this class maps ParseErrorException to this message and
	        // InternalErrorException to the network message, and keeps the original exception as
	        // the cause.
	        throw new UserCenterErrorException("Mcpack error when pack or unpack data.", e);
        } catch (InternalErrorException e) {
	        throw new UserCenterErrorException("Network anomaly.", e);
        }
	}
	
	/**
	 * @see com.baidu.rigel.servicegateway.usercenter.service.UserMgr#getUserList(java.util.List)
	 */
	public List<User> getUserList(List<Long> ucids) throws UserCenterErrorException {
		// Null or empty input returns a new empty list without contacting the service, so callers
		// can iterate the result without a null check.
		if (ucids == null || ucids.size() == 0) {
			return new ArrayList<User>(0);
		}
		try {
	        // The reply is returned as is; its order, and whether unknown ids are left out, depend
	        // on the account service.
	        List<User> users = acctService.getInnerAcctInfo(ucids);
	        if (users != null) {
	        	return users;
	        } else {
	        	return new ArrayList<User>(0);
	        }
        } catch (ParseErrorException e) {
	        throw new UserCenterErrorException("Mcpack error when pack or unpack data.", e);
        } catch (InternalErrorException e) {
	        throw new UserCenterErrorException("Network anomaly.", e);
        }
	}
	
	/**
	 * @see com.baidu.rigel.servicegateway.usercenter.service.UserMgr#getUserMap(java.util.List)
	 */
	public Map<Long, User> getUserMap(List<Long> ucids) throws UserCenterErrorException {
		List<User> users = getUserList(ucids);
		if (users == null) {
			return new HashMap<Long, User>(0);
		} else {
			// ArrayUtils.toMap reads each element as a Map.Entry or as an array whose first two
			// items are the key and the value; a later element with an equal key replaces an
			// earlier one.
			return ArrayUtils.toMap(users.toArray());
		}
	}
	
	/**
	 * @see com.baidu.rigel.servicegateway.usercenter.service.UserMgr#getDefaultPosById(java.lang.Long, java.lang.String)
	 */
	public Position getDefaultPosById(Long ucid, String rootTag) throws UserCenterErrorException {
		// An empty rootTag is treated like a missing one and returns null.
		if (ucid == null || rootTag == null || rootTag.length() == 0) {
			return null;
		}
		try {
	        // Returned unchanged, so a null from the service also reaches the caller as null.
	        return posDataService.getDefaultPos(ucid, rootTag);
        } catch (ParseErrorException e) {
	        throw new UserCenterErrorException("Mcpack error when pack or unpack data.", e);
        } catch (InternalErrorException e) {
	        throw new UserCenterErrorException("Network anomaly.", e);
        }
	}
	
	/**
	 * @see com.baidu.rigel.servicegateway.usercenter.service.UserMgr#getAllPosById(java.lang.Long, java.lang.String)
	 */
	public UserPos getAllPosById(Long ucid, String rootTag) throws UserCenterErrorException {
		// The argument rules match getDefaultPosById. The UserPos result carries the default
		// position and the others, and userLogin unpacks both.
		if (ucid == null || rootTag== null || rootTag.length() == 0) {
			return null;
		}
		try {
	        return posDataService.getAllPos(ucid, rootTag);
        } catch (ParseErrorException e) {
	        throw new UserCenterErrorException("Mcpack error when pack or unpack data.", e);
        } catch (InternalErrorException e) {
	        throw new UserCenterErrorException("Network anomaly.", e);
        }
	}
	
	/**
	 * @see com.baidu.rigel.servicegateway.usercenter.service.UserMgr#getPositionById(java.lang.Long)
	 */
	public Position getPositionById(Long posid) throws UserCenterErrorException {
		if (posid == null) {
			return null;
		}
		List<Long> posids = new ArrayList<Long>(1);
		posids.add(posid);
		try {
	        // Passes 2 as the second argument, the same value getAllPositionByIds uses and the
	        // value of ISDEL_ALL; getPositionByIds passes 0 instead.
	        List<Position> poses = posService.getPosInfo(posids, 2);
	        if (poses == null || poses.size() == 0) {
	        	return null;
	        } else {
	        	return poses.get(0);
	        }
        } catch (ParseErrorException e) {
	        throw new UserCenterErrorException("Mcpack error when pack or unpack data.", e);
        } catch (InternalErrorException e) {
	        throw new UserCenterErrorException("Network anomaly.", e);
        }
	}
	
	/**
	 * @see com.baidu.rigel.servicegateway.usercenter.service.UserMgr#getPositionByIds(java.util.List)
	 */
	public List<Position> getPositionByIds(List<Long> posids) throws UserCenterErrorException {
		if (posids == null || posids.size() == 0) {
			return new ArrayList<Position>(0);
		}
		try {
	        // The flag 0 is the only difference from getAllPositionByIds, which passes 2.
	        List<Position> poses = posService.getPosInfo(posids, 0);
	        if (poses != null) {
	        	return poses;
	        } else {
	        	return new ArrayList<Position>(0);
	        }
        } catch (ParseErrorException e) {
	        throw new UserCenterErrorException("Mcpack error when pack or unpack data.", e);
        } catch (InternalErrorException e) {
	        throw new UserCenterErrorException("Network anomaly.", e);
        }
	}
	
	/**
	 * @see com.baidu.rigel.servicegateway.usercenter.service.UserMgr#getPositionMapByIds(java.util.List)
	 */
	public Map<Long, Position> getPositionMapByIds(List<Long> posids) throws UserCenterErrorException {
		// getPositionByIds never returns null, so null or empty ids end up as an empty map.
		List<Position> poses = getPositionByIds(posids);
		if (poses == null) {
			return new HashMap<Long, Position>(0);
		} else {
			return ArrayUtils.toMap(poses.toArray());
		}
	}

	/**
	 * @see com.baidu.rigel.servicegateway.usercenter.service.UserMgr#getAllPositionByIds(java.util.List)
	 */
	public List<Position> getAllPositionByIds(List<Long> posids) throws UserCenterErrorException {
		if (posids == null || posids.size() == 0) {
			return new ArrayList<Position>(0);
		}
		try {
	        List<Position> poses = posService.getPosInfo(posids, 2);
	        if (poses != null) {
	        	return poses;
	        } else {
	        	return new ArrayList<Position>(0);
	        }
        } catch (ParseErrorException e) {
	        throw new UserCenterErrorException("Mcpack error when pack or unpack data.", e);
        } catch (InternalErrorException e) {
	        throw new UserCenterErrorException("Network anomaly.", e);
        }
	}
	
	/**
	 * @see com.baidu.rigel.servicegateway.usercenter.service.UserMgr#getPositionByTag(java.lang.String)
	 */
	public Position getPositionByTag(String posTag) throws UserCenterErrorException {
		// Only null is rejected here; an empty tag is still sent to the service, unlike the
		// rootTag checks elsewhere.
		if (posTag == null) {
			return null;
		}
		try {
	        return posService.getPosInfoByTag(posTag);
        } catch (ParseErrorException e) {
	        throw new UserCenterErrorException("Mcpack error when pack or unpack data.", e);
        } catch (InternalErrorException e) {
	        throw new UserCenterErrorException("Network anomaly.", e);
        }
	}
	
	/**
	 * @see com.baidu.rigel.servicegateway.usercenter.service.UserMgr#getParentPos(java.lang.Long)
	 */
	public Position getParentPos(Long posid) throws UserCenterErrorException {
		if (posid == null) {
			return null;
		}
		try {
			// The parent is resolved by the position service in one call, and a null posid never
			// reaches it.
			return posService.getPPos(posid);
		} catch (ParseErrorException e) {
			throw new UserCenterErrorException("Mcpack error when pack or unpack data.", e);
		} catch (InternalErrorException e) {
			throw new UserCenterErrorException("Network anomaly.", e);
		}
	}

	/**
	 * @see com.baidu.rigel.servicegateway.usercenter.service.UserMgr#getUserByName(java.lang.String)
	 */
	public User getUserByName(String ucname) throws UserCenterErrorException {
		if (ucname == null || ucname.length() == 0) {
			return null;
		}
		try {
	        // Makes two remote round trips: the name is resolved to an id, then getUserById loads
	        // the full record; an unknown name returns null without the second call.
	        Long ucid = acctService.getIdByName(ucname);
	        if (ucid == null) {
	        	return null;
	        } else {
	        	// getUserById throws UserCenterErrorException itself; it passes through these
	        	// catch blocks unchanged because they catch only the two RPC exception types.
	        	return getUserById(ucid);
	        }
        } catch (ParseErrorException e) {
	        throw new UserCenterErrorException("Mcpack error when pack or unpack data.", e);
        } catch (InternalErrorException e) {
	        throw new UserCenterErrorException("Network anomaly.", e);
        }
	}
	
	/**
	 * @see com.baidu.rigel.servicegateway.usercenter.service.UserMgr#getUserIdByNameWithMgrPosid(java.lang.Long, java.lang.String)
	 */
	public Long getUserIdByNameWithMgrPosid(Long posid, String ucname) throws UserCenterErrorException {
		// Both the manager position and the name are required; if either is missing, the method
		// returns null without a call.
		if (posid == null || ucname == null || ucname.length() == 0) {
			return null;
		}
		try {
	        return acctDataService.getIdByNameWithMgrPosid(posid, ucname);
        } catch (ParseErrorException e) {
	        throw new UserCenterErrorException("Mcpack error when pack or unpack data.", e);
        } catch (InternalErrorException e) {
	        throw new UserCenterErrorException("Network anomaly.", e);
        }
	}
	
	/**
	 * @see com.baidu.rigel.servicegateway.usercenter.service.UserMgr#getManagerById(java.lang.Long, java.lang.String)
	 */
	public List<User> getManagerById(Long ucid, String rootTag) throws UserCenterErrorException {
		if (ucid == null || rootTag == null || rootTag.length() == 0) {
			return new ArrayList<User>(0);
		}
		try {
	        // First asks the account data service for the parent ucids of this user under rootTag,
	        // then loads their User records in a second call; an empty answer skips the second
	        // call.
	        List<Long> pucids = acctDataService.getDPosParentUcids(ucid, rootTag);
	        if (pucids == null || pucids.size() == 0) {
	        	return new ArrayList<User>(0);
	        }
	        List<User> users = acctService.getInnerAcctInfo(pucids);
	        if (users != null) {
	        	return users;
	        } else {
	        	return new ArrayList<User>(0);
	        }
        } catch (ParseErrorException e) {
	        throw new UserCenterErrorException("Mcpack error when pack or unpack data.", e);
        } catch (InternalErrorException e) {
	        throw new UserCenterErrorException("Network anomaly.", e);
        }
	}
	
	/**
	 * @see com.baidu.rigel.servicegateway.usercenter.service.UserMgr#getSubTreeByPos(java.lang.Long)
	 */
	public List<Position> getSubTreeByPos(Long posid) throws UserCenterErrorException {
		if (posid == null) {
			return new ArrayList<Position>(0);
		}
		
		try {
	        // The content and order of the subtree come from posService.getPosSubTree.
	        List<Position> poses = posService.getPosSubTree(posid);
	        if (poses != null) {
	        	return poses;
	        } else {
	        	return new ArrayList<Position>(0);
	        }
        } catch (ParseErrorException e) {
	        throw new UserCenterErrorException("Mcpack error when pack or unpack data.", e);
        } catch (InternalErrorException e) {
	        throw new UserCenterErrorException("Network anomaly.", e);
        }
	}

	/**
	 * @see com.baidu.rigel.servicegateway.usercenter.service.UserMgr#getUserIdsByPosAndRole(java.lang.Long, java.lang.String)
	 */
	public List<Long> getUserIdsByPosAndRole(Long posid, String roleTag) throws UserCenterErrorException {
		// A null roleTag is allowed and forwarded to the service, but an empty one is rejected;
		// the getAllUserIdsByPosAndRole variants reject null as well.
		if (posid == null || (roleTag != null && roleTag.length() == 0)) {
			return new ArrayList<Long>(0);
		}
		try {
	        // INCLUDECHILD_FALSE is the only difference from getAllUserIdsByPosAndRole, which
	        // sends INCLUDECHILD_TRUE.
	        List<Long> ucids = acctService.getAllIdByPosRole(posid, roleTag, INCLUDECHILD_FALSE);
	        if (ucids != null) {
	        	return ucids;
	        } else {
	        	return new ArrayList<Long>(0);
	        }
        } catch (ParseErrorException e) {
	        throw new UserCenterErrorException("Mcpack error when pack or unpack data.", e);
        } catch (InternalErrorException e) {
	        throw new UserCenterErrorException("Network anomaly.", e);
        }
	}
	
	/**
	 * @see com.baidu.rigel.servicegateway.usercenter.service.UserMgr#getUserIdsByPosAndRole(java.lang.Long, java.lang.String, int, int)
	 */
	public UcidsList getUserIdsByPosAndRole(Long posid, String roleTag, int curpage, int pagenum) throws UserCenterErrorException {
		// This paged variant returns null rather than an empty list on rejected input, so callers
		// must null-check; curpage and pagenum are forwarded without checks.
		if (posid == null || (roleTag != null && roleTag.length() == 0)) {
			return null;
		}
		try {
	        return acctService.getIdByPosRole(posid, roleTag, curpage, pagenum, INCLUDECHILD_FALSE);
        } catch (ParseErrorException e) {
	        throw new UserCenterErrorException("Mcpack error when pack or unpack data.", e);
        } catch (InternalErrorException e) {
	        throw new UserCenterErrorException("Network anomaly.", e);
        }
	}

	/**
	 * @see com.baidu.rigel.servicegateway.usercenter.service.UserMgr#getAllUserIdsByPosAndRole(java.lang.Long, java.lang.String)
	 */
	public List<Long> getAllUserIdsByPosAndRole(Long posid, String roleTag) throws UserCenterErrorException {
		// roleTag is mandatory here, unlike in getUserIdsByPosAndRole.
		if (posid == null || roleTag == null || roleTag.length() == 0) {
			return new ArrayList<Long>(0);
		}
		try {
	        List<Long> ucids = acctService.getAllIdByPosRole(posid, roleTag, INCLUDECHILD_TRUE);
	        if (ucids != null) {
	        	return ucids;
	        } else {
	        	return new ArrayList<Long>(0);
	        }
        } catch (ParseErrorException e) {
	        throw new UserCenterErrorException("Mcpack error when pack or unpack data.", e);
        } catch (InternalErrorException e) {
	        throw new UserCenterErrorException("Network anomaly.", e);
        }
	}
	
	/**
	 * @see com.baidu.rigel.servicegateway.usercenter.service.UserMgr#getAllUserIdsByPosAndRole(java.lang.Long, java.lang.String, int, int)
	 */
	public UcidsList getAllUserIdsByPosAndRole(Long posid, String roleTag, int curpage, int pagenum) throws UserCenterErrorException {
		if (posid == null || roleTag == null || roleTag.length() == 0) {
			return null;
		}
		try {
	        // Makes the same paging call as the non-recursive variant, but with INCLUDECHILD_TRUE.
	        return acctService.getIdByPosRole(posid, roleTag, curpage, pagenum, INCLUDECHILD_TRUE);
        } catch (ParseErrorException e) {
	        throw new UserCenterErrorException("Mcpack error when pack or unpack data.", e);
        } catch (InternalErrorException e) {
	        throw new UserCenterErrorException("Network anomaly.", e);
        }
	}
	
	/**
	 * @see com.baidu.rigel.servicegateway.usercenter.service.UserMgr#getAllUserIdsByPos(java.lang.Long, int)
	 */
	public List<Long> getAllUserIdsByPos(Long posid, int includeChild) throws UserCenterErrorException {
		if (posid == null) {
			return new ArrayList<Long>(0);
		}
		try {
	        // Unlike the role lookups, includeChild is chosen by the caller and forwarded without
	        // checks.
	        List<Long> ucids = acctDataService.getIdByPos(posid, DEFAULTREQUIRED_FALSE, includeChild);
	        if (ucids != null) {
	        	return ucids;
	        } else {
	        	return new ArrayList<Long>(0);
	        }
        } catch (ParseErrorException e) {
	        throw new UserCenterErrorException("Mcpack error when pack or unpack data.", e);
        } catch (InternalErrorException e) {
	        throw new UserCenterErrorException("Network anomaly.", e);
        }
	}

	/**
	 * @see com.baidu.rigel.servicegateway.usercenter.service.UserMgr#getALLDefaultUserIdsByPos(java.lang.Long, int)
	 */
	public List<Long> getALLDefaultUserIdsByPos(Long posid, int includeChild) throws UserCenterErrorException {
		if (posid == null) {
			return new ArrayList<Long>(0);
		}
		try {
	        List<Long> ucids = acctDataService.getIdByPos(posid, DEFAULTREQUIRED_TRUE, includeChild);
	        if (ucids != null) {
	        	return ucids;
	        } else {
	        	return new ArrayList<Long>(0);
	        }			
        } catch (ParseErrorException e) {
	        throw new UserCenterErrorException("Mcpack error when pack or unpack data.", e);
        } catch (InternalErrorException e) {
	        throw new UserCenterErrorException("Network anomaly.", e);
        }
	}

	/**
	 * @see com.baidu.rigel.servicegateway.usercenter.service.UserMgr#getUnitPos(java.lang.Long)
	 */
	public List<Position> getUnitPos(Long posid) throws UserCenterErrorException {
		if (posid == null) {
			return new ArrayList<Position>(0);
		}
		try {
	        // getUnitPosId and getUnitPosOfTree call this and rely on it never returning null.
	        List<Position> poses = posService.getUnitPosByPos(posid);
	        if (poses != null) {
	        	return poses;
	        } else {
	        	return new ArrayList<Position>(0);
	        }	        
        } catch (ParseErrorException e) {
	        throw new UserCenterErrorException("Mcpack error when pack or unpack data.", e);
        } catch (InternalErrorException e) {
	        throw new UserCenterErrorException("Network anomaly.", e);
        }
	}

	/**
	 * @see com.baidu.rigel.servicegateway.usercenter.service.UserMgr#getUnitPosByTree(java.lang.Long, java.lang.String)
	 */
	public List<Position> getUnitPosByTree(Long posid, String rootTag) throws UserCenterErrorException {
		if (posid == null || rootTag == null || rootTag.length() == 0) {
			return new ArrayList<Position>(0);
		}
		try {
	        // Looks up in two steps: the position's compid selects which unit positions to fetch
	        // in rootTag. A missing position or a null compid returns an empty list before the
	        // second call, and a UserCenterErrorException from getPositionById passes through
	        // unchanged.
	        Position pos = getPositionById(posid);
	        if (pos == null || pos.getCompid() == null) {
	        	return new ArrayList<Position>(0);
	        }
	        List<Position> ps = posService.getUnitPosByCompid(pos.getCompid(), rootTag);
	        if (ps != null) {
	        	return ps;
	        } else {
	        	return new ArrayList<Position>(0);
	        }			
        } catch (ParseErrorException e) {
	        throw new UserCenterErrorException("Mcpack error when pack or unpack data.", e);
        } catch (InternalErrorException e) {
	        throw new UserCenterErrorException("Network anomaly.", e);
        }
	}
	
	/**
	 * @see com.baidu.rigel.servicegateway.usercenter.service.UserMgr#getPosPathByUser(java.util.List, java.lang.String)
	 */
	public List<PosPath> getPosPathByUser(List<Long> ucids, String rootTag) throws UserCenterErrorException {
		// Needs both a non-empty ucid list and a non-empty rootTag; otherwise it returns an empty
		// list with no remote call.
		if (ucids == null || ucids.size() == 0 || rootTag == null || rootTag.length() == 0) {
			return new ArrayList<PosPath>(0);
		}
		try {
	        List<PosPath> pps = posDataService.getPosPathByUcid(ucids, rootTag);
	        if (pps != null) {
	        	return pps;
	        } else {
	        	return new ArrayList<PosPath>(0);
	        }			
        } catch (ParseErrorException e) {
	        throw new UserCenterErrorException("Mcpack error when pack or unpack data.", e);
        } catch (InternalErrorException e) {
	        throw new UserCenterErrorException("Network anomaly.", e);
        }
	}

	/**
	 * @see com.baidu.rigel.servicegateway.usercenter.service.UserMgr#getPosPathByPosid(java.util.List, int)
	 */
	public List<PositionPath> getPosPathByPosid(List<Long> posids, int isdel) throws UserCenterErrorException {
		if (posids == null || posids.size() == 0) {
			return new ArrayList<PositionPath>(0);
		}
		try {
	        // isdel is forwarded to the position service without checks.
	        List<PositionPath> pps = posService.getPosPathByPosid(posids, isdel);
	        if (pps != null) {
	        	return pps;
	        } else {
	        	return new ArrayList<PositionPath>(0);
	        }
        } catch (ParseErrorException e) {
	        throw new UserCenterErrorException("Mcpack error when pack or unpack data.", e);
        } catch (InternalErrorException e) {
	        throw new UserCenterErrorException("Network anomaly.", e);
        }
	}
	
	/**
	 * @see com.baidu.rigel.servicegateway.usercenter.service.UserMgr#getPosPathMapByPosid(java.util.List, int)
	 */
	public Map<Long, PositionPath> getPosPathMapByPosid(List<Long> posids, int isdel) throws UserCenterErrorException {
		// Built from the list variant, so an empty or null id list gives an empty map.
		List<PositionPath> pps = getPosPathByPosid(posids, isdel);
		if (pps == null) {
			return new HashMap<Long, PositionPath>(0);
		} else {
			return ArrayUtils.toMap(pps.toArray());
		}
	}
	
	/**
	 * @see com.baidu.rigel.servicegateway.usercenter.service.UserMgr#getPosPathMapByUser(java.util.List, java.lang.String)
	 */
	public Map<Long, PosPath> getPosPathMapByUser(List<Long> ucids, String rootTag) throws UserCenterErrorException {
		// The list variant never returns null, so every call reaches the toMap conversion, which
		// yields an empty map for no paths.
		List<PosPath> pplist = getPosPathByUser(ucids, rootTag);
		if (pplist == null) {
			return new HashMap<Long, PosPath>();
		}
		return ArrayUtils.toMap(pplist.toArray());
	}
	
	/**
	 * @see com.baidu.rigel.servicegateway.usercenter.service.UserMgr#getPosNameMapByUser(java.util.List, java.lang.String)
	 */
	public Map<Long, Position> getPosNameMapByUser(List<Long> ucids, String rootTag) throws UserCenterErrorException {
		// The map is created first, so each early exit still returns a mutable, possibly empty
		// map.
		Map<Long, Position> map = new HashMap<Long, Position>();
		List<PosPath> pplist = getPosPathByUser(ucids, rootTag);
		if (pplist == null) {
			return map;
		}
		// Each path costs one getPositionById call, plus one more when the position is replaced by
		// its parent, so a long ucid list means many round trips.
		for (int i = 0; i < pplist.size(); i++) {
			PosPath pp = pplist.get(i);
			String idpath = pp.getIdpath();
			// Paths shorter than ten characters are skipped, because the last ten characters are
			// read as the id of the user's own position.
			if (idpath == null || idpath.length() < 10) {
				continue;
			}
			// Example: an idpath ending in 0000004567 gives lastPosid 4567, because Long.valueOf
			// drops the leading zeros. A non-digit in those ten characters throws
			// NumberFormatException, which this method does not wrap.
			Long lastPosid = Long.valueOf(idpath.substring(idpath.length() - 10));
			Position pos = getPositionById(lastPosid);
			if (pos != null) {//根据岗位路径找到该用户的直接岗位；如果直接岗位是复职岗位，获取复职岗位的兼职岗位
				// When the type matches, the position is replaced by the one at its parentid, and
				// the result of that lookup is stored even if it is null.
				if (pos.getPostype().equals(Short.valueOf("3"))) {//判断是否为复职岗位
					pos = getPositionById(pos.getParentid());
				}
				// A later PosPath for the same ucid overwrites the earlier entry.
				map.put(pp.getUcid(), pos);
			}
		}
		return map;
	}

	/**
	 * @see com.baidu.rigel.servicegateway.usercenter.service.UserMgr#getNormalUserIds(java.util.List)
	 */
	public List<Long> getNormalUserIds(List<Long> ucids) throws UserCenterErrorException {
		if (ucids == null || ucids.size() == 0) {
			return new ArrayList<Long>(0);
		}
		try {
	        // Returns the subset of ucids that the login service reports; their order and any
	        // duplicates follow that service's reply.
	        List<Long> ids = loginService.isAllowLogin(ucids);
	        if (ids != null) {
	        	return ids;
	        } else {
	        	return new ArrayList<Long>(0);
	        }
        } catch (ParseErrorException e) {
	        throw new UserCenterErrorException("Mcpack error when pack or unpack data.", e);
        } catch (InternalErrorException e) {
	        throw new UserCenterErrorException("Network anomaly.", e);
        }
	}

	/**
	 * @see com.baidu.rigel.servicegateway.usercenter.service.UserMgr#getRoleInfoByTag(java.lang.String)
	 */
	public RoleInfo getRoleInfoByTag(String roleTag) throws UserCenterErrorException {
		// Only null is rejected; an empty tag is still sent to the auth service.
		if (roleTag == null) {
			return null;
		}
		try {
	        return authService.getRoleInfoByTag(roleTag);
        } catch (ParseErrorException e) {
	        throw new UserCenterErrorException("Mcpack error when pack or unpack data.", e);
        } catch (InternalErrorException e) {
	        throw new UserCenterErrorException("Network anomaly.", e);
        }
	}

	/**
	 * @see com.baidu.rigel.servicegateway.usercenter.service.UserMgr#userLogin(java.lang.Long, java.lang.Long, java.util.List)
	 */
	public UserInfo userLogin(Long ucid, Long appid, List<String> rootTag) throws UserCenterErrorException {
		// Missing ids return null, but every later failure throws, so a non-null result always has
		// the user, role tags, authorities and operation types set.
		if (ucid == null || appid == null) {
			return null;
		}
		UserInfo ui = new UserInfo();
		//Step 1：获取用户信息
		ui.setUcid(ucid);
		// getUserById throws on RPC errors and returns null for an unknown id, which this turns
		// into a login failure.
		User user = getUserById(ucid);
		if (user == null) {
			throw new UserCenterErrorException("Failed to login, user doesn't exist.");
		}
		ui.setUser(user);
		//Step 2：获取用户权限信息
		UserRoleAuth roleauth = null;
		try {
			roleauth = authService.getRoleAuthByUcid(ucid, appid);
		} catch (ParseErrorException e) {
			throw new UserCenterErrorException("Mcpack error when pack or unpack data.", e);
		} catch (InternalErrorException e) {
			throw new UserCenterErrorException("Network anomaly.", e);
		}
		// Each part of roleauth is required: a null roleauth, roles, authes or optypes aborts the
		// login with its own message, while empty lists are accepted.
		if (roleauth == null) {
			throw new UserCenterErrorException("Failed to login, has no roleauth.");
		}
		//Step 2.1：获取用户的角色标签列表
		List<String> roles = roleauth.getRoles();
		if (roles == null) {
			throw new UserCenterErrorException("Failed to login, has no roles.");
		}
		// Copied into a HashSet, so duplicate role tags collapse and their order is lost.
		ui.setRoleTags(new HashSet<String>(roles));
		
		//Step 2.2：获取用户权限信息
		List<AuthInfo> authes = roleauth.getAuthes();
		if (authes == null) {
			throw new UserCenterErrorException("Failed to login, has no authes.");
		}
		ui.setAuthes(authes);
		// authtags has no order; authurls is a TreeSet, so the URLs come out sorted and without
		// duplicates.
		Set<String> authtags = new HashSet<String>();
		SortedSet<String> authurls = new TreeSet<String>();
		for (AuthInfo at : authes) {
			authtags.add(at.getAuthtag());
			String authvalue = at.getAuthvalue();
			if (authvalue != null && authvalue.length() > 0) {
				// StringUtils.split drops empty tokens, so "/a;;/b;" yields /a and /b; a null or
				// empty authvalue adds no URLs.
				String[] urls = StringUtils.split(authvalue, ';');
				for (String u : urls) {
					authurls.add(u);
				}
			}
		}
		ui.setAuthTags(authtags);
		ui.setAuthUrls(authurls);
		
		//Step 2.3：获取用户操作类型信息
		List<OpType> optypes = roleauth.getOptypes();
		if (optypes == null) {
			throw new UserCenterErrorException("Failed to login, has no optypes.");
		}
		ui.setOptypes(optypes);
		// Uses the same ArrayUtils.toMap conversion as the other map methods; a later OpType with
		// an equal key replaces an earlier one.
		Map<Long, OpType> posid2optype = ArrayUtils.toMap(optypes.toArray());
		ui.setPosid2optype(posid2optype);
		
		//Step 3：获取用户岗位信息
		if (rootTag == null || rootTag.size() <= 0) {
			//说明无需获取用户的岗位信息
			return ui;
		}
		// Positions are gathered over every requested tree in tag order; within each tree the
		// default position, when present, comes before the others.
		List<Position> poses = new ArrayList<Position>();
		for (String tag : rootTag) {
			// Each tag costs one remote call; a null or empty tag makes getAllPosById return null,
			// and that tag is skipped.
			UserPos userPos = getAllPosById(ucid, tag);
			if (userPos == null) {
				continue;
			}
			Position defpos = userPos.getDefaultpos();
			List<Position> othpos = userPos.getOthers();
			if (defpos == null) {
				//该用户没有主岗位.
				//如果该用户选择的这棵树中其余岗位非空则需要把其余岗位添加到poses中
				if (othpos == null || othpos.size() == 0) {
					//说明该用户没有主岗位并且treetag对应的树中也找不到其他岗位.
					continue;
				} else {
					poses.addAll(othpos);
				}
			} else {
				poses.add(defpos);
				if (othpos != null && othpos.size() > 0) {
					poses.addAll(othpos);
				}
			}
		}
		// Having no position in any requested tree fails the login, but only when trees were
		// requested.
		if (poses.size() == 0) {
			throw new UserCenterErrorException("Failed to login, has no poses.");
		}
		ui.setPoses(poses);
		return ui;
	}

    /**
     * Flattens a forest of authorities into pre-order: children are grouped by parentid, then
     * walked depth-first from the roots with an explicit stack. Both input lists are sorted in
     * place, so the caller sees their order changed.
     */
    private List<AuthInfo> transMenuList(List<AuthInfo> roots, List<AuthInfo> list) {
    	List<AuthInfo> res = new ArrayList<AuthInfo>();
    	if (roots == null || list == null) {
    		return res;
    	}
    	// AuthComparator sorts by descending authid, so after pushing, the smallest id is on top
    	// and is popped first. For example, roots with ids 5, 3 and 1 are pushed in that order and
    	// visited 1, 3, 5, and each node's children follow the same rule.
    	Collections.sort(roots, new AuthComparator());
    	Collections.sort(list, new AuthComparator());
    	// Builds the child lists keyed by parentid; an item whose parentid matches no visited
    	// authid is never reached.
    	Map<Long, List<AuthInfo>> aid2auth = new HashMap<Long, List<AuthInfo>>();
    	for (AuthInfo ai : list) {
    		Long aid = ai.getParentid();
    		List<AuthInfo> alist = aid2auth.get(aid);
    		if (alist == null) {
    			alist = new ArrayList<AuthInfo>();
    			aid2auth.put(aid, alist);
    		}
    		alist.add(ai);
    	}
    	
		Stack<AuthInfo> stack = new Stack<AuthInfo>();
		stack.addAll(roots);
		while(!stack.isEmpty()) {
			AuthInfo auth = stack.pop();
			// A node is emitted before any of its children, since they are pushed only after it is
			// popped.
			res.add(auth);
			// Matches authid against the parentid keys; a null authid matches items whose parentid
			// is null, because HashMap allows a null key.
			List<AuthInfo> alist = aid2auth.get(auth.getAuthid());
			if (alist != null) {
				for (AuthInfo ai : alist) {
					stack.push(ai);
				}
			}
		}
    	
    	return res;
    }
	
	/**
	 * Orders by descending authid and treats a null authid as 0; items with equal ids keep their
	 * relative order, because Collections.sort is stable.
	 */
	private static class AuthComparator implements Comparator<AuthInfo> {

		public int compare(AuthInfo o1, AuthInfo o2) {
			int id1 = o1.getAuthid() == null ? 0 : o1.getAuthid().intValue();
			int id2 = o2.getAuthid() == null ? 0 : o2.getAuthid().intValue();
			return id2 - id1;
		}
		
	}

	public AcctService getAcctService() {
		return acctService;
	}

	public AcctDataService getAcctDataService() {
		return acctDataService;
	}

	public PosService getPosService() {
		return posService;
	}

	public PosDataService getPosDataService() {
		return posDataService;
	}

	public AuthService getAuthService() {
		return authService;
	}

	/**
	 * The setters are the injection points; the lookups above read each service field directly.
	 */
	public void setAcctService(AcctService acctService) {
		this.acctService = acctService;
	}

	public void setAcctDataService(AcctDataService acctDataService) {
		this.acctDataService = acctDataService;
	}

	public void setPosService(PosService posService) {
		this.posService = posService;
	}

	public void setPosDataService(PosDataService posDataService) {
		this.posDataService = posDataService;
	}

	public void setAuthService(AuthService authService) {
		this.authService = authService;
	}

	/**
	 * Returns the ids of the unit positions from getUnitPos, in the same order; a null posid or no
	 * units gives an empty array, never null.
	 */
	public Long[] getUnitPosId(Long posid) throws UserCenterErrorException {
		if (posid == null) {
			return new Long[0];
		}
		List<Position> list = getUnitPos(posid);
		
		if (list == null || list.size() == 0) {
			return new Long[0];
		}
		
		Long[] posids = new Long[list.size()];
		for (int i = 0; i < list.size(); i++) {
			Position p = list.get(i);
			// A Position with a null posid leaves a null element at that index.
			posids[i] = p.getPosid();
		}
		return posids;
	}

	/**
	 * First resolves the root position of the tree by tag; a null tag, an unknown tag or a root
	 * without a posid gives an empty list.
	 */
	public List<Position> getUnitPosOfTree(String rootTag) throws UserCenterErrorException {
		Position root = getPositionByTag(rootTag);
		if (root == null || root.getPosid() == null) {
			return new ArrayList<Position>(0);
		}
		// Only the root's id is used, so the result is the same as getUnitPos for that id.
		return getUnitPos(root.getPosid());
	}

	public LoginService getLoginService() {
		return loginService;
	}

	/**
	 * Needed only by getNormalUserIds, the single caller of loginService.
	 */
	public void setLoginService(LoginService loginService) {
		this.loginService = loginService;
	}

}
