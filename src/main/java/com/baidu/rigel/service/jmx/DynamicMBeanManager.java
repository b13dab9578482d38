/*
 * Spring bean that forwards register, unregister and bean-listing calls to a DynamicMBeanExporter.
 * At startup it registers itself as an MBean, so these operations can be called over JMX under the
 * configured name or a default one.
 */
package com.baidu.rigel.service.jmx;

import java.util.List;

import org.apache.commons.lang.StringUtils;
import org.springframework.beans.factory.InitializingBean;

public class DynamicMBeanManager implements InitializingBean {

	private DynamicMBeanExporter dynamicMBeanExporter;

	private String mbeanName;

	/**
	 * Used when no mbeanName is configured or the configured one is blank.
	 */
	private static final String DEFAULT_MBEAN_NAME = "DynamicManager:name=MBeanManager";

	public String getMbeanName() {
		return mbeanName;
	}

	public void setMbeanName(String mbeanName) {
		this.mbeanName = mbeanName;
	}

	public void setDynamicMBeanExporter(
			DynamicMBeanExporter dynamicMBeanExporter) {
		this.dynamicMBeanExporter = dynamicMBeanExporter;
	}

	public void registerMBean(String mbeanName, String beanId) {
		dynamicMBeanExporter.registerMBean(mbeanName, beanId);
	}

	public void registerMBean(String mbeanName, Object object) {
		dynamicMBeanExporter.registerMBean(mbeanName, object);
	}

	public List<String> getBeanIds(String beanIdRegex) {
		return dynamicMBeanExporter.getBeanIds(beanIdRegex);
	}

	public void unregisterMBean(String beanId) {
		dynamicMBeanExporter.unregisterMBean(beanId);
	}

	public void unregisterMBean(Object object) {
		dynamicMBeanExporter.unregisterMBean(object);
	}

	@Override
	public void afterPropertiesSet() throws Exception {
		// Every operation delegates to the exporter, so startup is refused without one.
		if (dynamicMBeanExporter == null) {
			throw new IllegalArgumentException(
					"property 'dynamicMBeanExporter' must be set");
		}
		String mname = this.getMbeanName();
		if (StringUtils.isBlank(mname)) {
			mname = DEFAULT_MBEAN_NAME;
		}
		// Registers this instance through the Object overload, so the exporter records it under
		// this object's toString.
		registerMBean(mname, this);
	}
}
