/*
 * Carries the settings for one exported sheet family, as consumed by ExcelUtils: the rows, an
 * ordered field-to-caption map, the sheet label, the date pattern and the cell-format code. Rows
 * can be passed to the constructor, or bound later by looking up DataListName in a data-source
 * map.
 */
package com.baidu.rigel.util;

import java.util.LinkedHashMap;
import java.util.List;

public class ExportedExcelDataInfo {
	private String DataListName;

	private String label;

	private List data;

	/**
	 * Keys are bean property names or map keys and values are column captions. Insertion order
	 * fixes the column order.
	 */
	private LinkedHashMap map;

	/**
	 * ExcelUtils applies this pattern to Date values and falls back to the same pattern when this
	 * field is null or empty.
	 */
	private String dateFormat = "yyyyMMdd HH:mm:ss";

	/**
	 * The value 2 makes ExcelUtils write content cells in text format. The default 1, like any
	 * other value, keeps the default format.
	 */
	private int cellFormat = 1;

	public ExportedExcelDataInfo() {
	}

	public ExportedExcelDataInfo(List data, LinkedHashMap map) {
		this.data = data;
		this.map = map;
	}

	public List getData() {
		return data;
	}

	public void setData(List data) {
		this.data = data;
	}

	@SuppressWarnings("unchecked")
	public LinkedHashMap getMap() {
		return map;
	}

	@SuppressWarnings("unchecked")
	public void setMap(LinkedHashMap map) {
		this.map = map;
	}

	public int getCellFormat() {
		return cellFormat;
	}

	public void setCellFormat(int cellFormat) {
		this.cellFormat = cellFormat;
	}

	public String getLabel() {
		return label;
	}

	public void setLabel(String label) {
		this.label = label;
	}

	public String getDateFormat() {
		return dateFormat;
	}

	public void setDateFormat(String dateFormat) {
		this.dateFormat = dateFormat;
	}

	public String getDataListName() {
		return DataListName;
	}

	public void setDataListName(String dataListName) {
		DataListName = dataListName;
	}
}
