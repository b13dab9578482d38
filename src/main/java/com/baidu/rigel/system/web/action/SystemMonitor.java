/*
 * Handles a Struts action that reports one field of a named class as HTML. It loads the class from
 * the type parameter, reads the field named by varName from a new instance, and writes class, name
 * and value lines, each HTML-escaped. Any failure writes a localized message instead. Returning
 * null leaves the response exactly as written.
 */
package com.baidu.rigel.system.web.action;

import com.opensymphony.xwork2.ActionSupport;

import java.io.IOException;
import java.lang.reflect.Field;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.commons.lang.StringEscapeUtils;
import org.apache.commons.lang.StringUtils;
import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.apache.struts2.ServletActionContext;

public class SystemMonitor extends ActionSupport {
    private static Log log = LogFactory.getLog(SystemMonitor.class);

    private static String encoding = "GBK";
    
    @SuppressWarnings("unchecked")
    @Override
    public String execute() throws Exception {

        HttpServletRequest request = ServletActionContext.getRequest();
        HttpServletResponse response = ServletActionContext.getResponse();
        String type = request.getParameter("type");
        String varName = request.getParameter("varName");
        // Both parameters are required, and either one being empty stops the action with the
        // null-parameter message.
        if (StringUtils.isEmpty(type) || StringUtils.isEmpty(varName)) {
            log.error("parameter is null");
            writeToResponse(response, getText("errors.param.null"), encoding);
            
            return null;
        }
        
        StringBuffer resultBuff = new StringBuffer();

        try {
            Class cl = Class.forName(type);
            Field f = cl.getDeclaredField(varName);
            resultBuff.append("class:&nbsp;&nbsp;&nbsp;&nbsp;").append(StringEscapeUtils.escapeHtml(type)).append("<br>");
            resultBuff.append("name:&nbsp;&nbsp;&nbsp;&nbsp;").append(StringEscapeUtils.escapeHtml(varName)).append("<br>");
            // The value is read from a freshly constructed instance, so instance fields show the
            // values the constructor leaves, while static fields show the shared value. A field
            // this class cannot access throws IllegalAccessException, and the generic catch turns
            // it into the field error message.
            resultBuff.append("value:&nbsp;&nbsp;&nbsp;&nbsp;").append(StringEscapeUtils.escapeHtml(String.valueOf(f.get(cl.newInstance())))).append("<br>");
        } catch (ClassNotFoundException | NoSuchFieldException e) {
            // An unknown class or field gets its own log text but the same response message as
            // other reflection failures.
            log.error("field is null");
            writeToResponse(response, getText("errors.field.null"), encoding);
            
            return null;
        } catch (Exception e) {
            log.error("reflect exception", e);
            writeToResponse(response, getText("errors.field.null"), encoding);
            
            return null;
        }
        log.info("get successfully");
        
        writeToResponse(response, resultBuff.toString(), encoding);
        
        return null;
    }
    
    private void writeToResponse(HttpServletResponse response, String message, String encoding) {
        try {
            // The encoding is set before getWriter, because setting it afterwards has no effect.
            response.setContentType("text/html");
            response.setCharacterEncoding(encoding);
            response.getWriter().println(message);
            response.getWriter().close();
        } catch (IOException e) {
            log.error(e.getMessage());
        }
    }
}
