// Stand-in for the maker's tianlu RPC framework (not served by any registry): the interceptor
// the framework calls around each call, on the consumer and on the provider side.
package com.baidu.tianlu.rpc;

public interface RpcInterceptor {

    void preInvoke(RpcRequest request) throws Throwable;

    void postInvoke(RpcRequest request, RpcResponse response) throws Throwable;
}
