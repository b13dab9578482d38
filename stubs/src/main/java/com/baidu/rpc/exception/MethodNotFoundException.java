// Stand-in for the maker's JSON-RPC library (com.baidu.rpc): the JSON-RPC 2.0 error -32601.
package com.baidu.rpc.exception;

public class MethodNotFoundException extends JsonRpcException {

    private static final long serialVersionUID = 1L;

    public MethodNotFoundException() {
        super(-32601, "Method not found", null);
    }

    public MethodNotFoundException(Throwable cause) {
        super(-32601, "Method not found", cause);
    }
}
