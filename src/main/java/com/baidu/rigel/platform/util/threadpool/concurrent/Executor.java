/*
 * Runs one Callable on a thread pool and waits up to a timeout for its result, returning null when
 * the wait runs out while interruption and task failures are rethrown. The three-argument overload
 * makes a one-thread pool, hands it to the four-argument overload and shuts it down in its own
 * finally block. The four-argument overload uses a caller's pool as given, or makes its own when
 * passed null and then shuts down only that pool. Shutting down does not stop a task that is still
 * running, and a timed-out task is never cancelled.
 */
package com.baidu.rigel.platform.util.threadpool.concurrent;

import java.util.concurrent.Callable;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

/**
 * 线程池 Executor包装类，简化该框架的使用：提交单个任务并在指定时间内等待其结果，超时返回null
 */
public final class Executor {

    /**
     * 线程池任务调度包装类，使用新建的单线程池执行任务，返回后关闭线程池
     */
    public static <T> T submit(Callable<T> callable, long timeout, TimeUnit unit) throws Exception {
        // new 1个线程就够了，获取数据仅是1个任务
        ExecutorService pool = Executors.newFixedThreadPool(1);
        try {
            return submit(callable, timeout, unit, pool);
        }
        finally {
            if (pool != null) {
                // 关闭线程池，回收内存
                pool.shutdown();
            }
        }
    }
    
    
    /**
     * @param timeout 等待结果的最长时间，超时返回null
     * @param pool 可以使用已经存在的线程池，重复利用线程池减少线程开销；如果为null则新建单线程池，返回后关闭
     */
    public static <T> T submit(Callable<T> callable, long timeout, TimeUnit unit, ExecutorService pool) throws Exception {
        // A null callable returns null, the same value as a timeout, and no task is submitted.
        if (callable == null)
            return null;
        
        // Records whether this call owns the pool, so that a caller-supplied pool is left running
        // for reuse.
        boolean shutdownAfterReturn = false;
        if (pool == null) {
            // 采用JDK方式的单线程任务，返回后同样要关闭线程池
            // new 1个线程就够了，获取数据仅是1个任务
            pool = Executors.newFixedThreadPool(1);
            shutdownAfterReturn = true;
        }
        
        Future<T> future = pool.submit(callable);
        try {
            // Blocks for at most timeout units; with a timeout of 0 it returns only a result that
            // is already done and otherwise times out at once.
            return future.get(timeout, unit);
        } catch (InterruptedException e) {
            // 未超时中断了线程
            throw e;
        } catch (ExecutionException e) {
            // 任务在执行时发生异常，直接抛出
            throw e;
        } catch (TimeoutException e) {
            // 超时，放弃所有数据
            return null;
        } finally {
            // shutdown stops new submissions but lets the submitted task finish on the pool
            // thread.
            if (shutdownAfterReturn) {
                // 关闭线程池，回收内存
                pool.shutdown();
            }
        }
    }
    
    public static void main(String[] args) throws Exception {
        // With timeout 0 and a task that sleeps 1500 ms, get times out at once and "null" is
        // printed; the non-daemon pool thread keeps the JVM alive, and "finished" is printed about
        // 1.5 s later.
        String result = submit(new Callable<String>() {

            @Override
            public String call() throws Exception
            {
                try {
                    Thread.sleep(1500);
                } catch (Exception e) {
                }
                
                System.out.println("finished");
                return "abc";
            }
        }, 0, TimeUnit.SECONDS);
        System.out.println(result);
    }
    
}
