/*
 * Records the timing and outcome of one monitored action: begin and finish stamp the current time,
 * failed marks the outcome, and the getters report the state. No call order is enforced; calling
 * finish without begin leaves isActive false and timeTook at 0.
 */
package com.baidu.rigel.service.monitor.support;

import java.io.Serializable;
import java.util.Date;

/**
 * One monitored action: begun, finished, and failed with a message or successful.
 */
public class MonitorResult implements Serializable {

    private static final long serialVersionUID = -6893530442127736401L;

    private String id;

    private String desc;

    private Date begin;

    private Date finish;

    /**
     * A result stays successful until failed is called, and nothing sets it back to true.
     */
    private boolean success = true;

    private String errorMsg;

    public MonitorResult() {
    }

    public MonitorResult(String id, String desc) {
        this.id = id;
        this.desc = desc;
    }

    public void begin() {
        // Calling begin again restarts the clock but keeps any earlier finish time.
        begin = new Date();
    }

    public void finish() {
        finish = new Date();
    }

    public void failed(String errorMsg) {
        success = false;
        this.errorMsg = errorMsg;
    }

    /** Milliseconds from begin to finish, or to now while active; 0 if never begun. */
    public long timeTook() {
        if (begin == null) {
            return 0;
        }
        // E.g. begin at 1000 ms and finish at 1250 ms gives 250.
        return (finish == null ? System.currentTimeMillis() : finish.getTime()) - begin.getTime();
    }

    public boolean isSuccess() {
        return success;
    }

    public boolean isActive() {
        return begin != null && finish == null;
    }

    public String getErrorMsg() {
        return errorMsg;
    }

    public String getId() {
        return id;
    }

    public String getDesc() {
        return desc;
    }

    public Date getBegin() {
        return begin;
    }

    public long getBeginTime() {
        // Uses 0 for a result that never began, as timeTook does.
        return begin == null ? 0 : begin.getTime();
    }
}
