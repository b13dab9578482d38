/*
 * Caches a user's details in a session under fixed string keys and answers questions about them
 * during a request. The static methods work on a session passed in. validateUserInfo checks that
 * fetched user data is complete, initSession copies it into the session, and
 * validateSessionExpiration decides whether the cached copy must be rebuilt. The instance methods
 * read the session set through setSession, which the interceptor supplies per action; called
 * before that, they throw NullPointerException. getCurrentPos combines the cached position list
 * with the thread's position id from ThreadLocalInfo.
 */
package com.baidu.rigel.service.usercenter.tool;

import com.baidu.rigel.service.session.bo.Session;
import com.baidu.rigel.servicegateway.usercenter.bean.AuthInfo;
import com.baidu.rigel.servicegateway.usercenter.bean.Position;
import com.baidu.rigel.servicegateway.usercenter.bean.User;
import com.baidu.rigel.servicegateway.usercenter.bean.UserInfo;
import com.baidu.rigel.service.usercenter.exception.PositionErrorException;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.TreeSet;

import org.apache.log4j.Logger;

/**
 * UserCenterHelper在session中缓存用户相关信息.
 */
public class UserCenterHelper {
    private static Logger LOGGER = Logger.getLogger(UserCenterHelper.class);
    /**
     * The six keys written by initSession are the same six tested by validateSessionExpiration;
     * USER_ALLPOSLIST_SESSION is written only by setAllPosList.
     */
    public static final String USER_USER_SESSION = "USER_USER_SESSION";
    public static final String USER_USERINFO_SESSION = "USER_USERINFO_SESSION";
    public static final String USER_CASINFO_SESSION = "USER_CASINFO_SESSION";
    public static final String USER_POSLIST_SESSION = "USER_POSLIST_SESSION";
    public static final String USER_ALLPOSLIST_SESSION = "USER_ALLPOSLIST_SESSION";
    public static final String USER_AUTHTAG_SESSION = "USER_AUTHTAG_SESSION";
    public static final String USER_ROLETAG_SESSION = "USER_ROLETAG_SESSION";
    public static final String USER_AUTHURL_SESSION = "USER_AUTHURL_SESSION";
    
    /**
     * 该用户可操作的树形菜单.
     */
    public static List<AuthInfo> menuTree;
    /**
     * Null until setSession is called; every instance method dereferences it.
     */
    private Session session;

    /**
     * Copies each collection into a new one, so later changes to the UserInfo's collections do not
     * reach the cache. A null collection makes its copy constructor throw, so run validateUserInfo
     * first. URLs go into a TreeSet, which keeps them in string order and rejects null elements.
     */
    public static void initSession(Session session, UserInfo uinfo) {
        session.setAttribute(USER_USERINFO_SESSION, uinfo);
        session.setAttribute(USER_USER_SESSION, uinfo.getUser());
        session.setAttribute(USER_POSLIST_SESSION, new ArrayList<Position>(uinfo.getPoses()));
        session.setAttribute(USER_AUTHTAG_SESSION, new HashSet<String>(uinfo.getAuthTags()));
        session.setAttribute(USER_ROLETAG_SESSION, new HashSet<String>(uinfo.getRoleTags()));
        session.setAttribute(USER_AUTHURL_SESSION, new TreeSet<String>(uinfo.getAuthUrls()));
    }
    
    /**
     * 验证获取到的用户信息的完整性
     * @param userInfo 用户信息
     * @return true 信息完整  false 信息不完整
     */
    public static boolean validateUserInfo(UserInfo userInfo) {
        // Checks auth tags, role tags, auth URLs, then positions, and returns false at the first
        // one that is null or empty, after a warning. For example, a user with tags and URLs but
        // no positions fails only at the last check. A null userInfo throws.
        Set<String> value;
        // 用户对外所有的页面显示相关的菜单资源
        value = userInfo.getAuthTags();
        if(value == null || value.isEmpty()) {
            LOGGER.warn("Get AuthTag Failed from uc. the auth tags is empty");
            return false;
        }
        // 用户的角色标签
        value = userInfo.getRoleTags();
        if(value == null || value.isEmpty()) {
            LOGGER.warn("Get RoleTag Failed from uc. the role tags is empty");
            return false;
        }
        
        // 用户对外所有的页面显示相关的URL
        value = userInfo.getAuthUrls();
        if(value == null || value.isEmpty()) {
            LOGGER.warn("Get AuthUrl Failed from uc. the auth urls is empty");
            return false;
        }
        
        // 用户所有的职位
        List<Position> poses = userInfo.getPoses();
        if(poses == null || poses.isEmpty()) {
            LOGGER.warn("Get UserPos Failed from uc. the user positions is empty");
            return false;
        }
        
        return true;
    }
    
