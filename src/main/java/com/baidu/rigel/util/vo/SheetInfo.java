/*
 * Mutable holder used while writing a jxl workbook, carrying the WritableSheet being filled and
 * three int counters that start at zero and are read and advanced only through the accessors.
 */
package com.baidu.rigel.util.vo;

import jxl.write.WritableSheet;

public class SheetInfo {
	
	private int curSheetRowNum = 0;
	private int allSheetRowNum = 0;
	private int sheetNum = 0;
	private WritableSheet sheet;
	
	/**
	 * The sheet stays null until setSheet is called, so getSheet must not be used for writing
	 * before then.
	 */
	public SheetInfo(){
		this.sheetNum = 0;
		this.allSheetRowNum = 0;
		this.curSheetRowNum = 0;
		this.sheet = null;
	}
	
	
	public int getAllSheetRowNum() {
		return allSheetRowNum;
	}
	public void setAllSheetRowNum(int allSheetRowNum) {
		this.allSheetRowNum = allSheetRowNum;
	}
	public int getCurSheetRowNum() {
		return curSheetRowNum;
	}
	public void setCurSheetRowNum(int curSheetRowNum) {
		this.curSheetRowNum = curSheetRowNum;
	}
	public int getSheetNum() {
		return sheetNum;
	}
	public void setSheetNum(int sheetNum) {
		this.sheetNum = sheetNum;
	}
	public WritableSheet getSheet() {
		return sheet;
	}
	public void setSheet(WritableSheet sheet) {
		this.sheet = sheet;
	}
}
