/*
 * Renders an HTML status page of monitored transactions from the lists that
 * TransactionMonitorManager returns. When both the tid and type parameters are present, service
 * writes only the monitor results of the matching transaction in the list that type selects.
 * Otherwise printAll writes three tables: active, failed and top time-cost transactions. Each
 * row's view detail link points back to the request URI with that row's tid and the table's type,
 * which is how the detail view is reached. Ids, descriptions, error messages, monitor names and
 * link parts pass through html() before they are written.
 */
package com.baidu.rigel.service.monitor.web;

import com.baidu.rigel.service.monitor.support.MonitorResult;
import com.baidu.rigel.service.monitor.tx.TransactionMonitorManager;
import com.baidu.rigel.service.monitor.tx.TransactionMonitorResult;

import java.io.IOException;
import java.io.PrintWriter;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Set;

import javax.servlet.GenericServlet;
import javax.servlet.ServletException;
import javax.servlet.ServletRequest;
import javax.servlet.ServletResponse;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.commons.lang.StringEscapeUtils;
import org.apache.commons.lang.time.DateFormatUtils;

/**
 * 事物状态监控Servlet
 * 
 */
public class TransactionStatusViewServlet extends GenericServlet {

    private static final long   serialVersionUID      = 9215755167823783977L;

    /**
     * These are the accepted values of the type parameter. printAll writes one into each row's
     * detail link, and printExtraInfo matches it back to choose which manager list to search.
     */
    private static final String TYPE_RUN              = "running";
    private static final String TYPE_ERROR            = "error";
    private static final String TYPE_COSTTIME         = "costtime";

    /**
     * @see javax.servlet.GenericServlet#service(javax.servlet.ServletRequest,
     *      javax.servlet.ServletResponse)
     */
    @Override
    public void service(ServletRequest request, ServletResponse response) throws ServletException,
                                                                         IOException {
        // The casts assume an HTTP container; any other request or response type throws
        // ClassCastException here.
        HttpServletRequest httprequest = (HttpServletRequest) request;
        HttpServletResponse httpresponse = (HttpServletResponse) response;
        httpresponse.setContentType("text/html");
        PrintWriter out = httpresponse.getWriter();
        String tid = httprequest.getParameter("tid");
        String type = httprequest.getParameter("type");
        String url = httprequest.getRequestURI();
        // Both parameters must be present to get the detail view; with only one of them, the
        // summary page is shown.
        if (tid != null && type != null) {// 如果同时存在时，则显示TID对应的所有SQL
            printExtraInfo(out, tid, type);
        } else {// 显示监控的事物SQL列表
            printAll(out, url);
        }

    }

    /**
     * Only the list named by type is searched; an unrecognised type prints a plain error text
     * instead.
     */
    private void printExtraInfo(PrintWriter out, String tid, String type) {
        if (TYPE_RUN.equals(type)) {
            printSqlList(out, tid, TransactionMonitorManager.getTransactions());
        } else if (TYPE_ERROR.equals(type)) {
            printSqlList(out, tid, TransactionMonitorManager.getErrorsTransactions());
        } else if (TYPE_COSTTIME.equals(type)) {
            printSqlList(out, tid, TransactionMonitorManager.getTopTimeCostTransactions());
        } else {
            out.print("error type parameter!");
        }
    }

    /**
     * Walks a copy of statusList and returns the first entry whose getTid equals tid, or null when
     * none does. tid is non-null here because service checks it first.
     */
    private TransactionMonitorResult getMonitorStatus(String tid,
                                                      List<TransactionMonitorResult> statusList) {
        TransactionMonitorResult ret = null;
        List<TransactionMonitorResult> list = new ArrayList<TransactionMonitorResult>(statusList);
        for (TransactionMonitorResult transactionMonitorStatus : list) {
            if (tid.equals(transactionMonitorStatus.getTid())) {
                ret = transactionMonitorStatus;
                break;
            }
        }
        return ret;
    }

