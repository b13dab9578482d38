package com.baidu.rigel.service.log.impl;

import com.baidu.rigel.service.log.LogProsLoader;

import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

/**
 * 读取日志配置信息类
 * 
 */

public class LogProsLoaderImpl implements LogProsLoader {
	private String prosFilePath;
	/**
	 * 配置
	 */
	private volatile Properties pros;

	/**
	 * 
	 * 设置配置文件路径
	 * 
	 * @param prosFilePath
	 */
	public void setProsFilePath(String prosFilePath) {
		this.prosFilePath = prosFilePath;
	}

	/**
	 * 
	 * 返回配置文件路径
	 * 
	 * @return
	 */
	public String getProsFilePath() {
		return prosFilePath;
	}

	/**
	 * 
	 * 加载日志配置文件
	 * <p>
	 * Description: 读取配置文件，并将内容加载到内存中
	 * </p>
	 */
	public void load() {

		// Each load starts from an empty Properties. A missing file leaves every lookup returning
		// null.
		Properties loaded = new Properties();

		try {
			// 从classpath读取配置文件，不存在时保持为空
			InputStream is = getClass().getClassLoader().getResourceAsStream(getProsFilePath());
			if (is != null) {
				try {
					loaded.load(is);
				} finally {
					is.close();
				}
			}
		} catch (IOException e) {
			// A read failure is only printed, and any keys read before it are kept.
			e.printStackTrace();
		}
		pros = loaded;
	}

	/**
	 * 
	 * 返回key 对应的属性值，首次调用时加载配置
	 * 
	 * @param key
	 *            要获得属性的键
	 */
	public String getProperty(String key) {
		// A null key returns null without loading the file.
		if (key == null) {
			return null;
		}

		if (pros == null) {
			load();
		}
		return pros.getProperty(key);
	}

	/**
	 * 
	 * 返回key 对应的属性值，不存在时返回默认值
	 * 
	 * @param key
	 *            要获得属性的键
	 * @param defaultValue
	 *            默认值
	 * @return string 返回值
	 */
	public String getProperty(String key, String defaultValue) {
		String val = getProperty(key);
		// The default applies only when the key is absent; an empty value is returned as is.
		return (val == null) ? defaultValue : val;
	}
}
