/*
 * The mcpack variant of JsonRpcHandlerBase, which converts between mcpack bytes and a JSON tree
 * with a shared McpackProcessor. Envelope checks, dispatch and error mapping stay in the base
 * class.
 */
package com.baidu.rigel.service.remote.mcpack.server;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.baidu.rpc.McpackProcessor;
import com.baidu.rpc.Processor;
import com.baidu.rpc.exception.ParseErrorException;

public class McpackRpcHandler extends JsonRpcHandlerBase {
	static final Processor processor = new McpackProcessor();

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

    /**
     * A stand-alone check that serializes a one-property object as UTF-8 mcpack with a fresh
     * processor and passes the resulting byte array to println.
     */
    public static void main(String args[]) throws ParseErrorException {
        Processor processor = new McpackProcessor();
        JsonObject json = new JsonObject();
        json.addProperty("hello","world");
        byte[] bytes = processor.serialize("utf-8",json);
        System.out.println(bytes);


    }
}
