package com.baidu.rigel.platform.web;

import com.baidu.rigel.platform.web.security.ParameterEncryptFilter;

import javax.servlet.GenericServlet;
import javax.servlet.Servlet;
import javax.servlet.ServletException;
import javax.servlet.ServletRequest;
import javax.servlet.ServletResponse;

import org.apache.struts2.dispatcher.ng.filter.StrutsPrepareAndExecuteFilter;
import org.springframework.context.ApplicationContext;
import org.springframework.core.io.FileSystemResourceLoader;
import org.springframework.mock.web.MockFilterChain;
import org.springframework.mock.web.MockFilterConfig;
import org.springframework.mock.web.MockHttpServletRequest;
import org.springframework.mock.web.MockHttpServletResponse;
import org.springframework.mock.web.MockServletContext;
import org.springframework.web.context.WebApplicationContext;
import org.springframework.web.context.support.GenericWebApplicationContext;

/** web.xml's chain for tests: ParameterEncryptFilter as web.xml sets it, then Struts on the program's context. */
public final class WebChain {

    public static final MockServletContext SERVLET_CONTEXT = new MockServletContext("src/main/webapp", new FileSystemResourceLoader());

    private static ParameterEncryptFilter encrypt;
    private static StrutsPrepareAndExecuteFilter struts;

    public static synchronized void start(ApplicationContext context) throws ServletException {
        if (struts != null) {
            return;
        }
        GenericWebApplicationContext web = new GenericWebApplicationContext(SERVLET_CONTEXT);
        web.setParent(context);
        web.refresh();
        SERVLET_CONTEXT.setAttribute(WebApplicationContext.ROOT_WEB_APPLICATION_CONTEXT_ATTRIBUTE, web);
        MockFilterConfig config = new MockFilterConfig(SERVLET_CONTEXT, "parameterEncrypt");
        config.addInitParameter("encryptedUrls", "/reload-sys-conf.action");
        encrypt = new ParameterEncryptFilter();
        encrypt.init(config);
        struts = new StrutsPrepareAndExecuteFilter();
        struts.init(new MockFilterConfig(SERVLET_CONTEXT, "struts2"));
    }

    public static MockHttpServletRequest request(String uri) {
        MockHttpServletRequest request = new MockHttpServletRequest(SERVLET_CONTEXT, "GET", uri);
        request.setServletPath(uri);
        return request;
    }

    /** Runs the request through the chain; a request that no action takes goes on to the servlet. */
    public static MockHttpServletResponse run(MockHttpServletRequest request, Servlet servlet) throws Exception {
        MockHttpServletResponse response = new MockHttpServletResponse();
        new MockFilterChain(servlet, encrypt, struts).doFilter(request, response);
        return response;
    }

    public static MockHttpServletResponse run(MockHttpServletRequest request) throws Exception {
        return run(request, new GenericServlet() {
            public void service(ServletRequest req, ServletResponse res) {
            }
        });
    }
}
