/*
 * Implements a Struts2 result that streams an Excel workbook to the HTTP response. execute reads
 * the configured xlsCfgPath, has ConfigUtil.parseConfigFile fill a list of ExportedExcelDataInfo
 * entries, and fetches each entry's data list by name from the action's ValueStack. It then takes
 * "fileName" from the same stack and hands everything to ExcelUtils.exportMultiDataAsExcel.
 * xlsCfgPath must be set through its setter before execute runs.
 */
package com.baidu.rigel.util;

import com.opensymphony.xwork2.ActionInvocation;
import com.opensymphony.xwork2.Result;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import javax.servlet.http.HttpServletResponse;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.apache.struts2.ServletActionContext;

/**
 * Excel导出结果集类。<br>
 * 在配置文件中指定xls配置文件路径，在该配置文件中指定待导出数据及输出配置。
 * 
 *
 */
public class XlsResult implements Result {

    private static final Log log = LogFactory.getLog(XlsResult.class);
    /**
     * Path of the export configuration file, injected through setXlsCfgPath; a null or empty value
     * makes execute fail before any output is written.
     */
    private String xlsCfgPath;

    /**
     * 执行excel导出。
     */
    public void execute(ActionInvocation invocation) throws Exception {
        // A missing path is reported as an exception here, so the response stays untouched.
        if (xlsCfgPath == null || xlsCfgPath.length() == 0) {
            throw new Exception("未配置excel导出信息");
        }

        List<ExportedExcelDataInfo> xlsList = new ArrayList<ExportedExcelDataInfo>();
        // The list starts empty and is filled by the parser, so one config file can describe
        // several data sets in one export.
        ConfigUtil.parseConfigFile(xlsCfgPath, xlsList);
        HttpServletResponse response = ServletActionContext.getResponse();

        // 获取待导出的数据列表
        handleDataList(invocation, xlsList);
        // The download file name comes from the ValueStack, which means the action must expose a
        // "fileName" property.
        String fileName = (String) invocation.getStack().findValue("fileName", String.class);
        // This has to follow handleDataList, because the exporter reads the data lists that
        // handleDataList sets on each entry.
        ExcelUtils.exportMultiDataAsExcel(response, xlsList, fileName, true);
    }

    /**
     * 从ValueStack中获取待导出的数据
     * 
     * @param invocation
     * @param xlsList
     */
    private void handleDataList(ActionInvocation invocation, List<ExportedExcelDataInfo> xlsList) {
        // A null argument leaves every entry without data rather than throwing.
        if (invocation == null || xlsList == null) {
            return;
        }

        Iterator<ExportedExcelDataInfo> it = xlsList.iterator();
        ExportedExcelDataInfo xlsInfo = null;
        String dataListName = "";
        List dataList = null;

        while (it.hasNext()) {
            xlsInfo = it.next();
            dataListName = xlsInfo.getDataListName();
            // Each entry's configured name is evaluated against the ValueStack, and the result is
            // stored on the entry whatever findValue returns.
            dataList = (List) invocation.getStack().findValue(dataListName, List.class);
            xlsInfo.setData(dataList);
        }
    }

    public String getXlsCfgPath() {
        return xlsCfgPath;
    }

    public void setXlsCfgPath(String xlsCfgPath) {
        this.xlsCfgPath = xlsCfgPath;
    }

}
