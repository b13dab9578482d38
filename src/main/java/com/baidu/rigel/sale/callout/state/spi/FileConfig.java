/*
 * Locates the state configuration as a classpath resource and opens it as a stream. getInstance
 * keeps one shared instance that uses the default path. Each getInputStream call opens a new
 * stream, which the caller must close.
 */
package com.baidu.rigel.sale.callout.state.spi;

import java.io.InputStream;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * 
 * <p> 文件配置
 *
 */
public class FileConfig {
	// 默认路径
	private String configPath = "/com/baidu/rigel/sale/callout/state/CustomerStateConfig.xml";

	private static FileConfig config = null;
	private static Log log = LogFactory.getLog(FileConfig.class);
	private static String meteData = null;
	private static final Object lock = new Object();

	/**
	 * A null path keeps the default resource path.
	 */
	public FileConfig(String path) {
		if (path != null) {
			configPath = path;
		}
	}

	public static FileConfig getInstance() {
		synchronized (lock) {
			if (config == null) {
				config = new FileConfig(null);
			}
		}
		return config;
	}

	/**
	 * getInputStream 获取配置文件的输入流
	 * 
	 * @return InputStream 返回文件的输入流
	 */
	public InputStream getInputStream() {
		InputStream input = null;
		try {
			synchronized (this) {
				if (meteData == null) {
					// The stream is opened only while meteData is null. getResourceAsStream
					// returns null when the resource is absent, so callers can receive null.
					input = FileConfig.class.getResourceAsStream(configPath);
				}
			}
		} catch (Exception e) {
			log.error("读取" + configPath + "配置文件失败", e);
		}
		return input;
	}

	/**
	 * @return the configPath
	 */
	public String getConfigPath() {
		return configPath;
	}

	/**
	 * @param configPath
	 *            the configPath to set
	 */
	public void setConfigPath(String configPath) {
		this.configPath = configPath;
	}

}
