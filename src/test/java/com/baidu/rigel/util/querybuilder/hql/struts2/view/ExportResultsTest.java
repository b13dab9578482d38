/*
 * Runs export actions through a real StrutsPrepareAndExecuteFilter and reads back the bytes each
 * result type writes: the excel results are parsed with POI HSSF, the xls result with JXL, and the
 * stream result as text. get() builds the filter once for the class, on a web context whose parent
 * is the test's Spring context, and loads export-test.xml after struts.xml so that its actions are
 * mapped.
 */
package com.baidu.rigel.util.querybuilder.hql.struts2.view;

import static org.junit.Assert.assertEquals;

import java.io.ByteArrayInputStream;
import java.io.File;

import jxl.Sheet;
import jxl.Workbook;

import org.apache.poi.hssf.usermodel.HSSFSheet;
import org.apache.poi.hssf.usermodel.HSSFWorkbook;
import org.apache.struts2.dispatcher.ng.filter.StrutsPrepareAndExecuteFilter;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.ApplicationContext;
import org.springframework.mock.web.MockFilterChain;
import org.springframework.mock.web.MockFilterConfig;
import org.springframework.mock.web.MockHttpServletRequest;
import org.springframework.mock.web.MockHttpServletResponse;
import org.springframework.mock.web.MockServletContext;
import org.springframework.test.context.ContextConfiguration;
import org.springframework.test.context.junit4.SpringJUnit4ClassRunner;
import org.springframework.web.context.WebApplicationContext;
import org.springframework.web.context.support.GenericWebApplicationContext;

/** The export result types of struts.xml, run by the Struts filter on an action with two rows. */
@RunWith(SpringJUnit4ClassRunner.class)
@ContextConfiguration("classpath:applicationContext.xml")
public class ExportResultsTest {

    /**
     * Static so the filter and its Struts configuration are set up once and shared by every test;
     * JUnit creates a new test instance for each test method.
     */
    private static StrutsPrepareAndExecuteFilter filter;

    @Autowired
    private ApplicationContext context;

    private MockHttpServletResponse get(String action) throws Exception {
        MockServletContext servletContext = new MockServletContext();
        if (filter == null) {
            GenericWebApplicationContext web = new GenericWebApplicationContext(servletContext);
            // The parent link lets beans of the test's context be resolved through the root web
            // context that Struts reads from the servlet context.
            web.setParent(context);
            web.refresh();
            servletContext.setAttribute(WebApplicationContext.ROOT_WEB_APPLICATION_CONTEXT_ATTRIBUTE, web);
            MockFilterConfig config = new MockFilterConfig(servletContext);
            // The files load in this order, so export-test.xml can use the packages and result
            // types declared before it.
            config.addInitParameter("config", "struts-default.xml,struts-plugin.xml,struts.xml,export-test.xml");
            filter = new StrutsPrepareAndExecuteFilter();
            filter.init(config);
        }
        MockHttpServletRequest request = new MockHttpServletRequest(servletContext, "GET", "/export-test/" + action + ".action");
        // Struts maps the action from the servlet path, so it is set as well as the request URI.
        request.setServletPath("/export-test/" + action + ".action");
        MockHttpServletResponse response = new MockHttpServletResponse();
        // A mapped action is handled by the filter and its result writes into the response; the
        // empty chain is used only if the request is passed on.
        filter.doFilter(request, response, new MockFilterChain());
        return response;
    }

    @Test
    public void excelResultWritesHeaderAndRowsWithPoi() throws Exception {
        MockHttpServletResponse response = get("excel");
        // Deletes ex2.xls from the working directory after the action has run; the workbook bytes
        // are already held by the response.
        new File("ex2.xls").delete();
        assertEquals("application/vnd.ms-excel", response.getContentType());
        HSSFSheet sheet = new HSSFWorkbook(new ByteArrayInputStream(response.getContentAsByteArray())).getSheet("rows");
        // Row 0 is the header; this POI API takes a short cell index.
        assertEquals("城市", sheet.getRow(0).getCell((short) 1).getRichStringCellValue().getString());
        assertEquals("张三", sheet.getRow(1).getCell((short) 0).getRichStringCellValue().getString());
        // Rows 1 and 2 are the two data rows.
        assertEquals("Shanghai", sheet.getRow(2).getCell((short) 1).getRichStringCellValue().getString());
    }

    @Test
    public void excelResultWritesMoreThan32768Rows() throws Exception {
        MockHttpServletResponse response = get("excelMany");
        new File("ex2.xls").delete();
        HSSFSheet sheet = new HSSFWorkbook(new ByteArrayInputStream(response.getContentAsByteArray())).getSheet("manyRows");
        // Row 0 is the header, so the item labelled n32768 lands on row 32769.
        assertEquals("n32768", sheet.getRow(32769).getCell((short) 0).getRichStringCellValue().getString());
    }

    @Test
    public void xlsResultWritesTheConfiguredSheetWithJxl() throws Exception {
        MockHttpServletResponse response = get("xls");
        // JXL addresses a cell as column then row, the reverse order of the POI calls above.
        Sheet sheet = Workbook.getWorkbook(new ByteArrayInputStream(response.getContentAsByteArray())).getSheet("agents1");
        assertEquals("姓名", sheet.getCell(0, 0).getContents());
        assertEquals("北京", sheet.getCell(1, 1).getContents());
        assertEquals("Li", sheet.getCell(0, 2).getContents());
    }

    @Test
    public void xlsStreamResultHasTheActionRenderTheDownload() throws Exception {
        MockHttpServletResponse response = get("stream");
        assertEquals("application/vnd.ms-excel", response.getContentType());
        // The result sets both the content type and this disposition header, so a browser saves
        // the body as agents.xls.
        assertEquals("attachment;Filename=agents.xls", response.getHeader("Content-Disposition"));
        // The body is the text the action wrote, not a workbook.
        assertEquals("name,city", response.getContentAsString());
    }
}
