/*
 * Checks passport session handling against the passport service the context is configured for. A
 * session id cookie that the service knows puts its user id into the thread's session and is
 * written back as a cookie, while an unknown id leaves no user. The server URLs must come from the
 * passport configuration. Each check first sets a fresh thread UUID, and @After clears
 * ThreadLocalInfo so no thread state carries into the next test.
 */
package com.baidu.rigel.service.passport;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.baidu.rigel.service.passport.util.PassportProperty;
import com.baidu.rigel.service.passport.util.PassportPropertyLoad;
import com.baidu.rigel.service.passport.web.util.SessionCmd;
import com.baidu.rigel.service.session.ExtMapSessionFactory;
import com.baidu.rigel.service.usercenter.tool.ThreadLocalInfo;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;

import javax.servlet.http.Cookie;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.mock.web.MockHttpServletRequest;
import org.springframework.mock.web.MockHttpServletResponse;
import org.springframework.test.context.ContextConfiguration;
import org.springframework.test.context.junit4.SpringJUnit4ClassRunner;

/** Needs the passport stand-in that bin/services.sh starts (sessions of stubs/passport.properties). */
@RunWith(SpringJUnit4ClassRunner.class)
@ContextConfiguration("classpath:applicationContext.xml")
public class PassportTest {

    @Value("${passport.port}")
    private int port;

    @After
    public void clearThread() {
        ThreadLocalInfo.clear();
    }

    @Test
    public void knownSidLogsItsUserIntoTheSessionUnknownSidDoesNot() {
        ThreadLocalInfo.setThreadUuid("passport-" + System.nanoTime());
        MockHttpServletRequest request = new MockHttpServletRequest();
        request.setCookies(new Cookie("BAIDUVAPASSPORTSID", "7f3c9a51e2d84b06"));
        MockHttpServletResponse response = new MockHttpServletResponse();
        assertTrue(new SessionCmd().isSessionValid(request, response));
        assertEquals(1001L, ExtMapSessionFactory.getMySession().getAttribute(SessionCmd.USER_ID_SESSION));
        SessionCmd.writeCookie(request, response);
        // The cookie is written back with path /, the configured domain and HttpOnly.
        assertEquals("BAIDUVAPASSPORTSID=7f3c9a51e2d84b06; path=/; domain=.site.example; HttpOnly",
                response.getHeader("set-cookie"));

        ThreadLocalInfo.setThreadUuid("passport-" + System.nanoTime());
        // This form takes the session id as an argument on a request with no cookies; an id the
        // service does not know must be rejected and leave no user id in the session.
        assertFalse(new SessionCmd().isSessionValid(new MockHttpServletRequest(), response, "0000000000000000"));
        assertNull(SessionCmd.getUserId(ExtMapSessionFactory.getMySession()));
    }

    @Test
    public void serversComeFromPassportConfigureXml() {
        // The session and passport URLs share this prefix, built from the injected passport.port.
        String server = "http://127.0.0.1:" + port + "/service/";
        assertEquals(server + "session/", PassportProperty.passportLoadBalance().get("SESSION_SERVER_URL"));
        assertEquals("http://127.0.0.1:8080/", PassportProperty.LOGIN_PAGE_URL);
        // PassportPropertyLoad.main prints to standard output, so System.out is swapped for a
        // buffer and restored in finally even if main throws.
        PrintStream out = System.out;
        ByteArrayOutputStream printed = new ByteArrayOutputStream();
        System.setOut(new PrintStream(printed, true));
        try {
            PassportPropertyLoad.main(new String[0]);
        } finally {
            System.setOut(out);
        }
        assertTrue(printed.toString(), printed.toString().startsWith(server + "passport/"));
    }
}
