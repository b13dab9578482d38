/*
 * The legacy mcpack variant of JsonRpcHandlerBase, where McpackLegacyProcessor converts between
 * request bytes and a JSON tree. HandlerFactory also uses it as the fallback for unknown content
 * types.
 */
package com.baidu.rigel.service.remote.mcpack.server;

import com.google.gson.JsonElement;
import com.baidu.rpc.McpackLegacyProcessor;
import com.baidu.rpc.Processor;
import com.baidu.rpc.exception.ParseErrorException;

public class McpackLegacyRpcHandler extends JsonRpcHandlerBase {
	static final Processor processor = new McpackLegacyProcessor();

	@Override
	protected JsonElement deserialize(String encoding, byte[] req)
			throws ParseErrorException {
		return processor.deserialize(encoding, req);
	}

	@Override
	protected byte[] serialize(String encoding, JsonElement res)
			throws ParseErrorException {

		return processor.serialize(encoding, res);
	}
}
