/*
 * Writes lists of beans or maps into jxl workbooks, either streamed to an HTTP response as an
 * attachment or saved to a disk file that may already hold sheets. Each ExportedExcelDataInfo
 * supplies rows, an ordered field-to-caption map, a sheet label, a date pattern and a cell-format
 * code. setWorkbookData hands each info to setExcelSheetData, which fills cells in column order
 * and spreads rows over sheets named label plus a counter, starting a new sheet every 60000 rows.
 * assembleSheetInfo finds the last sheet of an existing family so that appended rows continue it.
 * A workbook is populated, then written, then closed, and a failure while filling or writing
 * closes it through releaseRes before the exception is rethrown.
 */
package com.baidu.rigel.util;

import com.baidu.rigel.util.vo.SheetInfo;

import java.io.File;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.lang.reflect.InvocationTargetException;
import java.net.URLEncoder;
import java.util.Date;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import javax.servlet.http.HttpServletResponse;

import jxl.Workbook;
import jxl.write.Label;
import jxl.write.NumberFormats;
import jxl.write.WritableCellFormat;
import jxl.write.WritableFont;
import jxl.write.WritableSheet;
import jxl.write.WritableWorkbook;
import jxl.write.WriteException;
import jxl.write.biff.RowsExceededException;

import org.apache.commons.beanutils.PropertyUtils;
import org.apache.log4j.Logger;

public class ExcelUtils {
	private static final Logger log = Logger.getLogger(ExcelUtils.class);

	/**
	 * Every member used from outside is static; the protected constructor keeps ordinary callers
	 * from creating instances while still allowing subclasses.
	 */
	protected ExcelUtils() {
	}

	/**
	 * description: 按DataList的名称把数据源填入对应的导出信息
	 * 
	 * @param xlsInfoList
	 * @param dataSourceMap
	 */
	private static void handleDataList(List<ExportedExcelDataInfo> xlsInfoList,
			LinkedHashMap<String, List> dataSourceMap) {
		// Nothing is bound when either argument is null. Otherwise each info gets the list stored
		// under its DataListName, or null when the map has no such key, which setExcelSheetData
		// then treats as having no rows.
		if (dataSourceMap == null || xlsInfoList == null)
			return;

		Iterator<ExportedExcelDataInfo> it = xlsInfoList.iterator();
		ExportedExcelDataInfo xlsInfo = null;
		String dataListName = "";
		while (it.hasNext()) {
			xlsInfo = it.next();
			dataListName = xlsInfo.getDataListName();
			List dataList = dataSourceMap.get(dataListName);
			xlsInfo.setData(dataList);
		}
	}

	/**
	 * 【目录规范化】 规定都以/结尾
	 * 
	 * @param path
	 *            带处理目录
	 * @return 处理完成后的目录
	 */
	public static String resolvePath(String path) {
		if (null == path)
			return path;

		// 采用分隔线规定为统一的分隔线
		path = org.apache.commons.lang.StringUtils.replace(path, "\\", "/");

		// 最后一个/不在最后，则补充
		int idxLastSlash = path.lastIndexOf("/");
		// Example: "C:\\out" becomes "C:/out" and then "C:/out/". An empty string gives
		// idxLastSlash -1, so 0 equals 0 and it is returned unchanged.
		if (path.length() != idxLastSlash + 1)
			path = path + "/";

		return path;
	}

	/**
	 * Keeps everything up to and including the last forward slash, so "a/b/c.xls" gives "a/b/".
	 * Backslashes are not treated as separators, so run resolvePath first for Windows-style paths.
	 */
	public static String getFilePath(String fileName) {
		if (fileName == null || fileName.length() == 0)
			return "";

		int lastIndex = fileName.lastIndexOf("/");

		// 如果没有/，则路径为空，文件就是对应的文件
		if (lastIndex == -1)
			return "";

		return fileName.substring(0, lastIndex + 1);
	}

	/**
	 * Returns the part after the last forward slash: "a/b/c.xls" gives "c.xls", and "a/b/" gives
	 * an empty string.
	 */
	public static String getFileName(String fileName) {
		if (fileName == null || fileName.length() == 0)
			return "";

		int lastIndex = fileName.lastIndexOf("/");

		// 如果没有/，则路径为空，文件就是对应的文件
		if (lastIndex == -1)
			return fileName;

		return fileName.substring(lastIndex + 1);
	}

