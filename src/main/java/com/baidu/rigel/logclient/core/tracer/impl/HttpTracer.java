/*
 * Traces an incoming HTTP request as the root of a new trace: start builds an http node from the
 * request address, URL, query string and parameters, clears the thread's context and pushes the
 * node. end or exception then closes the node with a normal or exception return code.
 */
package com.baidu.rigel.logclient.core.tracer.impl;

import com.baidu.rigel.logclient.core.consts.ReturnCode;
import com.baidu.rigel.logclient.core.context.ThreadContext;
import com.baidu.rigel.logclient.core.lognode.HttpLogNode;
import com.baidu.rigel.logclient.core.lognode.TraceLogNode;
import com.baidu.rigel.logclient.core.service.impl.InfoFillingService;
import com.baidu.rigel.logclient.core.service.impl.LocalIdService;
import com.baidu.rigel.logclient.core.service.impl.TimeCostService;
import com.baidu.rigel.logclient.core.tracer.AbstractTracer;

import java.util.Map;

public class HttpTracer extends AbstractTracer {

	public HttpTracer() {
		// start
		startServiceList.add(new InfoFillingService());
		startServiceList.add(new LocalIdService());

		// end
		endServiceList.add(new TimeCostService());
	}

	public TraceLogNode start(String srcAddress, String requestURL, String queryString, Map<?, ?> requestParam) {
		HttpLogNode logNode = new HttpLogNode();
		logNode.setLogType("http");
		logNode.setTreeNode(true);
		logNode.setSrcAddress(srcAddress);
		logNode.setInterfaceName(requestURL);
		logNode.setQueryString(queryString);
		logNode.setRequestParam(requestParam);

		// clear current thread context
		ThreadContext.clear();

		return super.start(logNode);
	}

	/**
	 * No result is passed, so the node's result stays unset.
	 */
	public TraceLogNode end() {
		return super.end(null, null, ReturnCode.NORMAL);
	}

	public TraceLogNode exception(Throwable exception) {
		return super.end(null, exception, ReturnCode.EXCEPTION);
	}
}
