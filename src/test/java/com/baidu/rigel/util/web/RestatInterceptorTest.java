/*
 * Checks that RestatInterceptor marks a form request for recounting unless the request brings back
 * the token of an earlier one. Two requests to /restat-form.action share one mock session. The
 * first must answer "true". The second carries, as a parameter, the token attribute left on the
 * first request, and must answer "false".
 */
package com.baidu.rigel.util.web;

import static org.junit.Assert.assertEquals;

import com.baidu.rigel.platform.web.WebChain;
import com.baidu.rigel.service.usercenter.tool.ThreadLocalInfo;
import com.baidu.rigel.util.web.interceptor.RestatInterceptor;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.ApplicationContext;
import org.springframework.mock.web.MockHttpServletRequest;
import org.springframework.mock.web.MockHttpSession;
import org.springframework.test.context.ContextConfiguration;
import org.springframework.test.context.junit4.SpringJUnit4ClassRunner;

@RunWith(SpringJUnit4ClassRunner.class)
@ContextConfiguration("classpath:applicationContext.xml")
public class RestatInterceptorTest {

    @Autowired
    private ApplicationContext context;

    @Test
    public void totalsAreCountedAgainUnlessTheTokenComesBack() throws Exception {
        WebChain.start(context);
        // The nanoTime suffix gives each run its own id.
        ThreadLocalInfo.setThreadUuid("restat-" + System.nanoTime()); // the user the login filters bind; the session lives in memcached under it
        MockHttpSession session = new MockHttpSession();
        MockHttpServletRequest first = WebChain.request("/restat-form.action");
        first.setSession(session);
        assertEquals("true", WebChain.run(first).getContentAsString());
        MockHttpServletRequest again = WebChain.request("/restat-form.action");
        again.setSession(session);
        // The token is read from the first request's attributes, so that request must already have
        // run through the chain.
        again.addParameter(RestatInterceptor.RESTAT_TOKEN_NAME, (String) first.getAttribute(RestatInterceptor.RESTAT_TOKEN_NAME));
        assertEquals("false", WebChain.run(again).getContentAsString());
    }
}
