/*
 * Velocity view tool that looks up localized message texts through an XWork TextProvider and can
 * show a missing key as the key itself wrapped in red, struck-through HTML. init must run first:
 * it finds the Velocity ViewContext class by reflection, takes the request out of the context,
 * keeps that request's locale, and builds the TextProvider with this object as its LocaleProvider.
 * Every get overload ends in the three-argument form, and calls made before init find textProvider
 * still null.
 */
package com.baidu.rigel.platform.web;

import com.opensymphony.xwork2.LocaleProvider;
import com.opensymphony.xwork2.TextProvider;
import com.opensymphony.xwork2.TextProviderFactory;

import java.lang.reflect.Method;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;

import javax.servlet.ServletContext;
import javax.servlet.http.HttpServletRequest;

import org.springframework.util.ReflectionUtils;

public class MessageResourcesTool implements LocaleProvider {
	protected ServletContext application;

	protected HttpServletRequest request;

	protected Locale locale;

	/**
	 * Passed as the default text; when the provider returns exactly this string the key is treated
	 * as missing, so a message whose real text equals it would be marked too.
	 */
	private static final String UNI_DEFAULT_VALUE = "##MUST_UNIQUE_DEFAULT_VALUE##";

	/**
	 * A missing key "user.name" renders as <font color='red'><b><del>user.name</del></b></font>.
	 */
	private static final String MISSKEY_MARK_PREFIX = "<font color='red'><b><del>";

	private static final String MISSKEY_MARK_SUFFIX = "</del></b></font>";

	/**
	 * Set only by init.
	 */
	private transient TextProvider textProvider;

	/**
	 * 获取指定key值的value
	 * 
	 * @param key
	 *            key值
	 * @return 指定key值的value
	 */
	public String get(String key) {
		return this.get(key, true);
	}

	/**
	 * 替换{}里的内容,获取指定key值的value,标记key错误
	 * 
	 * @param key
	 *            key值
	 * @param args
	 *            替换的内容
	 * @return 指定key值的value
	 */
	public String get(String key, String... args) {
		return this.get(key, true, args);
	}

	/**
	 * 替换{}里的内容,获取指定key值的value,设置标记key错误
	 * 
	 * @param key
	 *            key值
	 * @param markKey
	 *            设置标记key错误
	 * @param args
	 *            替换的内容
	 * @return 指定key值的value
	 */
	public String get(String key, boolean markKey, String... args) {
		if (!markKey) {
			// Without marking, whatever the provider returns for a missing key is passed back
			// unchanged.
			return textProvider.getText(key, args);
		}
		// Arrays.asList wraps the varargs array so the args can fill the {0}, {1} placeholders of
		// the message.
		List argsList = Arrays.asList(args);
		String temp = textProvider.getText(key, UNI_DEFAULT_VALUE, argsList);
		if (UNI_DEFAULT_VALUE.equals(temp)) {
			temp = markString(key);
		}
		return temp;
	}

	/**
	 * 获取指定key值的value,设置标记key错误
	 * 
	 * @param key
	 *            key值
	 * @param markKey
	 *            设置标记key错误
	 * @return 指定key值的value
	 */
	public String get(String key, boolean markKey) {
		// An empty args array means no placeholders are filled.
		return get(key, markKey, new String[0]);
	}

	/**
	 * 标记name的key错误
	 * 
	 * @param v
	 *            name
	 * @return name的key加上标记
	 */
	private String markString(String v) {
		return MISSKEY_MARK_PREFIX + v + MISSKEY_MARK_SUFFIX;
	}

	/**
	 * 通过ViewContext初始化request、locale和textProvider
	 * 
	 * @param obj
	 *            ViewContext
	 */
	public void init(Object obj) {
		Class clazz = getViewContextClass();
		// A null obj throws NullPointerException here when the class was found; when neither
		// ViewContext class exists, IllegalArgumentException is thrown.
		if (clazz != null && clazz.isAssignableFrom(obj.getClass())) {
			// getRequest is found by reflection because the ViewContext class differs between the
			// two Velocity Tools package names.
			Method method = ReflectionUtils.findMethod(clazz, "getRequest");
			request = (HttpServletRequest) ReflectionUtils.invokeMethod(method,
					obj);
			// The locale is fixed at init time; getLocale returns it to the TextProvider for every
			// later lookup.
			locale = request.getLocale();
			TextProviderFactory f = new TextProviderFactory();
			// super.getClass() gives the runtime class, so the bundles of a subclass are looked
			// up.
			textProvider = f.createInstance(super.getClass(), this);
		} else {
			throw new IllegalArgumentException(
					"Tool can only be initialized with a ViewContext");
		}
	}

	/**
	 * 通过反射获取ViewContext
	 * 
	 * @return ViewContext
	 */
	private Class getViewContextClass() {
		Class clazz = null;
		String VELOCITY_20_CONTEXT_CLASS = "org.apache.velocity.tools.view.ViewContext";
		String VELOCITY_14_CONTEXT_CLASS = "org.apache.velocity.tools.view.context.ViewContext";
		// The newer package name is tried first and the older one second; if neither loads, null
		// is returned and init rejects the object.
		try {
			clazz = Class.forName(VELOCITY_20_CONTEXT_CLASS);
		} catch (ClassNotFoundException cnfe) {
			try {
				clazz = Class.forName(VELOCITY_14_CONTEXT_CLASS);
			} catch (ClassNotFoundException cnfe2) {
				// this shouldn't happen - but just in case, ignore
			}
		}
		return clazz;
	}

	/**
	 * Null until init has run.
	 */
	public Locale getLocale() {
		return locale;
	}

}
