// Stand-in for the maker's JSON-RPC library (com.baidu.rpc): the JSON-RPC 2.0 error -32700.
package com.baidu.rpc.exception;

public class ParseErrorException extends JsonRpcException {

    private static final long serialVersionUID = 1L;

    public ParseErrorException(Throwable cause) {
        super(-32700, "Parse error", cause);
    }
}
