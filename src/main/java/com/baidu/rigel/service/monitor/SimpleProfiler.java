/*
 * Times intercepted method calls per thread and hands the collected timings to a registered
 * callback. When the switch is on and an invoked class-and-method name ends with the callback's
 * monitorName, invoke opens a thread-local list. Every intercepted call on that thread, until the
 * matching call returns, is timed by its own stop watch and added to that list. Finished watches
 * are prepended, putting the monitored call first, and the list goes to the callback before being
 * removed from the thread. ProfileInfo links the entries of nested calls through a second
 * thread-local, so each call restores its caller's entry.
 */
package com.baidu.rigel.service.monitor;

import java.util.Arrays;
import java.util.LinkedList;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicReference;

import org.aopalliance.intercept.MethodInterceptor;
import org.aopalliance.intercept.MethodInvocation;
import org.apache.commons.lang.StringUtils;
import org.springframework.aop.framework.ReflectiveMethodInvocation;

/**
 * A simple profiler for short method. once enabled, can monitor all the thread processing time.
 */
public class SimpleProfiler implements MethodInterceptor {
    /**
     * Innermost ProfileInfo of the current thread; each nested call's entry remembers the one it
     * replaced.
     */
    private static final ThreadLocal<ProfileInfo> currentProfiler = new ThreadLocal<ProfileInfo>();
    /**
     * Watches collected for the monitored call on this thread; non-null only between the matching
     * call's entry and exit.
     */
    private static final ThreadLocal<List<StopWatch>> stackTrace = new ThreadLocal<List<StopWatch>>();

    /**
     * Once enabled , every service invoked in all threads will be aware of this setting
     */
    public static final AtomicBoolean enabled = new AtomicBoolean(false);
    /**
     * The callback setting. everytime the thread's processing finished, this callback will be invoked
     */
    public static final AtomicReference<MonitorCallback> callback = new AtomicReference<MonitorCallback>();

    /**
     * Profiling continues while a list exists on the thread, even if the switch was turned off
     * meanwhile, so a trace already in progress completes; calls outside any trace with the switch
     * off pay only these two checks.
     */
    public Object invoke(MethodInvocation mi) throws Throwable {
        if (!enabled.get() && stackTrace.get() == null) {
            return mi.proceed();
        }
        MonitorCallback cb = callback.get();
        if (cb != null && getClassMethodName(mi).endsWith(cb.monitorName())) {
            List<StopWatch> list = new LinkedList<StopWatch>();
            stackTrace.set(list);
        }

        // With the switch on but no open list and no name match, a watch is still timed and bound,
        // then dropped because there is no list to add it to.
        ProfileInfo info = prepareProfileInfo(mi);
        Object result = null;
        try {
            result = mi.proceed();
            return result;
        } finally {
            // Runs even when proceed throws, so the watch is stopped and the caller's entry
            // restored; the recorded result stays null in that case.
            cleanupProfileInfo(info, result);
            if (cb != null && getClassMethodName(mi).endsWith(cb.monitorName())) {
                // cause the current thread was put into pool, so clean it firstly to avoide memory leak; but also limit
                // the monitor to avoid influence the application;
                cb.monitored(stackTrace.get());
                stackTrace.remove();
            }
        }
    }

    /**
     * Requires a ReflectiveMethodInvocation. Uses the target's toString with everything from the
     * last '@' removed, e.g. "com.example.OrderServiceImpl@1f2e" becomes
     * "com.example.OrderServiceImpl"; a null target gives an empty name, so matching sees just
     * ".method".
     */
    private String getClassName(MethodInvocation mi) { // 反射调用者的类名
        Object target = ((ReflectiveMethodInvocation) mi).getThis();
        if (target == null) {
            return "";
        }
        String name = target.toString();

        // org.springframework.ejb.interceptor.SessionContextProxyFactoryBean$SessionContextMethodInterceptor@213b911a
        int i = name.lastIndexOf("@");
        if (i > 0) {
            name = StringUtils.substring(name, 0, i);
        }
        return name;
    }

    private String getClassMethodName(MethodInvocation mi) {
        String name = getClassName(mi);
        name += "." + mi.getMethod().getName();
        return name;
    }

    /**
     * Task name for a watch: class-and-method plus the argument array, e.g. "Foo.bar([1, x]) ".
     */
    private String getMethodDesc(MethodInvocation mi) {
        StringBuffer buffer = new StringBuffer();
        buffer.append(getClassMethodName(mi));
        buffer.append("(").append(Arrays.toString(mi.getArguments())).append(") ");
        return buffer.toString();
    }

    /**
     * Names the watch after the bare method, starts its task at once, then makes it the thread's
     * current entry.
     */
    private ProfileInfo prepareProfileInfo(MethodInvocation mi) {
        StopWatch stopWatch = new StopWatch(mi.getMethod().getName()); // 统计方法执行时间
        stopWatch.start(getMethodDesc(mi));
        ProfileInfo info = new ProfileInfo(stopWatch);
        info.bindToThread();
        return info;
    }

    protected void cleanupProfileInfo(ProfileInfo info, Object result) {
        if (info != null) {
            info.getStopWatch().stop();
            info.getStopWatch().setResult(result);
            addStackTrace(info.getStopWatch());
            info.restoreThreadLocalStatus();
        }
    }

    /**
     * Because a callee finishes before its caller, prepending places the callee after its caller
     * in the list.
     */
    private void addStackTrace(StopWatch watch) {
        if (stackTrace.get() != null) {
            stackTrace.get().add(0, watch);
        }
    }

    /**
     * One timed call; oldInfo keeps the caller's entry so restoreThreadLocalStatus pops back to
     * it, which relies on bind and restore being paired in strict nesting order.
     */
    protected class ProfileInfo {
        private final StopWatch watch;
        private ProfileInfo oldInfo;

        public ProfileInfo(StopWatch watch) {
            this.watch = watch;
        }

        public StopWatch getStopWatch() {
            return this.watch;
        }

        public boolean hasProfiled() {
            return (currentProfiler.get() != null);
        }

        private void bindToThread() {
            this.oldInfo = currentProfiler.get();
            currentProfiler.set(this);
        }

        private void restoreThreadLocalStatus() {
            currentProfiler.set(this.oldInfo);
        }

        @Override
        public String toString() {
            // Prints the thread's current entry, which need not be this one, and an empty string
            // when none is bound.
            if (currentProfiler.get() != null) {
                return currentProfiler.get().getStopWatch().prettyPrint();
            }
            return "";
        }

    }

}
