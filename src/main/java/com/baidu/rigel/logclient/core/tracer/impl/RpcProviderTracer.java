/*
 * Traces an incoming RPC on the provider side. start builds an rpc_provider node with a random log
 * id. Given a consumer's RpcRequestContext, it copies the trace ids, depth and dropped flag and
 * seeds the thread's sequence index and depth from them; without one, it starts a new trace rooted
 * at this node. end and exception read the current sequence index before closing the node and
 * return it in an RpcResponseContext for the consumer.
 */
package com.baidu.rigel.logclient.core.tracer.impl;

import com.baidu.rigel.logclient.core.consts.ReturnCode;
import com.baidu.rigel.logclient.core.context.RpcRequestContext;
import com.baidu.rigel.logclient.core.context.RpcResponseContext;
import com.baidu.rigel.logclient.core.context.ThreadContext;
import com.baidu.rigel.logclient.core.lognode.RpcProviderLogNode;
import com.baidu.rigel.logclient.core.lognode.TraceLogNode;
import com.baidu.rigel.logclient.core.service.impl.InfoFillingService;
import com.baidu.rigel.logclient.core.service.impl.TimeCostService;
import com.baidu.rigel.logclient.core.tracer.AbstractTracer;

import java.util.UUID;

public class RpcProviderTracer extends AbstractTracer {

	/**
	 * There is no LocalIdService here, because start sets the ids itself, either from the request
	 * context or directly.
	 */
	public RpcProviderTracer() {
		// start
		startServiceList.add(new InfoFillingService());

		// end
		endServiceList.add(new TimeCostService());
	}

	public TraceLogNode start(RpcRequestContext rpcRequestContext, String consumerAddr, String interfaceName,
			Object[] rpcParams) {
		RpcProviderLogNode logNode = new RpcProviderLogNode();
		logNode.setLogType("rpc_provider");
		logNode.setTreeNode(true);
		logNode.setConsumerAddr(consumerAddr);
		logNode.setInterfaceName(interfaceName);
		logNode.setMethodParams(rpcParams);

		logNode.setLogId(UUID.randomUUID().toString());
		if (rpcRequestContext != null) {
			logNode.setRequestId(rpcRequestContext.getRequestId());
			logNode.setParentId(rpcRequestContext.getParentId());
			logNode.setSequenceId(rpcRequestContext.getSequenceId());
			logNode.setDepth(rpcRequestContext.getDepth());
			logNode.setIsDropped(rpcRequestContext.isDropped());
			logNode.setConsumerLogSrcId(rpcRequestContext.getClientLogSrcId());

			ThreadContext.setSeqIndex(rpcRequestContext.getSequenceId());
			ThreadContext.setInitDepth(rpcRequestContext.getDepth());
		} else {
			// Without a consumer the node is its own root: its request id equals its log id and
			// its parent id is 0.
			logNode.setRequestId(logNode.getLogId());
			logNode.setParentId(0);
			// clear current thread context
			ThreadContext.clear();

			logNode.setSequenceId(ThreadContext.increaseAndGetSeqIndex());
		}

		return super.start(logNode);
	}

	public RpcResponseContext end(Object result) {
		// Read before super.end, which resets the index when the stack becomes empty.
		int seqIndex = ThreadContext.getSeqIndex();
		RpcResponseContext context = new RpcResponseContext();
		context.setSequenceIndex(seqIndex);
		super.end(result, null, ReturnCode.NORMAL);
		return context;
	}

	public RpcResponseContext exception(Throwable e) {
		int seqIndex = ThreadContext.getSeqIndex();
		RpcResponseContext context = new RpcResponseContext();
		context.setSequenceIndex(seqIndex);
		super.end(null, e, ReturnCode.EXCEPTION);
		return context;
	}
}
