/*
 * Servlet filter that wraps every request so the thread handling it has no XA transaction map in
 * XATransactionHolder when the request starts or after it ends; init and destroy do nothing.
 */
package com.baidu.rigel.service.remote.support.transaction.filter;

import com.baidu.rigel.service.remote.support.transaction.xa.XATransactionHolder;

import java.io.IOException;

import javax.servlet.Filter;
import javax.servlet.FilterChain;
import javax.servlet.FilterConfig;
import javax.servlet.ServletException;
import javax.servlet.ServletRequest;
import javax.servlet.ServletResponse;

public class XATransactionCleanupFilter implements Filter {

    /**
     * 释放当前线程的XA事务容器
     */
    @Override
    public void doFilter(ServletRequest req, ServletResponse res, FilterChain chain)
            throws IOException, ServletException {
        // Passing true makes clearHolder actually remove the map; clearing first drops anything a
        // reused thread kept from earlier work.
        XATransactionHolder.clearHolder(true);
        try {
            chain.doFilter(req, res);
        } finally {
            // In finally so the map is dropped even when the chain throws.
            XATransactionHolder.clearHolder(true);
        }
    }

    @Override
    public void init(FilterConfig config) throws ServletException {
    }

    @Override
    public void destroy() {
    }

}
