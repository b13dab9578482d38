// Stand-in for the passport session server (HTTP form POST, ISO8859_1): it keeps sid -> uid sessions from
// stubs/passport.properties and answers a read with {status, message, comm:{uid}} (comm false for an unknown
// sid), AES-encrypted under the passport key of that file and Base64-coded, as JCoder.unpackData reads it.
package com.baidu.rigel.service.passport.stub;

import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpServer;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.util.Base64;
import java.util.HashMap;
import java.util.Map;
import java.util.Properties;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import org.apache.commons.io.IOUtils;

public class PassportServerStub {

    public static HttpServer start(int port) throws Exception {
        Properties fixture = new Properties();
        try (InputStream in = new FileInputStream("stubs/passport.properties")) {
            fixture.load(in);
        }
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", exchange -> {
            Map<String, String> form = new HashMap<>();
            for (String pair : IOUtils.toString(exchange.getRequestBody(), StandardCharsets.ISO_8859_1).split("&")) {
                String[] kv = pair.split("=", 2);
                form.put(URLDecoder.decode(kv[0], "ISO8859_1"), kv.length > 1 ? URLDecoder.decode(kv[1], "ISO8859_1") : "");
            }
            String uid = fixture.getProperty("sid." + form.get("sid"));
            JsonObject reply = new JsonObject();
            reply.addProperty("status", 1);
            reply.addProperty("message", uid == null ? "no such session" : "ok");
            if (uid == null) {
                reply.addProperty("comm", false);
            } else {
                JsonObject comm = new JsonObject();
                comm.addProperty("uid", uid);
                reply.add("comm", comm);
            }
            byte[] body;
            try {
                Cipher cipher = Cipher.getInstance("AES");
                cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(fixture.getProperty("key").getBytes(StandardCharsets.UTF_8), "AES"));
                body = Base64.getEncoder().encode(cipher.doFinal(reply.toString().getBytes(StandardCharsets.UTF_8)));
            } catch (GeneralSecurityException e) {
                throw new IOException(e);
            }
            exchange.sendResponseHeaders(200, body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        });
        server.start();
        return server;
    }

    public static void main(String[] args) throws Exception {
        start(Integer.parseInt(args[0]));
    }
}
