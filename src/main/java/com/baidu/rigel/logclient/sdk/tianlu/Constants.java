/*
 * Attribute keys shared by the consumer and provider interceptors. Keys starting with LC_REQ_
 * travel with the request from caller to callee. The key starting with LC_RSP_ travels back on the
 * response.
 */
package com.baidu.rigel.logclient.sdk.tianlu;

/**
 * rpc框架中的属性常量
 *
 */
public class Constants {
    public static final String  REQ_CONTEXT_PREFIX = "LC_REQ_";
    public static final String  RSP_CONTEXT_PREFIX = "LC_RSP_";

    public static final String RPC_REQ_CONTEXT_IS_DROPPED    = REQ_CONTEXT_PREFIX + "IS_DROPPED";
    public static final String RPC_REQ_CONTEXT_REQUEST_ID    = REQ_CONTEXT_PREFIX + "REQUEST_ID";
    public static final String RPC_REQ_CONTEXT_SEQ_ID        = REQ_CONTEXT_PREFIX + "SEQ_ID";
    public static final String RPC_REQ_CONTEXT_DEPTH         = REQ_CONTEXT_PREFIX + "DEPTH";
    public static final String RPC_REQ_CONTEXT_PARENT_ID     = REQ_CONTEXT_PREFIX + "PARENT_ID";
    public static final String RPC_REQ_CONTEXT_CLIENT_SRC_ID = REQ_CONTEXT_PREFIX + "CLIENT_SRC_ID";

    /**
     * Carries the provider's sequence index back to the consumer as a decimal string, which
     * ConsumerInterceptor parses with Integer.parseInt.
     */
    public static final String RPC_RSP_CONTEXT_SEQ_INDEX = RSP_CONTEXT_PREFIX + "SEQ_INDEX";
}
