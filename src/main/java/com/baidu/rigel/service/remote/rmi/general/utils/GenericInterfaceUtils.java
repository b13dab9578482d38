/*
 * Static, non-instantiable helper reporting whether a remote invocation targets a GenericInterface
 * invoke method.
 */
package com.baidu.rigel.service.remote.rmi.general.utils;

import com.baidu.rigel.service.remote.support.service.GenericInterface;

import org.springframework.remoting.support.RemoteInvocation;

public final class GenericInterfaceUtils {

	private GenericInterfaceUtils() {

	}

	private static final String INVOKE_METHOD_NAME = "invoke";

	/**
	 * True only for a GenericInterface target and method name invoke; argument types are not
	 * checked, and a null target gives false.
	 */
	public static boolean isGenriceInterfaceInvoke(
			RemoteInvocation invocation, Object targetObject) {

		if (targetObject instanceof GenericInterface) {
			String methodName = invocation.getMethodName();
			return INVOKE_METHOD_NAME.equals(methodName);
		}
		return false;
	}

}
