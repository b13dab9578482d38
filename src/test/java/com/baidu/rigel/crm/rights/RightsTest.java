/*
 * Integration tests that run requests for user 9 through the web chain built on the program's
 * Spring context and then inspect the per-user session kept by `ExtMapSessionFactory`. They check
 * four things: the rights filter fills that session for the default position; sale paths are
 * checked against the rights centre and other actions against the user center; `UserInfoHelper`
 * reads and switches the current position; and the rights-centre service wrappers answer. `clean`
 * runs before and after each test so every test starts with no session for user 9.
 */
package com.baidu.rigel.crm.rights;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.baidu.rigel.crm.rights.bo.Position;
import com.baidu.rigel.crm.rights.service.NewRightsServiceFactory;
import com.baidu.rigel.crm.rights.web.support.UserInfoHelper;
import com.baidu.rigel.platform.web.WebChain;
import com.baidu.rigel.service.session.ExtMapSessionFactory;
import com.baidu.rigel.service.session.bo.Session;
import com.baidu.rigel.service.usercenter.tool.ThreadLocalInfo;

import java.util.Arrays;
import java.util.Collections;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.ApplicationContext;
import org.springframework.test.context.ContextConfiguration;
import org.springframework.test.context.junit4.SpringJUnit4ClassRunner;

/**
 * bj_manager (9) of CAS through web.xml's rights filter on /sale/*; needs the rights-centre stand-in that bin/services.sh
 * starts (stubs/rights.json: positions 11 (default, admin category 22, role r1: a.view) and 12 (role r2: b.view)).
 */
@RunWith(SpringJUnit4ClassRunner.class)
@ContextConfiguration("classpath:applicationContext.xml")
public class RightsTest {

    @Autowired
    private ApplicationContext context;

    @Autowired
    private NewRightsServiceFactory newRightsServiceFactory;

    @Before
    @After
    public void clean() throws Exception {
        // Restarts the web chain on the test context before the session is dropped, so the next
        // request starts from an empty session for user 9.
        WebChain.start(context);
        ExtMapSessionFactory.removeMySession("9");
    }

    @Test
    public void rightsFilterFillsTheSessionForTheDefaultPosition() throws Exception {
        Session session = ExtMapSessionFactory.getMySession("9");
        // The public sale path passes without loading rights, so the cache-valid flag is still
        // unset after it.
        assertNull(WebChain.run(WebChain.request("/sale/public/x.action")).getRedirectedUrl());
        assertNull(session.getAttribute("RIGHTS_SESSION_CACHE_VALID"));
        // The first protected request loads the default position 11: it is admin, grants "a.view",
        // and the allowed-URL set holds just the requested URL.
        assertNull(WebChain.run(WebChain.request("/sale/a.action")).getRedirectedUrl());
        assertEquals(11L, session.getAttribute("SESSION_CURRENT_POS_ID"));
        assertEquals(true, session.getAttribute("SESSION_IS_POS_ADMIN"));
        assertEquals(Collections.singleton("a.view"), session.getAttribute("SESSION_AUTH_SET"));
        assertEquals(Collections.singleton("/sale/a.action"), session.getAttribute("SESSION_AUTHURL_SET"));
        assertEquals(true, session.getAttribute("RIGHTS_SESSION_CACHE_VALID"));
    }

    @Test
    public void saleIsCheckedAgainstTheRightsCentreAndTheOtherActionsAgainstTheUserCenterInEitherOrder() throws Exception {
        // The scenario runs twice, starting once with a sale URL and once with a user-center
        // action, and drops the session between runs so both first-touch orders are covered.
        for (String first : new String[] { "/sale/a.action", "/system.action" }) {
            ExtMapSessionFactory.removeMySession("9");
            WebChain.run(WebChain.request(first));
            for (String url : new String[] { "/system.action", "/sale/a.action", "/sale/public/x.action", "/system.action" }) {
                assertNull(url + " after " + first, WebChain.run(WebChain.request(url)).getRedirectedUrl());
            }
            // the user center lets 9 in everywhere ("/"), the rights centre to /sale/a.action only
            assertEquals("/forbidden.action", WebChain.run(WebChain.request("/sale/b.action")).getRedirectedUrl());
        }
    }

    @Test
    public void helperReadsTheSessionAndSwitchesThePosition() throws Exception {
        WebChain.run(WebChain.request("/sale/a.action"));
        ThreadLocalInfo.setThreadUuid("9"); // the user CAS binds while a request runs; the request takes it along when it ends
        assertEquals("bj_manager", UserInfoHelper.getUserName());
        // The helper values come from what the previous request stored for the thread's uuid.
        assertEquals(Integer.valueOf(10), UserInfoHelper.getCurrentPosAppid());
        assertTrue(UserInfoHelper.isGranted("a.view"));
        // Switching only changes the session; the following /sale/b.action request reloads rights
        // for position 12, which grants "b.view" but not "a.view" and is not admin.
        UserInfoHelper.setCurrentPosId(12L);
        WebChain.run(WebChain.request("/sale/b.action"));
        ThreadLocalInfo.setThreadUuid("9");
        assertEquals(Long.valueOf(12), UserInfoHelper.getCurrentPosId());
        assertFalse(UserInfoHelper.isUserAdmin());
        assertTrue(UserInfoHelper.isGranted("b.view"));
        assertFalse(UserInfoHelper.isGranted("a.view"));
    }

    @Test
    public void rightsCentreServicesAnswerThroughTheLoadBalancedProxies() throws Exception {
        // Calls the account and position wrappers the factory builds; position 11 is a CS
        // position, and its category list includes 22, the admin category from the fixture.
        assertEquals("王经理", newRightsServiceFactory.getNewAcctExtServiceWrapper().getUserByUcid(9L, 1).getRealname());
        Position position = newRightsServiceFactory.getNewPositionExtServiceWrapper().getPositionByPosId(11L, 10);
        assertTrue(position.isCsPosition());
        assertEquals(Arrays.asList(1, 22), position.getPoscgIdList());
    }
}
