/*
 * Fills the current user's session with account, position, role and permission data before each
 * request goes on. doInit parses the user-app to position-app mapping and the excluded paths, then
 * gets the account, position and role services from the Spring context. doFilter skips excluded
 * paths, requests with no thread-local user id, and sessions already marked valid. Otherwise it
 * loads the user's positions for every mapped position app, picks the default and current
 * positions, and stores the current position's unit, categories, auth tags and auth URLs.
 * RIGHTS_SESSION_CACHE_VALID, set last, lets later requests skip this rebuild; UserInfoHelper
 * reads these keys and clears the flag.
 */
package com.baidu.rigel.crm.rights.web.support;

import com.baidu.rigel.util.UrlUtils;
import com.baidu.rigel.service.usercenter.tool.ThreadLocalInfo;
import com.baidu.rigel.platform.web.filter.support.JndiSupportFilter;
import com.baidu.rigel.service.session.ExtMapSessionFactory;
import com.baidu.rigel.service.session.bo.Session;
import com.baidu.rigel.crm.rights.bo.AuthInfo;
import com.baidu.rigel.crm.rights.bo.PosRoleInfo;
import com.baidu.rigel.crm.rights.bo.Position;
import com.baidu.rigel.crm.rights.bo.User;
import com.baidu.rigel.crm.rights.bo.UserPosRole;
import com.baidu.rigel.crm.rights.constants.BooleanValue;
import com.baidu.rigel.crm.rights.constants.PostCtgValue;
import com.baidu.rigel.crm.rights.service.NewAcctExtServiceWrapper;
import com.baidu.rigel.crm.rights.service.NewPositionExtServiceWrapper;
import com.baidu.rigel.crm.rights.service.NewRightsServiceFactory;
import com.baidu.rigel.crm.rights.service.NewRoleExtServiceWrapper;
import com.google.common.collect.Maps;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.SortedSet;
import java.util.TreeSet;

import javax.servlet.FilterChain;
import javax.servlet.FilterConfig;
import javax.servlet.ServletException;
import javax.servlet.ServletRequest;
import javax.servlet.ServletResponse;
import javax.servlet.http.HttpServletRequest;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.collections.Transformer;
import org.apache.commons.lang.BooleanUtils;
import org.apache.commons.lang.StringUtils;
import org.apache.log4j.Logger;
import org.springframework.context.ApplicationContext;
import org.springframework.web.context.support.WebApplicationContextUtils;

/**
 *
 * 获取用户id，设置所有相关用户信息session的Filter。
 *
 */
public class UserInfoFilter extends JndiSupportFilter {
    /**
     * Semicolon-separated path patterns from the filter config; doInit copies the non-empty pieces
     * into excludePathv, a sorted set that doFilter matches through UrlUtils.urlMatch.
     */
    private String excludePath;
    private SortedSet<String> excludePathv;
    private static Logger log = Logger.getLogger(UserInfoFilter.class);

    //userCenter中的userAppId与岗位中心appid的映射
    private String userAppidPosAppidMappingStr;
    /**
     * Filled by initUserAppidPosAppIdMapping from entries like "1=5"; doFilter uses only its
     * values, the position-center appids to query.
     */
    private Map<Integer, Integer> userAppidPosAppidMapping = Maps.newHashMap();

    private NewPositionExtServiceWrapper positionService;

    private NewAcctExtServiceWrapper acctExtService;

    private NewRoleExtServiceWrapper roleService;

