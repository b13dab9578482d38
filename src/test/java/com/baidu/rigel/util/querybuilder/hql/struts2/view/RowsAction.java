/*
 * Supplies fixed data for export views. execute always reports "success", and the getters give two
 * rows, a much larger list of rows, two column headings, a file name and an export name. render
 * writes one fixed header to the given stream, and each row is a fresh map built by the row helper
 * under the keys "name" and "city".
 */
package com.baidu.rigel.util.querybuilder.hql.struts2.view;

import com.baidu.rigel.util.querybuilder.hql.model.field.ColumnField;
import com.baidu.rigel.util.querybuilder.hql.struts2.action.OutputStreamExportAction;

import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/** An action with two rows for the export results of struts.xml. */
public class RowsAction implements OutputStreamExportAction {

    public String execute() {
        return "success";
    }

    public List<Map<String, String>> getRows() {
        return Arrays.asList(row("张三", "北京"), row("Li", "Shanghai"));
    }

    public List<Map<String, String>> getManyRows() {
        List<Map<String, String>> rows = new ArrayList<Map<String, String>>();
        // 32769 is 2^15 + 1, so the list runs one row past 32768: from n0/c0 to n32768/c32768.
        for (int i = 0; i < 32769; i++) {
            rows.add(row("n" + i, "c" + i));
        }
        return rows;
    }

    public List<ColumnField> getFieldColumns() {
        return Arrays.asList(new ColumnField("姓名"), new ColumnField("城市"));
    }

    public String getFileName() {
        return "agents";
    }

    public String getExportName() {
        return "agents.xls";
    }

    public void render(OutputStream out) throws Exception {
        // Writes only this header in UTF-8, with no line break and none of the rows the getters
        // return.
        out.write("name,city".getBytes("UTF-8"));
    }

    private static Map<String, String> row(String name, String city) {
        // A HashMap, so the order of the two keys within a row is not fixed.
        Map<String, String> row = new HashMap<String, String>();
        row.put("name", name);
        row.put("city", city);
        return row;
    }
}
