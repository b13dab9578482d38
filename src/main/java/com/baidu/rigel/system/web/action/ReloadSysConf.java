/*
 * Handles a Struts action that, through reflection, calls a named no-argument method on a new
 * instance of a named class. It then writes a localized result text straight to the response.
 * Returning null tells Struts to render no result view, because the output is already written.
 */
package com.baidu.rigel.system.web.action;

import com.opensymphony.xwork2.ActionSupport;

import java.io.IOException;
import java.lang.reflect.Method;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.commons.lang.StringUtils;
import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.apache.struts2.ServletActionContext;

public class ReloadSysConf extends ActionSupport {
    private static Log log = LogFactory.getLog(ReloadSysConf.class);
    
    private static String encoding = "GBK";
    
    private static final String FIELD_SEPERATOR = ",";
    
    public String execute() throws Exception {

        HttpServletRequest request = ServletActionContext.getRequest();
        HttpServletResponse response = ServletActionContext.getResponse();
        String type = request.getParameter("type");
        if (StringUtils.isEmpty(type)) {
            log.error("parameter is null");
            writeToResponse(response, getText("errors.param.null"), encoding);
            
            return null;
        }
        // The type parameter has the form "className,methodName". For example, "a.B,reload" gives
        // class a.B and method reload. Any fields after the second are ignored.
        String methodStr[] = type.split(FIELD_SEPERATOR);
        if (methodStr.length < 2) {
            log.error("parameter is invalid");
            writeToResponse(response, getText("errors.param.null"), encoding);
            
            return null;
        }
        
        // The class needs a public no-argument constructor, and the method must be declared on
        // that class itself with no parameters. Failures in lookup or invocation propagate out of
        // execute.
        Class cl = Class.forName(methodStr[0]);
        Object object = cl.newInstance();
        Method method = cl.getDeclaredMethod(methodStr[1], null);
        method.invoke(object);

        boolean result = true;

        String message = null;
        // The success text is written once invoke returns without throwing.
        if (result) {
            message = getText("reload.result.success");
        } else {
            message = getText("reload.result.fail");
        }
        writeToResponse(response, message, encoding);
        
        log.info("reload system config end");
        
        return null;
    }
    
    private void writeToResponse(HttpServletResponse response, String message, String encoding) {
        try {
            // Content type and encoding are set before getWriter, because the encoding cannot
            // change once the writer exists.
            response.setContentType("text/html");
            response.setCharacterEncoding(encoding);
            response.getWriter().println(message);
            response.getWriter().close();
        } catch (IOException e) {
            log.error(e.getMessage());
        }
    }
}
