// Stand-in for the maker's JSON-RPC library (com.baidu.rpc): a JSON-RPC 2.0 error with its code.
package com.baidu.rpc.exception;

public class JsonRpcException extends RuntimeException {

    private static final long serialVersionUID = 1L;

    private final int code;

    public JsonRpcException(int code, String message, Throwable cause) {
        super(message, cause);
        this.code = code;
    }

    public int errorCode() {
        return code;
    }
}
