/*
 * Servlet filter that calls DynamicDataSourceKeyImpl.clearKeyForce as each request enters and then
 * passes the request down the chain. init and destroy do nothing.
 */
package com.baidu.rigel.service.datasource.filter;

import com.baidu.rigel.service.datasource.DynamicDataSourceKeyImpl;

import java.io.IOException;

import javax.servlet.Filter;
import javax.servlet.FilterChain;
import javax.servlet.FilterConfig;
import javax.servlet.ServletException;
import javax.servlet.ServletRequest;
import javax.servlet.ServletResponse;

/**
 * 用于数据库读写清理的过滤器,每次请求进入时执行清理动作. 清理线程中的数据库读写状态,主要就是dataSource的dbKey.
 * 
 */
public class DbReadWriteStatusCleanFilter implements Filter {

    public void destroy() {
    }

    public void doFilter(ServletRequest request, ServletResponse response,
            FilterChain chain) throws IOException, ServletException {

        // This runs before chain.doFilter, so the clearing happens ahead of every downstream
        // filter and servlet for this request.
        DynamicDataSourceKeyImpl.clearKeyForce();
        chain.doFilter(request, response);
    }

    public void init(FilterConfig config) throws ServletException {
    }

}
