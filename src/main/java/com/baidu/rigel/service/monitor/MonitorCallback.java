package com.baidu.rigel.service.monitor;

import java.util.List;

/**
 * Registered in SimpleProfiler.callback. monitorName is matched as a suffix of "class.method".
 */
public interface MonitorCallback {
    /**
     * @return the name of the target you monitor
     */
    public String monitorName();

    /**
     * Called with the collected stop watches once the monitored method has returned.
     */
    public void monitored(List<StopWatch> list);
}
