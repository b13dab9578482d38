/*
 * Talks to a tinyse search service over TCP. Queries go to the query server and add, mod and del
 * go to the update server, each framed as an NsHead carrying a TsHead (command number, datatype,
 * paging) followed by a JSON body. setQueryServer and setUpdateServer build the socket addresses,
 * so they must be called before the matching requests. Each request takes a socket from
 * getQuerySocket or getUpdateSocket, writes the frame, and then reads the response header and
 * exactly its declared body length, which keeps a reused stream aligned. Any IOException closes
 * the socket, drops the cached one and is rethrown.
 */
package com.baidu.rigel.service.tinyse.client;

import com.baidu.rigel.service.tinyse.api.TinyseAPI;
import com.baidu.rigel.service.tinyse.data.TinyseData;
import com.baidu.rigel.service.tinyse.protocol.NsHead;
import com.baidu.rigel.service.tinyse.protocol.TsHead;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.io.BufferedOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.nio.channels.SocketChannel;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.lang.StringUtils;
import org.apache.commons.lang.math.RandomUtils;
import org.apache.log4j.Logger;

/**
 * TinyseClient
 * 自定义tinyse 维表检索， 相关接口
 */
public class TinyseClient implements TinyseAPI {

    private static Logger log = Logger.getLogger(TinyseClient.class);

    // 查询串按编码后的字节数超过该长度时会被截断
    private static int MAX_QUERY_LEN = 1024;

    // 更新的服务器(ip:port)
    private String updateServer;
    // 查询的服务器
    private String queryServer;
    // 更新的服务器
    private InetSocketAddress updateAddr;
    // 查询的服务器
    private InetSocketAddress queryAddr;
    // 连接的timeout,毫秒
    private int timeout = 1000;

    // 数据类型
    private String datatype;
    // 更新服务器长连接开关
    private boolean longConnectUpdate = false;
    // 查询服务器长连接开关
    private boolean longConnectQuery = false;
    // 是否开启TCP_NODELAY
    private boolean noDelay = true;

    /**
     * Kept only when the matching long-connection switch is on, and dropped after an I/O error.
     * query, add, mod and del are synchronized on this instance, so they never interleave on a
     * socket.
     */
    private Socket updateSock;
    private Socket querySock;

    /**
     * Built once and shared by all instances; serializeNulls writes null fields as JSON null
     * instead of leaving them out.
     */
    private static Gson gson = new GsonBuilder().serializeNulls().create();

    /**
     * 查询
     * @param    tshead 用于接收响应头
     * @param    query 查询词
     * @param    pageno 查询页号
     * @param    numofpage 页大小
     * @return    查询结果数据
     * @throws    IOException
     */
    public String query(TsHead tshead, String query, int pageno, int numofpage) throws IOException {
        // Sends the text under the "query" key; queryWithTerm and queryWithBasic differ only in
        // that key.
        return this.query(tshead, query, pageno, numofpage, QUERY_KEY);
    }

    public String queryWithTerm(TsHead tshead, String query, int pageno, int numofpage) throws IOException {
        return this.query(tshead, query, pageno, numofpage, TERM_KEY);
    }

    /**
     * 在server端基本表上查询
     * @param    tshead 用于接收响应头
     * @param    query 查询词
     * @param    pageno 查询页号
     * @param    numofpage 页大小
     * @return    查询结果
     * @throws    IOException
     */
    public String queryWithBasic(TsHead tshead, String query, int pageno, int numofpage) throws IOException {
        return this.query(tshead, query, pageno, numofpage, QUERY_BASIC_KEY);
    }

