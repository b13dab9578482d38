/*
 * Does the same assembly as CompositeConfigFactory, but from an ordered List and without any
 * interceptor, so the published CompositeConfig returns raw values. afterPropertiesSet converts
 * each ConfigBean to a source via createConfig and stores the composite in a static field separate
 * from the factory's. getCompositeConfig returns null until then.
 */
package com.baidu.rigel.platform.util.config;

import java.util.ArrayList;
import java.util.List;

import javax.naming.NamingException;

import org.apache.commons.configuration.Configuration;
import org.apache.commons.configuration.ConfigurationException;
import org.apache.commons.configuration.FileConfiguration;
import org.apache.commons.configuration.HierarchicalINIConfiguration;
import org.apache.commons.configuration.JNDIConfiguration;
import org.apache.commons.configuration.PropertiesConfiguration;
import org.apache.commons.configuration.SystemConfiguration;
import org.apache.commons.configuration.XMLConfiguration;
import org.apache.commons.configuration.reloading.FileChangedReloadingStrategy;
import org.springframework.beans.factory.InitializingBean;
import org.springframework.util.Assert;

/**
 * 配置组合
 * 
 * 
 */
public class CompositeConfigLoader implements InitializingBean {

	/**
	 * List order is lookup precedence: for a key present in several sources, the value comes from
	 * the earliest entry.
	 */
	private List<ConfigBean> configs;
	/**
	 * Static, so the last instance to run afterPropertiesSet decides what every caller sees.
	 */
	private static CompositeConfig config;

	/**
	 * 设置要使用的配置信息（支持组合）
	 * 
	 * @param configs
	 *            组合配置
	 */
	public void setConfigs(List<ConfigBean> configs) {
		this.configs = configs;
	}

	/**
	 * 对外提供配置实例
	 * 
	 * @return 组合配置
	 */
	@SuppressWarnings("unchecked")
	public static CompositeConfig getCompositeConfig() {
		return config;
	}

	/**
	 * 装配配置实例，并由spring自动调用
	 */
	@SuppressWarnings("unchecked")
	public void afterPropertiesSet() throws Exception {
		// A null or empty list aborts bean initialization with IllegalArgumentException.
		Assert.notEmpty(configs, "property 'configs' must be set");
		List<Configuration> configurations = new ArrayList<Configuration>(configs.size());
		for (ConfigBean configBean : configs) {
			configurations.add(createConfig(configBean));
		}
		// No interceptor is attached, so the composite's lookups skip all post-processing.
		CompositeConfigLoader.config = new CompositeConfig(configurations);
	}

	/**
	 * 创建不同类型的配置信息
	 * 
	 * @param configBean
	 *            配置信息配置bean
	 * @return 单根配置信息
	 * @throws ConfigurationException
	 *             配置信息异常
	 * @throws NamingException
	 *             命名异常
	 */
	private Configuration createConfig(ConfigBean configBean) throws ConfigurationException, NamingException {
		String type = configBean.getType();
		String path = configBean.getPath();
		Configuration config = null;
		// Unknown or null types yield null. The system type reads JVM system properties and
		// ignores the path, and the jndi type uses the path as the JNDI prefix.
		if ("system".equals(type)) {
			config = new SystemConfiguration();
		} else if ("properties".equals(type)) {
			FileConfiguration fileConfiguration = new PropertiesConfiguration(path);
			setReloadStrategyIfNecessary(configBean, fileConfiguration);
			config = fileConfiguration;
		} else if ("xml".equals(type)) {
			FileConfiguration fileConfiguration = new XMLConfiguration(path);
			setReloadStrategyIfNecessary(configBean, fileConfiguration);
			config = fileConfiguration;
		} else if ("ini".equals(type)) {
			FileConfiguration fileConfiguration = new HierarchicalINIConfiguration(path);
			setReloadStrategyIfNecessary(configBean, fileConfiguration);
			config = fileConfiguration;
		} else if ("jndi".equals(type)) {
			config = new JNDIConfiguration(path);
		}
		return config;
	}

	/**
	 * 设置文件重读策略
	 * 
	 * @param configBean
	 *            配置信息配置bean
	 * @param fileConfiguration
	 *            文件配置
	 */
	private void setReloadStrategyIfNecessary(ConfigBean configBean, FileConfiguration fileConfiguration) {
		// Only file-backed sources reach here; when reloading is off, the source keeps what it
		// read at construction.
		if (configBean.isReloadable()) {
			FileChangedReloadingStrategy strategy = new FileChangedReloadingStrategy();
			strategy.setRefreshDelay(configBean.getReloadInterval());
			fileConfiguration.setReloadingStrategy(strategy);
		}
	}

}
