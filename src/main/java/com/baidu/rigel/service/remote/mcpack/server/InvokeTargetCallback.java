package com.baidu.rigel.service.remote.mcpack.server;

/**
 * Resolves the exporter that handles calls addressed to a given service name.
 */
public interface InvokeTargetCallback {

	/**
	 * getTarget
	 *
	 * @param serviceName the serviceName
	 * @return the RpcExporter
	 */
	RpcExporter getTarget(String serviceName);

}
