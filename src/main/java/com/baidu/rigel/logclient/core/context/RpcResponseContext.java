package com.baidu.rigel.logclient.core.context;

/**
 * What the provider sends back to the consumer: the sequence index its calls reached.
 */
public class RpcResponseContext {

	private int sequenceIndex;

	public int getSequenceIndex() {
		return sequenceIndex;
	}

	public void setSequenceIndex(int sequenceIndex) {
		this.sequenceIndex = sequenceIndex;
	}
}
