/*
 * Unsynchronized TraceStack for threads whose stack no detector reads; ThreadContext uses it when
 * deadlock detection is off.
 */
package com.baidu.rigel.logclient.core.context.stack;

import com.baidu.rigel.logclient.core.lognode.TraceLogNode;

import java.util.ArrayList;
import java.util.List;

/**
 * 单线程上下文TraceStack ， 无需任何锁
 */
public class SimpleTraceStack extends TraceStack {
	
	public SimpleTraceStack() {
		super(0);
	}

	private final ArrayList<TraceLogNode> nodeList = new ArrayList<TraceLogNode>();

	@Override
	public TraceLogNode pop() {
			return nodeList.size() > 0 ? nodeList.remove(nodeList.size() - 1) : null;
	}

	@Override
	public TraceLogNode peek() {
		return nodeList.size() > 0 ? nodeList.get(nodeList.size() - 1) : null;
	}

	@Override
	public int size() {
		return nodeList.size();
	}

	@Override
	public void push(TraceLogNode logNode) {
		nodeList.add(logNode);
	}

	/**
	 * Always null, so this stack is never reported as timed out, and the timeout of 0 passed to
	 * the superclass goes unused.
	 */
	@Override
	public List<TraceLogNode> copyIfTimeout() {
		return null;
	}

	@Override
	public void clear() {
		nodeList.clear();
	}
}
