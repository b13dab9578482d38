/*
 * Wraps a servlet request so that parameter lookups check an optional override map before the
 * wrapped request. Single lookups and value lookups prefer keys in the map, the name list is the
 * union of both key sets, and the parameter map call copies the request's parameters into the
 * override map and returns that map. With no map, every method falls back to the wrapped request.
 */
package com.baidu.rigel.platform.web;

import java.util.Enumeration;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;
import java.util.Vector;

import javax.servlet.http.HttpServletRequest;

import org.apache.commons.lang.ArrayUtils;

/**
 * Http请求封装类，添加security机制
 */
public class HttpServletRequestWrapper extends javax.servlet.http.HttpServletRequestWrapper {
	/**
	 * Values may be String or String[]; the caller's map object is stored as given and is changed
	 * in place by getParameterMap.
	 */
	private Map securityParameterMap;
	public HttpServletRequestWrapper(HttpServletRequest request) {
		super(request);
	}
	public HttpServletRequestWrapper(HttpServletRequest request, Map pramMap) {
		this(request);
		this.securityParameterMap = pramMap;
	}
	public String getParameter(String key) {
		if (securityParameterMap != null) {
			Object result = securityParameterMap.get(key);
			// For an array only the first element is returned; an empty array throws
			// ArrayIndexOutOfBoundsException.
			if (result instanceof String[])
				return ((String[]) result)[0];
			// An absent key or a null value falls through to the wrapped request.
			if (result != null)
				return (String) result;
		}
		return super.getParameter(key);
	}

	public Map getParameterMap() {
		Map paramMap = super.getParameterMap();
		if (securityParameterMap != null) {
			// Adds request parameters missing from the override map, so override values win:
			// request {a=[1], b=[2]} with override {a="x"} gives {a="x", b=[2]}.
			Set keySet = paramMap.keySet();
			for (Iterator ite = keySet.iterator(); ite.hasNext();) {
				Object key = ite.next();
				if (securityParameterMap.containsKey(key))
					continue;
				securityParameterMap.put(key, paramMap.get(key));
			}
			return securityParameterMap;
		} else
			return paramMap;
	}

	public Enumeration getParameterNames() {
		Enumeration enums = super.getParameterNames();
		// Request names come first, then override keys not already listed; contains is a linear
		// scan of the Vector.
		Vector<Object> keys = new Vector<Object>();
		for (; enums.hasMoreElements();)
			keys.add(enums.nextElement());

		if (securityParameterMap != null) {
			for (Iterator iterator = securityParameterMap.keySet().iterator(); iterator.hasNext();) {
				Object key = iterator.next();
				if (!keys.contains(key))
					keys.add(key);
			}
		}

		return keys.elements();
	}

	public String[] getParameterValues(String name) {
		String result[] = super.getParameterValues(name);
		// A name the request lacks yields an empty array, so this method never returns null.
		if (result == null)
			result = new String[0];
		// An override String becomes a one-element array and a String[] is cloned so callers
		// cannot change the map's array; values of other types leave the request's values in
		// place.
		if (securityParameterMap != null && securityParameterMap.containsKey(name)) {
			Object value = securityParameterMap.get(name);
			if (value instanceof String)
				result = new String[] { (String) value };
			else if (value instanceof String[])
				result = (String[]) ArrayUtils.clone((String[]) value);
		}
		return result;
	}
}
