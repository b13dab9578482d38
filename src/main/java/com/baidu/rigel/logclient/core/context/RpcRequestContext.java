package com.baidu.rigel.logclient.core.context;

/**
 * This is a plain holder of trace position with no validation. Ids and depth default to 0 and
 * requestId to null until set.
 */
public class RpcRequestContext {

	/**
	 * Explicit value, only used when explicitly pass it
	 */
	private String requestId;

	/**
	 * Sequence Index
	 */

	private int sequenceId;

	/**
	 * Node ID of Parent Node
	 */

	private int parentId;

	/**
	 * Depth of the node
	 */
	private int depth;

	/**
	 * Log source id of Client
	 */
	private int clientLogSrcId;

	/**
	 * ignore upper trace log record if it is been marked
	 */
	private boolean isDropped = false;

	public String getRequestId() {
		return requestId;
	}

	public void setRequestId(String requestId) {
		this.requestId = requestId;
	}

	public int getSequenceId() {
		return sequenceId;
	}

	public void setSequenceId(int sequenceId) {
		this.sequenceId = sequenceId;
	}

	public int getParentId() {
		return parentId;
	}

	public void setParentId(int parentId) {
		this.parentId = parentId;
	}

	public boolean isDropped() {
		return isDropped;
	}

	public void setDropped(boolean isDropped) {
		this.isDropped = isDropped;
	}

	public int getDepth() {
		return depth;
	}

	public void setDepth(int depth) {
		this.depth = depth;
	}

	public int getClientLogSrcId() {
		return clientLogSrcId;
	}

	public void setClientLogSrcId(int clientLogSrcId) {
		this.clientLogSrcId = clientLogSrcId;
	}
}
