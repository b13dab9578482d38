/*
 * In this TraceStack the owning thread takes the lock only while a timeout check is in progress.
 * Two volatile flags coordinate the threads: the owner raises modifyingFlag around each change,
 * and copyIfTimeout holds the lock, raises timeoutFlag and waits for modifyingFlag to drop before
 * copying. Each side writes its own flag before reading the other's, so at least one of them sees
 * the other. Either the owner blocks on the lock or the checker waits for the owner to finish.
 */
package com.baidu.rigel.logclient.core.context.stack;

import com.baidu.rigel.logclient.core.lognode.TraceLogNode;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.locks.ReentrantLock;

/**
 * 仅在超时检测期间加锁的TraceStack
 */
public class LowerLockStack extends TraceStack {

	public LowerLockStack(long timeout) {
		super(timeout);
	}

	private volatile boolean modifyingFlag = false;

	private volatile boolean timeoutFlag = false;

	private final ReentrantLock lock = new ReentrantLock();

	private final ArrayList<TraceLogNode> nodeList = new ArrayList<TraceLogNode>();

	@Override
	public TraceLogNode pop() {
		TraceLogNode logNode = null;
		try {
			modifyingFlag = true;
			// Dropping modifyingFlag before blocking lets the checker's wait loop end; otherwise
			// each thread would wait on the other.
			if (timeoutFlag) {
				modifyingFlag = false;
				// via locking modify the flag
				ReentrantLock lock = this.lock;
				lock.lock();
				modifyingFlag = true;
				try {
					if (nodeList.size() > 0) {
						logNode = nodeList.remove(nodeList.size() - 1);
					}
				} finally {
					lock.unlock();
				}
			} else {
				modifyingFlag = true;

				if (nodeList.size() > 0) {
					logNode = nodeList.remove(nodeList.size() - 1);
				}
			}
		} finally {
			// set flag to reset
			modifyingFlag = false;
		}

		return logNode;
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
		try {
			modifyingFlag = true;
			if (timeoutFlag) {
				modifyingFlag = false;
				// via locking modify the flag
				ReentrantLock lock = this.lock;
				lock.lock();
				try {
					modifyingFlag = true;
					nodeList.add(logNode);
				} finally {
					lock.unlock();
				}
			} else {
				modifyingFlag = true;
				nodeList.add(logNode);
			}
		} finally {
			// set flag to reset
			modifyingFlag = false;
		}
	}

	@Override
	public List<TraceLogNode> copyIfTimeout() {
		List<TraceLogNode> list = null;
		long current = System.currentTimeMillis();
		ReentrantLock lock = this.lock;
		lock.lock();
		timeoutFlag = true;
		try {
			// Polls every 10 microseconds. An interrupt returns null without copying, and finally
			// still clears timeoutFlag and unlocks.
			while (modifyingFlag) {
				try {
					TimeUnit.MICROSECONDS.sleep(10);
				} catch (Exception e) {
					return list;
				}
			}
			if (nodeList.size() > 0) {
				// Age is taken from the bottom node, as in LockTraceStack.
				if (current - nodeList.get(0).getStartTime() > timeout) {
					list = new ArrayList<TraceLogNode>(nodeList);
				}
			}
			return list;
		} finally {
			timeoutFlag = false;
			lock.unlock();
		}
	}

	@Override
	public void clear() {
		try {
			modifyingFlag = true;
			if (timeoutFlag) {
				modifyingFlag = false;
				// via locking modify the flag
				ReentrantLock lock = this.lock;
				lock.lock();
				try {
					modifyingFlag = true;
					nodeList.clear();
				} finally {
					lock.unlock();
				}
			} else {
				modifyingFlag = true;
				nodeList.clear();
			}
		} finally {
			// set flag to reset
			modifyingFlag = false;
		}
	}
}
