/*
 * A JSON-RPC handler whose wire format is plain JSON. It plugs the shared JsonProcessor into
 * JsonRpcHandlerBase, which does the parsing, dispatch and response building between these two
 * conversions.
 */
package com.baidu.rigel.service.remote.mcpack.server;

import com.google.gson.JsonElement;
import com.baidu.rpc.JsonProcessor;
import com.baidu.rpc.Processor;
import com.baidu.rpc.exception.ParseErrorException;

public class JsonRpcHandler extends JsonRpcHandlerBase {
	static final Processor processor = new JsonProcessor();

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
