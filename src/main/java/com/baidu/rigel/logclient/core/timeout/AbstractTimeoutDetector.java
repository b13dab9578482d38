/*
 * Holds call stacks keyed by request id and scans them on a daemon timer for nodes that have run
 * past their timeout. Each timed-out node gets its cost so far and a TIMEOUT code, and goes to the
 * subclass's output. The whole request is then dropped from monitoring. Subclasses must call
 * schedule to start the scans.
 */
package com.baidu.rigel.logclient.core.timeout;

import com.baidu.rigel.logclient.core.consts.ReturnCode;
import com.baidu.rigel.logclient.core.context.stack.TraceStack;
import com.baidu.rigel.logclient.core.lognode.TraceLogNode;

import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.ConcurrentHashMap;

/**
 * 定时检查被监控的调用栈，对超时未结束的节点标记为超时并输出，
 * 随后将对应请求移出监控。
 */
public abstract class AbstractTimeoutDetector {
	/**
	 * Shared by the caller threads that add or remove stacks and by the timer thread that scans
	 * them.
	 */
	private final ConcurrentHashMap<String, TraceStack> traceStackMap = new ConcurrentHashMap<String, TraceStack>();
	
	/**
	 * 默认的超时检查间隔（毫秒）
	 */
	public static final int DEFAULT_DEADLOCK_CHECK_PERIOD = 10 * 1000;
	
	/**
	 * Static and read only inside schedule, so a change affects only detectors scheduled
	 * afterwards.
	 */
	private static int checkPeriod = DEFAULT_DEADLOCK_CHECK_PERIOD;
	
	private final Timer timeoutCheck = new Timer("TimeoutDetector", true);
	
	protected abstract void output(TraceLogNode logNode);
	
	protected void schedule(){
		// The first check runs after one second, then every checkPeriod milliseconds, which is 10
		// 000 ms by default.
		timeoutCheck.schedule(new TimerTask(){

			private boolean isRunning = false;
			@Override
			public void run() {
				if(! isRunning){
					isRunning = true;
					checkForTimeout();
					isRunning = false;
				}
			}
			
		},1000,checkPeriod);
	}
	
	private void checkForTimeout(){
		long currentTime = System.currentTimeMillis();
		Set<String> timeoutSet = new HashSet<String>();
		for(TraceStack stack: traceStackMap.values()){
			List<TraceLogNode> nodeList = stack.copyIfTimeout();
			if(nodeList != null && nodeList.size() > 0){
				for(TraceLogNode logNode : nodeList){
					logNode.setCost(currentTime - logNode.getStartTime());
					logNode.setReturnCode(ReturnCode.TIMEOUT);
					
					output(logNode);
				}
				// The first node's request id is used as the key of the request to drop.
				timeoutSet.add(nodeList.get(0).getRequestId());
			}
		}
		// Timed-out requests are removed once the scan ends, so the next scan does not report them
		// again.
		for(String requestId : timeoutSet){
			traceStackMap.remove(requestId);
		}
	}
	
	public void addForMonitor(String requestId, TraceStack stack){
		// A null request id is ignored; a repeated id replaces the stack stored earlier.
		if(requestId != null){
			traceStackMap.put(requestId, stack);
		}
	}
	
	public void removeForMonitor(String requestId){
		if(requestId != null){
			traceStackMap.remove(requestId);
		}
	}
	
	public int monitorStackSize(){
		return traceStackMap.size();
	}
	
	public static int getCheckPeriod() {
		return checkPeriod;
	}

	public static void setCheckPeriod(int checkPeriod) {
		AbstractTimeoutDetector.checkPeriod = checkPeriod;
	}
}
