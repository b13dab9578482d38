// Stand-in for the maker's JSON-RPC library (com.baidu.rpc): the JSON-RPC 2.0 error -32000.
package com.baidu.rpc.exception;

public class ServerErrorException extends JsonRpcException {

    private static final long serialVersionUID = 1L;

    public ServerErrorException(Throwable cause) {
        super(-32000, "Server error", cause);
    }
}
