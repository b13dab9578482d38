// Stand-in for the CAS ticket server (TCP: nshead, then the packed JSON of a check {ucid, appid, stlen, st}): a service
// ticket that stubs/cas.properties gives to the asking ucid is answered with reserved 0 and {ucid, tag, appid, reserve,
// tgclen, tgc}, any other with reserved -3 (no such ticket) and no body.
package com.baidu.rigel.service.usercenter.stub;

import com.baidu.mcpacklegacy.McpackUtil;
import com.baidu.rigel.service.tinyse.protocol.NsHead;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.Properties;

import org.apache.commons.io.IOUtils;

public class CasServerStub {

    private static final String ENCODING = "UTF-8";
    private static final int CAS_NO_SUCH = -3;

    public static ServerSocket start(int port) throws IOException {
        Properties tickets = new Properties();
        try (InputStream in = new FileInputStream("stubs/cas.properties")) {
            tickets.load(in);
        }
        ServerSocket server = new ServerSocket(port, 50, InetAddress.getByName("127.0.0.1"));
        new Thread(() -> {
            while (!server.isClosed()) {
                try (Socket sock = server.accept()) {
                    InputStream in = sock.getInputStream();
                    NsHead req = new NsHead(in);
                    byte[] body = new byte[req.getBodylen()];
                    IOUtils.readFully(in, body);
                    sock.getOutputStream().write(check(tickets, body).toByteArray());
                } catch (IOException | RuntimeException e) {
                    System.err.println("CAS stand-in: " + e);
                }
            }
        }, "cas-stub").start();
        return server;
    }

    public static void main(String[] args) throws IOException {
        start(Integer.parseInt(args[0]));
    }

    private static NsHead check(Properties tickets, byte[] body) {
        JsonObject req = JsonParser.parseString(McpackUtil.bytes2json(ENCODING, body)).getAsJsonObject();
        String st = req.get("st").getAsString();
        NsHead res = new NsHead();
        if (!req.get("ucid").getAsString().equals(tickets.getProperty(st))) {
            res.setReserved(CAS_NO_SUCH);
            return res;
        }
        String tgc = "TGC-" + st;
        JsonObject reply = new JsonObject();
        reply.add("ucid", req.get("ucid"));
        reply.addProperty("tag", 0);
        reply.add("appid", req.get("appid"));
        reply.addProperty("reserve", 0);
        reply.addProperty("tgclen", tgc.length());
        reply.addProperty("tgc", tgc);
        res.addContent(McpackUtil.json2bytes(ENCODING, reply.toString()));
        return res;
    }
}
