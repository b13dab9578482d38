/*
 * Per-thread stack of TraceLogNode entries whose locking scheme each subclass chooses. timeout is
 * the age, compared against millisecond clock differences, past which copyIfTimeout returns a
 * copy.
 */
package com.baidu.rigel.logclient.core.context.stack;

import com.baidu.rigel.logclient.core.lognode.TraceLogNode;

import java.util.List;

public abstract class TraceStack {

	public TraceStack(long timeout) {
		this.timeout = timeout;
	}

	protected long timeout;

	public abstract TraceLogNode pop();

	public abstract TraceLogNode peek();

	public abstract int size();

	public abstract void push(TraceLogNode logNode);

	public abstract List<TraceLogNode> copyIfTimeout();

	public abstract void clear();
}
