/*
 * Single remote entry point: a client sends a Spring RemoteInvocation through invoke, which is
 * exported under the RMI service name declared here.
 */
package com.baidu.rigel.service.remote.support.service;

import org.springframework.remoting.support.RemoteInvocation;

/**
 * 定义可以远程部署的服务的入口,客户端代理服务相关操作都将通过该接口对服务端发起请求
 */
public interface GenericInterface {

    String METHOD_NAME = "invoke";

    String RMI_SERVICE_NAME = "Generic_RMI_Service";

    /**
     * 请求远程服务执行
     * 
     * @param ri
     * @return 执行结果
     */
    Object invoke(RemoteInvocation ri);

}