	/**
	 * 
	 * description:excel导出，可设置列宽
	 * 
	 * @param response
	 * @param xlsInfoList
	 * @param fileName
	 * @param hasTitle
	 * @param widthMap
	 * @throws Exception
	 */
	public static void exportMultiDataAsExcel(HttpServletResponse response,
			List<ExportedExcelDataInfo> xlsInfoList, String fileName,
			boolean hasTitle, Map<String, Integer> widthMap) throws Exception {
		// set the response head
		if (response != null)
			setReponse(response, fileName);

		// The headers from setReponse are set before anything reaches the output stream, because
		// the workbook is created directly on the response stream and writes into it.
		WritableWorkbook workbook = null;
		try {
			workbook = Workbook.createWorkbook(response.getOutputStream());
		} catch (IOException e) {
			releaseRes(workbook);
			throw e;
		}

		try {
			// widthMap is keyed by the same field keys as the info map and is consumed only when
			// title rows are written.
			setWorkbookData(workbook, xlsInfoList, hasTitle, widthMap);
		} catch (Exception e) {
			releaseRes(workbook);
			throw e;
		}

		try {
			// write must come before close; a failed write closes quietly, a successful one
			// closes and reports close errors.
			workbook.write();
		} catch (IOException e) {
			releaseRes(workbook);
			throw e;
		}
		workbook.close();

	}

	/**
	 * 
	 * description: excel导出，不设置列宽
	 * 
	 * @param response
	 * @param xlsInfoList
	 * @param fileName
	 * @param hasTitle
	 * @throws Exception
	 */
	public static void exportMultiDataAsExcel(HttpServletResponse response,
			List<ExportedExcelDataInfo> xlsInfoList, String fileName,
			boolean hasTitle) throws Exception {
		// set the response head
		if (response != null)
			setReponse(response, fileName);

		// Same sequence as the width-aware overload, but title columns keep the default width.
		WritableWorkbook workbook = null;
		try {
			workbook = Workbook.createWorkbook(response.getOutputStream());
		} catch (IOException e) {
			releaseRes(workbook);
			throw e;
		}

		try {
			setWorkbookData(workbook, xlsInfoList, hasTitle);
		} catch (Exception e) {
			releaseRes(workbook);
			throw e;
		}

		try {
			workbook.write();
		} catch (IOException e) {
			releaseRes(workbook);
			throw e;
		}
		workbook.close();

	}

	/**
	 * 
	 * description: 往已经存在的excel文件中新加一个sheet，或给存在的sheet追加数据
	 * 
	 * @param dataSourceMap
	 *            <DataList的变量名><数据源>
	 * @param xlsCfgFullName
	 *            excel配置的文件名，包括路径
	 * @param expFileFullName
	 *            要导出的文件的名称，包括路径
	 * @param hasTitle
	 * @throws Exception
	 */
	public static void exportExcelFile(
			LinkedHashMap<String, List> dataSourceMap, String xlsCfgFullName,
			String expFileFullName, boolean hasTitle) throws Exception {

		// read the config of xls info
		List<ExportedExcelDataInfo> xlsInfoList = new LinkedList<ExportedExcelDataInfo>();
		try {
			// A config that fails to parse is logged and rethrown, so nothing is exported.
			ConfigUtil.parseConfigFile(xlsCfgFullName, xlsInfoList);
		} catch (Exception e) {
			log.error(" error read excel config file :" + xlsCfgFullName);
			throw e;
		}

		// A missing file gets a fresh workbook. An existing file is read with getWorkbook and
		// copied into a writable workbook aimed at the same file, so the later write keeps the old
		// sheets and adds or extends sheets.
		WritableWorkbook workbook = null;
		try {
			// 不存在创建文件，存在则在已存在的文件中添加sheet，
			File file = new File(expFileFullName);
			// mkdirs creates the parent along with any missing ancestors.
			if (!file.exists()) {
				// The parent directory is created so that createWorkbook can open the file.
				// getParent is null for a bare file name, which resolves against the working
				// directory.
				if (!file.isDirectory() && file.getParent() != null) {
					File file2 = new File(file.getParent());
					if (!file2.exists()) {
						file2.mkdirs();
						log.info("create file directory:" + file.getParent());
					}
				}
				log.info("create file :" + file.getAbsolutePath());
				workbook = Workbook.createWorkbook(file);
			} else {
				Workbook wb = Workbook.getWorkbook(file);
				try {
					workbook = Workbook.createWorkbook(file, wb);
				} finally {
					// The read-only source workbook is closed in finally, so it is released even
					// when creating the writable copy fails.
					wb.close();
				}
			}
		} catch (IOException e) {
			throw e;
		}

		// 处理数据，将数据填入xinfo对应的类中 保存
		handleDataList(xlsInfoList, dataSourceMap);

		// Binding must run before this call, because infos parsed from the config file carry no
		// rows until handleDataList attaches them.
		setWorkbookData(workbook, xlsInfoList, hasTitle);
		try {
			workbook.write();
		} catch (IOException e) {
			releaseRes(workbook);
			throw e;
		}
		workbook.close();

	}

