/*
 * Holds key names for mcpack calls, where each value equals its constant's name; the private
 * constructor blocks instantiation.
 */
package com.baidu.rigel.service.remote.mcpack;

public final class Constant {
	
	private Constant() {
	}
	
	/**
	 * http连接mcpack服务的url.
	 */
	public static final String GENERIC_MCPACK_REQUEST_URL = "GENERIC_MCPACK_REQUEST_URL";
	/**
	 * 全限定名的参数类名.
	 */
	public static final String REQUEST_CLASS_NAME = "REQUEST_CLASS_NAME";

}
