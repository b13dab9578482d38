package com.baidu.rigel.util.freemarker;

import java.util.Map;

/**
 * freemarker模板处理
 * 
 * 
 */
public interface TemplateHandler {

	/**
	 * 模板应用后的结果字符串
	 * 
	 * @param templateName
	 *            模板名称
	 * @param root
	 *            待输出的内容
	 * @return 输出的文本
	 */
	String applyTemplate(String templateName, Map root) throws Exception;

	/**
	 * 模板应用后输出到文件
	 * 
	 * @param templateName
	 *            模板名称
	 * @param root
	 *            待输出的内容
	 * @param fileName
	 *            输出的文件名
	 */
	void writeToFile(String templateName, Map root, String fileName);
}