	/**
	 * Infos are processed in list order, so their sheets appear in the workbook in that order.
	 */
	protected static void setWorkbookData(WritableWorkbook workbook,
			List<ExportedExcelDataInfo> xlsInfoList, boolean hasTitle,
			Map<String, Integer> widthMap) throws Exception {
		if (workbook == null)
			return;

		ExportedExcelDataInfo info = null;
		try {
			for (int i = 0; i < xlsInfoList.size(); i++) {
				info = xlsInfoList.get(i);
				String label = info.getLabel();
				if (null == label || label.length() == 0)
					label = "sheet" + (i + 1);
				// info已经标明有 map数据 和   excel 表头的对应
				setExcelSheetData(workbook, info, hasTitle, widthMap);
			}
		} catch (Exception e) {
			// The workbook is closed before rethrowing. releaseRes swallows any close error, so
			// the original exception is the one that reaches the caller.
			releaseRes(workbook);
			throw e;
		}
	}

	/**
	 * 
	 * description: 把每个导出信息写入workbook
	 * 
	 * @param workbook
	 * @param xlsInfoList
	 * @param hasTitle
	 * @throws Exception
	 */
	protected static void setWorkbookData(WritableWorkbook workbook,
			List<ExportedExcelDataInfo> xlsInfoList, boolean hasTitle)
			throws Exception {
		// Same loop as the width-aware overload, delegating to the setExcelSheetData variant that
		// writes titles without column widths.
		if (workbook == null)
			return;

		ExportedExcelDataInfo info = null;
		try {
			for (int i = 0; i < xlsInfoList.size(); i++) {
				info = xlsInfoList.get(i);
				String label = info.getLabel();
				if (null == label || label.length() == 0)
					label = "sheet" + (i + 1);

				setExcelSheetData(workbook, info, hasTitle);
			}
		} catch (Exception e) {
			releaseRes(workbook);
			throw e;
		}
	}

