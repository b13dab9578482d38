/*
 * Brackets a traced call: start runs the start services on a node and pushes it onto the
 * per-thread ThreadContext stack, and end pops the top node, records the outcome, runs the end
 * services and queues the node for asynchronous writing. Because end takes whatever node is on
 * top, start and end must pair in nested order on one thread.
 */
package com.baidu.rigel.logclient.core.tracer;

import com.baidu.rigel.logclient.core.asynwriter.client.LogAsynWriterClient;
import com.baidu.rigel.logclient.core.consts.ReturnCode;
import com.baidu.rigel.logclient.core.context.ThreadContext;
import com.baidu.rigel.logclient.core.lognode.TraceLogNode;
import com.baidu.rigel.logclient.core.service.LogService;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public abstract class AbstractTracer {

	protected List<LogService> startServiceList = new ArrayList<LogService>();

	protected List<LogService> endServiceList = new ArrayList<LogService>();

	protected TraceLogNode start(TraceLogNode logNode) {
		for (LogService service : startServiceList) {
			service.handle(logNode);
		}
		ThreadContext.push(logNode);
		return logNode;
	}

	protected TraceLogNode end(Object result, Throwable exception, ReturnCode returnCode) {
		TraceLogNode logNode = ThreadContext.pop();
		// An end without a matching start returns null and writes nothing.
		if (logNode == null) {
			return null;
		}
		if (result != null) {
			logNode.setResult(result);
		}
		if (exception != null) {
			logNode.setException(exception);
		}
		logNode.setReturnCode(returnCode);
		for (LogService service : endServiceList) {
			service.handle(logNode);
		}
		if (ThreadContext.getMdc() != null) {
			for (Map.Entry<String, Object> entry : ThreadContext.getMdc().entrySet()) {
				logNode.addExtension(entry.getKey(), entry.getValue());
			}
		}
		// Sequence numbering restarts once the outermost node has ended.
		if (ThreadContext.isEmpty()) {
			ThreadContext.resetSeqIndex();
		}
		ThreadContext.setLastLogId(logNode.getLogId());
		LogAsynWriterClient.getLogAsynWriterClient().write(logNode);
		return logNode;
	}
}
