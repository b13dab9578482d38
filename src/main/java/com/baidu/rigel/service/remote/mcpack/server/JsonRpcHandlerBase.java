/*
 * Carries out JSON-RPC 2.0 calls over a pluggable byte format: subclasses supply deserialize and
 * serialize, and this class does everything else. service decodes the bytes, and parse checks the
 * envelope and gathers extraParams plus the decoded auth credentials. invoke then picks a public
 * method of the service class by name and argument count and converts the arguments with Gson.
 * doInvoke runs that method through the request's RemoteInvocationExecutor, and make_res builds
 * the result or error envelope. Instances hold no per-request state, since all data flows through
 * the RpcRequest, so the shared handler objects serve concurrent requests.
 */
package com.baidu.rigel.service.remote.mcpack.server;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.baidu.rigel.service.remote.mcpack.utils.AuthenticateUtils;
import com.baidu.rpc.exception.ExceptionHandler;
import com.baidu.rpc.exception.InternalErrorException;
import com.baidu.rpc.exception.InvalidParamException;
import com.baidu.rpc.exception.InvalidRequestException;
import com.baidu.rpc.exception.JsonRpcException;
import com.baidu.rpc.exception.MethodNotFoundException;
import com.baidu.rpc.exception.ParseErrorException;
import com.baidu.rpc.exception.ServerErrorException;

import java.io.Serializable;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.springframework.remoting.support.RemoteInvocation;
import org.springframework.remoting.support.RemoteInvocationExecutor;

public abstract class JsonRpcHandlerBase implements RpcHandler {

	protected final Log log = LogFactory.getLog(getClass());

	/**
	 * A shared Gson instance that writes null fields, leaves HTML characters unescaped and accepts
	 * NaN and Infinity, which JSON itself has no form for.
	 */
	static final Gson gson = new GsonBuilder()
			.serializeNulls()
			.disableHtmlEscaping().serializeSpecialFloatingPointValues()
			.create();

	/**
	 * A shared serializer that turns a JsonRpcException into the error member of a response.
	 */
	static final ExceptionHandler exp = new ExceptionHandler();

	/**
	 * toMap
	 *
	 * @param extraParams
	 * @return Map
	 */
	private Map<String, String> toMap(JsonElement extraParams) {
		// A request without extraParams yields an empty mutable map, so unWrapHeaderAuthMsg can
		// still add credentials to it.
		if (extraParams == null) {
			return new HashMap<String, String>();
		}
		// extraParams must be an object of primitive values. An array, a JSON null or a nested
		// value makes getAsJsonObject or getAsString throw, and parse reports that as an invalid
		// request.
		JsonObject json = extraParams.getAsJsonObject();
		Set<Map.Entry<String, JsonElement>> sets = json.entrySet();
		Map<String, String> ret = new HashMap<String, String>(sets.size());
		for (Map.Entry<String, JsonElement> entry : sets) {
			ret.put(entry.getKey(), entry.getValue().getAsString());
		}
		return ret;
	}

