/*
 * Keeps per-thread trace state in ThreadLocals: a stack of open TraceLogNode entries, an MDC map,
 * a sequence counter, a starting depth and the last log id. push and pop wrap the stack. When
 * deadlock detection is on, they register the thread's stack with TimeoutDetector on the first
 * push and unregister it when pop empties it, so the two calls must stay paired. clear resets
 * everything except lastLogId and is meant for the end of a thread's work.
 */
package com.baidu.rigel.logclient.core.context;

import com.baidu.rigel.logclient.core.config.LogConfig;
import com.baidu.rigel.logclient.core.context.stack.LockTraceStack;
import com.baidu.rigel.logclient.core.context.stack.SimpleTraceStack;
import com.baidu.rigel.logclient.core.context.stack.TraceStack;
import com.baidu.rigel.logclient.core.lognode.TraceLogNode;
import com.baidu.rigel.logclient.core.timeout.TimeoutDetector;

import java.util.HashMap;
import java.util.Map;

public class ThreadContext {

	/**
	 * The stack type is fixed on each thread's first access. The timeout in seconds times 1000
	 * gives milliseconds, e.g. 30 becomes 30000.
	 */
	private static ThreadLocal<TraceStack> localTraceStack = new ThreadLocal<TraceStack>() {
        @Override
        protected TraceStack initialValue() {
        	if (LogConfig.getInstance().isDeadlockDetect()) {
        		return new LockTraceStack(LogConfig.getInstance().getTimeout() * 1000);
        	} else {
        		return new SimpleTraceStack();
        	}
        }
    };
	
	private static ThreadLocal<Map<String, Object>> mdc = new ThreadLocal<Map<String, Object>>() {
        @Override
        protected Map<String, Object> initialValue() {
            return new HashMap<String, Object>();
        }
    };

	private static ThreadLocal<Integer> seqIndex = new ThreadLocal<Integer>() {
		@Override
		protected Integer initialValue() {
			return 0;
		}
	};

	private static ThreadLocal<Integer> initDepth = new ThreadLocal<Integer>() {
		@Override
		protected Integer initialValue() {
			return 0;
		}
	};

	private static ThreadLocal<String> lastLogId = new ThreadLocal<String>() {
		@Override
		protected String initialValue() {
			return "";
		}
	};

	public static void push(TraceLogNode logNode) {
		// Registration needs a non-null request id as the detector key. A first node without one
		// leaves the stack unmonitored even after later pushes, because size is then above zero.
		if (LogConfig.getInstance().isDeadlockDetect() && localTraceStack.get().size() == 0
				&& logNode.getRequestId() != null) {
			// 第一个TraceLogNode入Stack的时候注册到超时检测器中
			TimeoutDetector.getTimeoutDetector().addForMonitor(logNode.getRequestId(), localTraceStack.get());
		}
		localTraceStack.get().push(logNode);
	}

	public static TraceLogNode pop() {
		TraceStack traceStack = localTraceStack.get();

		TraceLogNode node = traceStack.pop();

		if (LogConfig.getInstance().isDeadlockDetect()) {
			// 主动出栈，且最后一个出栈的TraceLogNode，则从超时检测器中去掉
			if (node != null && traceStack.size() == 0) {
				TimeoutDetector.getTimeoutDetector().removeForMonitor(node.getRequestId());
			}
		}
		return node;
	}

	public static TraceLogNode peek() {
		return localTraceStack.get().peek();
	}

	public static int size() {
		return localTraceStack.get().size();
	}

	public static boolean isEmpty() {
		return localTraceStack.get().size() == 0;
	}

	/**
	 * Pre-increments, so the first call after a reset returns 1.
	 */
	public static int increaseAndGetSeqIndex() {
		int value = seqIndex.get() + 1;
		seqIndex.set(value);
		return value;
	}

	public static int getSeqIndex() {
		return seqIndex.get();
	}

	// only called when completely clear a thread context
	public static void clear() {
		TraceStack traceStack = localTraceStack.get();
		if (traceStack.size() > 0) {
			// 正常下和push动作成对出现，不会走到这里
			TimeoutDetector.getTimeoutDetector().removeForMonitor(traceStack.peek().getRequestId());
			traceStack.clear();
		}
		seqIndex.set(0);
		initDepth.set(0);
		mdc.get().clear();
	}

	public static void resetSeqIndex() {
		seqIndex.set(0);
	}

	public static void setSeqIndex(int value) {
		seqIndex.set(value);
	}

	public static void setInitDepth(int depth) {
		initDepth.set(depth);
	}

	public static int getInitDepth() {
		return initDepth.get();
	}

	/**
	 * Stack size is added to the inherited start depth, e.g. initDepth 2 with 3 open nodes gives
	 * 5.
	 */
	public static int getGlobalDepth() {
		return initDepth.get() + ThreadContext.size();
	}

	public static void resetInitDepth() {
		initDepth.set(0);
	}

	public static void setLastLogId(String logId) {
		lastLogId.set(logId);
	}

	public static String getLastLogId() {
		return lastLogId.get();
	}
	
	public static void putMdc(String key, Object value) {
		mdc.get().put(key, value);
	}
	
	public static void removeMdc(String key) {
		mdc.get().remove(key);
	}
	
	public static void clearMdc() {
		mdc.get().clear();
	}
	
	public static Map<String, Object> getMdc() {
		return mdc.get();
	}

}
