/*
 * Builds one CompositeConfig from a set of ConfigBean descriptions once Spring has injected this
 * bean's properties, and publishes it through a static field that any code can read via
 * getCompositeConfig. afterPropertiesSet turns each bean into a Commons Configuration source with
 * createConfig, which also adds reload strategies to file-based sources. It then wraps all the
 * sources in a CompositeConfig and attaches the interceptor. Until afterPropertiesSet has run,
 * both getters return null.
 */
package com.baidu.rigel.platform.util.config;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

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

public class CompositeConfigFactory implements InitializingBean {

	/**
	 * A Set, so precedence between sources follows the set's iteration order rather than a
	 * declared order.
	 */
	private Set<ConfigBean> configs;
	/**
	 * Static and shared by every instance of this factory; each afterPropertiesSet call replaces
	 * it.
	 */
	private static CompositeConfig config;
	private PropertyResolvedInterceptor propertyResolvedInterceptor;

	/**
	 * 设置要使用的配置信息（支持组合）
	 * 
	 * @param configs 组合配置
	 */
	public void setConfigs(Set<ConfigBean> configs) {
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
	 * 获取单例配置
	 * 
	 * @return 组合配置
	 */
	@SuppressWarnings("unchecked")
	protected CompositeConfig getCompositeConfiguration() {
		return config;
	}

	/**
	 * 装配配置实例，并由spring自动调用
	 */
	@SuppressWarnings("unchecked")
	public void afterPropertiesSet() throws Exception {
		// A null or empty set aborts initialization with IllegalArgumentException before anything
		// is built.
		Assert.notEmpty(configs, "property 'configs' must be set");
		List<Configuration> configurations = new ArrayList<Configuration>(configs.size());
		for (ConfigBean configBean : configs) {
			configurations.add(createConfig(configBean));
		}
		CompositeConfigFactory.config = new CompositeConfig(configurations);
		// The interceptor reference is taken now, so calling setPropertyResolvedInterceptor on
		// this factory afterwards does not reach the built config.
		CompositeConfigFactory.config.setPropertyResolvedInterceptor(propertyResolvedInterceptor);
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
		// Types are matched exactly and case-sensitively; any other value, including null, leaves
		// config null and that null is returned. The path is ignored for the system type.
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
		if (configBean.isReloadable()) {
			FileChangedReloadingStrategy strategy = new FileChangedReloadingStrategy();
			// The reload interval becomes the strategy's refresh delay, which
			// FileChangedReloadingStrategy counts in milliseconds, so the file is checked for
			// changes at most once per that delay.
			strategy.setRefreshDelay(configBean.getReloadInterval());
			fileConfiguration.setReloadingStrategy(strategy);
		}
	}

	public PropertyResolvedInterceptor getPropertyResolvedInterceptor() {
		return propertyResolvedInterceptor;
	}

	public void setPropertyResolvedInterceptor(PropertyResolvedInterceptor propertyResolvedInterceptor) {
		this.propertyResolvedInterceptor = propertyResolvedInterceptor;
	}

}
