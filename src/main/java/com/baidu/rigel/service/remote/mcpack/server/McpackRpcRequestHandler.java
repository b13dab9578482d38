/*
 * For each request, finds the RpcExporter bean whose interface simple name matches the path. It
 * wraps the body, charset, Authorization header and executor into an RpcRequest. The protocol
 * handler chosen from the Content-Type fills in the status and response bytes, which are then
 * written back.
 */
package com.baidu.rigel.service.remote.mcpack.server;

import com.baidu.rpc.exception.JsonRpcException;

import java.io.IOException;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.commons.io.IOUtils;
import org.apache.commons.lang.StringUtils;
import org.springframework.context.ApplicationContext;
import org.springframework.context.ApplicationContextAware;
import org.springframework.util.ClassUtils;
import org.springframework.web.HttpRequestHandler;

/**
 * The HTTP entry of the exported services, reached through Spring's HttpRequestHandlerServlet
 * named after this bean (web.xml). The path after the servlet names the service by the simple
 * name of its interface; the Content-Type picks the handler.
 */
public class McpackRpcRequestHandler implements HttpRequestHandler, InvokeTargetCallback,
		ApplicationContextAware {

	private final HandlerFactory handlerFactory = new HandlerFactory();

	private ApplicationContext applicationContext;

	public void setApplicationContext(ApplicationContext applicationContext) {
		this.applicationContext = applicationContext;
	}

	public RpcExporter getTarget(String serviceName) {
		// Exporters are fetched from the context on every request, and the first match wins, so
		// the map's order decides between interfaces sharing a simple name.
		for (RpcExporter exporter : applicationContext.getBeansOfType(RpcExporter.class).values()) {
			// With a null loader, resolveClassName uses the default class loader; an unknown
			// interface name raises IllegalArgumentException.
			if (ClassUtils.resolveClassName(exporter.getServiceInterfaceName(), null).getSimpleName()
					.equals(serviceName)) {
				return exporter;
			}
		}
		return null;
	}

	public void handleRequest(HttpServletRequest request, HttpServletResponse response)
			throws ServletException, IOException {
		// e.g. path info "/UserService" selects the exporter whose interface is some package's
		// UserService.
		RpcExporter exporter = getTarget(StringUtils.removeStart(request.getPathInfo(), "/"));
		if (exporter == null) {
			response.sendError(HttpServletResponse.SC_NOT_FOUND, request.getPathInfo());
			return;
		}
		RpcRequest rpcRequest;
		try {
			rpcRequest = new RpcRequest(exporter.getServiceInterface(), exporter.getServiceBean(),
					IOUtils.toByteArray(request.getInputStream()), request.getCharacterEncoding(),
					request.getHeader("Authorization"), exporter.getRemoteInvocationExecutor());
			// Only the media type before ';' picks the handler, e.g.
			// "application/baidu.mcpack-rpc; charset=GBK" gives "application/baidu.mcpack-rpc".
			handlerFactory.getProtocolHandler(StringUtils.substringBefore(request.getContentType(), ";"))
					.service(rpcRequest);
		} catch (JsonRpcException | ClassNotFoundException e) {
			throw new ServletException(e);
		}
		// A status code of 0 means the handler set none, so the container's default status stays.
		if (rpcRequest.statusCode != 0) {
			response.setStatus(rpcRequest.statusCode);
		}
		// The reply repeats the request's Content-Type, charset included.
		response.setContentType(request.getContentType());
		response.getOutputStream().write(rpcRequest.response);
	}
}
