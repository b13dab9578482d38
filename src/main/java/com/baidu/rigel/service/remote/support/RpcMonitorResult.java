/*
 * Monitoring result for one RPC call that adds target, method, arguments and a type label, printed
 * together by toString.
 */
package com.baidu.rigel.service.remote.support;

import com.baidu.rigel.service.monitor.support.MonitorResult;

import java.util.Arrays;

import org.apache.commons.lang.StringUtils;

/**
 * 针对RPC方法调用创建的特殊监控结果类
 * 
 * 
 */
public class RpcMonitorResult extends MonitorResult {

    private static final long serialVersionUID = 4040876841273125268L;

    private String target;

    private String method;

    private Object[] args;

    private String type;

    /**
     * 构造器
     * 
     * @param id
     * @param desc
     * @param target
     * @param method
     * @param args
     */
    public RpcMonitorResult(String id, String desc, String target, String method, Object[] args) {
        super(id, desc);
        this.target = target;
        this.method = method;
        this.args = args;

    }

    @Override
    public String toString() {
        // Example: type RMI, target UserService, method find, args {1, "a"}, timeTook 12 and a
        // null id give RMI: UserService.find([1, a])--12(ms)--URL:; a type never set prints as
        // null.
        String str = type + ": %s.%s(%s)--%d(ms)--URL:%s";
        String arg = "";
        if (args != null) {
            arg = Arrays.toString(args);
        }
        return String.format(str, target, method, arg, timeTook(), StringUtils.defaultString(getId()));
    }

    public final String getType() {
        return type;
    }

    public final void setType(String type) {
        this.type = type;
    }

}
