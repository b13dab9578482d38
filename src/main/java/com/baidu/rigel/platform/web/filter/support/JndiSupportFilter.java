package com.baidu.rigel.platform.web.filter.support;

import com.baidu.rigel.platform.util.JndiUtils;

import java.util.Enumeration;

import javax.naming.NamingException;
import javax.servlet.Filter;
import javax.servlet.FilterConfig;
import javax.servlet.ServletException;

import org.springframework.beans.MutablePropertyValues;
import org.springframework.beans.PropertyAccessorFactory;

/**
 * Sets each init-param on the filter's bean property of that name, taking the value of the JNDI
 * entry java:comp/env/&lt;name&gt; instead where that lookup succeeds, then calls doInit.
 */
public abstract class JndiSupportFilter implements Filter {

    private static final String JNDI_PREFIX = "java:comp/env/";

    public void init(FilterConfig filterConfig) throws ServletException {
        MutablePropertyValues values = new MutablePropertyValues();
        Enumeration<?> names = filterConfig.getInitParameterNames();
        while (names.hasMoreElements()) {
            String name = (String) names.nextElement();
            String value = filterConfig.getInitParameter(name);
            try {
                String jndiValue = JndiUtils.getValue(JNDI_PREFIX + name);
                if (jndiValue != null) {
                    value = jndiValue;
                }
            } catch (NamingException e) {
                // no such JNDI entry: the init-param stands
            }
            values.addPropertyValue(name, value);
        }
        PropertyAccessorFactory.forBeanPropertyAccess(this).setPropertyValues(values, true);
        doInit(filterConfig);
    }

    protected void doInit(FilterConfig filterConfig) throws ServletException {
    }

    public void destroy() {
    }
}
