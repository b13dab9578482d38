/*
 * Builds, once per JVM, a filter chain that follows web.xml and runs mock requests through it.
 * start puts a web context, whose parent is the given Spring context, on a shared
 * MockServletContext. It then reads each filter named in FILTERS from
 * src/main/webapp/WEB-INF/web.xml with its init-params and url-patterns, initialises it, and sets
 * up the Struts prepare-and-execute filter last. request makes a GET that carries fixed login
 * cookies. run keeps the filters whose patterns match the servlet path, in FILTERS order, adds
 * Struts and returns the response. start must come before run, because run reads the filters and
 * the Struts filter that start stores.
 */
package com.baidu.rigel.platform.web;

import java.io.File;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import javax.servlet.Filter;
import javax.servlet.GenericServlet;
import javax.servlet.Servlet;
import javax.servlet.ServletException;
import javax.servlet.ServletRequest;
import javax.servlet.ServletResponse;
import javax.servlet.http.Cookie;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.xpath.XPath;
import javax.xml.xpath.XPathConstants;
import javax.xml.xpath.XPathFactory;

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
import org.w3c.dom.Document;
import org.w3c.dom.NodeList;

/**
 * web.xml's chain for tests: the parameter, login and rights filters as web.xml defines and maps them, then Struts on the
 * program's context. A request comes from bj_manager (9), logged in at CAS (stubs/cas.properties).
 */
public final class WebChain {

    /**
     * This order is the order the filters run in, because start fills the LinkedHashMap login in
     * this order. A name with no filter element in web.xml yields an empty filter-class, so
     * Class.forName fails and start throws.
     */
    private static final String[] FILTERS = { "parameterEncrypt", "cas", "casLogout", "casCheck", "userInfoCheck", "rightsUserInfo", "rightsAuthCheck", "authCheck" };

    /**
     * Shared by every test and by the toolbox lookups; its resources resolve against
     * src/main/webapp on the file system, relative to the working directory.
     */
    public static final MockServletContext SERVLET_CONTEXT = new MockServletContext("src/main/webapp", new FileSystemResourceLoader());

    /**
     * Also acts as the started flag: it is set only after every filter in FILTERS has been
     * initialised.
     */
    private static StrutsPrepareAndExecuteFilter struts;
    /**
     * Maps each initialised filter to its url-patterns. Its iteration order is FILTERS order, and
     * run builds the chain in that order.
     */
    private static final Map<Filter, List<String>> login = new LinkedHashMap<Filter, List<String>>();

    /**
     * Being synchronized together with the null check, concurrent callers build the chain only
     * once.
     */
    public static synchronized void start(ApplicationContext context) throws ServletException {
        if (struts != null) {
            return;
        }
        GenericWebApplicationContext web = new GenericWebApplicationContext(SERVLET_CONTEXT);
        // With the test context as parent, the program's beans are visible to code that reads the
        // root web application context from the servlet context.
        web.setParent(context);
        web.refresh();
        // Registered before any filter is initialised, so a filter's init already finds the root
        // context attribute.
        SERVLET_CONTEXT.setAttribute(WebApplicationContext.ROOT_WEB_APPLICATION_CONTEXT_ATTRIBUTE, web);
        try {
            Document webXml = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(new File("src/main/webapp/WEB-INF/web.xml"));
            XPath xpath = XPathFactory.newInstance().newXPath();
            for (String name : FILTERS) {
                // Selects the filter element by its filter-name; the init-param and filter-class
                // queries below extend this path.
                String filter = "//filter[filter-name='" + name + "']";
                MockFilterConfig config = new MockFilterConfig(SERVLET_CONTEXT, name);
                NodeList params = (NodeList) xpath.evaluate(filter + "/init-param", webXml, XPathConstants.NODESET);
                for (int i = 0; i < params.getLength(); i++) {
                    // evaluate on a node returns the text of the named child, so each init-param
                    // becomes one name/value pair in the MockFilterConfig.
                    config.addInitParameter(xpath.evaluate("param-name", params.item(i)), xpath.evaluate("param-value", params.item(i)));
                }
                // The class named in filter-class is created with its no-argument constructor and
                // then initialised with the collected parameters.
                Filter f = (Filter) Class.forName(xpath.evaluate(filter + "/filter-class", webXml)).newInstance();
                f.init(config);
                List<String> patterns = new ArrayList<String>();
                // Collects every url-pattern of every filter-mapping with this name. A filter with
                // no mapping gets an empty list and never matches in run.
                NodeList urls = (NodeList) xpath.evaluate("//filter-mapping[filter-name='" + name + "']/url-pattern", webXml, XPathConstants.NODESET);
                for (int i = 0; i < urls.getLength(); i++) {
                    patterns.add(urls.item(i).getTextContent());
                }
                login.put(f, patterns);
            }
        } catch (Exception e) {
            // Any parse, XPath, reflection or init failure is rethrown as a ServletException with
            // the cause kept.
            throw new ServletException(e);
        }
        struts = new StrutsPrepareAndExecuteFilter();
        // Struts is initialised with no init-parameters, and only once all login filters are in
        // place; the assignment above marks the chain as started.
        struts.init(new MockFilterConfig(SERVLET_CONTEXT, "struts2"));
    }

    public static MockHttpServletRequest request(String uri) {
        MockHttpServletRequest request = new MockHttpServletRequest(SERVLET_CONTEXT, "GET", uri);
        // The servlet path is the whole URI, because run matches patterns against the servlet path
        // alone.
        request.setServletPath(uri);
        // Every request carries the same two cookies, so the login filters see the same user each
        // time.
        request.setCookies(new Cookie("__cas__id__1", "9"), new Cookie("__cas__st__1", "st-bjmanager-8d3e5b20"));
        return request;
    }

    /** Runs the request through the chain; a request that no action takes goes on to the servlet. */
    public static MockHttpServletResponse run(MockHttpServletRequest request, Servlet servlet) throws Exception {
        MockHttpServletResponse response = new MockHttpServletResponse();
        List<Filter> chain = new ArrayList<Filter>();
        for (Map.Entry<Filter, List<String>> f : login.entrySet()) {
            for (String p : f.getValue()) {
                String path = request.getServletPath();
                if (p.startsWith("*") ? path.endsWith(p.substring(1)) : p.endsWith("/*") ? path.startsWith(p.substring(0, p.length() - 1)) : p.equals(path)) {
                    chain.add(f.getKey());
                    // The break stops a filter from being added twice when several of its patterns
                    // match.
                    break;
                }
            }
        }
        // Struts always comes last, after whichever filters matched.
        chain.add(struts);
        // MockFilterChain calls the filters in array order and then the servlet, provided each
        // filter passes the request on.
        new MockFilterChain(servlet, chain.toArray(new Filter[chain.size()])).doFilter(request, response);
        return response;
    }

    /**
     * This overload is for action requests. Its servlet writes nothing, so the response holds only
     * what the filters and Struts produced.
     */
    public static MockHttpServletResponse run(MockHttpServletRequest request) throws Exception {
        return run(request, new GenericServlet() {
            public void service(ServletRequest req, ServletResponse res) {
            }
        });
    }
}
