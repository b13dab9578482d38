/*
 * Sends a CAS service-ticket check to one server and decodes the reply, opening a new TCP
 * connection for each call. validateST builds an NsHead header and serializes a CasCheckRequest
 * with Gson. It converts that JSON to mcpack bytes and writes header and body. It then reads a
 * reply NsHead whose reserved field carries the status code. Only status 0 yields a
 * CasCheckResponse, decoded from mcpack back through JSON; other codes and IOExceptions inside the
 * exchange give null.
 */
package com.baidu.rigel.service.usercenter.cas;

import com.baidu.mcpacklegacy.McpackUtil;
import com.baidu.rigel.service.tinyse.protocol.NsHead;
import com.baidu.rigel.service.usercenter.protocol.CasCheckRequest;
import com.baidu.rigel.service.usercenter.protocol.CasCheckResponse;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.io.BufferedOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.nio.channels.SocketChannel;
import java.util.concurrent.atomic.AtomicInteger;

import org.apache.log4j.Logger;

public class CasClient {
    private static Logger log = Logger.getLogger(CasClient.class);

    private static String encoding = "UTF-8";

    private static final short CHECK_ID = 7;
    private static final short VERSION = 1000;
    private static final String CAS_PROVIDER = "cas-client";

    // 服务端response的err_no response
    private static final int CAS_SUCC_REJECT = 1;
    private static final int CAS_SUCC = 0;
    private static final int CAS_FAIL_REQ = -1;
    private static final int CAS_INVALID_REQ = -2;
    private static final int CAS_NO_SUCH = -3;

    /**
     * Shared by all instances, so log ids are distinct within the JVM until the int wraps past
     * Integer.MAX_VALUE to negative values.
     */
    private static AtomicInteger counter = new AtomicInteger();

    private String casServer;
    private int timeout;

    /**
     * Resolved from casServer; the no-argument constructor leaves it null, so setCasServer must
     * run before validateST.
     */
    private InetSocketAddress casAddr;

    private static Gson gson = new GsonBuilder().serializeNulls().create();

    public CasClient() {
    }

    /**
     * casServer must be "host:port": a string without a colon throws
     * ArrayIndexOutOfBoundsException and a non-numeric port throws NumberFormatException.
     */
    public CasClient(String casServer, int timeout) {
        this.casServer = casServer;
        this.timeout = timeout;
        String[] ht = casServer.split(":");
        casAddr = new InetSocketAddress(ht[0], Integer.valueOf(ht[1]));
    }

    public CasCheckResponse validateST(long ucid, int appid, String st) throws IOException {
        int logid = counter.getAndIncrement();
        NsHead req = new NsHead();
        req.setId(CHECK_ID);
        req.setVersion(VERSION);
        req.setLogid(logid);
        req.setProvider(CAS_PROVIDER);
        CasCheckRequest casreq = new CasCheckRequest();
        casreq.setUcid(ucid);
        casreq.setAppid(appid);
        casreq.setSt(st);
        String json = gson.toJson(casreq);
        // The body is sent as mcpack, not JSON: Gson produces field-keyed JSON and McpackUtil
        // converts it using UTF-8.
        byte[] breq = McpackUtil.json2bytes(encoding, json);
        log.debug("logid:" + logid + " cas req size" + breq.length);
        req.addContent(breq);
        Socket sock = null;
        try {
            sock = getSocket();
            InputStream in = sock.getInputStream();
            BufferedOutputStream out = new BufferedOutputStream(sock.getOutputStream());
            out.write(req.toByteArray());
            out.flush();
            NsHead res = new NsHead(in);
            switch (res.getReserved()) {
                case CAS_SUCC_REJECT:
                    log.info("logid:" + logid + " CAS_SUCC_REJECT" + " ucid:" + ucid);
                    return null;
                case CAS_SUCC:
                    int len = res.getBodylen();
                    // A negative bodylen would make the array allocation fail, so it is reported
                    // as an IOException, which the catch below turns into a null return.
                    if (len < 0) {
                        throw new IOException("NsHead bodylen is wrong: " + len);
                    }
                    byte[] buffer = new byte[len];
                    int offset = read(in, buffer);
                    // read comes back short only when the stream ended early; e.g. bodylen 100
                    // with the peer closing after 60 bytes gives offset 60 here.
                    if (offset != buffer.length) {
                        throw new IOException(
                                "Unexpected EOF InputStream, expect:" + len + " read:" + offset);
                    }
                    log.debug("logid:" + logid + " cas res size: " + len);
                    json = McpackUtil.bytes2json(encoding, buffer);
                    log.debug("logid:" + logid + " CAS_SUCC" + " ucid:" + ucid);
                    return gson.fromJson(json, CasCheckResponse.class);
                case CAS_FAIL_REQ:
                    log.info("logid:" + logid + " CAS_FAIL_REQ" + " ucid:" + ucid);
                    return null;
                case CAS_NO_SUCH:
                    log.info("logid:" + logid + " CAS_NO_SUCH" + " ucid:" + ucid);
                    return null;
                case CAS_INVALID_REQ:
                    log.error(
                            "logid:" + logid + " CAS_INVALID_REQ" + " ucid:" + ucid);
                    return null;
                // Unknown codes are logged and fall out of the switch to the final return null.
                default:
                    log.error("logid:" + logid + " Unknown code: " + res.getReserved());

            }

        } catch (IOException e) {
            log.error("CAS Client Network Error.", e);
            return null;
        } finally {
            // Runs on every path; an IOException from close propagates to the caller even after a
            // return above.
            if (sock != null) {
                // close Socket
                sock.close();
            }
        }
        return null;
    }

    /**
     * The timeout, in milliseconds, applies to connecting and to each read of the reply; 0 means
     * wait indefinitely.
     */
    private Socket getSocket() throws IOException {
        SocketChannel sock = SocketChannel.open();
        sock.socket().connect(casAddr, timeout);
        sock.socket().setSoTimeout(timeout);
        return sock.socket();
    }

    /**
     * Loops because a single InputStream.read may return fewer bytes than asked. A 10-byte buffer
     * read as 4 then 6 returns 10, while 4 then -1 returns 4.
     */
    private int read(InputStream in, byte[] buffer) throws IOException {
        int count = 0;
        while (count < buffer.length) {
            int cnt = in.read(buffer, count, buffer.length - count);
            if (cnt == -1) {
                return count;
            }
            count += cnt;
        }
        return count;
    }

    public String getCasServer() {
        return casServer;
    }

    public int getTimeout() {
        return timeout;
    }

    /**
     * Parses "host:port" the same way as the constructor, with the same exceptions on a malformed
     * value.
     */
    public void setCasServer(String casServer) {
        this.casServer = casServer;
        String[] ht = casServer.split(":");
        String host = ht[0];
        int port = Integer.valueOf(ht[1]);
        casAddr = new InetSocketAddress(host, port);
    }

    public void setTimeout(int timeout) {
        this.timeout = timeout;
    }

    /**
     * Runs one validation with a 1000 ms timeout and prints the result as JSON, which is null for
     * any non-success outcome.
     */
    public static void main(String[] args) throws IOException {
        CasClient cc = new CasClient("203.0.113.10:2323", 1000);
        CasCheckResponse cr = cc.validateST(3, 2, "ST_PLACEHOLDER");
        System.out.println(gson.toJson(cr));

    }
}