	/**
	 * 
	 * description:设置导出的结果数据
	 * 
	 * @param workbook
	 * @param info
	 *            要导出的数据源
	 * @param hasTitle
	 *            是否包含中文的title，true/false. 如果你要导出的数据和前面导出的数据源是同一个Sheet的话,
	 *            标题以第一次导出的数据源为准，不能混合，否则将会出现不匹配状况
	 * @param widthMap
	 *            列宽
	 * @throws Exception
	 */
	@SuppressWarnings("unchecked")
	protected static void setExcelSheetData(WritableWorkbook workbook,
			ExportedExcelDataInfo info, boolean hasTitle, Map<String, Integer> widthMap)
			throws Exception {
		// The map's keys name bean properties or map entries and its values are the column
		// captions. Column i is the i-th key in insertion order.
		List data = info.getData();
		LinkedHashMap map = info.getMap();
		// An empty or missing map would give no columns, so it is rejected with an exception
		// instead of producing an empty sheet.
		if (null == map || 0 == map.size())
			throw new Exception("出错：导出Excel类型的数据时，指定的数据源信息为空！");

		WritableCellFormat contentFromart = new WritableCellFormat();
		// Cell-format code 2 gives every content cell the text number format. Any other code keeps
		// the default format.
		if (info.getCellFormat() == 2) {
			contentFromart = new WritableCellFormat(NumberFormats.TEXT);
		}
		String dateFormat = "yyyyMMdd HH:mm:ss";
		if (info.getDateFormat() != null && info.getDateFormat().length() > 0) {
			dateFormat = info.getDateFormat();
		}

		SheetInfo sheetInfo = assembleSheetInfo(workbook, info.getLabel());
		WritableSheet sheet = sheetInfo.getSheet();
		int point = 0;
		int index = 0;
		int loop = 0;

		// Example: existing sheets "report1" (full) and "report2" with 120 rows give loop 2, index
		// 2*60000-60000+120 = 60120, and point 120, so the next row lands on row 120 of "report2".
		if (sheet != null) {
			loop = sheetInfo.getSheetNum();
			index = sheetInfo.getAllSheetRowNum();
			point = sheetInfo.getCurSheetRowNum();
		}

		// Rows are written when there is data or when a family already exists. With no data and no
		// family, the else branch creates a single sheet holding at most a title row.
		if (null != data && !data.isEmpty() || loop != 0) {
			try {
				Iterator it = (null == data) ? new LinkedList().iterator() : data.iterator();
				while (it.hasNext()) {
					// 每满60000行时，再创建一个sheet，不然会溢出
					if (index >= 60000 * loop) {
						loop++;
						point = 0;
						String label = info.getLabel();
						/* 多sheet简单处理 */
						if (null == label)
							label = "sheet" + loop;
						else
							label = label + loop;
						// The new sheet is appended after all existing sheets, because its
						// position equals the current sheet count.
						sheet = workbook.createSheet(label, workbook.getSheets().length);
						if (hasTitle) {
							writeTitle(workbook, sheet, map, widthMap);
							point++;
							index++;
						}

					}

					Object bean = it.next();
					Iterator keyIter = map.keySet().iterator();
					int i = 0;
					while (keyIter.hasNext()) {
						String field = (String) keyIter.next();
						Object value = null;
						// Map rows are read by key. Any other row is read through its simple bean
						// getter via PropertyUtils, so a missing property throws
						// NoSuchMethodException.
						if (bean instanceof Map)
							value = ((Map) bean).get(field);
						else
							value = PropertyUtils.getSimpleProperty(bean, field);

						Label label = null;
						// Every value becomes a text Label. Dates are formatted with dateFormat,
						// other values use toString, and null becomes an empty string.
						if (!(value instanceof Date))
							label = new Label(i, point, null == value ? ""
									: value.toString(), contentFromart);
						else
							label = new Label(i, point, null == value ? ""
									: DateUtils.formatDate((Date) value,
											dateFormat), contentFromart);

						sheet.addCell(label);
						i++;
					}

					// point is the row inside the current sheet and index the total across the
					// family, including title rows. Both advance once per bean.
					point++;
					index++;
				}
			} catch (NoSuchMethodException ex) {
				ex.printStackTrace();
				throw new Exception("导出excel数据时发生异常！", ex);
			} catch (InvocationTargetException ex) {
				ex.printStackTrace();
				throw new Exception("导出excel数据时发生异常！", ex);
			} catch (IllegalAccessException ex) {
				ex.printStackTrace();
				throw new Exception("导出excel数据时发生异常！", ex);
			}
		} else {
			// With no rows and no existing family, the sheet is still created as label plus "1"
			// (or "sheet1"). A later append then finds it through assembleSheetInfo and continues
			// below the title row.
			String label = info.getLabel();
			if (null == label)
				label = "sheet1";
			else
				label = label + 1;
			sheet = workbook.createSheet(label, workbook.getSheets().length);
			if (hasTitle) {
				writeTitle(workbook, sheet, map);
			}
		}
	}

