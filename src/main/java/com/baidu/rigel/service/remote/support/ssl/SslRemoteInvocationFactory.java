/*
 * Client-side factory that builds the standard Spring RemoteInvocation and tags it with the called
 * type, the local address and optional credentials, which SslRemoteInvocationExecutor reads on the
 * server.
 */
package com.baidu.rigel.service.remote.support.ssl;

import com.baidu.rigel.platform.util.NetworkInterfaceUtils;

import org.aopalliance.intercept.MethodInvocation;
import org.springframework.remoting.support.DefaultRemoteInvocationFactory;
import org.springframework.remoting.support.RemoteInvocation;

/**
 * 扩展了RemoteInvocationFactory的invocation生成, 加入了安全认证的相关信息
 */
public class SslRemoteInvocationFactory extends DefaultRemoteInvocationFactory {

    private String userName;
    private String password;

    /*
     * (non-Javadoc)
     * @see
     * org.springframework.remoting.support.DefaultRemoteInvocationFactory#createRemoteInvocation(org
     * .aopalliance.intercept.MethodInvocation)
     */
    @Override
    public RemoteInvocation createRemoteInvocation(MethodInvocation methodInvocation) {
        RemoteInvocation ri = super.createRemoteInvocation(methodInvocation);
        // Name of the type that declares the called method, stored under proxy_interface_name.
        String clazzName = methodInvocation.getMethod().getDeclaringClass().getName();
        ri.addAttribute("proxy_interface_name", clazzName);
        // The local address is sent so the server can log where a call came from.
        ri.addAttribute("remote_host_address", NetworkInterfaceUtils.getLocalIpAddress());
        // Credentials are added only when configured; if they are left unset, the server reads
        // null for ssl_name or ssl_pwd and its authenticator decides.
        if (null != userName) {
            ri.addAttribute("ssl_name", userName);
        }
        if (null != password) {
            ri.addAttribute("ssl_pwd", password);
        }
        return ri;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public void setPassword(String password) {
        this.password = password;
    }

}
