// Stand-in for the maker's JSON-RPC library (com.baidu.rpc): the JSON-RPC 2.0 error -32603.
package com.baidu.rpc.exception;

public class InternalErrorException extends JsonRpcException {

    private static final long serialVersionUID = 1L;

    public InternalErrorException() {
        super(-32603, "Internal error", null);
    }

    public InternalErrorException(Throwable cause) {
        super(-32603, "Internal error", cause);
    }
}
