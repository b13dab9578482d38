/*
 * Traces an outgoing RPC on the consumer side: start pushes an rpc_consumer node as a child of the
 * current trace and returns an RpcRequestContext with the node's request id, parent id, sequence
 * id, depth and dropped flag, for sending to the provider. When the call returns, end or exception
 * takes the provider's RpcResponseContext and adopts its sequence index before closing the node,
 * so numbering continues after the nodes the provider created.
 */
package com.baidu.rigel.logclient.core.tracer.impl;

import com.baidu.rigel.logclient.core.consts.ReturnCode;
import com.baidu.rigel.logclient.core.context.RpcRequestContext;
import com.baidu.rigel.logclient.core.context.RpcResponseContext;
import com.baidu.rigel.logclient.core.context.ThreadContext;
import com.baidu.rigel.logclient.core.lognode.RpcConsumerLogNode;
import com.baidu.rigel.logclient.core.lognode.TraceLogNode;
import com.baidu.rigel.logclient.core.service.impl.InfoFillingService;
import com.baidu.rigel.logclient.core.service.impl.LocalIdService;
import com.baidu.rigel.logclient.core.service.impl.TimeCostService;
import com.baidu.rigel.logclient.core.tracer.AbstractTracer;

public class RpcConsumerTracer extends AbstractTracer {

	public RpcConsumerTracer() {
		// start
		startServiceList.add(new InfoFillingService());
		startServiceList.add(new LocalIdService());

		// end
		endServiceList.add(new TimeCostService());
	}

	public RpcRequestContext start(String targetAddr, String interfaceName, Object[] params) {
		RpcConsumerLogNode logNode = new RpcConsumerLogNode();
		logNode.setLogType("rpc_consumer");
		logNode.setTreeNode(true);
		logNode.setTargetAddr(targetAddr);
		logNode.setInterfaceName(interfaceName);
		logNode.setMethodParams(params);

		super.start(logNode);

		// The context is filled after super.start so it reflects whatever the start services set
		// on the node.
		RpcRequestContext context = new RpcRequestContext();
		context.setDropped(logNode.getIsDropped());
		context.setRequestId(logNode.getRequestId());
		context.setParentId(logNode.getParentId());
		context.setSequenceId(logNode.getSequenceId());
		context.setDepth(logNode.getDepth());

		return context;
	}

	public TraceLogNode end(Object result, RpcResponseContext responseContext) {
		// A null response context leaves the local sequence index unchanged.
		if (responseContext != null) {
			ThreadContext.setSeqIndex(responseContext.getSequenceIndex());
		}
		return super.end(result, null, ReturnCode.NORMAL);
	}

	public TraceLogNode exception(Throwable e, RpcResponseContext responseContext) {
		if (responseContext != null) {
			ThreadContext.setSeqIndex(responseContext.getSequenceIndex());
		}
		return super.end(null, e, ReturnCode.EXCEPTION);
	}
}
