// Stand-in for the tinyse search server (TCP: nshead, 88-byte TsHead, JSON body): it keeps an id -> document
// map per datatype, applies add, mod and del, and answers queries by substring match on the document fields.
package com.baidu.rigel.service.tinyse.stub;

import com.baidu.rigel.service.tinyse.api.TinyseAPI;
import com.baidu.rigel.service.tinyse.protocol.NsHead;
import com.baidu.rigel.service.tinyse.protocol.TsHead;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.BufferedInputStream;
import java.io.EOFException;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentSkipListMap;

import org.apache.commons.io.IOUtils;

public class TinyseServerStub {

    private final Map<String, Map<Long, JsonObject>> data = new ConcurrentHashMap<>();

    public static ServerSocket start(int port) throws IOException {
        TinyseServerStub stub = new TinyseServerStub();
        ServerSocket server = new ServerSocket(port, 50, InetAddress.getByName("127.0.0.1"));
        new Thread(() -> {
            try {
                while (true) {
                    Socket sock = server.accept();
                    new Thread(() -> stub.serve(sock), "tinyse-stub-conn").start();
                }
            } catch (IOException e) {
                // closed
            }
        }, "tinyse-stub").start();
        return server;
    }

    public static void main(String[] args) throws IOException {
        start(Integer.parseInt(args[0]));
    }

    private void serve(Socket s) {
        try (Socket sock = s) {
            InputStream in = new BufferedInputStream(sock.getInputStream());
            OutputStream out = sock.getOutputStream();
            while (true) {
                NsHead ns;
                try {
                    ns = new NsHead(in);
                } catch (EOFException e) {
                    return;
                }
                TsHead ts = new TsHead(in);
                byte[] body = new byte[ns.getBodylen() - TsHead.size];
                IOUtils.readFully(in, body);
                JsonElement json = JsonParser.parseString(new String(body, TinyseAPI.encoding));
                Map<Long, JsonObject> docs = data.computeIfAbsent(ts.getDataType().trim(),
                    k -> new ConcurrentSkipListMap<>());
                TsHead reply = new TsHead();
                reply.setCmdNo(ts.getCmdNo());
                reply.setDataType(ts.getDataType());
                JsonArray result = null;
                switch (ts.getCmdNo()) {
                    case TinyseAPI.UPDATE_ADD:
                    case TinyseAPI.UPDATE_MOD:
                        docs.put(json.getAsJsonObject().get(TinyseAPI.DATA_ID).getAsLong(), json.getAsJsonObject());
                        break;
                    case TinyseAPI.UPDATE_DEL:
                        json.getAsJsonArray().forEach(id -> docs.remove(id.getAsLong()));
                        break;
                    case TinyseAPI.QUERY_UNDEL:
                        result = query(docs, json.getAsJsonObject(), ts, reply);
                        break;
                    default:
                        reply.setErrNo(-1);
                }
                NsHead res = new NsHead();
                res.addContent(reply);
                if (result != null) {
                    res.addContent(result.toString().getBytes(TinyseAPI.encoding));
                }
                out.write(res.toByteArray());
                out.flush();
            }
        } catch (IOException | RuntimeException e) {
            System.err.println("tinyse stand-in: " + e);
        }
    }

    /** The request holds the text under one of the keys query, querybasic or terms. */
    private static JsonArray query(Map<Long, JsonObject> docs, JsonObject req, TsHead ts, TsHead reply) {
        String text = req.entrySet().iterator().next().getValue().getAsString();
        JsonArray page = new JsonArray();
        int found = 0;
        int from = ts.getPageNo() * ts.getNumOfPage();
        for (JsonObject doc : docs.values()) {
            boolean hit = doc.entrySet().stream().anyMatch(e -> !e.getKey().equals(TinyseAPI.DATA_ID)
                && e.getValue().isJsonPrimitive() && e.getValue().getAsString().contains(text));
            if (hit && found++ >= from && page.size() < ts.getNumOfPage()) {
                page.add(doc);
            }
        }
        reply.setPageNo(ts.getPageNo());
        reply.setNumOfPage(ts.getNumOfPage());
        reply.setDispNum(found);
        reply.setRetNum(page.size());
        return page;
    }
}
