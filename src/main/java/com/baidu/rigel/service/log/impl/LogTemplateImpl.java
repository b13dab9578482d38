/*
 * Looks up template strings in an injected map whose keys join the lowercased, trimmed level and
 * type with a dot.
 */
package com.baidu.rigel.service.log.impl;

import com.baidu.rigel.service.log.LogTemplate;

import java.util.Map;

/**
 * 
 * 日志模板实现类
 * 
 */
public class LogTemplateImpl implements LogTemplate {
	private Map<String, String> logTemplateMap;
	private static final String SEPARATOR = ".";

	
	/**
	 * Example: level " INFO" and type "Auto" give the key info.auto; a missing key returns null,
	 * and the map must be set before the first call.
	 */
	public String getTemplateInfo(String level, String type) {
		if (level == null || type == null) {
			throw new IllegalArgumentException(
					"invalid paramters: level and type can't be null");
		}

		// 模板key格式: level.type
		StringBuilder key = new StringBuilder(level.toLowerCase().trim())
				.append(SEPARATOR).append(type.toLowerCase().trim());
		return logTemplateMap.get(key.toString());
	}

	public void setLogTemplateMap(Map<String, String> logTemplateMap) {
		this.logTemplateMap = logTemplateMap;
	}

	public Map<String, String> getLogTemplateMap() {
		return logTemplateMap;
	}

}
