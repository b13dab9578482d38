/*
 * Extends the generated Thrift client so it also holds the transport it was built on, letting
 * callers close the connection through the client.
 */
package com.baidu.rigel.security.thrift.client;

import com.baidu.rigel.security.thrift.SecurityService;

import org.apache.thrift.protocol.TProtocol;
import org.apache.thrift.transport.TTransport;

public class SecurityClientProvider extends SecurityService.Client {

    private TTransport transport;

    public SecurityClientProvider(TProtocol protocal, TTransport transport) {
        super(protocal);
        this.transport = transport;
    }

    /**
     * Does nothing when the client was built without a transport.
     */
    public void close() {
        if (null != transport) {
            transport.close();
        }
    }
}