    /**
     * All three public query forms funnel here, and every one is sent with command QUERY_UNDEL;
     * querytype only changes the JSON key. Returns null for an empty query, for a query cut down
     * to nothing, for a response body under 88 bytes, or for a short read; otherwise returns the
     * body after the TsHead, decoded as UTF-8.
     */
    private synchronized String query(TsHead tshead, String query, int pageno, int numofpage, String querytype) throws IOException {
        if (query == null || query.length() == 0) {
            return null;
        }

        Socket sock = null;
        try {
            sock = getQuerySocket();

            InputStream in = sock.getInputStream();
            BufferedOutputStream out = new BufferedOutputStream(sock.getOutputStream());
            NsHead ns = new NsHead();
            ns.setLogid(getLogid());

            TsHead ts = new TsHead();
            ts.setCmdNo(QUERY_UNDEL);
            ts.setDataType(datatype);
            ts.setPageNo(pageno);
            ts.setNumOfPage(numofpage);
            ns.addContent(ts);

            Map<String, String> mp = new HashMap<String, String>();
            // Truncated so the query text takes at most MAX_QUERY_LEN encoded bytes, e.g. 400
            // three-byte characters are cut to 341.
            query = cutquery(query, MAX_QUERY_LEN, encoding);
            if (query == null || query.length() == 0) {
                return null;
            }
            mp.put(querytype, query);

            // For querytype "query" and text abc the body is {"query":"abc"}.
            String json = gson.toJson(mp, Map.class);
            log.debug("query Content: " + json);
            ns.addContent(json.getBytes(encoding));
            log.debug("query size: " + ns.getBodylen());
            out.write(ns.toByteArray());
            out.flush();

            // The response header's body length covers the TsHead and the result data that follow
            // it.
            NsHead nshead = new NsHead(in);
            // A body too short to hold the 88 bytes taken as the TsHead is read and discarded, so
            // a reused socket starts the next request at a frame boundary.
            if (nshead.getBodylen() < 88) {
                read(in, new byte[nshead.getBodylen()]);
                return null;
            }
            // Fills the caller's tshead with the response header; the remaining len bytes are the
            // result text, e.g. a body length of 100 leaves 12.
            tshead.readTsHead(in);
            int len = nshead.getBodylen() - 88;
            byte[] buffer = new byte[len];

            int offset = read(in, buffer);
            log.debug("response size: " + offset);
            // A short read means the stream ended early, so the socket is closed and the cache
            // cleared rather than reused.
            if (offset != buffer.length) {
                sock.close();
                querySock = null;
                return null;
            }
            return new String(buffer, encoding);
        } catch (IOException e) {
            // Closing and forgetting the socket on any I/O error makes the next call connect
            // afresh instead of reading a half-consumed stream.
            if (sock != null) {
                sock.close();
            }
            querySock = null;
            throw e;
        } finally {
            // With long connections the socket stays open for reuse unless an I/O error
            // occurred.
            if (!longConnectQuery && sock != null) {
                sock.close();
            }
        }
    }

    /**
     * 更新接口add data
     * @param    data    待更新的数据
     * @throws    IOException
     */
    public synchronized void add(TinyseData data) throws IOException {
        // add, mod and del share one exchange and differ only in command number and JSON payload;
        // a null data is skipped without contacting the server.
        if (data == null) {
            return;
        }

        Socket sock = null;
        try {
            sock = getUpdateSocket();

            InputStream in = sock.getInputStream();
            BufferedOutputStream out = new BufferedOutputStream(sock.getOutputStream());
            NsHead ns = new NsHead();
            ns.setLogid(getLogid());

            TsHead ts = new TsHead();
            ts.setCmdNo(UPDATE_ADD);
            ts.setDataType(datatype);
            ns.addContent(ts);

            // The whole TinyseData object is serialized, with null fields kept.
            String json = gson.toJson(data);
            log.debug("add Content: " + json);
            ns.addContent(json.getBytes(encoding));
            log.debug("add size: " + ns.getBodylen());
            out.write(ns.toByteArray());
            out.flush();

            // The response header is read into the same NsHead, so getBodylen now gives the
            // response's length, not the request's.
            ns.readNsHead(in);
            // Nothing from the response is returned to the caller: an empty body ends the call, a
            // body under 36 bytes is drained, and a larger one is parsed into ts with anything
            // past the first 88 bytes drained, leaving the socket at the next frame.
            if (ns.getBodylen() == 0) {
                return;
            }
            if (ns.getBodylen() < 36) {
                read(in, new byte[ns.getBodylen()]);
                return;
            }

            ts.readTsHead(in);
            if (ns.getBodylen() > 88) {
                read(in, new byte[ns.getBodylen() - 88]);
            }
        } catch (IOException e) {
            if (sock != null) {
                sock.close();
            }
            updateSock = null;
            throw e;
        } finally {
            // Without long connections the socket serves one request only.
            if (!longConnectUpdate && sock != null) {
                sock.close();
            }
        }
    }

