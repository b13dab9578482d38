/*
 * Runs one profiling session through SimpleProfiler's static switch and callback. monitor arms the
 * session with a class-and-method suffix and a trace budget, and installs a callback. Each time
 * the callback receives a finished call trace, it formats it as a text table, stores it as the
 * last message and logs it. The callback turns the shared switch off once the budget is spent.
 * getMessage and getMonitorMessage read this state, and clearMonitorForcely turns the switch off
 * at once. Only one session can be armed at a time because the switch is a static field.
 */
package com.baidu.rigel.service.monitor;

import java.text.NumberFormat;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

import org.apache.commons.collections.CollectionUtils;
import org.apache.log4j.Logger;

public class DynamicStracktraceEntry {
    private static final Logger LOGGER = Logger.getLogger(DynamicStracktraceEntry.class);

    /**
     * Latest formatted trace, written by the callback on whichever thread finished the monitored
     * call; null until one arrives.
     */
    protected String lastMessage;
    /**
     * Traces still to record; replaced by each monitor call, and its identity marks the current
     * session.
     */
    private AtomicInteger count;
    private String classAndMethod;

    /**
     * The compare-and-set both rejects a second session and claims the switch, so two concurrent
     * callers cannot both start. Example: monitor("OrderService.save", 3) records the next three
     * completed traces whose class-and-method name ends with that text, then profiling is
     * disabled.
     */
    public void monitor(String classAndMethod, int count) {
        if (!SimpleProfiler.enabled.compareAndSet(false, true)) {
            throw new RuntimeException("another monitor is in progress, please wait a moment and try again");
        }
        this.classAndMethod = classAndMethod;
        this.count = new AtomicInteger(count);
        lastMessage = null;
        SimpleProfiler.callback.set(new SimpleMonitorCallback(classAndMethod, this));
        SimpleProfiler.enabled.set(true);
    }

    public void monitor(String classAndMethod) {
        monitor(classAndMethod, 1);
    }

    /**
     * Turns profiling off without waiting for the budget; the counter and callback stay installed.
     */
    public void clearMonitorForcely() {
        SimpleProfiler.enabled.set(false);
        lastMessage = null;
        classAndMethod = null;
    }

    public String getMessage() {
        return lastMessage;
    }

    /**
     * Describes the armed target and traces left, e.g. "OrderService.save(left monitor size:2)"
     * after one of three traces; null when no target is set.
     */
    public String getMonitorMessage() {
        if (classAndMethod != null) {
            int c = 0;
            if (count != null) {
                c = count.get();
            }
            return classAndMethod + "(left monitor size:" + c + ")";
        } else {
            return null;
        }
    }

    /**
     * Receives finished traces from SimpleProfiler and keeps the counter object of the session
     * that created it, so it can tell stale traces apart.
     */
    private static class SimpleMonitorCallback implements MonitorCallback {
        private final String classAndMethod;
        private final DynamicStracktraceEntry dse;
        private AtomicInteger count;

        public SimpleMonitorCallback(String classAndMethod, DynamicStracktraceEntry dse) {
            super();
            this.classAndMethod = classAndMethod;
            this.dse = dse;
            this.count = dse.count;
        }

        @Override
        public String monitorName() {
            return classAndMethod;
        }

        public void monitored(List<StopWatch> list) {
            // A later monitor call replaces the count, so a trace from an earlier session is ignored.
            if (CollectionUtils.isEmpty(list) || count != dse.count) {
                return;
            }
            // The first watch is the monitored call itself, because SimpleProfiler prepends each
            // watch as its call finishes and the outermost call finishes last; its total time is
            // the 100% base for every row.
            double totalTime = list.get(0).getTotalTimeSeconds();

            StringBuffer buffer = new StringBuffer();
            buffer.append("############ stack trace for " + classAndMethod + " ########\nms     %     method \n");
            for (Iterator<StopWatch> ite = list.iterator(); ite.hasNext();) {
                StopWatch stopWatch = ite.next();
                buffer.append(getTrace(stopWatch, totalTime));
            }
            dse.lastMessage = buffer.toString();

            LOGGER.info(dse.lastMessage);

            // Decremented only after a non-empty trace from the current session; reaching zero
            // turns the switch off, so later calls skip profiling unless a trace is already open
            // on their thread.
            int left = count.decrementAndGet();
            if (left <= 0) {
                SimpleProfiler.enabled.set(false); // disable monitor
            }
        }

        /**
         * Renders each task as milliseconds padded to five digits, its share of the session total
         * as a percent with at least three integer digits, and the task name, then the call's
         * result. Example in an English locale: 12 ms of a 48 ms total gives "00012  025%  "
         * before the name.
         */
        private String getTrace(StopWatch watch, double totalTime) {
            StopWatch.TaskInfo[] tasks = watch.getTaskInfo();
            StringBuffer buffer = new StringBuffer(200 * tasks.length + 10);
            NumberFormat nf = NumberFormat.getNumberInstance();
            nf.setMinimumIntegerDigits(5);
            nf.setGroupingUsed(false);
            NumberFormat pf = NumberFormat.getPercentInstance();
            pf.setMinimumIntegerDigits(3);
            pf.setGroupingUsed(false);
            for (int i = 0; i < tasks.length; i++) {
                StopWatch.TaskInfo task = tasks[i];
                buffer.append(nf.format(task.getTimeMillis()) + "  ");
                buffer.append(pf.format(task.getTimeSeconds() / totalTime) + "  ");
                buffer.append(task.getTaskName());
            }
            buffer.append(" (result=").append(watch.getResult()).append(")\n");
            return buffer.toString();
        }
    }
}
