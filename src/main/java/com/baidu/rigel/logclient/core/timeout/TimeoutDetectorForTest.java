/*
 * Keeps timed-out nodes in an in-memory list instead of writing them, so tests can read and clear
 * what the timer reported.
 */
package com.baidu.rigel.logclient.core.timeout;

import com.baidu.rigel.logclient.core.lognode.TraceLogNode;

import java.util.ArrayList;
import java.util.List;

public class TimeoutDetectorForTest extends AbstractTimeoutDetector{

	private List<TraceLogNode> testOutputBuffer = new ArrayList<TraceLogNode>();
	
	public TimeoutDetectorForTest(){
		super();
		schedule();
	}
	
	@Override
	protected void output(TraceLogNode logNode) {
		synchronized(this){
			testOutputBuffer.add(logNode);
		}
	}
	
	public List<TraceLogNode> getOutput(){
		synchronized(this){
			// Returns the buffer itself, not a copy, so later timer output also shows up in it.
			return testOutputBuffer;
		}
	}
	
	public void cleanOutput(){
		synchronized(this){
			testOutputBuffer.clear();
		}
	}
}
