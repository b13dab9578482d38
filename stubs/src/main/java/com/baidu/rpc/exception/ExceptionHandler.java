// Stand-in for the maker's JSON-RPC library (com.baidu.rpc): writes an error as the JSON-RPC 2.0
// error object and reads it back as the exception it stands for.
package com.baidu.rpc.exception;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

public class ExceptionHandler {

    public JsonElement serialize(JsonRpcException e) {
        JsonObject error = new JsonObject();
        error.addProperty("code", e.errorCode());
        error.addProperty("message", e.getMessage());
        if (e.getCause() != null) {
            error.addProperty("data", e.getCause().toString());
        }
        return error;
    }

    public JsonRpcException deserialize(JsonElement json) {
        JsonObject error = json.getAsJsonObject();
        String message = error.get("message").getAsString();
        if (error.has("data")) {
            message += ": " + error.get("data").getAsString();
        }
        // the subclass the code names (callers catch those), with the server's message as its cause
        JsonRpcException e = new JsonRpcException(error.get("code").getAsInt(), message, null);
        switch (e.errorCode()) {
            case -32700: return new ParseErrorException(e);
            case -32600: return new InvalidRequestException(e);
            case -32601: return new MethodNotFoundException(e);
            case -32602: return new InvalidParamException(e);
            case -32603: return new InternalErrorException(e);
            case -32000: return new ServerErrorException(e);
            default: return e;
        }
    }
}