	/**
	 * @param objClass
	 * @param obj
	 * @param methodname
	 * @param args
	 * @param remoteInvocationExecutor the remoteInvocationExecutor
	 * @param eParams the extra params
	 * @return JsonElement
	 * @throws JsonRpcException
	 */
	protected JsonElement invoke(Class<?> objClass, Object obj,
			String methodname, JsonArray args,
                RemoteInvocationExecutor remoteInvocationExecutor, Map<String, String> eParams)
			throws JsonRpcException {

		// transaction control calls carrying extra params are dispatched without arguments
		if ((("beginTransaction".equals(methodname))
				|| ("commit".equals(methodname)) || ("rollback".equals(methodname)))
				&& !eParams.isEmpty()) {
			// The params travel only as invocation attributes for the executor to read. Without
			// extra params, these same names go through the normal method lookup below.
			RemoteInvocation ri = new RemoteInvocation(methodname,
					new Class<?>[0], new Object[0]);
			ri.setAttributes(new HashMap<String, Serializable>(eParams));
            Object res = doInvoke(remoteInvocationExecutor, ri, obj);
			if (res == void.class) {
				return null;
			} else {
				return gson.toJsonTree(res);
			}
		}

		// Overloads are matched only by name and parameter count, and the first match wins,
		// including inherited public methods. getMethods has no defined order, so which of two
		// overloads with the same arity is chosen is not fixed.
		for (Method ms : objClass.getMethods()) {
			if (ms.getName().equals(methodname)) {
				Type[] argtype = ms.getGenericParameterTypes();
				if (argtype.length == args.size()) {
					Object[] arg_obj = new Object[args.size()];
					Iterator<JsonElement> e = args.iterator();
					for (int i = 0; i < args.size(); i++) {
						// Each argument is converted to the declared generic type, so a List<Foo>
						// parameter gets Foo elements. A Gson failure here is not a
						// JsonRpcException, so parse's outer catch reports it as an invalid
						// request.
						arg_obj[i] = gson.fromJson(e.next(), argtype[i]);
					}
					RemoteInvocation ri = new RemoteInvocation(methodname, ms.getParameterTypes(),
							arg_obj);
					ri.setAttributes(new HashMap<String, Serializable>(eParams));
                    Object res = doInvoke(remoteInvocationExecutor, ri, obj);
					// the executor hands back null for a void method: it answers a null result
					if (ms.getReturnType() == void.class) {
						// JsonNull is a non-null element, so make_res still builds a success
						// envelope whose result is JSON null.
						return JsonNull.INSTANCE;
					} else {
						// Serializing against the generic return type keeps the element types of
						// returned collections and maps.
						return gson.toJsonTree(res, ms.getGenericReturnType());
					}

				}
			}
		}

		throw new MethodNotFoundException();
	}

	/**
	 * @param remoteInvocationExecutor the remoteInvocationExecutor
	 * @param ri the remoteInvocation
	 * @param target the target
	 * @return the Object
	 * @throws JsonRpcException the JsonRpcException
	 */
    private Object doInvoke(RemoteInvocationExecutor remoteInvocationExecutor, RemoteInvocation ri,
			Object target) throws JsonRpcException {

		try {
            Object res = remoteInvocationExecutor.invoke(ri, target);
			return res;
		} catch (IllegalArgumentException e) {
			// Method.invoke throws this when the arguments do not fit the parameters, and it is
			// reported as invalid params.
			throw new InvalidParamException(e);
		} catch (IllegalAccessException e) {
			throw new InvalidRequestException(e);
		} catch (InvocationTargetException e) {
			// An exception thrown by the service method itself arrives wrapped here. A
			// JsonRpcException passes through unchanged, so a service can pick its own error, and
			// any other exception becomes a server error.
			Throwable cause = e.getTargetException();
			if (cause instanceof JsonRpcException) {
				throw (JsonRpcException) cause;
			}
			throw new ServerErrorException(cause);
		} catch (NoSuchMethodException e) {
			throw new MethodNotFoundException(e);
		}
	}

	/**
	 * @param encoding encoding
	 * @param req req
	 * @return JsonElement
	 * @throws ParseErrorException
	 */
	protected abstract JsonElement deserialize(String encoding, byte[] req)
			throws ParseErrorException;

	/**
	 * @param encoding
	 * @param res
	 * @return byte[]
	 * @throws ParseErrorException
	 */
	protected abstract byte[] serialize(String encoding, JsonElement res)
			throws ParseErrorException;

	/**
	 * @param parameterObject
	 *            parameters
	 * @throws JsonRpcException
	 */
	public void service(RpcRequest parameterObject) throws JsonRpcException {
		JsonElement jreq;
		try {
			// A body that cannot be decoded is answered with an error envelope straight away, and
			// parse is skipped.
			jreq = deserialize(parameterObject.encoding, parameterObject.request);
		} catch (ParseErrorException e) {
			parameterObject.response = serialize(parameterObject.encoding, make_res(parameterObject, null, e, null));
			return;
		}
		JsonElement res = parse(parameterObject, jreq);
		// serialize is not guarded: a ParseErrorException while encoding leaves service with the
		// response unset.
		parameterObject.response = serialize(parameterObject.encoding, res);
	}

