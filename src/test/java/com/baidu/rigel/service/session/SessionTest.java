/*
 * Checks the session layers against the cache: the thread session keyed by the uuid in
 * ThreadLocalInfo, the Struts session map, the SessionManager sessions, the request-mark filter
 * and the heartbeat action's interval. Each test puts its own uuid on the thread before touching a
 * thread session, and clearThread removes it afterwards so a later test on the same thread starts
 * without one. The uuid is built with nanoTime, so keys written by earlier runs do not leak into
 * the assertions.
 */
package com.baidu.rigel.service.session;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import com.baidu.rigel.mycache.CacheClient;
import com.baidu.rigel.mysession.SessionManager;
import com.baidu.rigel.platform.web.WebChain;
import com.baidu.rigel.service.cache.service.MyCacheManager;
import com.baidu.rigel.service.session.bo.ExtMapSession;
import com.baidu.rigel.service.session.heartbeat.filter.UserRequestMarkFilter;
import com.baidu.rigel.service.usercenter.tool.ThreadLocalInfo;
import com.opensymphony.xwork2.ActionContext;
import com.opensymphony.xwork2.util.ValueStack;

import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import javax.annotation.Resource;

import org.apache.struts2.ServletActionContext;
import org.apache.struts2.dispatcher.Dispatcher;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.ApplicationContext;
import org.springframework.mock.web.MockFilterChain;
import org.springframework.mock.web.MockFilterConfig;
import org.springframework.mock.web.MockHttpServletRequest;
import org.springframework.mock.web.MockHttpServletResponse;
import org.springframework.mock.web.MockHttpSession;
import org.springframework.mock.web.MockServletContext;
import org.springframework.test.context.ContextConfiguration;
import org.springframework.test.context.junit4.SpringJUnit4ClassRunner;

/** The memcached-backed sessions of the cache area, as the program's context builds them, on the real memcached. */
@RunWith(SpringJUnit4ClassRunner.class)
@ContextConfiguration("classpath:applicationContext.xml")
public class SessionTest {

    /**
     * JUnit builds a new instance for each test, so each test gets a fresh uuid.
     */
    private final String uuid = "sessionarea-" + System.nanoTime();

    @Resource
    private MyCacheManager myCacheManager;

    @Resource
    private SessionManager sessionManager;

    @Resource
    private CacheClient mySessionCacheClient;

    @Autowired
    private ApplicationContext context;

    @After
    public void clearThread() {
        ThreadLocalInfo.clear();
    }

    @Test
    public void threadSessionLivesInMemcachedUntilRemoved() {
        // Thread sessions take the uuid from the thread, and their attributes are stored in the
        // cache under uuid:name, as the get below shows.
        ThreadLocalInfo.setThreadUuid(uuid);
        ExtMapSessionFactory.getMySession().setAttribute("k", "v");
        assertEquals("v", myCacheManager.get(uuid + ":k"));
        assertEquals("v", ExtMapSessionFactory.getMySession().getAttribute("k"));
        MockHttpServletResponse response = new MockHttpServletResponse();
        // The cookie carries the uuid under MYSESSIONID, which is how a later request finds the
        // same cache keys.
        ExtMapSessionFactory.writeCookie(response, uuid);
        assertEquals(uuid, response.getCookie("MYSESSIONID").getValue());

        // Removing the session deletes its cache entries, so a fresh getMySession sees no
        // attribute.
        ExtMapSessionFactory.removeMySession();
        assertNull(myCacheManager.get(uuid + ":k"));
        assertNull(ExtMapSessionFactory.getMySession().getAttribute("k"));
    }

    @Test
    @SuppressWarnings("unchecked")
    public void strutsSessionMapKeepsValuesInMemcached() {
        ThreadLocalInfo.setThreadUuid(uuid);
        MockServletContext context = new MockServletContext();
        // Dispatcher.createContextMap builds the context map Struts hands an action; its SESSION
        // entry is the map under test, backed here by the thread's uuid.
        Map<String, Object> session = (Map<String, Object>) new Dispatcher(context, new HashMap<String, String>())
                .createContextMap(new MockHttpServletRequest(), new MockHttpServletResponse(), null, context)
                .get(ActionContext.SESSION);
        // A put lands in the cache under the same uuid:key form the thread session uses.
        session.put("k", "v");
        assertEquals("v", myCacheManager.get(uuid + ":k"));
        assertEquals("v", session.get("k"));
    }

