package com.baidu.rigel.service.lb.failover.support;

import com.baidu.rigel.service.lb.failover.FailOverInterceptor;

import java.lang.reflect.Method;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.net.URI;

/**
 * Fail-over for targets keyed by their URL: a target has recovered once its host and port accept
 * a connection again.
 */
public abstract class UrlBaseFailOverInterceptor implements FailOverInterceptor {

    private static final int DEFAULT_PORT = 80;

    private static final int CONNECT_TIMEOUT = 3000;

    public boolean isRecover(Object object, Method method, String beanKey) {
        Socket socket = new Socket();
        try {
            URI uri = new URI(beanKey);
            int port = uri.getPort() < 0 ? DEFAULT_PORT : uri.getPort();
            socket.connect(new InetSocketAddress(uri.getHost(), port), CONNECT_TIMEOUT);
            return true;
        } catch (Exception e) {
            return false;
        } finally {
            try {
                socket.close();
            } catch (Exception e) {
                // nothing to do
            }
        }
    }
}
