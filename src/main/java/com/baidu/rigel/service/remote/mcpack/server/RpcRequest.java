package com.baidu.rigel.service.remote.mcpack.server;

import org.springframework.remoting.support.RemoteInvocationExecutor;

/**
 * RequestParameters
 *
 */
public class RpcRequest {
	/**
	 * service
	 */
	public Class<?> service;

	/**
	 * actor
	 */
	public Object actor;

	/**
	 * request
	 */
	public byte[] request;

	/**
	 * response
	 */
	public byte[] response;

	/**
	 * encoding
	 */
	public String encoding;

	/**
	 * statusCode
	 */
	public int statusCode;

    /**
     * remoteInvocationExecutor
     */
    public RemoteInvocationExecutor invocationExecutor;

	/**
	 * auth
	 */
	public String auth;

	/**
	 * 构造方法
	 *
	 * @param service service
	 * @param actor actor
	 * @param reqs reqs
	 * @param encoding encoding
	 * @param auth auth
     * @param invocationExecutor invocationExecutor
	 */
	public RpcRequest(Class<?> service, Object actor, byte[] reqs, String encoding,
                      String auth, RemoteInvocationExecutor invocationExecutor) {
		// statusCode stays 0 unless a handler reports an error. The handler fills in response on
		// this object.
		this.service = service;
		this.actor = actor;
		this.request = reqs;
        this.invocationExecutor = invocationExecutor;
		this.auth = auth;
		// Null means utf-8, and other names are lower-cased. For example "UTF-8" becomes "utf-8",
		// so processors see a single spelling.
		if (encoding == null) {
			this.encoding = "utf-8";
		} else {
			this.encoding = encoding.toLowerCase();
		}
	}
}
