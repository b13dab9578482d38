package com.baidu.rigel.service.remote.support.service;

import org.springframework.remoting.support.RemoteInvocation;

/**
 * 定义客户端代理服务相当相关操作
 */
public interface ProxyBeansService {
    /**
     * 返回客户端代理服务
     * 
     * @param proxyServiceUrl 代理服务url
     * @param proxyInterfaceName 代理服务接口
     * @param ri 请求服务
     * @return 服务
     */
    GenericInterface getService(String proxyServiceUrl, String proxyInterfaceName, RemoteInvocation ri);

    /**
     * 判断服务lookup失败时的处理
     * 
     * @param ri 远程请求
     */
    void onServiceRequestFailed(RemoteInvocation ri);

}