	/**
	 * 
	 * description: 设置导出的结果数据，不设置列宽
	 * 
	 * @param workbook
	 * @param info
	 * @param hasTitle
	 * @throws Exception
	 */
	@SuppressWarnings("unchecked")
	protected static void setExcelSheetData(WritableWorkbook workbook,
			ExportedExcelDataInfo info, boolean hasTitle) throws Exception {
		// Same algorithm as the width-aware overload. The only difference is that title rows use
		// the default column widths.
		List data = info.getData();
		LinkedHashMap map = info.getMap();
		if (null == map || 0 == map.size())
			throw new Exception("出错：导出Excel类型的数据时，指定的数据源信息为空！");

		WritableCellFormat contentFromart = new WritableCellFormat();
		if (info.getCellFormat() == 2) {
			contentFromart = new WritableCellFormat(NumberFormats.TEXT);
		}
		String dateFormat = "yyyyMMdd HH:mm:ss";
		if (info.getDateFormat() != null && info.getDateFormat().length() > 0) {
			dateFormat = info.getDateFormat();
		}

		SheetInfo sheetInfo = assembleSheetInfo(workbook, info.getLabel());
		WritableSheet sheet = sheetInfo.getSheet();
		int point = 0;
		int index = 0;
		int loop = 0;

		if (sheet != null) {
			loop = sheetInfo.getSheetNum();
			index = sheetInfo.getAllSheetRowNum();
			point = sheetInfo.getCurSheetRowNum();
		}

		if (null != data && !data.isEmpty() || loop != 0) {
			try {
				Iterator it = (null == data) ? new LinkedList().iterator() : data.iterator();
				while (it.hasNext()) {
					// 每满60000行时，再创建一个sheet，不然会溢出
					if (index >= 60000 * loop) {
						loop++;
						point = 0;
						String label = info.getLabel();
						/* 多sheet简单处理 */
						if (null == label)
							label = "sheet" + loop;
						else
							label = label + loop;
						sheet = workbook.createSheet(label, workbook.getSheets().length);
						if (hasTitle) {
							writeTitle(workbook, sheet, map);
							point++;
							index++;
						}

					}

					Object bean = it.next();
					Iterator keyIter = map.keySet().iterator();
					int i = 0;
					while (keyIter.hasNext()) {
						String field = (String) keyIter.next();
						Object value = null;
						if (bean instanceof Map)
							value = ((Map) bean).get(field);
						else
							value = PropertyUtils.getSimpleProperty(bean, field);

						Label label = null;
						if (!(value instanceof Date))
							label = new Label(i, point, null == value ? ""
									: value.toString(), contentFromart);
						else
							label = new Label(i, point, null == value ? ""
									: DateUtils.formatDate((Date) value,
											dateFormat), contentFromart);

						sheet.addCell(label);
						i++;
					}

					point++;
					index++;
				}
			} catch (NoSuchMethodException ex) {
				ex.printStackTrace();
				throw new Exception("导出excel数据时发生异常！", ex);
			} catch (InvocationTargetException ex) {
				ex.printStackTrace();
				throw new Exception("导出excel数据时发生异常！", ex);
			} catch (IllegalAccessException ex) {
				ex.printStackTrace();
				throw new Exception("导出excel数据时发生异常！", ex);
			}
		} else {
			String label = info.getLabel();
			if (null == label)
				label = "sheet1";
			else
				label = label + 1;
			sheet = workbook.createSheet(label, workbook.getSheets().length);
			if (hasTitle) {
				writeTitle(workbook, sheet, map);
			}
		}
	}

	/**
	 * A null workbook is ignored. Any exception from close is swallowed so it cannot replace the
	 * exception that triggered the cleanup.
	 */
	private static void releaseRes(WritableWorkbook workbook) {
		if (null != workbook) {
			try {
				workbook.close();
			} catch (Exception e) {
			}
		}
	}


	/**
	 * Writes the captions into row 0 in bold Times 12, one column per key in map order. A key with
	 * a widthmap entry gets that column width through setColumnView, and a key without one keeps
	 * the default width.
	 */
	private static void writeTitle(WritableWorkbook workbook,
			WritableSheet sheet, LinkedHashMap map, Map<String, Integer> widthmap)
			throws RowsExceededException, WriteException {
		Iterator keyIt = map.keySet().iterator();
		int i = 0;
		while (keyIt.hasNext()) {
			String key = (String) keyIt.next();
			String caption = (String) map.get(key);
			WritableFont wf = new WritableFont(WritableFont.TIMES, 12,
					WritableFont.BOLD, false);
			WritableCellFormat wcfF = new WritableCellFormat(wf);
			Label labeltmp = new Label(i, 0, caption, wcfF);
			sheet.addCell(labeltmp);
			if (widthmap.get(key) != null) {
				int width = widthmap.get(key);
				sheet.setColumnView(i, width);
			}
			i++;
		}
	}
	
