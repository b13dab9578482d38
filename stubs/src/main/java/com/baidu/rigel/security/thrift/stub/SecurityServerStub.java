// Stand-in for the security server (Thrift, binary protocol over a socket): it checks the caller's
// user and password and encrypts with AES under the key of each securityId, both from stubs/security.properties.
package com.baidu.rigel.security.thrift.stub;

import com.baidu.rigel.security.interfaces.exception.SecurityProviderException;
import com.baidu.rigel.security.thrift.RequestInfo;
import com.baidu.rigel.security.thrift.ResponseInfo;
import com.baidu.rigel.security.thrift.SecurityService;

import java.io.FileInputStream;
import java.io.InputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.util.Base64;
import java.util.Properties;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import org.apache.thrift.server.TServer;
import org.apache.thrift.server.TThreadPoolServer;
import org.apache.thrift.transport.TServerSocket;

public class SecurityServerStub implements SecurityService.Iface {

    private final Properties fixture = new Properties();

    public static TServer start(int port) throws Exception {
        SecurityServerStub stub = new SecurityServerStub();
        try (InputStream in = new FileInputStream("stubs/security.properties")) {
            stub.fixture.load(in);
        }
        TServerSocket socket = new TServerSocket(new InetSocketAddress("127.0.0.1", port));
        TServer server = new TThreadPoolServer(new TThreadPoolServer.Args(socket)
            .processor(new SecurityService.Processor<SecurityServerStub>(stub)));
        new Thread(server::serve, "security-stub").start();
        return server;
    }

    public static void main(String[] args) throws Exception {
        start(Integer.parseInt(args[0]));
    }

    @Override
    public ResponseInfo encrypt(String text, long securityId, RequestInfo requestInfo) {
        return crypt(Cipher.ENCRYPT_MODE, text, securityId, requestInfo);
    }

    @Override
    public ResponseInfo decrypt(String encryptData, long securityId, RequestInfo requestInfo) {
        return crypt(Cipher.DECRYPT_MODE, encryptData, securityId, requestInfo);
    }

    private ResponseInfo crypt(int mode, String text, long securityId, RequestInfo requestInfo) {
        String password = fixture.getProperty("user." + requestInfo.getUser());
        if (password == null || !password.equals(requestInfo.getPassword())) {
            return new ResponseInfo(null, true, "authorize failed", SecurityProviderException.AUTHORIZE_FAILED);
        }
        String key = fixture.getProperty("key." + securityId);
        if (key == null) {
            return new ResponseInfo(null, true, "no such security id " + securityId,
                SecurityProviderException.NO_SUCH_SECURITY_ID);
        }
        try {
            Cipher cipher = Cipher.getInstance("AES");
            cipher.init(mode, new SecretKeySpec(key.getBytes(StandardCharsets.UTF_8), "AES"));
            String result = mode == Cipher.ENCRYPT_MODE
                ? Base64.getEncoder().encodeToString(cipher.doFinal(text.getBytes(StandardCharsets.UTF_8)))
                : new String(cipher.doFinal(Base64.getDecoder().decode(text)), StandardCharsets.UTF_8);
            return new ResponseInfo(result, false, null, 0);
        } catch (GeneralSecurityException | IllegalArgumentException e) {
            return new ResponseInfo(null, true, e.toString(), mode == Cipher.ENCRYPT_MODE
                ? SecurityProviderException.ENCRYPT_FAILED : SecurityProviderException.DECRYPT_FAILED);
        }
    }
}
