/*
 * Maps a request content type to one of three shared static protocol handlers, and falls back to
 * the legacy mcpack handler for any unlisted type.
 */
package com.baidu.rigel.service.remote.mcpack.server;

import java.util.Map;
import java.util.TreeMap;

public class HandlerFactory {
	static final RpcHandler json = new JsonRpcHandler();
	static final RpcHandler mcpack = new McpackRpcHandler();
	static final RpcHandler mcpackLegacy = new McpackLegacyRpcHandler();

	static final Map<String, RpcHandler> handlerMap = new TreeMap<String, RpcHandler>();
	static {
		handlerMap.put("application/baidu.json-rpc", json);
		handlerMap.put("application/baidu.mcpacklegacy-rpc", mcpackLegacy);
		handlerMap.put("application/baidu.mcpack-rpc", mcpack);
	}

	/**
	 * A null type throws NullPointerException, because TreeMap compares its keys by natural order.
	 */
	public RpcHandler getProtocolHandler(String type) {
		RpcHandler handler = handlerMap.get(type);
		if (handler != null) {
			return handler;
		}
		return mcpackLegacy;
	}
}