    /**
     * {@inheritDoc}.
     */
    @Override
    public void doFilter(ServletRequest request, ServletResponse response, FilterChain chain)
            throws IOException, ServletException {
        HttpServletRequest httpRequest = (HttpServletRequest) request;
        // The method parameter is appended so an exclusion pattern can target a single dispatch
        // method, e.g. "/user.do?method=list" rather than every call to "/user.do".
        String path = httpRequest.getServletPath();
        if (httpRequest.getParameter("method") != null) {
            path += "?method=" + httpRequest.getParameter("method");
        }
        // Excluded requests pass through with no session lookup or service calls at all.
        if (UrlUtils.urlMatch(excludePathv, path)) {
            chain.doFilter(request, response);
            return;
        }

        // 通过ThreadLocalInfo获得ucid
        String ucidStr = ThreadLocalInfo.getThreadUuid();
        // Without a user id there is nothing to load, so the request continues with whatever the
        // session already holds.
        if (ucidStr == null || ucidStr.trim().equals("")) {
            log.warn("could not get ucid from threadlocal, maybe not config CasFilter correctly!");
            chain.doFilter(request, response);
            return;
        }

        // Outside the try block, so a non-numeric id surfaces as NumberFormatException rather than
        // ServletException.
        Long ucid = Long.valueOf(ucidStr);
        Session s = ExtMapSessionFactory.getMySession(ucidStr);
        Long sessionCurPosId = (Long) s.getAttribute("SESSION_CURRENT_POS_ID");
        // Fast path: the flag alone is not enough; a current position id must also be present.
        // UserInfoHelper.setCurrentPosId and invalidCache set the flag false, which forces the
        // rebuild below on the next request.
        if (BooleanUtils.isTrue((Boolean) s.getAttribute("RIGHTS_SESSION_CACHE_VALID"))
                && sessionCurPosId != null) {
            chain.doFilter(request, response);
            return;
        }
        try {
            // 设置用户信息到session中
            User u = null;
            // Read from the SESSION_CURRENT_USER_APPID session key, which this filter itself never
            // writes.
            Integer regAppId = UserInfoHelper.getCurrentUserAppid();
            if (regAppId == null) {
                throw new ServletException(String.format(
                        "ucid( %d ) not found the regAppid in session!",
                        ucid));
            }
            u = acctExtService.getUserByUcid(ucid, regAppId);
            if (u == null) {
                throw new ServletException(String.format(
                        "ucid( %d ) not exists in usercenter!",
                        ucid));
            }
            s.setAttribute("SESSION_REALNAME", u.getRealname());
            s.setAttribute("SESSION_USERNAME", u.getUcname());
            s.setAttribute("SESSION_USER_UNIT_ID", u.getUnitid());
            s.setAttribute("SESSION_USER_UNIT_NAME", u.getUnitname());

            Collection<Integer> appIdList = this.userAppidPosAppidMapping.values();
            if (appIdList == null) {
                throw new ServletException(String.format(
                        "ucid( %d ) and regappid( %s ) not found the position appid in session!",
                        ucid, regAppId));
            }

            u = acctExtService.getUserByUcid(ucid, regAppId);
            ArrayList<UserPosRole> allUserPosRoleList = new ArrayList<UserPosRole>();
            HashMap<Integer, List<UserPosRole>> appidUserPosRoleListMapping = Maps
                    .newHashMap();
            // Only non-empty results are kept, so the keys of appidUserPosRoleListMapping are
            // exactly the apps where the user holds a position.
            for (Integer appId : appIdList) {
                List<UserPosRole> posRoleListByappid = this.positionService
                        .getPosRoleListByUcid(ucid, appId);
                if (CollectionUtils.isNotEmpty(posRoleListByappid)) {
                    appidUserPosRoleListMapping.put(appId, posRoleListByappid);
                    allUserPosRoleList.addAll(posRoleListByappid);
                }
            }

            // A user with no positions continues without the cache flag being set, so this whole
            // lookup repeats on every request.
            if (CollectionUtils.isEmpty(allUserPosRoleList)) {
                chain.doFilter(request, response);
                return;
            }
            s.put("SESSION_APPID_POS_LIST_MAP",
                    appidUserPosRoleListMapping);

            // 岗位列表
            s.put("SESSION_POS_LIST", allUserPosRoleList);

            // 默认岗位
            boolean hasDefaultPosRole = false;
            List<UserPosRole> userPosRoleList = new ArrayList<UserPosRole>();
            // Every entry flagged default overwrites the previous one, so with several defaults
            // the last one visited in HashMap order wins. A null isdefault throws
            // NullPointerException, which the catch below rethrows as ServletException.
            for (Integer appId : appidUserPosRoleListMapping.keySet()) {
                userPosRoleList = appidUserPosRoleListMapping.get(appId);
                for (UserPosRole upr : userPosRoleList) {
                    if (upr.getIsdefault().intValue() == BooleanValue.INT_TRUE.intValue()) {
                        s.put("SESSION_DEFAULT_POS_ID",
                                upr.getPosid());
                        s.put("SESSION_DEFAULT_POS_TAG",
                                upr.getPosname());
                        s.put("SESSION_DEFAULT_POS_APPID", appId);
                        hasDefaultPosRole = true;
                    }
                }
            }

            // 没有默认岗位时取第一个岗位
            if (!hasDefaultPosRole) {
                // Fallback: takes the first entry of each app's list, and each later app
                // overwrites the earlier one, so the last app visited provides the default.
                for (Integer appId : appidUserPosRoleListMapping.keySet()) {
                    userPosRoleList = appidUserPosRoleListMapping.get(appId);
                    if (CollectionUtils.isNotEmpty(userPosRoleList)) {
                        UserPosRole upr = userPosRoleList.get(0);
                        if (upr != null) {
                            s.put("SESSION_DEFAULT_POS_ID",
                                    upr.getPosid());
                            s.put("SESSION_DEFAULT_POS_TAG",
                                    upr.getPosname());
                            s.put("SESSION_DEFAULT_POS_APPID", appId);
                        }
                    }
                }

            }

            // Both helpers fall back to the default values just stored. On a first visit the
            // current position is therefore the default; after setCurrentPosId the chosen position
            // is kept.
            Long curPosId = UserInfoHelper.getCurrentPosId();
            Integer curPosAppid = UserInfoHelper.getCurrentPosAppid();
            s.setAttribute("SESSION_CURRENT_POS_ID", curPosId);
            s.setAttribute("SESSION_CURRENT_POS_APPID", curPosAppid);
            // An unknown position aborts the request with an exception and leaves the cache flag
            // unset.
            Position p = this.positionService.getPositionByPosId(curPosId, curPosAppid);
            if (p == null) {
                throw new ServletException(String.format(
                        "not found the position with posid[%d] and appid[%d]",
                        curPosId, curPosAppid));
            }
            s.put(SessionValueKey.SESSION_CURRENT_SYSUNIT_ID, p.getUnitid());
            s.put(SessionValueKey.SESSION_CURRENT_SYSUNIT_NAME,
                    p.getUnitname());
            s.put("SESSION_CURRENT_POS_NAME", p.getPosname());
            s.setAttribute("SESSION_CURRENT_POS_APPID",
                    curPosAppid);

            // 设置是否为岗位管理员
            String idstr = p.getPoscgids();
            // Poscgids is a comma-separated list of category ids; defaultString turns null into
            // "", which splits to an empty list. For example "3,12" gives ["3","12"], and the
            // admin flag is true only if one of these equals the manager constant written as a
            // string.
            List<String> ids = Arrays.asList(StringUtils.split(StringUtils.defaultString(idstr), ","));
            if (ids.contains("" + PostCtgValue.MANAGER_ZONGBUCHAOJIGUANLIYUAN)) {
                s.put(SessionValueKey.SESSION_IS_POS_ADMIN, true);
            } else {
                s.put(SessionValueKey.SESSION_IS_POS_ADMIN, false);
            }

            // 设置当前岗位的岗位分类
            ArrayList<Long> idsLong = new ArrayList<Long>();
            // Converts each id to Long, e.g. ["3","12"] becomes [3L, 12L]. A non-numeric id
            // throws, and the catch turns that into ServletException.
            CollectionUtils.collect(ids, new Transformer() {
                public Object transform(Object input) {
                    return Long.valueOf((String) input);
                }
            }, idsLong);
            s.put("SESSION_CURRENT_POSCG_IDLIST", idsLong);

            // 设置权限列表
            TreeSet<String> authSet = new TreeSet<String>();
            TreeSet<String> authUrlSet = new TreeSet<String>();
            // Only roles of entries under the current position's appid whose posid equals the
            // current position count. An app with no entries yields an empty list, which gives
            // empty auth sets.
            userPosRoleList = appidUserPosRoleListMapping.get(curPosAppid);
            if (userPosRoleList == null) {
                userPosRoleList = new ArrayList<UserPosRole>();
            }
            for (UserPosRole upr : userPosRoleList) {
                if (upr.getPosid() == null || !upr.getPosid().equals(curPosId)) {
                    continue;
                }
                List<PosRoleInfo> rl = upr.getRoleinfo();
                for (PosRoleInfo r : rl) {
                    // Auth tags from all roles are merged into a TreeSet, so duplicates collapse.
                    // Each non-null authvalue is a ";"-separated URL list whose pieces go into
                    // authUrlSet.
                    List<AuthInfo> authResult = roleService.getAuthListByRoleTag(r.getRoletag(), curPosAppid);
                    CollectionUtils.collect(authResult, new Transformer() {
                        public Object transform(Object input) {
                            return ((AuthInfo) input).getAuthtag();
                        }
                    }, authSet);
                    for (AuthInfo aqi : authResult) {
                        if (aqi.getAuthvalue() != null) {
                            authUrlSet.addAll(Arrays.asList(aqi.getAuthvalue().split(";")));
                        }
                    }
                }
            }
            // Drops URLs already covered by a retained shorter URL, so the session holds a compact
            // set.
            authUrlSet = mergeUrls(authUrlSet);
            s.put("SESSION_AUTH_SET", authSet);
            // a key of its own: the user center's auth URLs (USER_AUTHURL_SESSION) stay for the other actions
            s.put("SESSION_AUTHURL_SET", authUrlSet);
            // Set only after every value above is stored, so any exception leaves the cache
            // invalid and the next request retries the full rebuild.
            s.put("RIGHTS_SESSION_CACHE_VALID", true);
        } catch (Exception e) {
            // Every failure, including the ServletExceptions thrown above, is wrapped, and the
            // chain is not called for this request.
            throw new ServletException(e);
        }

        chain.doFilter(request, response);
    }