    /**
     * 验证session中缓存的用户信息是否失效
     * @param session session
     * @param ucid 用户ucid
     * @return true 无效  false 有效
     */
    public static boolean validateSessionExpiration(Session session, Long ucid) {
        // Returns true when the cache must be rebuilt. It tests the six keys written by
        // initSession, plus the user identity. For example, a cached UserInfo whose ucid is 5
        // checked against ucid 7 returns true at once.
        Object o;
        o = session.getAttribute(USER_USERINFO_SESSION);
        if(o == null) {
            return true;
        }
        
        // 用户信息的对象
        if(ucid != null && !ucid.equals(((UserInfo)o).getUcid())) {
            return true;
        }
        
        // 用户的信息
        o = session.getAttribute(USER_USER_SESSION);
        if(o == null) {
            return true;
        }
        
        // 用户所有的职位
        o = session.getAttribute(USER_POSLIST_SESSION);
        if(o == null) {
            return true;
        } else if(o instanceof List) {
            if(((List<?>)o).isEmpty()) {
                LOGGER.warn("Get UserPos Failed from cache. the user positions is empty");
                return true;
            }
        }
        
        // 用户对外所有的页面显示相关的菜单资源
        o = session.getAttribute(USER_AUTHTAG_SESSION);
        if(o == null) {
            return true;
        } else if(o instanceof Set) {
            if(((Set<?>)o).isEmpty()) {
                LOGGER.warn("Get AuthTag Failed from cache. the auth tags is empty");
                return true;
            }
        }
        
        // 用户的角色标签
        o = session.getAttribute(USER_ROLETAG_SESSION);
        if(o == null) {
            return true;
        } else if(o instanceof Set) {
            if(((Set<?>)o).isEmpty()) {
                LOGGER.warn("Get RoleTag Failed from cache. the role tags is empty");
                return true;
            }
        }
        
        // 用户对外所有的页面显示相关的URL
        o = session.getAttribute(USER_AUTHURL_SESSION);
        if(o == null) {
            return true;
        } else if(o instanceof Set) {
            if(((Set<?>)o).isEmpty()) {
                LOGGER.warn("Get AuthUrl Failed from cache. the auth url is empty");
                return true;
            }
        }
        
        // Reached only when all six entries are present and none of the collections is empty.
        return false;
    }
    
    /**
     * 获取用户基本信息
     * 
     * @return 用户
     */
    public User getUser() {
        // Returns null when nothing is cached under the key; a value of another type throws
        // ClassCastException.
        return (User)session.get(USER_USER_SESSION);
    }
    
    /**
     * 获取用户信息
     * 
     * @return 返回值
     */
    public UserInfo getUserInfo() {
        return (UserInfo)session.get(USER_USERINFO_SESSION);
    }
    
    /**
     * 获取默认职位, 即当前选择职位.
     * 
     * @return 返回值
     */
    public Position getDefaultPos() {
        return getCurrentPos();
    }
    
    /**
     * 获取当前选择职位, 如果当前职位丢失，返回所有职位中首个职位 如果找不到职位,抛出异常.
     * 
     * @return 当前选择职位
     */
    public Position getCurrentPos() {
        // Reads 0 on a thread that never chose a position, because of ThreadLocalInfo's initial
        // value.
        Long posid = ThreadLocalInfo.getThreadPosition();
        List<Position> poses = getAllPos();
        
        if (poses != null && poses.size() > 0) {
            // A null or the initial 0 takes the first position as the default and stores it on the
            // thread. After that, later calls on this thread match it directly.
            if (posid == null || posid.longValue() == 0L) {
                Position def = poses.get(0);
                posid = def.getPosid();
                ThreadLocalInfo.setThreadPosition(posid);
                return def;
            } else {
                // A nonzero id is matched by equals on the ids. Example: the thread holds 42 while
                // the list holds ids 10 and 11, so no match is found and the loop falls through to
                // the exception; it does not fall back to the first position.
                for (Position p : poses) {
                    if (posid.equals(p.getPosid())) {
                        return p;
                    }
                }
            }
        }
        // Thrown when the list is null or empty, or when a nonzero thread id matches no cached
        // position.
        throw new PositionErrorException("Can't find selected pos.");
    }
    
    /**
     * 获取session中缓存的用户职位列表.
     * 
     * @return 用户职位列表
     */
    @SuppressWarnings("unchecked")
    public List<Position> getAllPos() {
        return (List<Position>)session.get(USER_POSLIST_SESSION);
    }
    
    /**
     * 判断用户是否拥有某个功能权限.
     * 
     * @param authTag 功能权限标识
     * @return true 拥有此权限
     */
    @SuppressWarnings("unchecked")
    public boolean hasAuth(String authTag) {
        // When nothing is cached, the answer is false rather than an exception.
        Set<String> authTags = (Set<String>)session.get(USER_AUTHTAG_SESSION);
        if (authTags == null) {
            return false;
        }
        return authTags.contains(authTag);
    }

    /**
     * 判断用户是否包含某个角色标签
     * 
     * @param roleTag - 角色标签
     * @return true 用户拥有此角色
     */
    @SuppressWarnings("unchecked")
    public boolean hasRole(String roleTag) {
        Set<String> roleTags = (Set<String>)session.get(USER_ROLETAG_SESSION);
        
        if (roleTags == null) {
            return false;
        }
        
        return roleTags.contains(roleTag);
    }

    /**
     * 设置所有职位列表到session.
     * 
     * @param poses 所有的职位
     */
    public void setAllPosList(List<Position> poses) {
        // The list is copied, so a null argument throws NullPointerException. The entry is stored
        // with put, unlike initSession, which uses setAttribute.
        session.put(USER_ALLPOSLIST_SESSION, new ArrayList<Position>(poses));
    }
    
    /**
     * 返回所有职位列表.
     * 
     * @return 所有职位列表
     */
    @SuppressWarnings("unchecked")
    public List<Position> getAllPosList() {
        // Returns null unless setAllPosList has stored a list in this session.
        return (List<Position>)session.get(USER_ALLPOSLIST_SESSION);
    }
    
    /**
     * 获取用户拥有的全部权限标签
     * @return 权限标签集合
     */
    @SuppressWarnings("unchecked")
    public Set<String> getAuthTags() {
        return (Set<String>)session.get(USER_AUTHTAG_SESSION);
        
    }

    /**
     * @return session信息
     */
    public Session getSession() {
        return session;
    }

    /**
     * 设置session信息
     * @param session session信息
     */
    public void setSession(Session session) {
        // Must be called before any instance getter; the interceptor calls it once per action with
        // the thread's session.
        this.session = session;
    }
}
