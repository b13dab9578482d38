/*
 * Struts component that writes a pagination bar before its body. start resolves curPage, totalSize
 * and pageSize either from the value stack or as literal digits, falling back to 0, 0 and 20, and
 * resolves url the same way. PageInfo.processPageList then adjusts the current page and supplies
 * the visible window and page count, from which first, previous, numbered, next and last links are
 * built. Page numbers in links are zero-based while labels show them one-based.
 */
package com.baidu.rigel.util.web.taglib;

import com.baidu.rigel.util.LogUtils;
import com.baidu.rigel.util.vo.PageInfo;
import com.opensymphony.xwork2.util.ValueStack;

import java.io.IOException;
import java.io.Writer;

import javax.servlet.http.HttpServletRequest;

import org.apache.commons.lang.StringUtils;
import org.apache.commons.lang.math.NumberUtils;
import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.apache.struts2.components.Component;

/**
 * 
 * com.baidu.rigel.util.web.taglib 
 * 
 * 处理分页标签的class
 *
 */
public class Page extends Component {

    /**
     * 打日志
     */
    private static final Log log = LogFactory.getLog(Page.class);
    
    /**
     * <pre>
     * 存放url
     * 格式如:
     *    url="./one.action?name=value&"
     * </pre>
     */
    private String url;
    
    /**
     * 存放当前页,使用ValueStack
     */
    private String curPage;
    
    /**
     * 总记录数,使用ValueStack
     */
    private String totalSize;
    
    /**
     * 每页记录数
     * 取值为20
     */
    private String pageSize = "20";
    
    /**
     * 传递来的request
     */
    private HttpServletRequest request = null;

    /**
     * @param stack ValueStack
     * 构造函数
     */
    public Page(ValueStack stack) {
        super(stack);
    }
    
