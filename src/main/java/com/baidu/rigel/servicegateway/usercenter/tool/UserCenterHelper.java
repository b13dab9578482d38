/*
 * Reads and writes a user's login data under fixed session keys. The static initSession fills an
 * HttpSession from a UserInfo. The instance methods read through the Map given to setSession,
 * which must be set first or they throw NullPointerException. getCurrentPos combines the session's
 * position list with the position id held by ThreadLocalInfo, falling back to the first position
 * and recording it on the thread.
 */
package com.baidu.rigel.servicegateway.usercenter.tool;

import com.baidu.rigel.service.usercenter.tool.ThreadLocalInfo;
import com.baidu.rigel.servicegateway.usercenter.bean.AuthInfo;
import com.baidu.rigel.servicegateway.usercenter.bean.Position;
import com.baidu.rigel.servicegateway.usercenter.bean.User;
import com.baidu.rigel.servicegateway.usercenter.bean.UserInfo;
import com.baidu.rigel.servicegateway.usercenter.exception.PositionErrorException;

import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.servlet.http.HttpSession;

public class UserCenterHelper {

    /**
     * Values are cast on read. The User and UserInfo casts fail at once on a wrong type, while the
     * List and Set casts are unchecked and fail only when an element is used.
     */
    private Map session;

    /* session key */
    public static final String USER_USER_SESSION = "USER_USER_SESSION";// 用户信息
    public static final String USER_USERINFO_SESSION = "USER_USERINFO_SESSION";// 用户信息
    public static final String USER_CASINFO_SESSION = "USER_CASINFO_SESSION";// cas用户信息
    public static final String USER_POSLIST_SESSION = "USER_POSLIST_SESSION";// 用户对应的pos列表信息
    public static final String USER_ALLPOSLIST_SESSION = "USER_ALLPOSLIST_SESSION";// 用户进入pos列表页面时，获得得全部pos列表信息
    public static final String USER_AUTHTAG_SESSION = "USER_AUTHTAG_SESSION";// 用户的pos管理权限信息
    public static final String USER_ROLETAG_SESSION = "USER_ROLETAG_SESSION";// 用户的角色信息
    public static final String USER_AUTHURL_SESSION = "USER_AUTHURL_SESSION";// 用户url权限
    /**
     * Static, so one list is shared by every instance and thread.
     */
    public static List<AuthInfo> menuTree;

    /**
     * Stores the UserInfo and five values taken from it. The all-positions and CasInfo keys are
     * not set here.
     */
    public static void initSession(HttpSession httpsession, UserInfo uinfo) {
        httpsession.setAttribute(USER_USERINFO_SESSION, uinfo);
        httpsession.setAttribute(USER_USER_SESSION, uinfo.getUser());
        httpsession.setAttribute(USER_POSLIST_SESSION, uinfo.getPoses());
        httpsession.setAttribute(USER_AUTHTAG_SESSION, uinfo.getAuthTags());
        httpsession.setAttribute(USER_ROLETAG_SESSION, uinfo.getRoleTags());
        httpsession.setAttribute(USER_AUTHURL_SESSION, uinfo.getAuthUrls());
    }

    public User getUser() {
        return (User) session.get(USER_USER_SESSION);
    }

    public UserInfo getUserInfo() {
        return (UserInfo) session.get(USER_USERINFO_SESSION);
    }
    
    /**
     * 取默认pos
     * 
     * @return
     */
    public Position getDefaultPos() {  
        return getCurrentPos();
    }
    
    public Position getCurrentPos() {
        
        Long posid = ThreadLocalInfo.getThreadPosition();
        
        List<Position> poses = getAllPos();
        
        if (poses != null && poses.size() > 0) {
            
            //未选择pos时取第一个
            if(posid == null || posid.longValue() == 0L){
                Position def = poses.get(0);
                posid = def.getPosid();
                //存到 threadLocal里面
                ThreadLocalInfo.setThreadPosition(posid);
                
                return def;
            }
            
            
            // A chosen id that matches no position, or an empty or missing list, falls through to
            // PositionErrorException.
            for (Position p : poses) {
                if (posid.equals( p.getPosid())) {
                    return p;
                }
            }            
        }
        
        throw new PositionErrorException("Can't find selected pos.");
    }

    
    /**
     * 取登录用户(User)所对应的pos列表
     * 
     * @return
     */
    public List<Position> getAllPos() {
        return (List<Position>) session.get(USER_POSLIST_SESSION);
    }

    /**
     * 判断当前登录用户(User)是否具有某个操作类型
     * 
     * @param authTag
     * @return
     */
    public boolean hasAuth(String authTag) {
        Set<String> authTags = (Set<String>) session.get(USER_AUTHTAG_SESSION);
        
        // A missing tag set counts as no authority, so the answer is false instead of an
        // exception; hasRole does the same.
        if(authTags == null){
            return false;
        }
        
        return authTags.contains(authTag);
    }

    public boolean hasRole(String roleTag) {
        Set<String> roleTags = (Set<String>) session.get(USER_ROLETAG_SESSION);
        
        if(roleTags == null){
            return false;
        }
        
        return roleTags.contains(roleTag);
    }

    public void setAllPosList(List<Position> pos) {

        // This list is stored under its own key, separate from USER_POSLIST_SESSION, so getAllPos
        // and getCurrentPos are unaffected.
        session.put(USER_ALLPOSLIST_SESSION, pos);
    }
    
    public List<Position> getAllPosList() {

        return (List<Position>) session.get(USER_ALLPOSLIST_SESSION);
    }
    
    public Set<String> getAuthTags() {
        
        return (Set<String>)session.get(USER_AUTHTAG_SESSION);
    }
    
    public Map getSession() {
        return session;
    }

    public void setSession(Map session) {
        this.session = session;
    }
}