    /**
     * 更新接口modify data
     * @param    data    待更新的数据
     * @throws    IOException
     */
    public synchronized void mod(TinyseData data) throws IOException {
        // Same exchange as add, with command UPDATE_MOD.
        if (data == null) {
            return;
        }

        Socket sock = null;
        try {
            sock = getUpdateSocket();

            InputStream in = sock.getInputStream();
            BufferedOutputStream out = new BufferedOutputStream(sock.getOutputStream());
            NsHead ns = new NsHead();
            ns.setLogid(getLogid());

            TsHead ts = new TsHead();
            ts.setCmdNo(UPDATE_MOD);
            ts.setDataType(datatype);
            ns.addContent(ts);

            String json = gson.toJson(data);
            log.debug("mod Content: " + json);
            ns.addContent(json.getBytes(encoding));
            log.debug("mod size: " + ns.getBodylen());
            out.write(ns.toByteArray());
            out.flush();

            ns.readNsHead(in);
            if (ns.getBodylen() == 0) {
                return;
            }
            if (ns.getBodylen() < 36) {
                read(in, new byte[ns.getBodylen()]);
                return;
            }

            ts.readTsHead(in);
            if (ns.getBodylen() > 88) {
                read(in, new byte[ns.getBodylen() - 88]);
            }
        } catch (IOException e) {
            if (sock != null) {
                sock.close();
            }
            updateSock = null;
            throw e;
        } finally {
            if (!longConnectUpdate && sock != null) {
                sock.close();
            }
        }
    }

    /**
     * 更新接口delete data
     * @param    ids    待删除的数据主键
     * @throws    IOException
     */
    public synchronized void del(List<Long> ids) throws IOException {
        // A null or empty id list sends nothing.
        if (ids == null || ids.size() == 0) {
            return;
        }

        Socket sock = null;
        try {
            sock = getUpdateSocket();

            InputStream in = sock.getInputStream();
            BufferedOutputStream out = new BufferedOutputStream(sock.getOutputStream());
            NsHead ns = new NsHead();
            ns.setLogid(getLogid());

            TsHead ts = new TsHead();
            ts.setCmdNo(UPDATE_DEL);
            ts.setDataType(datatype);
            ns.addContent(ts);

            // Serialized as a JSON array of ids, e.g. [1,2,3].
            String json = gson.toJson(ids, List.class);
            log.debug("del Content: " + json);
            ns.addContent(json.getBytes(encoding));
            log.debug("del size: " + ns.getBodylen());
            out.write(ns.toByteArray());
            out.flush();

            ns.readNsHead(in);
            if (ns.getBodylen() == 0) {
                return;
            }
            if (ns.getBodylen() < 36) {
                read(in, new byte[ns.getBodylen()]);
                return;
            }

            ts.readTsHead(in);
            if (ns.getBodylen() > 88) {
                read(in, new byte[ns.getBodylen() - 88]);
            }
        } catch (IOException e) {
            if (sock != null) {
                sock.close();
            }
            updateSock = null;
            throw e;
        } finally {
            if (!longConnectUpdate && sock != null) {
                sock.close();
            }
        }
    }

    private Socket getQuerySocket() throws IOException {
        // Reuses the cached socket only when long connections are on; after an error the cache was
        // set to null, so a fresh connection is made.
        if (longConnectQuery && querySock != null && querySock.isConnected()) {
            return querySock; // 长连接
        } else {
            log.info("Connect to server: " + queryAddr + " for query");
            Socket sock = getSocket(queryAddr);
            // Cached only under long connections; otherwise the caller's finally block closes it
            // after one request.
            if (longConnectQuery) {
                querySock = sock;
            }
            return sock;
        }
    }

    private Socket getUpdateSocket() throws IOException {
        // Same reuse rule as getQuerySocket, applied to the update server and longConnectUpdate.
        if (longConnectUpdate && updateSock != null && updateSock.isConnected()) {
            return updateSock; // 长连接
        } else {
            log.info("Connect to server: " + updateAddr + " for update");
            Socket sock = getSocket(updateAddr);
            if (longConnectUpdate) {
                updateSock = sock;
            }
            return sock;
        }
    }

    /**
     * 连接服务器
     * @return    Socket
     * @throws    IOException
     */
    private Socket getSocket(InetSocketAddress addr) throws IOException {
        // The channel's socket starts in blocking mode, which connect with a timeout requires.
        // timeout bounds the connect step and each read, and 0 waits indefinitely.
        SocketChannel sockChannel = SocketChannel.open();
        Socket sock = sockChannel.socket();
        // timeout is read when the socket opens, so changing it later only affects sockets opened
        // afterwards.
        sock.connect(addr, timeout);
        sock.setSoTimeout(timeout);
        // noDelay is likewise fixed per socket when it is opened.
        sock.setTcpNoDelay(noDelay);
        return sock;
    }

