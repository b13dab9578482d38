/*
 * These tests render message text through the MessageResourcesTool that /WEB-INF/toolbox.xml
 * registers under "text", inside a request that has passed the WebChain filters. Each test starts
 * the chain and supplies its own servlet. That servlet builds a ChainedContext from the live
 * request and response, fetches the tool from the toolbox, and prints what the tool returns, so
 * each assertion reads only the response body.
 */
package com.baidu.rigel.platform.web;

import static org.junit.Assert.assertEquals;

import java.io.IOException;

import javax.servlet.GenericServlet;
import javax.servlet.ServletRequest;
import javax.servlet.ServletResponse;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.velocity.app.VelocityEngine;
import org.apache.velocity.tools.view.context.ChainedContext;
import org.apache.velocity.tools.view.servlet.ServletToolboxManager;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.ApplicationContext;
import org.springframework.test.context.ContextConfiguration;
import org.springframework.test.context.junit4.SpringJUnit4ClassRunner;

@RunWith(SpringJUnit4ClassRunner.class)
@ContextConfiguration("classpath:applicationContext.xml")
public class MessageResourcesToolTest {

    @Autowired
    private ApplicationContext context;

    @Test
    public void viewsReadTheMessageBundleAndMarkMissingKeys() throws Exception {
        // start returns at once after its first successful call, so every test can call it; the
        // first call builds the chain on the Spring test context.
        WebChain.start(context);
        String out = WebChain.run(WebChain.request("/messages.vm"), new GenericServlet() {
            public void service(ServletRequest req, ServletResponse res) throws IOException {
                // A null VelocityEngine is passed because only the toolbox is read from this
                // context and no template is merged here.
                ChainedContext view = new ChainedContext((VelocityEngine) null, (HttpServletRequest) req,
                        (HttpServletResponse) res, WebChain.SERVLET_CONTEXT);
                // The cast relies on toolbox.xml mapping the key "text" to a MessageResourcesTool;
                // any other class there fails with ClassCastException.
                MessageResourcesTool text = (MessageResourcesTool) ServletToolboxManager
                        .getInstance(WebChain.SERVLET_CONTEXT, "/WEB-INF/toolbox.xml").getToolbox(view).get("text");
                res.getWriter().print(text.get("reload.result.success") + "|" + text.get("no.such.key"));
            }
        }).getContentAsString();
        // A key found in the bundle prints its text. A missing key comes back as its own name
        // wrapped in red, bold, struck-through markup, after the "|" printed above.
        assertEquals("reload succeeded|<font color='red'><b><del>no.such.key</del></b></font>", out);
    }

    @Test
    public void lookingUpATextLeavesTheSessionAlone() throws Exception {
        WebChain.start(context);
        String out = WebChain.run(WebChain.request("/messages.vm"), new GenericServlet() {
            public void service(ServletRequest req, ServletResponse res) throws IOException {
                ChainedContext view = new ChainedContext((VelocityEngine) null, (HttpServletRequest) req,
                        (HttpServletResponse) res, WebChain.SERVLET_CONTEXT);
                ((MessageResourcesTool) ServletToolboxManager.getInstance(WebChain.SERVLET_CONTEXT, "/WEB-INF/toolbox.xml")
                        .getToolbox(view).get("text")).get("system.title");
                // getSession() creates a session when none exists, so this read cannot fail.
                // Printing a null attribute writes the text "null", so the assertion proves that
                // looking up "system.title" stored nothing in the session.
                res.getWriter().print(((HttpServletRequest) req).getSession().getAttribute("system.title"));
            }
        }).getContentAsString();
        assertEquals("null", out);
    }
}
