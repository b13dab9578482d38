/*
 * Wraps a Thrift client behind the SecurityService interface. The constructor gets a connection
 * for the given host and port from SecurityClientFactory. encrypt and decrypt each send the input,
 * the security id and a RequestInfo built from the current user and password. A response marked
 * failed becomes a SecurityProviderException carrying the server's message and code, and Thrift
 * errors are rewrapped the same way. close shuts the underlying transport.
 */
package com.baidu.rigel.security.thrift.client;

import com.baidu.rigel.security.interfaces.SecurityService;
import com.baidu.rigel.security.interfaces.exception.SecurityProviderException;
import com.baidu.rigel.security.thrift.RequestInfo;
import com.baidu.rigel.security.thrift.ResponseInfo;

import java.io.IOException;

import org.apache.thrift.TException;

//门面类，对接口进行包装
public class SecurityClient implements SecurityService {

    private String host;
    private int    port;

    private String user;
    private String password;

    final SecurityClientProvider client;

    public SecurityClient(String host, int port) throws IOException {
        this.host = host;
        this.port = port;
        try {
            client = SecurityClientFactory.getClient(this.host, this.port);
        } catch (Exception e) {
            // Any factory failure, checked or unchecked, becomes an IOException that keeps only
            // the message text; the original exception is not attached as its cause.
            throw new IOException("Connect to '" + host + "':" + port
                + " failed due to " + e.getMessage());
        }
    }

    @Override
    public String encrypt(String text, long securityId)
            throws SecurityProviderException {

        ResponseInfo responseInfo = null;
        try {
            responseInfo = client.encrypt(text, securityId, getRequestInfo());
            // This NullPointerException is not a TException, so it escapes the catch below and
            // reaches the caller unchecked.
            if(responseInfo == null){
                throw new NullPointerException("reponse result is null");
            }
            if (responseInfo.isFailed()) {
                throw new SecurityProviderException(responseInfo.getErrorMsg(), responseInfo.getErrCode());
            } else {
                return responseInfo.getResult();
            }
        } catch (TException e) {
            throw new SecurityProviderException(e.getMessage(), e);
        }

    }

    @Override
    public String decrypt(String encryptData, long securityId)
            throws SecurityProviderException {
        ResponseInfo responseInfo = null;
        try {
            responseInfo = client.decrypt(encryptData, securityId, getRequestInfo());
            if(responseInfo == null){
                throw new NullPointerException("reponse result is null");
            }
            if (responseInfo.isFailed()) {
                throw new SecurityProviderException(responseInfo.getErrorMsg(), responseInfo.getErrCode());
            } else {
                return responseInfo.getResult();
            }
        } catch (TException e) {
            throw new SecurityProviderException(e.getMessage(), e);
        }
    }

    public void close() {
        client.close();
    }

    /**
     * A new RequestInfo is built on every call, so setUser and setPassword take effect from the
     * next request on.
     */
    protected RequestInfo getRequestInfo() {
        return new RequestInfo(getUser(), getPassword());
    }

    protected String getUser() {
        return user;
    }

    public void setUser(String user) {
        this.user = user;
    }

    protected String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }
}