    // compact url,remove child url of the url.
    protected TreeSet<String> mergeUrls(SortedSet<String> originalSet) {
        // First pass: walks the input in ascending order, so a shorter prefix such as "/a" comes
        // before "/a/b". It appends "*" to each URL and keeps the result only if UrlUtils.urlMatch
        // finds no kept pattern that already matches it.
        TreeSet<String> refactoredSet = new TreeSet<String>();
        Iterator<String> it = originalSet.iterator();
        while (it.hasNext()) {
            String currentUrl = it.next() + "*";
            if (!UrlUtils.urlMatch(refactoredSet, currentUrl)) {
                refactoredSet.add(currentUrl);
            }
        }
        // Second pass: every kept entry ends with the "*" added above, so dropping the last
        // character restores the plain URL.
        TreeSet<String> resultSet = new TreeSet<String>();
        it = refactoredSet.iterator();
        while (it.hasNext()) {
            String url = it.next();
            resultSet.add(url.substring(0, url.length() - 1));
        }
        return resultSet;
    }

    /**
     *
     * 初始化所有真分的userAppid与其对应的岗位中心的默认appid，如果没有配置或配置错误会报错
     *
     * @throws ServletException
     *
     */
    private void initUserAppidPosAppIdMapping() throws ServletException {
        // Expected format is "userAppid=posAppid" pairs separated by ";", e.g. "1=5; 2=7" gives
        // {1:5, 2:7}. Values are trimmed, a repeated user appid keeps the last value, and entries
        // without "=" are skipped silently.
        if (StringUtils.isNotBlank(this.userAppidPosAppidMappingStr)) {
            String[] mappingArray = this.userAppidPosAppidMappingStr.split(";");
            for (String element : mappingArray) {
                if (StringUtils.isNotBlank(element)) {
                    try {
                        String[] elementArray = element.split("=", 2);
                        if (elementArray.length == 2) {
                            Integer userAppid = Integer.valueOf(elementArray[0]
                                    .trim());
                            Integer posAppid = Integer.valueOf(elementArray[1]
                                    .trim());
                            this.userAppidPosAppidMapping.put(userAppid,
                                    posAppid);
                        }
                    } catch (Exception e) {
                        log.error("parse 'userAppidPosAppidMappingStr' error , the cause is "
                                + e.getMessage());
                    }

                }
            }
        }
        // Init fails when no pair parsed, which includes a null or blank config string.
        if (CollectionUtils.isEmpty(this.userAppidPosAppidMapping.keySet())) {
            throw new ServletException(String.format(
                    "'userAppidPosAppidMappingStr'[%s] is not configurated correctly",
                    this.userAppidPosAppidMappingStr));
        }
    }

