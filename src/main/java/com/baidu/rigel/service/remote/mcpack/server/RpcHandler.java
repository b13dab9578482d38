/*
 * The protocol handler contract: service consumes an RpcRequest and writes its response fields in
 * place.
 */
package com.baidu.rigel.service.remote.mcpack.server;

import com.baidu.rpc.exception.JsonRpcException;

public interface RpcHandler {
	/**
	 * @param parameterObject
	 *            parameterObject
	 * @throws JsonRpcException
	 */
	void service(RpcRequest parameterObject) throws JsonRpcException;
}