    /**
     * When no entry matches, nothing is written and the response body stays empty.
     */
    private void printSqlList(PrintWriter out, String tid, List<TransactionMonitorResult> statusList) {
        TransactionMonitorResult ms = getMonitorStatus(tid, statusList);
        if (ms != null) {
            out.print(getExtraInfoAsFormat(ms));
        }
    }

    /**
     * The active heading counts every entry. The failed and time-cost headings use getRealSize,
     * which matches the filter in printTransactionMonitorStatusInfo that hides entries without
     * results outside the running table.
     */
    private void printAll(PrintWriter out, String url) {
        List<TransactionMonitorResult> statusList = TransactionMonitorManager.getTransactions();
        out.println("<h1>Transaction Status Summary</h1>");
        String head = "Here lists all active transaction status(" + statusList.size() + ")";
        printTransactionMonitorStatusInfo(out, head, statusList, TYPE_RUN, url);
        statusList = TransactionMonitorManager.getErrorsTransactions();
        head = "Here lists failed transaction status(" + getRealSize(statusList) + ")";
        printTransactionMonitorStatusInfo(out, head, statusList, TYPE_ERROR, url);
        statusList = TransactionMonitorManager.getTopTimeCostTransactions();
        // Collections.reverse works in place on the list returned by the manager, so the rows are
        // printed in the opposite of its order.
        Collections.reverse(statusList);
        head = "Here lists top time cost transaction status(" + getRealSize(statusList) + ")";
        printTransactionMonitorStatusInfo(out, head, statusList, TYPE_COSTTIME, url);
    }

    /**
     * Counts the entries with at least one monitor result, over a copy of the list; e.g. result
     * counts 0, 2 and 5 give 2.
     */
    private int getRealSize(List<TransactionMonitorResult> statusList) {
        List<TransactionMonitorResult> list = new ArrayList<TransactionMonitorResult>(statusList);
        int size = 0;
        for (TransactionMonitorResult transactionMonitorStatus : list) {
            if (transactionMonitorStatus.getResultCount() > 0) {
                size++;
            }
        }
        return size;
    }

    private void printTransactionMonitorStatusInfo(PrintWriter out, String head,
                                                   List<TransactionMonitorResult> statusList,
                                                   String type, String url) {
        out.println("<FONT style='BACKGROUND-COLOR: #ffff00'>");
        out.println(head);
        out.println("</FONT>");
        out.println(getTableHead());
        for (TransactionMonitorResult status : statusList) {
            // The running table shows every entry; the failed and time-cost tables skip entries
            // whose result count is zero or less.
            if (status.getResultCount() <= 0 && !type.equals(TYPE_RUN)) {
                continue;
            }
            out.print(getTransactionMonitorStatusInfo(status, type, url));
        }

        out.println(getTableTail());

    }

    private String getTableTail() {
        return "</TABLE><br>";
    }

    private String getTableHead() {
        StringBuffer buffer = new StringBuffer();
        buffer
                .append("<TABLE border=1 cellspacing=0  width=100% bordercolorlight=#333333 bordercolordark=#efefef>");
        buffer.append("<THEAD>");
        buffer.append("   <TR bgcolor=#cccccc>");
        buffer.append("     <TH>owner</TH>");
        buffer.append("     <TH>transaction description</TH>");
        buffer.append("     <TH>begin time</TH>");
        buffer.append("     <TH>time cost(ms)</TH>");
        buffer.append("     <TH>status</TH>");
        buffer.append("     <TH>extra info</TH>");
        buffer.append("   </TR>");
        buffer.append(" </THEAD> ");
        return buffer.toString();
    }

