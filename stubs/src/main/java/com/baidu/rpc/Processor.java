// Stand-in for the maker's JSON-RPC library (com.baidu.rpc, not served by any registry): turns the
// bytes of one content type into a JSON tree and back.
package com.baidu.rpc;

import com.baidu.rpc.exception.ParseErrorException;
import com.google.gson.JsonElement;

public interface Processor {

    JsonElement deserialize(String encoding, byte[] bytes) throws ParseErrorException;

    byte[] serialize(String encoding, JsonElement json) throws ParseErrorException;
}
