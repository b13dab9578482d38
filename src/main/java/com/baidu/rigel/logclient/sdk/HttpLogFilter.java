/*
 * Servlet filter that wraps each request in an HTTP trace. It opens the trace with the caller
 * address, URI, query string and parameter map, then runs the rest of the chain. It then either
 * closes the trace or records the thrown exception. Init and destroy do nothing, so the filter
 * keeps no state of its own.
 */
package com.baidu.rigel.logclient.sdk;

import com.baidu.rigel.logclient.core.tracer.TraceFactory;
import com.baidu.rigel.logclient.core.tracer.impl.HttpTracer;

import java.io.IOException;

import javax.servlet.Filter;
import javax.servlet.FilterChain;
import javax.servlet.FilterConfig;
import javax.servlet.ServletException;
import javax.servlet.ServletRequest;
import javax.servlet.ServletResponse;
import javax.servlet.http.HttpServletRequest;

/**
 * use this Filter for capture http type log<br>
 * for java web , eg: tomcat|resin... <br>
 * {@code
 * web.xml<br>
 * <filter>
 *    <filter-name>LogClientTracer</filter-name>
 *    <filter-class>com.baidu.rigel.logclient.sdk.HttpLogFilter</filter-class>
 * </filter>
 * <filter-mapping>
 *    <filter-name>LogClientTracer</filter-name>
 *    <url-pattern>/*</url-pattern>
 *    <dispatcher>REQUEST</dispatcher>
 *    <dispatcher>FORWARD</dispatcher>
 *    <dispatcher>INCLUDE</dispatcher>
 * </filter-mapping>
 * }
 **/
public class HttpLogFilter implements Filter {

    @Override
    public void destroy() {

    }

    @SuppressWarnings("unchecked")
    @Override
    public void doFilter(ServletRequest request, ServletResponse response, FilterChain chain)
            throws IOException, ServletException {
        HttpServletRequest httpRequest = (HttpServletRequest) request;
        // The same tracer instance receives start and then either end or exception, so the calls
        // on it stay paired within this method.
        HttpTracer httpLogger = TraceFactory.getHttpTracer();
        httpLogger.start(httpRequest.getRemoteAddr(), httpRequest.getRequestURI(),
            httpRequest.getQueryString(), httpRequest.getParameterMap());

        try {
            chain.doFilter(request, response);

            // end sits inside the try, so it runs only after the chain returns without throwing.
            httpLogger.end();
        } catch (IOException ioe) {
            // Each catch records the failure and rethrows the same object, so the container still
            // sees the original exception.
            httpLogger.exception(ioe);
            throw ioe;
        } catch (ServletException se) {
            httpLogger.exception(se);
            throw se;
        } catch (RuntimeException re) {
            httpLogger.exception(re);
            throw re;
        }
    }

    @Override
    public void init(FilterConfig filterConfig) throws ServletException {

    }

}
