/*
 * Combines several Commons Configuration sources into one lookup and lets an optional interceptor
 * rewrite each resolved value. Scalar lookups go through resolveContainerStore and list lookups
 * through the two getList overloads; with no interceptor set, results are exactly those of
 * CompositeConfiguration.
 */
package com.baidu.rigel.platform.util.config;

import java.util.Collection;
import java.util.List;

import org.apache.commons.configuration.CompositeConfiguration;

/**
 * 配置组合
 * 
 * 
 */
public final class CompositeConfig extends CompositeConfiguration {

	/**
	 * Null by default; every override checks it first, so null means values pass through
	 * untouched.
	 */
	private PropertyResolvedInterceptor propertyResolvedInterceptor;

	/**
	 * Sources are added in collection order, and on lookup the first source holding a key wins.
	 */
	public CompositeConfig(Collection configurations) {
		super(configurations);
    }

	@Override
	protected Object resolveContainerStore(String key) {
		Object value = super.resolveContainerStore(key);
		if (getPropertyResolvedInterceptor() != null) {
			value = getPropertyResolvedInterceptor().doPropertyResolved(key, value);
		}
		return value;
	}
	
	public List getList(String key, List defaultValue)
    {     
		// List lookups go to the list hook with the key; the security interceptor decides by each
		// element.
		List list = super.getList(key, defaultValue);
		// When the key is absent, the default list itself is sent to the interceptor, so a marked
		// default is transformed just like a stored value.
		if (getPropertyResolvedInterceptor() != null) {
			list = getPropertyResolvedInterceptor().doListPropertyResolved(key, list);
		}
		return list;
    }
	
	public List getList(String key)
    {
		List list = super.getList(key);
		if (getPropertyResolvedInterceptor() != null) {
			list = getPropertyResolvedInterceptor().doListPropertyResolved(key, list);
		}
		return list;
    }

	protected PropertyResolvedInterceptor getPropertyResolvedInterceptor() {
    	return propertyResolvedInterceptor;
    }

	public void setPropertyResolvedInterceptor(PropertyResolvedInterceptor propertyResolvedInterceptor) {
    	this.propertyResolvedInterceptor = propertyResolvedInterceptor;
    }
	
}
