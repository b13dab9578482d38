/*
 * Struts2 result that turns a list on the value stack into an Excel sheet and sends it as a
 * download. execute reads the row list named by listName, along with the fieldColumns and
 * dateRange stack values, and passes them to exportExcel. exportExcel calls getRst, which flattens
 * each row bean into a map keyed key0, key1 and so on, taking the property names from the
 * comma-separated columnStr. It then writes a header row from the ColumnField names and one data
 * row per map, and execute streams the workbook to the servlet response. Set filename, listName
 * and columnStr before execute runs.
 */
package com.baidu.rigel.util.querybuilder.hql.struts2.view;

import com.baidu.rigel.util.DateUtils;
import com.baidu.rigel.util.querybuilder.hql.model.field.ColumnField;
import com.opensymphony.xwork2.ActionInvocation;
import com.opensymphony.xwork2.Result;

import java.io.FileOutputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.lang.reflect.InvocationTargetException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.servlet.http.HttpServletResponse;

import org.apache.commons.beanutils.BeanUtils;
import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.apache.poi.hssf.usermodel.HSSFCell;
import org.apache.poi.hssf.usermodel.HSSFCellStyle;
import org.apache.poi.hssf.usermodel.HSSFRow;
import org.apache.poi.hssf.usermodel.HSSFSheet;
import org.apache.poi.hssf.usermodel.HSSFWorkbook;
import org.apache.struts2.ServletActionContext;

public class ExcelResult implements Result {
    
    private static final Log log = LogFactory.getLog(ExcelResult.class);

    /**
     * Holds the workbook built by the latest execute call.
     */
    private HSSFWorkbook workbook;
    private String listName;
    /**
     * Comma-separated bean property names, one per data column, in output order; an empty string
     * produces no data rows.
     */
    private String columnStr;
    /**
     * Base download name; execute rewrites this field in place by encoding it and appending a date
     * suffix.
     */
    private String filename;
    private String contenttype;
    
    public void execute(ActionInvocation invocation) throws Exception {
        // Falls back to the Excel MIME type when no content type was configured.
        if (contenttype == null) {
            contenttype = "application/vnd.ms-excel";
        }
        try {
			// Percent-encodes the name as UTF-8 so non-ASCII characters can travel in the header;
			// for example, a space becomes "+".
			filename = URLEncoder.encode(filename,"UTF-8");
		} catch (UnsupportedEncodingException e1) {
			throw new Exception("",e1);
		}
		// Re-reads the gb2312 bytes of the encoded name as ISO8859-1 characters before the name
		// goes into the header.
		filename = new String(filename.getBytes("gb2312"), "ISO8859-1"); 
        log.debug("list name is "+listName);
        // Looks up the row list on the action's value stack under the configured listName.
        List resultList = (List) invocation.getStack().findValue(listName, List.class);
        log.debug("return objcet is " + resultList);
        // Header columns come from a fixed fieldColumns stack value of ColumnField objects,
        // separate from columnStr.
        List fieldColumns = (List) invocation.getStack().findValue("fieldColumns",List.class);
        String dateRange = (String) invocation.getStack().findValue("dateRange",String.class);
        // A dateRange value on the stack becomes the filename suffix. Otherwise the date from
        // DateUtils.getLastNDay(now, 1) is appended as yyyyMMdd, so the name ends in eight digits.
        if(dateRange != null){
        	filename += dateRange;
        } else {
        	filename += DateUtils.formatDate(DateUtils.getLastNDay(new Date(), Long.valueOf(1L)), "yyyyMMdd");
        }
        workbook=exportExcel(columnStr,fieldColumns,resultList);
        HttpServletResponse response = ServletActionContext.getResponse();
        // Clears buffered output and headers so only the headers set next and the workbook bytes
        // are sent; the servlet API throws if the response is already committed.
        response.reset();
        response.setContentType(contenttype);
        // Marks the response as an attachment named filename plus ".xls", so the browser downloads
        // it.
        response.setHeader("Content-Disposition", "attachment;Filename="+filename+".xls");
        OutputStream os = response.getOutputStream();
        workbook.write(os);
        os.flush();
        os.close();
    }
    /**
     * Returns the property's string form through BeanUtils. If reading throws for any reason it
     * returns null, so an unreadable property becomes a null cell value instead of aborting the
     * export.
     */
    private String getProperties(Object ob, String propertyName){
        try {
            return BeanUtils.getProperty(ob, propertyName);
        }catch (Exception e) {
            return null;
        }
    }
    @SuppressWarnings("unchecked")
    private List getRst(String columnStr,List paraList) throws ClassNotFoundException, IllegalAccessException, InvocationTargetException, NoSuchMethodException {
        if (!"".equals(columnStr)) {
            String[] columns = columnStr.split(",");
            List retlst = new ArrayList();
            for (int i = 0; i < paraList.size(); i++) {
                Map porder = new HashMap();
                Object po = paraList.get(i);
                for (int j = 0; j < columns.length; j++) {
                    porder.put("key" + String.valueOf(j), getProperties(po, columns[j]));
                }
                retlst.add(i, porder);
            }
            log.info("the result size is " + retlst.size());
            return retlst;
        }
        else {
            return new ArrayList();
        }
    }
    