	/**
	 * @param parameterObject
	 *            parameterObject
	 * @param json
	 *            json
	 * @return JsonElement
	 */
	protected JsonElement parse(RpcRequest parameterObject, JsonElement json) {
		Class<?> objClass = parameterObject.service;
		Object obj = parameterObject.actor;

		try {
			JsonObject request = json.getAsJsonObject();

			// The envelope needs jsonrpc equal to "2.0", a method, and params as an array, so
			// named parameters are not accepted. A missing member makes get return null, and the
			// resulting NullPointerException lands in the outer catch as an invalid request.
			if (!request.get("jsonrpc").getAsString().equals("2.0")) {
				throw new InvalidRequestException();
			}
			String method = request.get("method").getAsString();
			JsonArray params = request.get("params").getAsJsonArray();
			// The id may be any JSON value. It is echoed back only in a success envelope, and
			// error envelopes always carry a null id.
			JsonElement id = request.get("id");

			JsonElement extraParams = null;

			if (request.has("extraParams")) {
				extraParams = request.get("extraParams");
			}

			Map<String, String> eParams = toMap(extraParams);
			// Header credentials are added after the body's extraParams, so they replace any
			// ssl_name or ssl_pwd sent in the body.
			eParams = unWrapHeaderAuthMsg(eParams, parameterObject.auth);
			try {
				JsonElement result = invoke(objClass, obj, method, params,
						parameterObject.invocationExecutor, eParams);
				return make_res(parameterObject, result, null, id);
			} catch (JsonRpcException e) {
				log.error(e);
				return make_res(parameterObject, null, e, null);
			}

		} catch (Exception e) {
			log.error(e);
			return make_res(parameterObject, null, new InvalidRequestException(
					e.getMessage(), e), null);
		}
	}

	/**
	 * @param eParams
	 * @param auth
	 * @return
	 */
	private Map<String, String> unWrapHeaderAuthMsg(
			Map<String, String> eParams, String auth) {

		if (auth == null || auth.trim().length() == 0) {
			return eParams;
		}

		// decode is read as name at index 0 and password at index 1. A null result leaves the
		// params untouched.
		String[] security = AuthenticateUtils.decode(auth);

		if (security != null) {
			eParams.put("ssl_name", security[0]);
			eParams.put("ssl_pwd", security[1]);
		}
		return eParams;
	}

	/**
	 * make json result
	 *
	 * @param parameterObject parameterObject
	 * @param result result
	 * @param error error
	 * @param id id
	 * @return JsonElement
	 */
	protected JsonElement make_res(RpcRequest parameterObject, JsonElement result,
			JsonRpcException error, JsonElement id) {
		// Only two shapes are accepted: a result with an id, or an error without one. Any other
		// mix, such as a result for a request sent without an id, falls through to an
		// InternalErrorException response. statusCode is set only on the error path.
		if ((result != null) && (error == null) && (id != null)) {
			JsonObject res = new JsonObject();
			res.addProperty("jsonrpc", "2.0");
			res.add("result", result);
			res.add("id", id);
			return res;
		} else if (result == null && error != null && id == null) {
			JsonObject res = new JsonObject();
			res.addProperty("jsonrpc", "2.0");
			res.add("error", exp.serialize(error));
			res.add("id", new JsonNull());
			// error code 设置HTTP Status Code
			int code = error.errorCode();
			// In JSON-RPC 2.0, -32600 is the invalid-request code and -32601 is method-not-found.
			// These map to 400 and 404, and every other code, for example a service failure, maps
			// to 500.
			if (code == -32600) {
				parameterObject.statusCode = 400;
			} else if (code == -32601) {
				parameterObject.statusCode = 404;
			} else {
				parameterObject.statusCode = 500;
			}

			return res;
		} else {
			// An InternalErrorException with a null result and null id matches the second branch,
			// so this recursion ends after one step.
			return make_res(parameterObject, null, new InternalErrorException(),
					null);
		}
	}
}
