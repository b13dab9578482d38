/*
 * Static accessors over the current user's session, obtained from
 * ExtMapSessionFactory.getMySession, that read the keys UserInfoFilter stores. Current-position
 * reads fall back to the default-position keys when the current ones are unset. setCurrentPosId
 * and invalidCache write to the session: they mark the rights cache invalid, so the filter
 * rebuilds the position-dependent data on the next request.
 */
package com.baidu.rigel.crm.rights.web.support;

import com.baidu.rigel.service.usercenter.tool.ThreadLocalInfo;
import com.baidu.rigel.service.session.ExtMapSessionFactory;
import com.baidu.rigel.service.session.bo.Session;
import com.baidu.rigel.crm.rights.bo.UserPosRole;

import java.util.HashMap;
import java.util.List;
import java.util.Set;

import org.apache.commons.collections.MapUtils;
import org.apache.commons.lang.BooleanUtils;
import org.springframework.util.CollectionUtils;

/**
 *
 * 获取Session内容的Helper。
 *
 */
public class UserInfoHelper {


    /**
     *
     * 获取用户id
     *
     */
    public static Long getUserid() {
        // A null or non-numeric thread id makes Long.valueOf throw NumberFormatException.
        return Long.valueOf(ThreadLocalInfo.getThreadUuid());
    }


    /**
     *
     * 判断用户是否为超级管理员
     *
     */
    public static Boolean isUserAdmin() {
        Session session = ExtMapSessionFactory.getMySession();

        // A missing or null attribute counts as not admin.
        return BooleanUtils.isTrue((Boolean) session
                .getAttribute(SessionValueKey.SESSION_IS_POS_ADMIN));
    }

    /**
     *
     * 获取当前部门id
     *
     */
    public static Integer getCurrentUnitId() {
        Session session = ExtMapSessionFactory.getMySession();
        return (Integer) session.getAttribute(SessionValueKey.SESSION_CURRENT_SYSUNIT_ID);
    }

    /**
     *
     * 获取用户名
     *
     */
    public static String getUserName() {

        Session session = ExtMapSessionFactory.getMySession();
        return (String) session.getAttribute("SESSION_USERNAME");
    }


    /**
     *
     * 获取默认岗位Id
     *
     */
    public static Long getDefaultPosId() {
        Session session = ExtMapSessionFactory.getMySession();

        return (Long) session.getAttribute("SESSION_DEFAULT_POS_ID");
    }

    /**
     *
     * 获取当前岗位id
     *
     */
    public static Long getCurrentPosId() {
        Session session = ExtMapSessionFactory.getMySession();

        // Before the filter has stored a current position, the default position id stands in for
        // it.
        Long curPosId = (Long) session.getAttribute("SESSION_CURRENT_POS_ID");
        if (curPosId == null) {
            return (Long) session.getAttribute("SESSION_DEFAULT_POS_ID");
        }
        return curPosId;
    }

    /**
     *
     * 获取当前岗位名称
     *
     */
    public static String getCurrentPosName() {
        Session session = ExtMapSessionFactory.getMySession();

        // Falls back to the default position's tag, which the filter stores under
        // SESSION_DEFAULT_POS_TAG.
        String curPosName = (String) session.getAttribute("SESSION_CURRENT_POS_NAME");
        if (curPosName == null) {
            return (String) session.getAttribute("SESSION_DEFAULT_POS_TAG");
        }
        return curPosName;
    }

    /**
     * 设置当前的岗位信息.
     *
     * @param posId [岗位id]
     */
    public static void setCurrentPosId(Long posId) {
        Session session = ExtMapSessionFactory.getMySession();

        session.setAttribute("SESSION_CURRENT_POS_ID", posId);
        // Updates the current appid only if posId is among the user's stored positions; otherwise
        // the previous appid remains in the session.
        setCurAppidByPosIdIfExist(posId, session);

        // Clearing the flag defeats the filter's fast path, so the next request recomputes unit,
        // categories and auth sets for the new position.
        session.setAttribute("RIGHTS_SESSION_CACHE_VALID", false);
    }

    /**
     *
     * [如果当前用户的全部岗位列表中存在该岗位id，则将此岗位的appid设置为当前岗位appid]
     *
     * @param posId
     * @param session
     * @return 是否找到并设置了appid
     */
    @SuppressWarnings("unchecked")
    private static boolean setCurAppidByPosIdIfExist(Long posId, Session session) {
        // The app-to-positions map stored by UserInfoFilter; if it is absent or empty the session
        // is left unchanged.
        HashMap<Integer, List<UserPosRole>> map = (HashMap<Integer, List<UserPosRole>>) session
                .get("SESSION_APPID_POS_LIST_MAP");
        if (MapUtils.isEmpty(map)) {
            return false;
        }
        Set<Integer> keySet = map.keySet();
        if (!CollectionUtils.isEmpty(keySet)) {
            // The first app in map order whose list holds posId wins. posId must be non-null,
            // because equals is called on it.
            for (Integer appid : keySet) {
                List<UserPosRole> list = map.get(appid);
                for (UserPosRole userPosRole : list) {
                    if (posId.equals(userPosRole.getPosid())) {
                        session.setAttribute("SESSION_CURRENT_POS_APPID", appid);
                        return true;
                    }
                }
            }
        }
        return false;
    }

    /**
     *
     * 查看当前用户是否有相关权限
     *
     */
    @SuppressWarnings("unchecked")
    public static Boolean isGranted(String auth) {
        Session session = ExtMapSessionFactory.getMySession();

        // Before the filter has built the auth set, every permission check returns false.
        Set<String> authSet = (Set<String>) session.getAttribute("SESSION_AUTH_SET");
        if (authSet == null) {
            return false;
        }
        return authSet.contains(auth);
    }

    /**
     *
     * 获取岗位列表
     *
     */
    @SuppressWarnings("unchecked")
    public static List<UserPosRole> getPosList() {
        Session session = ExtMapSessionFactory.getMySession();

        return (List<UserPosRole>) session.getAttribute("SESSION_POS_LIST");
    }

    /**
     *
     * 获得当前岗位分类
     *
     */
    @SuppressWarnings("unchecked")
    public static List<Long> getPosCgIdList() {
        Session session = ExtMapSessionFactory.getMySession();
        return (List<Long>) session.getAttribute("SESSION_CURRENT_POSCG_IDLIST");
    }

    /**
     *
     * 使缓存无效
     */
    public static void invalidCache() {
        Session session = ExtMapSessionFactory.getMySession();

        // The flag is cleared on the session object before that session is removed from the
        // factory under the thread's user id.
        session.put("RIGHTS_SESSION_CACHE_VALID", false);
        ExtMapSessionFactory.removeMySession(ThreadLocalInfo.getThreadUuid());
    }

    public static Integer getCurrentUserAppid() {
        Session session = ExtMapSessionFactory.getMySession();
        return (Integer) session.getAttribute(SessionValueKey.SESSION_CURRENT_USER_APPID);
    }

    public static Integer getCurrentPosAppid() {
        Session session = ExtMapSessionFactory.getMySession();
        // Falls back to the default position's appid, mirroring getCurrentPosId.
        Integer curAppid = (Integer) session.getAttribute("SESSION_CURRENT_POS_APPID");
        if (curAppid == null) {
            curAppid = (Integer) session.getAttribute("SESSION_DEFAULT_POS_APPID");
        }
        return curAppid;
    }

}