    /**
     * Builds one table row. Its six cells follow the order of getTableHead: id, description, begin
     * time, time cost, status and extra info.
     */
    private String getTransactionMonitorStatusInfo(TransactionMonitorResult status, String type,
                                                   String url) {
        String contentTemplate = "<TR><TD>%s</TD><TD>%s</TD><TD>%s</TD><TD>%s</TD><TD>%s</TD><TD>%s</TD></TR>";
        String runStatus;
        // Active entries show running; finished ones show ok, or failed with the escaped error
        // message in red.
        if (status.isActive()) {
            runStatus = "running";
        } else {
            runStatus = "finished(";
            runStatus += status.isSuccess() ? "ok)" : "<font color='#FF0000'>failed["
                                                      + html(status.getErrorMsg()) + "]</font>)";
        }
        String info = getDescAsFormat(status, type, url);
        // The time-cost cell starts with timeTook and adds one [name:time] pair per monitor, e.g.
        // 120[sql:80].
        String monitorResultDesc = status.timeTook() + "";
        Set<String> monitorNames = status.getMonitorResultNames();
        for (String name : monitorNames) {
            monitorResultDesc += "[" + html(name) + ":" + status.getMonitorResultTime(name) + "]";
        }
        String content = String.format(contentTemplate, html(status.getId()), html(status.getDesc()),
                                       DateFormatUtils.format(status.getBeginTime(),
                                                              "yyyy-MM-dd HH:mm:ss"),
                                       monitorResultDesc, runStatus, info);
        return content;
    }

    /**
     * 输出事物相关监控器监控结果的描述信息，用HTML格式表现出来
     * 
     * @param status 需要输出的事物监控器
     * @param type 监控列表类型
     * @param url 当前Servlet的URL地址
     * @return 输出内容
     */
    public String getDescAsFormat(TransactionMonitorResult status, String type, String url) {
        // 200 is only the starting capacity; StringBuffer grows as needed.
        int bodyLength = 200;
        StringBuffer buffer = new StringBuffer(bodyLength);
        // Writes one highlighted name and count line per monitor, including monitors with a zero
        // count, and then the view detail link.
        Set<String> monitorNames = status.getMonitorResultNames();
        for (String name : monitorNames) {
            String desc = String.format(RESULT_HEAD_DESC, html(name),
                                        status.getMonitorResultCount(name));
            buffer.append(desc);
        }
        // The & is written as &amp; because the link sits in an HTML attribute. The browser turns
        // it back into & when it sends the request, e.g. /status?tid=42&type=error.
        buffer.append("<a href='").append(html(url)).append("?tid=").append(html(status.getTid()))
                .append("&amp;type=").append(html(type)).append("' target='_blank'>view detail</a>");
        return buffer.toString();
    }

    /**
     * String.valueOf turns null into the text null before escaping. escapeHtml leaves apostrophes
     * unchanged, so they are replaced with &#39; separately. Values land inside single-quoted href
     * attributes, where a bare apostrophe would end the attribute.
     */
    private static String html(Object value) {
        return StringEscapeUtils.escapeHtml(String.valueOf(value)).replace("'", "&#39;");
    }

    /**
     * Shared by getDescAsFormat and getExtraInfoAsFormat; %d requires an integral count.
     */
    private static final String RESULT_HEAD_DESC = "<FONT style='BACKGROUND-COLOR: #ffff00'>%s count:(%d)</FONT><br>";

    /**
     * 输出事物相关SQL的描述信息，用HTML格式表现出来
     * 
     * @param status 需要输出的事物监控器
     * @return 输出内容
     */
    public String getExtraInfoAsFormat(TransactionMonitorResult status) {
        // A zero total returns an empty string. Otherwise the buffer starts at 200 characters per
        // result, e.g. 5 results give 1000.
        int size = status.getResultCount();
        if (size == 0) {
            return "";
        }
        int oneLineSize = 200;
        StringBuffer buffer = new StringBuffer(oneLineSize * size);
        Set<String> resultNames = status.getMonitorResultNames();
        for (String name : resultNames) {
            int count = status.getMonitorResultCount(name);
            // Monitors with no results are skipped; each result is written through its escaped
            // toString, one bracketed result per line.
            if (count > 0) {
                String desc = String.format(RESULT_HEAD_DESC, html(name), count);
                buffer.append(desc);
                List<MonitorResult> results = status.getMonitorResults(name);
                for (MonitorResult result : results) {
                    buffer.append("[").append(html(result)).append("]<br>");
                }
            }
        }
        return buffer.toString();
    }

}
