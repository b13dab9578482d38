/*
 * Runs requests through the application's web chain with CAS ticket cookies and checks login,
 * logout, ticket checks, the user-center lookup, URL authorization and the position cookie. Each
 * request from as() carries the user id and ticket cookies and an open HTTP session, and the chain
 * is started again before each test. Session state is read back from the thread sessions by user
 * id, so tests on id 54 see what earlier requests stored under it.
 */
package com.baidu.rigel.service.usercenter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.baidu.rigel.platform.web.WebChain;
import com.baidu.rigel.service.session.ExtMapSessionFactory;
import com.baidu.rigel.service.session.bo.Session;
import com.baidu.rigel.service.usercenter.tool.ThreadLocalInfo;
import com.baidu.rigel.service.usercenter.tool.UcCookieHelper;
import com.baidu.rigel.servicegateway.usercenter.bean.User;
import com.baidu.rigel.util.ThreadVisitor;

import java.util.Set;

import javax.servlet.http.Cookie;

import org.apache.commons.lang.ArrayUtils;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.ApplicationContext;
import org.springframework.mock.web.MockHttpServletRequest;
import org.springframework.mock.web.MockHttpServletResponse;
import org.springframework.mock.web.MockHttpSession;
import org.springframework.test.context.ContextConfiguration;
import org.springframework.test.context.junit4.SpringJUnit4ClassRunner;

/** Needs the CAS and user-center stand-ins that bin/services.sh starts (stubs/cas.properties, stubs/usercenter.json). */
@RunWith(SpringJUnit4ClassRunner.class)
@ContextConfiguration("classpath:applicationContext.xml")
public class LoginTest {

    /**
     * Ticket sent with user id 54 throughout; requests carrying it pass the login check.
     */
    private static final String ZHANGSAN = "st-zhangsan-4f2a9c71";

    @Autowired
    private ApplicationContext context;

    @Before
    public void start() throws Exception {
        WebChain.start(context);
    }

    /** A request of the user the CAS ticket cookies name, in an open HTTP session (as web.xml's userRequestMark opens one). */
    private static MockHttpServletRequest as(String uri, String ucid, String ticket, Cookie... more) {
        MockHttpServletRequest request = WebChain.request(uri);
        request.setSession(new MockHttpSession());
        // Both CAS cookies are always sent, and any extra cookies are appended after them.
        Cookie[] cookies = { new Cookie("__cas__id__1", ucid), new Cookie("__cas__st__1", ticket) };
        // ArrayUtils.addAll is declared to return Object[] but builds an array of the first
        // array's component type, so the cast holds.
        request.setCookies((Cookie[]) ArrayUtils.addAll(cookies, more));
        return request;
    }

    /**
     * Answers the last cookie of that name the response set, or null if none; a response may set
     * one name more than once, and the last setting is the one that takes effect.
     */
    private static Cookie last(MockHttpServletResponse response, String name) {
        Cookie found = null;
        for (Cookie c : response.getCookies()) {
            found = name.equals(c.getName()) ? c : found;
        }
        return found;
    }

    @Test
    public void casLoginBindsTheUsersSessionAndLogoutEndsIt() throws Exception {
        MockHttpServletRequest noTicket = WebChain.request("/customer/list.action");
        // An empty cookie array carries no ticket, so the chain redirects to the login page.
        noTicket.setCookies();
        assertEquals("/login.html", WebChain.run(noTicket).getRedirectedUrl());
        // A null redirect means the request reached the action.
        assertNull(WebChain.run(as("/customer/list.action", "54", ZHANGSAN)).getRedirectedUrl());
        // the request's user, session and visitor leave its thread with it (Jetty reuses threads)
        assertNull(ThreadLocalInfo.getThreadUuid());
        assertNull(ThreadLocalInfo.getThreadSession());
        assertNull(ThreadVisitor.getCurrentThreadUser().getUcid());
        // Login stored the CAS info in the thread session of user 54.
        assertNotNull(ExtMapSessionFactory.getMySession("54").getAttribute("USER_CASINFO_SESSION"));
        // the user id cookie alone, without the user's ticket, ends no session
        MockHttpServletRequest logout = WebChain.request("/logout");
        // Only the user id cookie is sent, without the ticket cookies.
        logout.setCookies(new Cookie("UCID_COOKIE_NAME", "54"));
        assertEquals("/login.html", WebChain.run(logout).getRedirectedUrl());
        assertNotNull(ExtMapSessionFactory.getMySession("54").getAttribute("USER_CASINFO_SESSION"));
        // With the ticket cookies, logout removes the CAS info and still redirects to the login
        // page.
        assertEquals("/login.html", WebChain.run(as("/logout", "54", ZHANGSAN)).getRedirectedUrl());
        assertNull(ExtMapSessionFactory.getMySession("54").getAttribute("USER_CASINFO_SESSION"));
    }