    /**
     * @param writer Writer
     * @return boolean
     * 本类中需要重写的一个方法
     * 用于存放对分页标签进行解析和过程
     * 取来的分页对象,则设定相关值
     */
    @Override
	public boolean start(Writer writer) {
        
        // These starting values equal the fallbacks used for bad input below.
        Integer int_curPage = 0;
        Long int_totalSize = 0L;
        Integer int_pageSize = 20;
        
        Object value = null;

        // A non-null stack result wins; only when the expression yields null is the attribute text
        // itself parsed as a number.
        value = findValue(curPage);
        if (value == null) {
            // isDigits is false for null, empty, signed or decimal text such as "-1" or "2.5", so
            // these all become page 0.
            if (NumberUtils.isDigits(curPage)) {
                int_curPage = NumberUtils.toInt(curPage);
            } else {
                LogUtils.error(log, "page error: curPage is not number");
                int_curPage = 0;
            }
        } else {
            if(NumberUtils.isDigits(value.toString())){
            	int_curPage = NumberUtils.toInt(value.toString());
            }else{
            	LogUtils.error(log, "page error: curPage is not number");
                int_curPage = 0;
            }
        }

        value = findValue(totalSize);
        if (value == null) {
            // Parsed as long, so totals above the int range are kept.
            if (NumberUtils.isDigits(totalSize)) {
                int_totalSize = NumberUtils.toLong(totalSize);
            } else {
                LogUtils.error(log, "page error: totalSize is not number");
                int_totalSize = 0L;
            }
        } else {
        	if(NumberUtils.isDigits(value.toString())){
        		int_totalSize = NumberUtils.toLong(value.toString());
        	}else{
        		LogUtils.error(log, "page error: totalSize is not number");
        		int_totalSize = 0L;
        	}
        }

        // The default "20" is itself passed to findValue; "0" passes the digit check and is used
        // as is.
        value = findValue(pageSize);
        if (value == null) {
            if (NumberUtils.isDigits(pageSize)) {
                int_pageSize = NumberUtils.toInt(pageSize);
            } else {
                LogUtils.error(log, "page error: pageSize is not number");
                int_pageSize = 20;
            }
        } else {
        	if(NumberUtils.isDigits(value.toString())){
            	int_pageSize = NumberUtils.toInt(value.toString());
            }else{
            	LogUtils.error(log, "page error: pageSize is not number");
                int_pageSize = 20;
            }
        }
        String str_url = null;

        // The cast throws ClassCastException if the expression yields a non-String; a null or
        // empty result falls back to the raw attribute.
        str_url = (String) findValue(url);
        if (StringUtils.isEmpty(str_url)) {
            str_url = url;
        }
        
        PageInfo pageInfo = new PageInfo();
        // The returned page replaces the parsed one, so every link below uses the adjusted value.
        int_curPage = pageInfo.processPageList(int_totalSize, int_curPage, int_pageSize);
        int beginPage = pageInfo.getBeginPage();
        int endPage = pageInfo.getEndPage();
        int totalPage = pageInfo.getTotalPage();
        
        // Adds "?" or "&amp;" so "page=" can follow: "./one.action" gives "./one.action?page=2",
        // and "./a.action?x=1" gives "./a.action?x=1&amp;page=2".
        str_url = generateUrl(str_url);

        StringBuilder out = new StringBuilder();
        // First and previous links appear only past page 0; previous points to int_curPage - 1.
        if (int_curPage > 0) {
            out.append("<a href='").append(str_url).append("page=").append(0).append("'>首页</a> ");
            out.append("<a href='").append(str_url).append("page=").append(int_curPage - 1).append("'>上一页</a> ");
        }

        for (int i = beginPage; i <= endPage; i++) {
            if (i == int_curPage){
            	// With a totalPage of 1 or less, the current page is marked no-page.
            	if (totalPage<=1){
            		out.append("<b class='no-page' page=" + i + ">").append(i + 1).append("</b> ");	
            	}else{
            		out.append("<b page=" + i + ">").append(i + 1).append("</b> ");
            	}
            }else {
                // The label is i + 1, so i = 0 shows "1".
                out.append("<a href='").append(str_url).append("page=").append(i).append("'>").append(i + 1).append(
                        "</a> ");
            }
        }
        // Next and last appear only when a later page exists: with totalPage 5 and page 3 both
        // point to 4; on page 4 neither is written.
        if(int_curPage < (totalPage - 1)){
            out.append("<a href='").append(str_url).append("page=").append(int_curPage + 1).append("'>下一页</a> ");
            out.append("<a href='").append(str_url).append("page=").append(totalPage - 1).append("'>末页</a> ");
        }

        // A write failure is logged and not rethrown, so super.start still runs.
        try {
            writer.write(out.toString());
        } catch (IOException e) {
            LogUtils.fatal(log, "Page write error", e);
        }

        return super.start(writer);
    }

    private String generateUrl(String str_url) {
        StringBuffer full_url = new StringBuffer();
        full_url.append(str_url);
        if (full_url.indexOf("?") < 0) {
            full_url.append("?");
        } else {
            full_url.append("&amp;");
        }

        String urlString = null;
        urlString = full_url.toString();

        return urlString;
    }
    
    /**
     * @return the url
     */
    public String getUrl() {
        return url;
    }

    /**
     * @param url the url to set
     */
    public void setUrl(String url) {
        this.url = url;
    }
    
    /**
     * @param curPage the curPage to set
     */
    public void setCurPage(String curPage) {
        this.curPage = curPage;
    }

    /**
     * @param totalSize the totalSize to set
     */
    public void setTotalSize(String totalSize) {
        this.totalSize = totalSize;
    }

    /**
     * @param pageSize the pageSize to set
     */
    public void setPageSize(String pageSize) {
        this.pageSize = pageSize;
    }

    /**
     * @param request the request to set
     */
    public void setRequest(HttpServletRequest request) {
        this.request = request;
    }
}
