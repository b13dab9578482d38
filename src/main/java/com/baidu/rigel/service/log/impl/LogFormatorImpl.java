/*
 * Turns a map of placeholder keys to values into one log line by literal substitution into a
 * template. The template is fetched lazily from the LogTemplate for the configured level and type
 * on the first format call and then kept, so later changes to level or type have no effect on it.
 * Method arguments under %PARAMS are rendered by formatParams, and the result is cut to maxSize
 * characters.
 */
package com.baidu.rigel.service.log.impl;

import com.baidu.rigel.service.log.LogFormator;
import com.baidu.rigel.service.log.LogTemplate;

import java.util.Arrays;
import java.util.Collection;
import java.util.Date;
import java.util.Map;

import org.apache.commons.lang.time.DateFormatUtils;

/**
 * Log构造类 负责把构造符号处理为实际log
 * 
 */
public class LogFormatorImpl implements LogFormator {

	private static final String PARAM = "P";
	/**
	 * 日志模版，参考 {@link LogTemplateImpl}
	 * <p>
	 * 示例：%UID,%IP,%CNAME,%MNAME,%SPEND,%PARAMS
	 * <p>
	 * 值表示log输出中需要自动包含的元素 及模版元素
	 * <p>
	 */
	private LogTemplate logTemplate;
	/**
	 * 模板
	 */
	private String templateInfo;
	/**
	 * 日志级别：error,info,warn,debug
	 */
	private String logLevel;

	/**
	 * 业务类型
	 */
	private String logType;
	
	/**
	 * Upper bound on the line length; format resets null or non-positive values to 200.
	 */
	private Integer maxSize = 200;
	


	/**
	 * 
	 * 构建LOG
	 * 
	 * @return string
	 */
	public String format(Map<String, Object> logInfo) {
		if (logInfo == null) {
			throw new IllegalArgumentException(
					"invalid parameter: logInfo is null");
		}

		if (templateInfo == null) {
			initTemplateInfo();
		}

		// 以键值对的方式替换模板中的占位符
		String log = templateInfo;
		
		// String.replace is literal and replaces every occurrence of the key; a null value becomes
		// the text "null".
		for(Map.Entry<String, Object> entry : logInfo.entrySet())
		{
			String key = entry.getKey();
			Object value = entry.getValue();
			
			if(LogKeyConstant.PARAMS.equals(key))
			{
				// The %PARAMS value must be an Object[], or null, which formats as "-"; any other
				// type throws ClassCastException.
				Object[] params = (Object[])entry.getValue();
				value = formatParams(params);
			}
			
			log = log.replace(key, String.valueOf(value));
		}
		
		if(maxSize == null || maxSize.intValue() <= 0)
		{
			setMaxSize(200);
		}
		
		// Example: with maxSize 200, a 250-character line keeps only its first 200 characters.
		if(log.length() > maxSize.intValue())
		{
			log = log.substring(0, maxSize.intValue());
		}
		
		return log;
	}

	/**
	 * 把params 以[P1:x, P2:x]的格式输出
	 * 
	 * @param params
	 * @return
	 */
	private String formatParams(Object[] params) {

		// Example: arguments (5, null, a 3-element list) give "[P1:5, P2: is null, P3:size=3]";
		// collections and maps show only their size, and dates use yyyy-MM-dd HH:mm:ss.
		if (params != null && params.length > 0) {
			// Works on a copy, so the caller's argument array is not overwritten with the
			// builders.
			Object[] newArray = new Object[params.length];
			System.arraycopy(params, 0, newArray, 0, params.length);

			for (int i = 0; i < newArray.length; i++) {
				StringBuilder temp = new StringBuilder(PARAM).append(i + 1).append(":");
				
				if(newArray[i] == null)
				{
					temp.append(" is null");
				}
				else if((newArray[i] instanceof Number)
						|| (newArray[i] instanceof String))
				{
					temp.append(newArray[i]);
				}
				else if(newArray[i] instanceof Date)
				{
					temp.append(DateFormatUtils.format( ((Date)newArray[i]), "yyyy-MM-dd HH:mm:ss" ));
				}
				else if(newArray[i] instanceof Collection)
				{
					Collection col = (Collection)newArray[i];
					temp.append("size=").append(col.size());
				}
				else if(newArray[i] instanceof Map)
				{
					Map map = (Map)newArray[i];
					temp.append("size=").append(map.size());
				}
				else
				{
					temp.append(newArray[i].toString());
				}
					
				
				newArray[i] = temp;
			}

			return Arrays.toString(newArray);
		}

		return "-";
	}

	/**
	 * 
	 * 初始化模版
	 * <p>
	 * Description: 有值返回值，没有值则抛出异常
	 * </p>
	 */
	private void initTemplateInfo() {
		// Level and type must be set and a template must be registered for them; otherwise format
		// fails with IllegalArgumentException.
		if (getLogLevel() == null || getLogType() == null) {
			throw new IllegalArgumentException(
					"LogFormator has not been constructed completely.  loglevel or logtype is null");
		}
		templateInfo = getLogTemplate().getTemplateInfo(getLogLevel(), getLogType());
		if (templateInfo == null) {
			throw new IllegalArgumentException(
					"failed to get template info for logLevel:"
							+ getLogLevel() + ",logType:" + getLogType());
		}
	}

	/**
	 * Returns str with a backslash inserted before each '$'; for example, a$b becomes a\$b.
	 */
	private String handleStr(String str) {
		StringBuilder result = new StringBuilder();
		for (int i = 0; i < str.length(); i++) {
			if (str.charAt(i) == '$') {
				result.append("\\");
			}
			result.append(str.charAt(i));
		}
		return result.toString();
	}

	/**
	 * 
	 * 获取log日志级别
	 * 
	 * @return 日志级别
	 */
	public String getLogLevel() {
		return logLevel;
	}

	/**
	 * 
	 * 设置log级别
	 * 
	 */
	public void setLogLevel(String logLevel) {
		this.logLevel = logLevel;
	}

	/**
	 * 
	 * 返回LOG类型
	 * 
	 * @return
	 */
	public String getLogType() {
		return logType;
	}

	/**
	 * 设置业务类型
	 * 
	 * @param logType
	 */
	public void setLogType(String logType) {
		this.logType = logType;
	}

	/**
	 * 设置日志模板
	 * 
	 * @param logTemplate
	 */
	public void setLogTemplate(LogTemplate logTemplate) {
		this.logTemplate = logTemplate;
	}

	/**
	 * 获取日志模板
	 * 
	 * @return
	 */
	public LogTemplate getLogTemplate() {
		return logTemplate;
	}

	public void setMaxSize(Integer maxSize) {
		this.maxSize = maxSize;
	}

	public Integer getMaxSize() {
		return maxSize;
	}

}
