/*
 * Reads an XML file and turns each child of the root element into an ExportedExcelDataInfo
 * appended to the given list. Each child supplies label, datalist, cellformat and dateformat
 * attributes, and its "entry" children supply an ordered key-to-value map. The file is taken from
 * the file system when that path exists and otherwise from the context class loader's resources.
 */
package com.baidu.rigel.util;

import java.io.File;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.dom4j.Document;
import org.dom4j.DocumentException;
import org.dom4j.Element;
import org.dom4j.io.SAXReader;

public class ConfigUtil {
	private static final Log log = LogFactory.getLog(ConfigUtil.class);

	/** 初始化所有EXCEL模版的配置
	 * @param xlsInfoList
	 * @throws Exception
	 */
	public static void parseConfigFile(String fileName,
									   List<ExportedExcelDataInfo> xlsInfoList) throws Exception {

		SAXReader reader = new SAXReader();
		// 禁止解析外部实体
		reader.setFeature("http://xml.org/sax/features/external-general-entities", false);
		reader.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
		// Also turns off loading of external DTDs.
		reader.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false);
        if (xlsInfoList == null) {
		    xlsInfoList = new ArrayList<ExportedExcelDataInfo>();
        }
		ExportedExcelDataInfo xlsInfo = null;
		String temp = "";
		String key = "";
		String value = "";
		Document doc = null;
		try {
			File file = new File(fileName);
			if (file.exists()) {
				doc = reader.read(file);
			} else {
				doc = reader.read(Thread.currentThread().getContextClassLoader().getResource(fileName));
			}
			Element root = doc.getRootElement();
			List<Element> list = root.elements();
			log.info(list.size());
			Element sheetNode = null;
			Element forwardNode = null;
			Iterator itrNodes = null;
			LinkedHashMap map = null;
			// Every direct child of the root becomes a sheet, whatever its tag name.
			for (Iterator itr = list.iterator(); itr.hasNext();) {
				xlsInfo = new ExportedExcelDataInfo();
				sheetNode = (Element) itr.next();

				// WorkBook的Sheet名
				temp = sheetNode.attributeValue("label");
				xlsInfo.setLabel(temp);

				// 构建SHEET的数据
				temp = sheetNode.attributeValue("datalist");
				xlsInfo.setDataListName(temp);

				// cellformat
				temp = sheetNode.attributeValue("cellformat");
				// "normal" in any case gives format 1; any other value, or a missing one, gives 2.
				if (temp != null && "normal".equalsIgnoreCase(temp)) {
					xlsInfo.setCellFormat(1);
				} else {
					xlsInfo.setCellFormat(2);
				}

				// dateformat
				temp = sheetNode.attributeValue("dateformat");
				xlsInfo.setDateFormat(temp);

				// 配置映射
				itrNodes = sheetNode.selectNodes("entry").iterator();
				map = new LinkedHashMap();
				while (itrNodes.hasNext()) {
					forwardNode = (Element) itrNodes.next();
					key = forwardNode.attributeValue("key");
					// Entries with blank keys are skipped. Keys are trimmed but values are not.
					// The LinkedHashMap keeps document order, and a repeated key takes the later
					// value in the first position.
					if (key == null || key.trim().length() <= 0)
						continue;
					key = key.trim();

					value = forwardNode.attributeValue("value");

					map.put(key, value);
				}
				xlsInfo.setMap(map);

				xlsInfoList.add(xlsInfo);
			}
		} catch (DocumentException e) {
			// The stack trace is printed and the same exception is rethrown, so the caller still
			// sees the parse failure.
			e.printStackTrace();
			throw e;
		}

	}

}