    /**
     * 阻塞读取，直到缓冲区读满或流结束为止
     * @param    in    输入流
     * @param    b    缓冲区
     * @return    实际读到的字节数
     * @throws    IOException    网络异常
     */
    private static int read(InputStream in, byte b[]) throws IOException {
        int count = 0;
        // Loops because one read may return fewer bytes than asked; it stops early at end of
        // stream, so callers compare the count with the buffer length.
        while (count < b.length) {
            int cnt = in.read(b, count, b.length - count);
            if (cnt == -1) {
                break;
            }
            count += cnt;
        }
        return count;
    }

    /**
     * getLogId:(获取logId).
     * @return    int
     */
    private static int getLogid() {
        // A random id per request, with no uniqueness guarantee.
        return RandomUtils.nextInt();
    }

    /**
     * getUpdateServer:返回更新的服务器.
     */
    public String getUpdateServer() {
        return updateServer;
    }

    /**
     * getQueryServer:返回查询的服务器.
     */
    public String getQueryServer() {
        return queryServer;
    }

    /**
     * getTimeout:返回超时时间.
     */
    public int getTimeout() {
        return timeout;
    }

    /**
     * setUpdateServer:设置更新的服务器.
     */
    public void setUpdateServer(String updateServer) {
        this.updateServer = updateServer;
        // Expects host:port; a value without a colon leaves ht with one element so ht[1] throws,
        // and a non-numeric port throws NumberFormatException.
        String[] ht = StringUtils.split(updateServer, ":");
        String host = ht[0];
        int port = Integer.valueOf(ht[1]);
        // The address is fixed here, so a new updateServer applies to the next new connection but
        // not to a cached long-connection socket.
        this.updateAddr = new InetSocketAddress(host, port);
    }

    /**
     * setQueryServer:设置查询的服务器.
     */
    public void setQueryServer(String queryServer) {
        this.queryServer = queryServer;
        // Parsed the same way as setUpdateServer, e.g. "localhost:8000" gives host localhost and
        // port 8000.
        String[] ht = StringUtils.split(queryServer, ":");
        String host = ht[0];
        int port = Integer.valueOf(ht[1]);
        this.queryAddr = new InetSocketAddress(host, port);
    }

    /**
     * setTimeout:设置超时时间.
     */
    public void setTimeout(int timeout) {
        this.timeout = timeout;
    }

    /**
     * getDatatype:获取数据类型.
     */
    public String getDatatype() {
        return datatype;
    }

    /**
     * setDatatype:设置数据类型.
     */
    public void setDatatype(String datatype) {
        // Copied into the TsHead of each query, add, mod and del request.
        this.datatype = datatype;
    }

    /**
     * isLongConnectUpdate:更新服务器是否使用长连接.
     */
    public boolean isLongConnectUpdate() {
        return longConnectUpdate;
    }

    /**
     * isLongConnectQuery:查询服务器是否使用长连接.
     */
    public boolean isLongConnectQuery() {
        return longConnectQuery;
    }

    /**
     * setLongConnectUpdate:设置更新服务器是否使用长连接.
     */
    public void setLongConnectUpdate(boolean longConnectUpdate) {
        // Turning this off does not close a socket already cached; it is simply no longer reused.
        this.longConnectUpdate = longConnectUpdate;
    }

    /**
     * setLongConnectQuery:设置查询服务器是否使用长连接.
     */
    public void setLongConnectQuery(boolean longConnectQuery) {
        this.longConnectQuery = longConnectQuery;
    }

    /**
     * cutquery:(按编码后的字节数截断查询字符).
     */
    private static String cutquery(String src, int limit, String encoding) {
        int len = 0;
        StringBuilder sb = new StringBuilder();
        if (src == null) {
            return null;
        }
        // Each char is encoded on its own and counted; the loop stops at the first char that would
        // push the total past limit, e.g. limit 1024 with three-byte characters keeps 341 of them
        // (1023 bytes).
        char[] tmp = src.toCharArray();
        try {
            for (char c : tmp) {
                String s = String.valueOf(c);
                byte[] bs = s.getBytes(encoding);
                len += bs.length;
                if (len > limit) {
                    break;
                }
                sb.append(s);
            }
        } catch (UnsupportedEncodingException e) {
            // An unsupported encoding name yields null, which query treats like an empty query.
            return null;
        }
        return sb.toString();
    }
    
    /**
     * @return the noDelay
     */
    public boolean isNoDelay() {
        return noDelay;
    }

    /**
     * @param noDelay the noDelay to set
     */
    public void setNoDelay(boolean noDelay) {
        // Applies only to sockets opened after the call.
        this.noDelay = noDelay;
    }

}
