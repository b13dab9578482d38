/*
 * Guards its list with a ReentrantLock so that the owning thread's push, pop and clear cannot
 * interleave with a TimeoutDetector thread copying it. copyIfTimeout returns a copy of the whole
 * stack when its bottom node has been open longer than timeout, and null otherwise.
 */
package com.baidu.rigel.logclient.core.context.stack;

import com.baidu.rigel.logclient.core.lognode.TraceLogNode;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.locks.ReentrantLock;

/**
 * 加悲观锁的TraceStack
 */
public class LockTraceStack extends TraceStack {

	public LockTraceStack(long timeout) {
		super(timeout);
	}

	private final ArrayList<TraceLogNode> nodeList = new ArrayList<TraceLogNode>();

	private final ReentrantLock lock = new ReentrantLock();

	@Override
	public TraceLogNode pop() {
		TraceLogNode element = null;

		ReentrantLock lock = this.lock;
		lock.lock();
		try {
			if (nodeList.size() > 0) {
				element = nodeList.remove(nodeList.size() - 1);
			}
		} finally {
			lock.unlock();
		}
		return element;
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
		ReentrantLock lock = this.lock;
		lock.lock();
		try {
			nodeList.add(logNode);
		} finally {
			lock.unlock();
		}
	}

	// only called by TimeoutDetector
	@Override
	public List<TraceLogNode> copyIfTimeout() {
		List<TraceLogNode> list = null;
		long current = System.currentTimeMillis();

		ReentrantLock lock = this.lock;
		lock.lock();
		try {
			if (nodeList.size() > 0) {
				// Age is measured from the bottom node, the earliest pushed. For example, start
				// 1000, now 31001 and timeout 30000 give 30001 > 30000, so a copy is made.
				if (current - nodeList.get(0).getStartTime() > timeout) {
					// A copy so the caller can read it after the lock is released.
					list = new ArrayList<TraceLogNode>(nodeList);
				}
			}
		} finally {
			lock.unlock();
		}
		return list;
	}

	// only called when completely clear a thread context
	@Override
	public void clear() {
		ReentrantLock lock = this.lock;
		lock.lock();
		try {
			nodeList.clear();
		} finally {
			lock.unlock();
		}
	}
}
