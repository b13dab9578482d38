package com.baidu.rigel.security.thrift.client;

import org.apache.thrift.protocol.TBinaryProtocol;
import org.apache.thrift.transport.TSocket;
import org.apache.thrift.transport.TTransport;
import org.apache.thrift.transport.TTransportException;

/**
 * Opens a socket to the security server and speaks Thrift's binary protocol over it.
 */
public class SecurityClientFactory {

    public static SecurityClientProvider getClient(String host, int port) throws TTransportException {
        TTransport transport = new TSocket(host, port);
        transport.open();
        return new SecurityClientProvider(new TBinaryProtocol(transport), transport);
    }
}