    @Test
    @SuppressWarnings("unchecked")
    public void strutsSessionMapPutGivesThePreviousValueAndSkipsAValueItCannotKeep() {
        ThreadLocalInfo.setThreadUuid(uuid);
        MockServletContext context = new MockServletContext();
        Map<String, Object> session = (Map<String, Object>) new Dispatcher(context, new HashMap<String, String>())
                .createContextMap(new MockHttpServletRequest(), new MockHttpServletResponse(), null, context)
                .get(ActionContext.SESSION);
        // put answers the previous value as a Map does: null the first time, then v.
        assertNull(session.put("k", "v"));
        assertEquals("v", session.put("k", "w"));
        // For a plain Object, put answers null.
        assertNull(session.put("o", new Object()));
    }

    @Test
    @SuppressWarnings("unchecked")
    public void strutsSessionMapWithoutAUserKeepsValuesInTheHttpSession() {
        // No uuid is set on this thread, so the map keeps its values in the request's HTTP
        // session.
        MockServletContext context = new MockServletContext();
        Map<String, Object> session = (Map<String, Object>) new Dispatcher(context, new HashMap<String, String>())
                .createContextMap(new MockHttpServletRequest(), new MockHttpServletResponse(), null, context)
                .get(ActionContext.SESSION);
        session.put("k", "v");
        assertEquals("v", session.get("k"));
    }

    @Test
    public void anExpiredThreadSessionLosesItsAttributes() throws Exception {
        ThreadLocalInfo.setThreadUuid(uuid);
        ExtMapSessionFactory.getMySession().setAttribute("k", "v");
        // The sleep ensures some time passes after the write, so reading the session back with a
        // lifetime of 1 finds the attribute gone.
        Thread.sleep(10);
        assertNull(ExtMapSession.getSessionFromCache(uuid, 1).getAttribute("k"));
    }

    @Test
    public void requestMarkSkipsTheHeartbeat() throws Exception {
        MockFilterConfig config = new MockFilterConfig();
        // Paths in excludeUrls are the ones the filter leaves unmarked.
        config.addInitParameter("excludeUrls", "/blank.action");
        UserRequestMarkFilter filter = new UserRequestMarkFilter();
        filter.init(config);
        MockHttpServletRequest page = new MockHttpServletRequest();
        page.setServletPath("/query.action");
        filter.doFilter(page, new MockHttpServletResponse(), new MockFilterChain());
        // An ordinary page gets the mark in its session, and the session is created if needed.
        assertNotNull(page.getSession().getAttribute("session_extend_mark"));
        MockHttpServletRequest heartbeat = new MockHttpServletRequest();
        heartbeat.setServletPath("/blank.action");
        filter.doFilter(heartbeat, new MockHttpServletResponse(), new MockFilterChain());
        // The excluded path creates no session at all, so getSession(false) is null.
        assertNull(heartbeat.getSession(false));
    }

    @Test
    public void mySessionAttributesLiveInMemcached() {
        sessionManager.getMySession(uuid).setAttribute("k", "v");
        // SessionManager keys differ from the thread session's: mysession, then the uuid, then the
        // attribute name, with no separator.
        assertEquals("v", mySessionCacheClient.get("mysession" + uuid + "k"));
        assertEquals("v", sessionManager.getMySession(uuid).getAttribute("k"));
    }

    @Test
    public void heartbeatWaitsLongerOnceTheUserIsAwayPastMaxTime() throws Exception {
        // WebChain runs requests through the web chain built from this context.
        WebChain.start(context);
        // A mark of now gives 60000.
        assertEquals(60000, heartbeat(new Date()));
        // A mark 1801 seconds old, one second past 1800, gives 300000.
        assertEquals(300000, heartbeat(new Date(System.currentTimeMillis() - 1801 * 1000L)));
    }

    private Object heartbeat(Date lastRequest) throws Exception {
        // Each call gets a fresh session that holds only the given mark, so the result does not
        // depend on earlier calls.
        MockHttpServletRequest request = WebChain.request("/blank.action");
        request.setSession(new MockHttpSession());
        request.getSession().setAttribute("session_extend_mark", lastRequest);
        assertEquals("/WEB-INF/content/blank.jsp", WebChain.run(request).getForwardedUrl());
        // intervalTime is read from the action's value stack after the forward to blank.jsp.
        return ((ValueStack) request.getAttribute(ServletActionContext.STRUTS_VALUESTACK_KEY)).findValue("intervalTime");
    }
}
