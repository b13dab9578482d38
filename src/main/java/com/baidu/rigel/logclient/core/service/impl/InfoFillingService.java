/*
 * Stamps each log node with the host address, process id, current thread and start time. The host
 * and process values are worked out once, when the class loads, and shared by every call.
 */
package com.baidu.rigel.logclient.core.service.impl;

import com.baidu.rigel.logclient.core.config.LogConfig;
import com.baidu.rigel.logclient.core.consts.LogClientLoggerName;
import com.baidu.rigel.logclient.core.lognode.LogNode;
import com.baidu.rigel.logclient.core.service.LogService;

import java.lang.management.ManagementFactory;
import java.lang.management.RuntimeMXBean;
import java.net.InetAddress;

import org.apache.log4j.Logger;

public class InfoFillingService implements LogService {

    private static final Logger log = Logger.getLogger(LogClientLoggerName.class);

    private static String hostAddr;
    private static String proccessId;

    static {
        try {
            // A non-blank JPAAS_HOST environment variable takes priority; otherwise the local
            // host's IP address is used.
            String jpaasHost = System.getenv("JPAAS_HOST");
            if (jpaasHost != null && !jpaasHost.trim().equals("")) {
                hostAddr = jpaasHost;
            } else {
                InetAddress addr = InetAddress.getLocalHost();
                hostAddr = addr.getHostAddress();
            }

            RuntimeMXBean rt = ManagementFactory.getRuntimeMXBean();
            if (rt != null) {
                String name = rt.getName();
                // The runtime name is cut at '@' and the part before it is kept, so 12345@box
                // gives 12345; a name without '@' throws, which is only logged.
                proccessId = name.substring(0, name.indexOf('@'));
            }

        } catch (Exception e) {
            // A failure leaves the remaining values null instead of failing class loading; a
            // failed host lookup also skips the process id.
            log.error(e);
        }
    }


    public void handle(LogNode logNode) {

        //addr
        logNode.setNodeAddress(hostAddr);
        logNode.setProccessId(proccessId);

        logNode.setThreadId(Thread.currentThread().getId());
        logNode.setThreadName(Thread.currentThread().getName());
        // The start time taken here is what the time cost step later subtracts from the current
        // time.
        logNode.setStartTime(System.currentTimeMillis());
        // Only a zero or negative source id is replaced by the configured one, so a positive id
        // set by the caller is kept.
        if (logNode.getLogSrcId() <= 0) {
            logNode.setLogSrcId(LogConfig.getInstance().getLogSourceId());
        }
    }

}
