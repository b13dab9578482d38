/*
 * Holds the string keys under which remote calls carry SSL credentials, the proxy interface name,
 * serialized results, arguments and argument classes, the remote host and the generic service
 * name, plus the tag for the RMI protocol.
 */
package com.baidu.rigel.service.remote;

public abstract class Constant {
	
	/**
	 * The private constructor, together with abstract, means no instance can be created and no
	 * subclass can be declared outside this class.
	 */
	private Constant(){}
	
	/**
	 * 连接SSL远程服务用户名参数.
	 */
	public static final String SSL_USERNAME = "ssl_name";
	/**
	 * 连接SSL远程服务密码参数.
	 */
	public static final String SSL_PASSWORD = "ssl_pwd";
	/**
	 * 代理bean类的接口名参数.
	 */
	public static final String PROXY_INTERFACE_PROP = "proxy_interface_name";
	/**
	 * 构建返回的远程调用参数.结果序列化.
	 */
	public static final String RETURN_RESULT_MARSHAL = "return_result_marshal";
	/**
	 * 构建被调用的远程方法所需的参数序列化.
	 */
	public static final String ARGUMENTS_MARSHAL = "arguments_marshal";
	/**
	 * 构建被调用的远程方法所需对应参数的class类型序列化.
	 */
	public static final String ARGUMENTS_CLASS_MARSHAL = "arguments_class_marshal";
	
	/**
	 * 本地代理bean中远程调用的host地址参数.
	 */
	public static final String REMOTE_HOST_ADDRESS =  "remote_host_address";
	/**
	 * 本地代理bean中泛化调用服务名称参数.
	 */
	public static final String GENERIC_SERVICE_NAME = "generic_service_name";
	
	/**
	 * 支持Rmi协议类型
	 */
	public static final String TYPE_RMI = "rmi";

}
