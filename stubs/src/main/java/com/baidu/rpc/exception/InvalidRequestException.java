// Stand-in for the maker's JSON-RPC library (com.baidu.rpc): the JSON-RPC 2.0 error -32600.
package com.baidu.rpc.exception;

public class InvalidRequestException extends JsonRpcException {

    private static final long serialVersionUID = 1L;

    public InvalidRequestException() {
        super(-32600, "Invalid Request", null);
    }

    public InvalidRequestException(Throwable cause) {
        super(-32600, "Invalid Request", cause);
    }

    public InvalidRequestException(String message, Throwable cause) {
        super(-32600, message == null ? "Invalid Request" : message, cause);
    }
}
