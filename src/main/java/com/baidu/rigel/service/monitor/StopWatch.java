package com.baidu.rigel.service.monitor;

/**
 * Spring's StopWatch that also keeps the result of the timed call.
 */
public class StopWatch extends org.springframework.util.StopWatch {

    private Object result;

    public StopWatch(String id) {
        super(id);
    }

    public Object getResult() {
        return result;
    }

    public void setResult(Object result) {
        this.result = result;
    }
}
