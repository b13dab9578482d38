/*
 * Extends Spring's MBeanExporter so that beans can be registered and unregistered as MBeans while
 * the application runs. Two maps hold the state. mbeans maps each MBean name to the ObjectName it
 * was registered under, and the override of registerBeanNameOrInstance fills it. registeredBeanIds
 * maps a bean id, or an object's toString, to that MBean name. Unregistering follows the chain
 * from id to MBean name to ObjectName, and the doUnregister override then removes the entry from
 * mbeans. getBeanIds lists the context's bean names, filtered by a simple wildcard pattern.
 */
package com.baidu.rigel.service.jmx;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.management.ObjectName;

import org.apache.commons.lang.StringUtils;
import org.springframework.beans.BeansException;
import org.springframework.context.ApplicationContext;
import org.springframework.context.ApplicationContextAware;
import org.springframework.jmx.export.MBeanExportException;
import org.springframework.jmx.export.MBeanExporter;
import org.springframework.util.PatternMatchUtils;

public class DynamicMBeanExporter extends MBeanExporter implements
		ApplicationContextAware {

	private Map<String, ObjectName> mbeans = new LinkedHashMap<String, ObjectName>();

	private ApplicationContext applicationContext;

	private Map<String, String> registeredBeanIds = new LinkedHashMap<String, String>();

	public void registerMBean(String mbeanName, String beanId) {
		// getBean throws if the context has no bean with this id, and in that case nothing is
		// registered or recorded.
		Object mbean = applicationContext.getBean(beanId);
		this.registerBeanNameOrInstance(mbean, mbeanName);
		registeredBeanIds.put(beanId, mbeanName);
	}

	public void registerMBean(String mbeanName, Object object) {
		this.registerBeanNameOrInstance(object, mbeanName);
		// The key is the object's toString, so unregisterMBean(Object) works only with an object
		// whose toString gives the same text. Two objects with equal toString share one key, and
		// the later one replaces the earlier.
		registeredBeanIds.put(object.toString(), mbeanName);
	}

	@Override
	protected ObjectName registerBeanNameOrInstance(Object mapValue,
			String beanKey) throws MBeanExportException {
		// Every registration made through this exporter passes through here, so mbeans records
		// each ObjectName under the name it was registered with.
		ObjectName on = super.registerBeanNameOrInstance(mapValue, beanKey);
		mbeans.put(beanKey, on);
		return on;
	}

	public List<String> getBeanIds(String beanIdRegex) {
		String[] beanIds = applicationContext.getBeanDefinitionNames();
		if (beanIds == null) {
			return null;
		}
		// A blank pattern returns all bean names unfiltered.
		if (StringUtils.isBlank(beanIdRegex)) {
			return Arrays.asList(beanIds);
		}
		List<String> list = new ArrayList<String>(beanIds.length);
		for (String beanId : beanIds) {
			// simpleMatch supports only '*' wildcards, not regular expressions; for example,
			// "user*" matches "userService".
			if (PatternMatchUtils.simpleMatch(beanIdRegex, beanId)) {
				list.add(beanId);
			}
		}
		return list;
	}

	public void unregisterMBean(Object object) {
		this.unregisterMBean(object.toString());
	}

	public void unregisterMBean(String beanId) {
		// An unknown id is ignored, and the remove below then has no effect.
		if (registeredBeanIds.containsKey(beanId)) {
			this.doUnregister(mbeans.get(registeredBeanIds.get(beanId)));
		}
		registeredBeanIds.remove(beanId);
	}

	@Override
	protected void doUnregister(ObjectName objectName) {
		super.doUnregister(objectName);
		// Linear search for the name whose ObjectName equals the one just unregistered; only the
		// first match is removed.
		Set<String> keys = mbeans.keySet();
		String foundKey = null;
		for (String key : keys) {
			if (mbeans.get(key).equals(objectName)) {
				foundKey = key;
				break;
			}
		}
		if (foundKey != null) {
			mbeans.remove(foundKey);
		}
	}

	@Override
	public void setApplicationContext(ApplicationContext applicationContext)
			throws BeansException {
		this.applicationContext = applicationContext;
	}
}
