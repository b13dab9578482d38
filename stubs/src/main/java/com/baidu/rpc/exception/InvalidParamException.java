// Stand-in for the maker's JSON-RPC library (com.baidu.rpc): the JSON-RPC 2.0 error -32602.
package com.baidu.rpc.exception;

public class InvalidParamException extends JsonRpcException {

    private static final long serialVersionUID = 1L;

    public InvalidParamException(Throwable cause) {
        super(-32602, "Invalid params", cause);
    }
}
