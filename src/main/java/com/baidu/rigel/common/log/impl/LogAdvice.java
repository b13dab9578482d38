/*
 * Times each intercepted method call and writes one formatted line about it. invoke runs the call
 * and measures its wall-clock milliseconds. outputLog then puts the class, method, arguments,
 * duration and the current thread's visitor into a token map. It hands that map to the configured
 * LogFormator and sends the result to a log4j logger chosen by loggerName. logFormator and
 * logLevel must be set before the first intercepted call.
 */
package com.baidu.rigel.common.log.impl;

import com.baidu.rigel.common.log.LogFormator;
import com.baidu.rigel.bo.Visitor;
import com.baidu.rigel.util.ThreadVisitor;

import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.Map;

import org.aopalliance.intercept.MethodInterceptor;
import org.aopalliance.intercept.MethodInvocation;
import org.apache.log4j.Logger;

public class LogAdvice implements MethodInterceptor {

    private LogFormator logFormator;
    private String logLevel;
    private String loggerName;
    
    public Object invoke(MethodInvocation invocation) throws Throwable {
        // If proceed throws, the exception propagates and nothing is logged; a call taking 12 ms
        // records spend 12.
        Long startTime = System.currentTimeMillis();
        Object result = invocation.proceed();
        Long endTime = System.currentTimeMillis();
        Long spend = endTime - startTime;
        outputLog(invocation, spend);
        return result;
    }
    
    public void setLogFormator(LogFormator logFormator){
        this.logFormator = logFormator;
    }
    
    public LogFormator getLogFormator(){
        return logFormator;
    }
    
    private void outputLog(MethodInvocation invocation, Long spend){
        Method method = invocation.getMethod();
        // With no visitor bound to the thread, IP and UID go in as null, and the formatter prints
        // them as "null".
        Visitor visitor = ThreadVisitor.getCurrentThreadUser();
        Class<?> c = method.getDeclaringClass();
        Map<String, Object> logMetaDatas = new HashMap<String, Object>();
        logMetaDatas.put(LogKeyConstant.CNAME, c.getSimpleName());
        logMetaDatas.put(LogKeyConstant.IP, visitor != null ? visitor.getIp() : null);
        logMetaDatas.put(LogKeyConstant.MNAME, method.getName());
        logMetaDatas.put(LogKeyConstant.SPEND, spend);
        logMetaDatas.put(LogKeyConstant.UID, visitor != null ?visitor.getUcid() : null);
        Object[] params = invocation.getArguments();
        logMetaDatas.put(LogKeyConstant.PARAMS, params);
        // A null loggerName yields the root logger.
        Logger logger = RigelLogFactory.getOriginalLogger(getLoggerName());
        String logInfo = getLogFormator().format(logMetaDatas);
        if (logInfo != null) {
            // Only "info" or "debug", in any letter case, writes output; any other level,
            // including null or "error", drops the line silently.
            if (LogLevel.INFO.name().equalsIgnoreCase(getLogLevel())) {
                logger.info(logInfo);
            } else if (LogLevel.DEBUG.name().equalsIgnoreCase(getLogLevel())) {
                logger.debug(logInfo);
            }
        }
    }

    public void setLogLevel(String logLevel) {
        this.logLevel = logLevel;
    }

    public String getLogLevel() {
        return logLevel;
    }

    public void setLoggerName(String loggerName) {
        this.loggerName = loggerName;
    }

    public String getLoggerName() {
        return loggerName;
    }

}
