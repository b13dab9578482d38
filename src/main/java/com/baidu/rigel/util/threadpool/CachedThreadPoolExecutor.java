/*
 * Thread pool that behaves as a standard ThreadPoolExecutor except that every constructor fixes
 * the keep-alive unit to seconds, so keepAliveTime is always a count of seconds. One constructor
 * takes the sizes as decimal strings for configuration-driven setup, and the others mirror the
 * superclass overloads for handler and thread factory. The execution hooks only delegate to the
 * superclass.
 */
package com.baidu.rigel.util.threadpool;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.RejectedExecutionHandler;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import org.apache.log4j.Logger;

public class CachedThreadPoolExecutor extends ThreadPoolExecutor {


	/**
	 * keepAliveTime is read in seconds through the shared timeUnit field, so 60 lets idle threads
	 * above corePoolSize end after a minute.
	 */
	public CachedThreadPoolExecutor(int corePoolSize, int maximumPoolSize,
			long keepAliveTime,  BlockingQueue<Runnable> workQueue){

		super(corePoolSize, maximumPoolSize, keepAliveTime, timeUnit, workQueue);
		
	}
	
	/**
	 * Each string goes through Long.valueOf, so blank or non-numeric text throws
	 * NumberFormatException, and intValue keeps only the low 32 bits, so "4294967297" becomes a
	 * size of 1.
	 */
	public CachedThreadPoolExecutor(String corePoolSize, String maximumPoolSize,
			String keepAliveTime,  BlockingQueue<Runnable> workQueue){

		super(Long.valueOf(corePoolSize).intValue(), Long.valueOf(maximumPoolSize).intValue()
				, Long.valueOf(keepAliveTime).longValue(), 
				timeUnit, workQueue);
	
	}
	
	public CachedThreadPoolExecutor(int corePoolSize, int maximumPoolSize,
			long keepAliveTime,  BlockingQueue<Runnable> workQueue,
			RejectedExecutionHandler handler) {
		super(corePoolSize, maximumPoolSize, keepAliveTime, timeUnit,
				workQueue, handler);
	}

	public CachedThreadPoolExecutor(int corePoolSize, int maximumPoolSize,
			long keepAliveTime,  BlockingQueue<Runnable> workQueue,
			ThreadFactory threadFactory) {
		super(corePoolSize, maximumPoolSize, keepAliveTime, timeUnit,
				workQueue, threadFactory);
	}

	public CachedThreadPoolExecutor(int corePoolSize, int maximumPoolSize,
			long keepAliveTime,  BlockingQueue<Runnable> workQueue,
			ThreadFactory threadFactory, RejectedExecutionHandler handler) {
		super(corePoolSize, maximumPoolSize, keepAliveTime, timeUnit,
				workQueue, threadFactory, handler);
	}
	

	@Override
	public void beforeExecute(Thread t, Runnable r) {
		super.beforeExecute(t, r);
	}

	
	@Override
	protected void afterExecute(Runnable r, Throwable t) {	
		super.afterExecute(r, t);
	}

	
	private static Logger logger = Logger.getLogger(CachedThreadPoolExecutor.class);
	/**
	 * Static, so it is already set when the class loads, before any constructor passes it to
	 * super.
	 */
	private static TimeUnit timeUnit = TimeUnit.SECONDS;
	
}