    @Test
    public void casCheckOfTheTicketParametersSetsOrClearsTheTicketCookies() throws Exception {
        MockHttpServletRequest request = as("/cas/check", "54", ZHANGSAN);
        // The same id and ticket come back as parameters; a valid pair is written into the
        // EBIZUCID and EBIZSSID cookies.
        request.addParameter("__cas__id__", "54");
        request.addParameter("__cas__st__", ZHANGSAN);
        MockHttpServletResponse response = WebChain.run(request);
        assertNull(response.getRedirectedUrl());
        assertEquals("54", last(response, "EBIZUCID").getValue());
        assertEquals(ZHANGSAN, last(response, "EBIZSSID").getValue());
        // The same request with an unknown ticket redirects to login with appid=1 and clears the
        // id cookie through a max age of 0.
        request.setParameter("__cas__st__", "st-unknown");
        response = WebChain.run(request);
        assertEquals("/login.html?appid=1", response.getRedirectedUrl());
        assertEquals(0, last(response, "EBIZUCID").getMaxAge());
    }

    @Test
    public void userInfoComesFromTheUserCenterAfterCas() throws Exception {
        // Removing the session first makes the chain fetch the user again instead of finding a
        // stored one.
        ExtMapSessionFactory.removeMySession("54");
        WebChain.run(as("/customer/list.action", "54", ZHANGSAN));
        Session session = ExtMapSessionFactory.getMySession("54");
        assertEquals("张三", ((User) session.getAttribute("USER_USER_SESSION")).getRealname());
        // The auth URLs are kept as a set of paths, and this action is among them.
        assertTrue(((Set<?>) session.getAttribute("USER_AUTHURL_SESSION")).contains("/customer/list.action"));
        // User 77 with its own ticket ends at the failure page instead of the action.
        assertEquals("/login-fail.action", WebChain.run(as("/customer/list.action", "77", "st-nobody-1b6c7e93")).getRedirectedUrl());
    }

    @Test
    public void urlsOutsideTheUsersAuthUrlsAreForbidden() throws Exception {
        assertNull(WebChain.run(as("/customer/list.action", "54", ZHANGSAN)).getRedirectedUrl());
        // A path outside the auth URLs is redirected to /forbidden.action.
        assertEquals("/forbidden.action", WebChain.run(as("/agent/list.action", "54", ZHANGSAN)).getRedirectedUrl());
        // The failure page is not refused for this user.
        assertNull(WebChain.run(as("/login-fail.action", "54", ZHANGSAN)).getRedirectedUrl());
    }

    @Test
    public void actionsSeeTheUserAndThePositionOfTheCookie() throws Exception {
        // For each position id, the cookie written by UcCookieHelper is sent back, and the
        // action's output ends with that id.
        for (long posid : new long[] { 3, 11 }) {
            MockHttpServletResponse position = new MockHttpServletResponse();
            UcCookieHelper.writePosition(position, posid);
            MockHttpServletRequest request = as("/current-user.action", "9", "st-bjmanager-8d3e5b20", position.getCookie("ERIGELPID"));
            // The action prints the user name, a flag and the position, separated by spaces.
            assertEquals("bj_manager true " + posid, WebChain.run(request).getContentAsString());
        }
    }

    @Test
    public void saleForbiddenAndLoginFailPagesRender() throws Exception {
        assertTrue(WebChain.run(as("/forbidden.action", "54", ZHANGSAN)).getContentAsString().contains("张三: you have no right to this page."));
        // The failure page renders for a request built without as(), so it carries no CAS cookies.
        assertTrue(WebChain.run(WebChain.request("/login-fail.action")).getContentAsString().contains("Login failed"));
    }
}