	/**
	 * 
	 * description: 在第一行写入标题
	 * 
	 * @param workbook
	 * @param sheet
	 * @param map
	 * @throws WriteException
	 * @throws RowsExceededException
	 */
	@SuppressWarnings("unchecked")
	private static void writeTitle(WritableWorkbook workbook,
			WritableSheet sheet, LinkedHashMap map)
			throws RowsExceededException, WriteException {
		// Writes the same bold header row in row 0 without touching column widths.
		Iterator keyIt = map.keySet().iterator();
		int i = 0;
		while (keyIt.hasNext()) {
			String caption = (String) map.get(keyIt.next());
			WritableFont wf = new WritableFont(WritableFont.TIMES, 12,
					WritableFont.BOLD, false);
			WritableCellFormat wcfF = new WritableCellFormat(wf);
			Label labeltmp = new Label(i, 0, caption, wcfF);
			sheet.addCell(labeltmp);
			i++;
		}
	}

	/**
	 * 
	 * description:response的设置
	 * 
	 * @param response
	 * @param fileName
	 * @throws Exception
	 */
	protected static void setReponse(HttpServletResponse response, String fileName)
			throws Exception {
		// reset clears any buffered body and headers before the Excel content type is set. The
		// servlet API throws IllegalStateException if the response is already committed.
		response.reset();
		response.setContentType("application/vnd.ms-excel");
		try {
			// URL-encoding as UTF-8 turns non-ASCII characters into percent escapes, so a Chinese
			// file name can be carried in an ASCII header.
			fileName = URLEncoder.encode(fileName, "UTF-8");
		} catch (UnsupportedEncodingException e) {
			throw new Exception("", e);
		}

		if (fileName.length() > 150) {
			String guessCharset = "gb2312";
			fileName = new String(fileName.getBytes(guessCharset), "ISO8859-1");
		}

		// ".xls" is always appended, so fileName is expected without an extension.
		response.setHeader("Content-Disposition", "attachment; filename=" + fileName
				+ ".xls");
	}


	/**
	 * 抽取excel文件中的sheet信息
	 * 
	 * @param workbook
	 * @param labelName
	 * @return
	 */
	private static SheetInfo assembleSheetInfo(WritableWorkbook workbook,
			String labelName) {

		// Any sheet whose name is the label (or "sheet" when empty) followed by a number counts. The last one
		// is assumed to be label plus that count, e.g. "report1", "report2" gives "report2". A
		// SheetInfo with a null sheet means the caller should start a new family.
		SheetInfo sheetInfo = new SheetInfo();

		// An empty SheetInfo, whose sheet is null, makes setExcelSheetData start a new family.
		if (workbook == null)
			return sheetInfo;

		String[] sheetNames = workbook.getSheetNames();
		if (sheetNames == null || sheetNames.length == 0)
			return sheetInfo;

		if (labelName == null || labelName.length() == 0) {
			labelName = "sheet";
		}

		int sheetNum = 0;
		String temp = "";
		for (int i = 0; i < sheetNames.length; i++) {
			temp = sheetNames[i];
			// The suffix must be a number without leading zeros, so "report1" and "report12" count
			// but "report", "report0" and "report01" do not.
			if (temp != null && temp.indexOf(labelName) == 0
					&& temp.substring(labelName.length()).matches("[1-9]\\d*")) {
				sheetNum++;
			}
		}

		if (sheetNum == 0)
			return sheetInfo;

		temp = labelName + sheetNum;

		WritableSheet sheet = workbook.getSheet(temp);

		// If the counted names do not end at label plus the count, the lookup fails. For example,
		// "report1" and "report3" give count 2, and "report2" is absent, so a new family is
		// started.
		if (sheet == null)
			return sheetInfo;

		sheetInfo.setSheet(sheet);
		sheetInfo.setCurSheetRowNum(sheet.getRows());
		sheetInfo.setSheetNum(sheetNum);
		// 之前的sheet按每个60000行计算，再加上最后一个sheet的行数
		sheetInfo.setAllSheetRowNum((sheetNum - 1) * 60000 + sheet.getRows());

		return sheetInfo;
	}

}
