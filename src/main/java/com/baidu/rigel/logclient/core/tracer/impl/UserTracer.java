/*
 * Traces an arbitrary block of business code as a user_trace node on the thread's stack, with a
 * log source id and extensions supplied by the caller. end and exception close it the same way the
 * other tracers do.
 */
package com.baidu.rigel.logclient.core.tracer.impl;

import com.baidu.rigel.logclient.core.consts.ReturnCode;
import com.baidu.rigel.logclient.core.lognode.TraceLogNode;
import com.baidu.rigel.logclient.core.service.impl.InfoFillingService;
import com.baidu.rigel.logclient.core.service.impl.LocalIdService;
import com.baidu.rigel.logclient.core.service.impl.TimeCostService;
import com.baidu.rigel.logclient.core.tracer.AbstractTracer;

import java.util.Map;

public class UserTracer extends AbstractTracer {

	public UserTracer() {
		// start
		startServiceList.add(new InfoFillingService());
		startServiceList.add(new LocalIdService());

		// end
		endServiceList.add(new TimeCostService());
	}

	public TraceLogNode start(long logSrcId, String interfaceName, Map<String, Object> extensions) {
		TraceLogNode logNode = new TraceLogNode();
		logNode.setLogType("user_trace");
		logNode.setTreeNode(true);
		logNode.setInterfaceName(interfaceName);
		logNode.setExtensions(extensions);

		logNode.setLogSrcId(logSrcId);

		return super.start(logNode);
	}

	/**
	 * A null result leaves the node's result unset, because the base end stores only non-null
	 * values.
	 */
	public TraceLogNode end(Object result) {
		return super.end(result, null, ReturnCode.NORMAL);
	}

	/**
	 * Records the exception and sets the return code to EXCEPTION, while the result stays unset.
	 */
	public TraceLogNode exception(Throwable e) {
		return super.end(null, e, ReturnCode.EXCEPTION);
	}
}
