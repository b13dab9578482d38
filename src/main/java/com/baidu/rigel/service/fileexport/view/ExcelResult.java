/*
 * Struts result that turns a list on the value stack into an HSSF workbook and streams it as an
 * .xls attachment. execute reads the list named by listName, ColumnField headers from
 * "fieldColumns" and an optional "dateRange" suffix. exportExcel writes the header row from the
 * column names. Data rows come from getRst, which reads the comma-separated bean properties in
 * columnStr from each element into maps keyed "key0", "key1" and so on. The fields come from
 * setters before execute runs, and execute overwrites filename and workbook.
 */
package com.baidu.rigel.service.fileexport.view;

import com.baidu.rigel.service.querybuilder.hql.model.field.ColumnField;
import com.opensymphony.xwork2.ActionInvocation;
import com.opensymphony.xwork2.Result;

import java.io.FileOutputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.lang.reflect.InvocationTargetException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.servlet.http.HttpServletResponse;

import org.apache.commons.beanutils.BeanUtils;
import org.apache.commons.lang.time.DateFormatUtils;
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
     * Replaced by the workbook built in execute, so a value set through setWorkbook does not reach
     * the response.
     */
    private HSSFWorkbook workbook;
    private String listName;
    /**
     * Comma-separated bean property names, one data column each; their order must match the
     * fieldColumns headers for columns to line up.
     */
    private String columnStr;
    /**
     * Overwritten in place by execute with its encoded, date-suffixed form.
     */
    private String filename;
    private String contenttype;

    @Override
    public void execute(ActionInvocation invocation) throws Exception {
        // Falls back to the Excel MIME type when none was configured.
        if (contenttype == null) {
            contenttype = "application/vnd.ms-excel";
        }
        try {
            // URL-encoding with UTF-8 turns any non-ASCII name into %XX escapes for the
            // Content-Disposition header.
            this.filename = URLEncoder.encode(this.filename, "UTF-8");
        } catch (UnsupportedEncodingException e2) {
            throw new Exception("", e2);
        }

        filename = new String(this.filename.getBytes("gb2312"), "ISO8859-1");
        log.debug("list name is " + listName);
        List resultList = (List) invocation.getStack().findValue(listName, List.class);
        log.debug("return objcet is " + resultList);
        List fieldColumns = (List) invocation.getStack().findValue("fieldColumns", List.class);
        String dateRange = (String) invocation.getStack().findValue("dateRange", String.class);
        // A dateRange on the value stack is appended as given; otherwise the previous day's date
        // is used as the suffix.
        if (dateRange != null) {
            filename = filename + dateRange;
        } else {
            // Appends yyyyMMdd of the day before today, so the name ends up as "<name><date>.xls".
            filename = filename
                    + DateFormatUtils.format(getLastNDay(new Date(), Long.valueOf(1L)), "yyyyMMdd");
        }
        workbook = exportExcel(columnStr, fieldColumns, resultList);
        HttpServletResponse res = ServletActionContext.getResponse();
        // Clears buffered output and earlier headers so the workbook is the whole body.
        res.reset();
        res.setContentType(contenttype);
        res.setHeader("Content-Disposition", "attachment;Filename=" + filename + ".xls");
        OutputStream os = res.getOutputStream();
        this.workbook.write(os);
        os.flush();
        os.close();

    }

    /**
     * Returns midnight n days before dt: only year, month and day are copied, and the lenient
     * calendar turns day 1 minus 1 into the last day of the previous month.
     */
    private Date getLastNDay(Date dt, Long n) {
        Calendar cal = new GregorianCalendar();
        cal.setTime(dt);
        return new GregorianCalendar(cal.get(Calendar.YEAR), cal.get(Calendar.MONTH),
                cal.get(Calendar.DATE) - n.intValue()).getTime();
    }

    /**
     * Returns null on any lookup failure, such as a missing property, so one bad column does not
     * stop the export.
     */
    private String getProperties(Object ob, String propertyName) {
        try {
            return BeanUtils.getProperty(ob, propertyName);
        } catch (Exception ex) {
            return null;
        }
    }

    /**
     * Builds one map per element of paraList; for columnStr "name,age" each map holds key0 with
     * the name value and key1 with the age value. An empty columnStr gives an empty list, so the
     * sheet has only the header row.
     */
    private List getRst(String columnStr, List paraList) throws ClassNotFoundException,
            IllegalAccessException, InvocationTargetException, NoSuchMethodException {
        if (!"".equals(columnStr)) {
            String[] columns = columnStr.split(",");
            List retlst = new ArrayList();
            for (int i = 0; i < paraList.size(); i++) {
                Map porder = new HashMap();
                Object po = paraList.get(i);
                for (int j = 0; j < columns.length; j++) {
                    porder.put("key" + String.valueOf(j), getProperties(po, columns[j]));
                }
                // Index i always equals the current size, so this appends.
                retlst.add(i, porder);
            }
            log.info("the result size is " + retlst.size());
            return retlst;
        } else {
            return new ArrayList();
        }
    }

    private HSSFWorkbook exportExcel(String columnStr, List columns, List paraList)
            throws Exception {
        HSSFWorkbook wb = new HSSFWorkbook();
        HSSFSheet sheet1 = wb.createSheet();
        // The sheet takes the name of the list it shows.
        wb.setSheetName(0, listName);

        List lst = getRst(columnStr, paraList);

        HSSFRow row1 = sheet1.createRow(0);
        // The header row stays empty when no "fieldColumns" list was found on the stack.
        if (columns != null) {
            for (int i = 0; i < columns.size(); i++) {
                HSSFCell cell = row1.createCell((short) i);
                ColumnField column = (ColumnField) columns.get(i);
                String columnName = column.getName();
                cell.setCellValue(columnName);
                // Each header cell gets a new style object; the fill, alignment and border values
                // are passed to POI unchanged.
                HSSFCellStyle style = wb.createCellStyle();
                style.setFillForegroundColor((short) 55);
                style.setFillBackgroundColor((short) 22);
                style.setFillPattern((short) 16);
                style.setAlignment((short) 2);
                style.setBorderBottom((short) 1);
                style.setBorderLeft((short) 1);
                style.setBorderRight((short) 1);
                style.setBorderTop((short) 1);
                cell.setCellStyle(style);
            }
        }
        // A single border-only style is created once and shared by every data cell.
        HSSFCellStyle dataStyle = wb.createCellStyle();
        dataStyle.setBorderBottom((short) 1);
        dataStyle.setBorderLeft((short) 1);
        dataStyle.setBorderRight((short) 1);
        dataStyle.setBorderTop((short) 1);
        for (int j = 0; j < lst.size(); j++) {
            Map po = (HashMap) lst.get(j);
            // Data rows start at index 1, below the header row.
            HSSFRow row = sheet1.createRow(j + 1);
            // Runs while a keyN entry exists, so each row gets one cell per name in columnStr,
            // including entries whose value is null.
            for (int k = 0; po.containsKey("key" + String.valueOf(k)); k++) {
                HSSFCell cell = row.createCell((short) k);
                cell.setCellStyle(dataStyle);
                cell.setCellValue((String) po.get("key" + String.valueOf(k)));
            }
        }
        FileOutputStream fileOut = new FileOutputStream("ex2.xls");
        try {
            wb.write(fileOut);
        } finally {
            fileOut.close();
        }
        return wb;
    }

    public void setWorkbook(HSSFWorkbook workbook) {
        this.workbook = workbook;
    }

    public void setFilename(String filename) {
        this.filename = filename;
    }

    public void setContenttype(String contenttype) {
        this.contenttype = contenttype;
    }

    public void setListName(String listName) {
        this.listName = listName;
    }

    public void setColumnStr(String columnStr) {
        this.columnStr = columnStr;
    }

}
