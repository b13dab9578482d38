/*
 * Serves as the InvocationHandler behind a service-interface proxy. Each call builds a request
 * object, serialises it with the mcpack processor, posts it and deserialises the reply. It then
 * either throws the mapped error or converts the result. Request ids come from one counter shared
 * by all instances. params and clazzName are set after construction and read on every call.
 */
package com.baidu.rigel.service.remote.mcpack;

import com.baidu.rigel.service.remote.mcpack.utils.AuthenticateUtils;
import com.baidu.rpc.McpackProcessor;
import com.baidu.rpc.Processor;
import com.baidu.rpc.exception.ExceptionHandler;
import com.baidu.rpc.exception.InternalErrorException;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.Serializable;
import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Map;
import java.util.concurrent.atomic.AtomicLong;

import org.apache.commons.io.IOUtils;

/**
 * Calls a JSON-RPC 2.0 service over HTTP POST: the arguments travel as "params", the invocation
 * attributes as "extraParams" and ssl_name/ssl_pwd as Basic authorization. A clazzName, when set,
 * names the service after the URL. The result is read by the method's generic return type; an
 * error is raised as the exception it stands for.
 */
public class McpackRpcProxyBean implements InvocationHandler {

	private static final String CONTENT_TYPE = "application/baidu.mcpack-rpc";

	private static final Processor PROCESSOR = new McpackProcessor();

	/**
	 * Nulls are kept, so a null argument still holds its position in params; NaN and infinities
	 * are written instead of making serialisation fail.
	 */
	private static final Gson GSON = new GsonBuilder().serializeNulls().disableHtmlEscaping()
			.serializeSpecialFloatingPointValues().create();

	/**
	 * Static, so ids are unique across all proxies in the JVM; incrementAndGet makes the first id
	 * 1.
	 */
	private static final AtomicLong IDS = new AtomicLong();

	private final String url;

	private final String encoding;

	private final ExceptionHandler exceptionHandler;

	private Map<String, Serializable> params;

	private String clazzName;

	public McpackRpcProxyBean(String url, String encoding, ExceptionHandler exceptionHandler) {
		this.url = url;
		this.encoding = encoding;
		this.exceptionHandler = exceptionHandler;
	}

	public void setParams(Map<String, Serializable> params) {
		this.params = params;
	}

	public void setClazzName(String clazzName) {
		this.clazzName = clazzName;
	}

	public Object invoke(Object proxy, Method method, Object[] args) throws Throwable {
		JsonObject request = new JsonObject();
		request.addProperty("jsonrpc", "2.0");
		request.addProperty("method", method.getName());
		// A method without arguments reaches the handler with args null, which is sent as an empty
		// array.
		request.add("params", GSON.toJsonTree(args == null ? new Object[0] : args));
		request.addProperty("id", IDS.incrementAndGet());
		JsonObject response;
		try {
			// e.g. url "base" with clazzName "Foo" posts to "base/Foo".
			HttpURLConnection conn = (HttpURLConnection) new URL(clazzName == null ? url : url + "/"
					+ clazzName).openConnection();
			conn.setDoOutput(true);
			conn.setRequestProperty("Content-Type", CONTENT_TYPE + "; charset=" + encoding);
			// extraParams is added before the request is serialised below, so the attributes
			// travel in the body.
			if (params != null) {
				request.add("extraParams", GSON.toJsonTree(params));
				// Authorization is sent only when ssl_name is present; ssl_pwd is passed even when
				// it is null.
				if (params.get("ssl_name") != null) {
					conn.setRequestProperty("Authorization", AuthenticateUtils.encode(
							(String) params.get("ssl_name"), (String) params.get("ssl_pwd")));
				}
			}
			OutputStream out = conn.getOutputStream();
			try {
				out.write(PROCESSOR.serialize(encoding, request));
			} finally {
				out.close();
			}
			// A status of 400 or above reads the error stream, so an error body sent with an HTTP
			// error status still reaches the error check below.
			InputStream in = conn.getResponseCode() < 400 ? conn.getInputStream() : conn.getErrorStream();
			try {
				response = PROCESSOR.deserialize(encoding, IOUtils.toByteArray(in)).getAsJsonObject();
			} finally {
				in.close();
			}
		} catch (IOException e) {
			// the server can't be reached or broke off: the exception callers catch for the network
			throw new InternalErrorException(e);
		}
		JsonElement error = response.get("error");
		if (error != null && !error.isJsonNull()) {
			// The handler turns the error object into a Throwable, which is thrown straight to the
			// caller of the proxy.
			throw exceptionHandler.deserialize(error);
		}
		// Void methods skip result parsing, so a reply without a result is accepted for them.
		if (method.getReturnType() == void.class) {
			return null;
		}
		// The generic return type keeps type arguments, e.g. a List<Foo> result is parsed into Foo
		// objects rather than maps.
		return GSON.fromJson(response.get("result"), method.getGenericReturnType());
	}
}