    @Override
    protected void doInit(FilterConfig filterConfig) throws ServletException {
        super.doInit(filterConfig);
        // Runs before the Spring lookup, so a bad mapping fails filter startup first.
        this.initUserAppidPosAppIdMapping();
        ApplicationContext app = WebApplicationContextUtils
                .getWebApplicationContext(filterConfig.getServletContext());
        NewRightsServiceFactory factory = (NewRightsServiceFactory) app
                .getBean("newRightsServiceFactory");
        acctExtService = factory.getNewAcctExtServiceWrapper();
        this.positionService = factory.getNewPositionExtServiceWrapper();
        this.roleService = factory.getNewRoleExtServiceWrapper();
        // Always created, even when excludePath is null, so doFilter matches against an empty set
        // rather than null.
        excludePathv = new TreeSet<String>();
        if (excludePath != null) {
            String[] paths = excludePath.split(";");
            for (String p : paths) {
                if (p != null && p.length() > 0) {
                    excludePathv.add(p);
                }
            }
        }

        // doFilter dereferences all three services without checks, so startup refuses to continue
        // if any is missing.
        if (acctExtService == null || positionService == null
                || roleService == null) {
            throw new ServletException(
                    "'newRightsServiceFactory' is not in applicationContext or returned service is null!");
        }
    }

    public String getUserAppidPosAppidMappingStr() {
        return userAppidPosAppidMappingStr;
    }

    public void setUserAppidPosAppidMappingStr(
            String userAppidPosAppidMappingStr) {
        this.userAppidPosAppidMappingStr = userAppidPosAppidMappingStr;
    }

    public String getExcludePath() {
        return excludePath;
    }

    public void setExcludePath(String excludePath) {
        this.excludePath = excludePath;
    }
}
