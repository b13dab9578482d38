/*
 * Lazily creates one detector for the whole process. Its timer starts on construction, and its
 * timed-out nodes go to the asynchronous log writer client.
 */
package com.baidu.rigel.logclient.core.timeout;

import com.baidu.rigel.logclient.core.asynwriter.client.LogAsynWriterClient;
import com.baidu.rigel.logclient.core.lognode.TraceLogNode;

public class TimeoutDetector extends AbstractTimeoutDetector{
	
	/**
	 * Declared volatile so the double-checked creation below publishes a fully built instance.
	 */
	private static volatile TimeoutDetector timeoutDetector;
	
	private LogAsynWriterClient	writerclient	= LogAsynWriterClient.getLogAsynWriterClient();
	
	public static TimeoutDetector getTimeoutDetector(){
		if(timeoutDetector == null){
			synchronized(TimeoutDetector.class){
				if(timeoutDetector == null){
					timeoutDetector = new TimeoutDetector();
				}
			}
		}
		
		return timeoutDetector;
	}
	
	private TimeoutDetector(){
		super();
		schedule();
	}
	
	@Override
	protected void output(TraceLogNode logNode) {
		writerclient.write(logNode);
	}
}