    /**
     * Row 0 holds the header and data row j goes on sheet row j+1.
     */
    private HSSFWorkbook exportExcel(String columnStr, List columns, List paraList) throws Exception {
        HSSFWorkbook wb = new HSSFWorkbook();
        HSSFSheet sheet1 = wb.createSheet();
        // Stores the sheet name, taken from listName, with UTF-16 encoding so non-Latin characters
        // are kept.
        wb.setSheetName(0, listName,HSSFWorkbook.ENCODING_UTF_16);
        
        List lst = getRst(columnStr, paraList);
        HSSFRow row1 = sheet1.createRow(0);
        // Without fieldColumns, row 0 is created but stays empty, and only data rows carry values.
        if (columns != null) {
            for (int i=0;i<columns.size();i++) {
                // The column index is narrowed to short, the type this HSSF API takes.
                HSSFCell cell=row1.createCell((short)i);
                cell.setEncoding(HSSFCell.ENCODING_UTF_16);
                ColumnField column = (ColumnField) columns.get(i);
                String columnName = column.getName();
                cell.setCellValue(columnName);
                // Each header cell gets its own new style, with fill settings and thin borders on
                // all four sides.
                HSSFCellStyle style = wb.createCellStyle();
                style.setFillForegroundColor((short) 55);
                style.setFillBackgroundColor((short) 22);
                style.setFillPattern((short) 16);
                style.setAlignment(HSSFCellStyle.ALIGN_CENTER);
                style.setBorderBottom(HSSFCellStyle.BORDER_THIN);
                style.setBorderLeft(HSSFCellStyle.BORDER_THIN);      
                style.setBorderRight(HSSFCellStyle.BORDER_THIN);
                style.setBorderTop(HSSFCellStyle.BORDER_THIN);
                cell.setCellStyle(style);
                
            }      
        }
        
        // A single style object, created once here, is shared by every data cell.
        HSSFCellStyle dataStyle = wb.createCellStyle();
        for (int j = 0; j < lst.size(); j++) {
            Map po = (HashMap) lst.get(j);
            HSSFRow row = sheet1.createRow(j + 1);
            // The loop stops at the first missing keyN, so each data row has as many cells as
            // columnStr has names. Header and data cells line up only by position.
            for (int k = 0;po.containsKey("key" + String.valueOf(k)); k++) {
                HSSFCell cell = row.createCell( ( short) k);
                dataStyle.setBorderBottom(HSSFCellStyle.BORDER_THIN);
                dataStyle.setBorderLeft(HSSFCellStyle.BORDER_THIN);      
                dataStyle.setBorderRight(HSSFCellStyle.BORDER_THIN);
                dataStyle.setBorderTop(HSSFCellStyle.BORDER_THIN);
                cell.setCellStyle(dataStyle);
                cell.setEncoding(HSSFCell.ENCODING_UTF_16);
                // The stored value is the string from getProperties, or null when the property
                // could not be read.
                cell.setCellValue((String)po.get("key" + String.valueOf(k)));
            }
            
        }
        // Also saves a copy of the workbook as ex2.xls in the process working directory; the
        // finally block closes that file even when writing fails.
        FileOutputStream fileOut = new FileOutputStream("ex2.xls");
        try {
            wb.write(fileOut);
        } finally {
            fileOut.close();
        }
        return wb;
        
    }
    
    /**
     * execute overwrites this field with the workbook it builds, so a value set here is not the
     * one sent.
     */
    public void setWorkbook(HSSFWorkbook workbook) {
		this.workbook = workbook;
	}
    
    public void setFilename(String filename){
        this.filename = filename;
    }
    
    public void setContenttype(String contenttype){
        this.contenttype = contenttype;
    }   
    
    public void setListName(String listName){
        this.listName = listName;
    }
    
    public void setColumnStr(String columnStr){
        this.columnStr = columnStr;
    }
}
