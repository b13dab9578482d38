// Stand-in for the maker's JSON-RPC library (com.baidu.rpc): the JSON text codec.
package com.baidu.rpc;

import com.baidu.rpc.exception.ParseErrorException;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;

import java.nio.charset.Charset;

public class JsonProcessor implements Processor {

    public JsonElement deserialize(String encoding, byte[] bytes) throws ParseErrorException {
        try {
            return JsonParser.parseString(new String(bytes, Charset.forName(encoding)));
        } catch (RuntimeException e) {
            throw new ParseErrorException(e);
        }
    }

    public byte[] serialize(String encoding, JsonElement json) throws ParseErrorException {
        try {
            return json.toString().getBytes(Charset.forName(encoding));
        } catch (RuntimeException e) {
            throw new ParseErrorException(e);
        }
    }
}
