/*
 * Checks a CAS service ticket against a remote server, opening a new TCP connection for each call
 * and turning the reply into a CasCheckResponse. validateST builds an NsHead with a fixed id,
 * version and provider and a logid taken from a shared static counter. The CasCheckRequest is
 * turned into JSON with Gson, then into body bytes with McpackUtil, and written to the socket; the
 * reply NsHead's reserved field holds the result code. Only code 0 makes it read and decode the
 * body; every other code, and any IOException during the exchange, gives null. The address comes
 * from a "host:port" string, so an instance built with the no-arg constructor needs setCasServer
 * before validateST.
 */
package com.baidu.rigel.servicegateway.usercenter.cas;

import com.baidu.mcpacklegacy.McpackUtil;
import com.baidu.rigel.service.tinyse.protocol.NsHead;
import com.baidu.rigel.servicegateway.usercenter.protocol.CasCheckRequest;
import com.baidu.rigel.servicegateway.usercenter.protocol.CasCheckResponse;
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

	/**
	 * Charset given to McpackUtil for both the request and the reply conversion.
	 */
	private static String encoding = "UTF-8"; 

	private static final short CHECK_ID = 7;
	private static final short VERSION = 1000;
	private static final String CAS_PROVIDER = "cas-client";

	/**
	 * Result codes the server puts in the reply header's reserved field; only CAS_SUCC is followed
	 * by a body that is parsed.
	 */
	private static final int CAS_SUCC_REJECT = 1;	
	private static final int CAS_SUCC = 0;	
	private static final int CAS_FAIL_REQ = -1;	
	private static final int CAS_INVALID_REQ = -2;
	private static final int CAS_NO_SUCH = -3;

	/**
	 * Static, so all instances share one sequence; each call gets a distinct logid until the int
	 * wraps past its maximum into negative values.
	 */
	private static AtomicInteger counter = new AtomicInteger();

	private String casServer;
	private int timeout;
	private InetSocketAddress casAddr;
	/**
	 * serializeNulls keeps null request fields in the JSON as explicit nulls instead of dropping
	 * them.
	 */
	private static Gson gson = new GsonBuilder().serializeNulls().create();

	public CasClient() {

	}

	/**
	 * @param casServer cas主机
	 * @param timeout 超时时间ms
	 */
	public CasClient(String casServer, int timeout) {
		this.casServer = casServer;
		this.timeout = timeout;
		// Expects "host:port", e.g. "cas-host:2323" gives host "cas-host" and port 2323; a string
		// without ':' throws ArrayIndexOutOfBoundsException and a non-numeric port throws
		// NumberFormatException.
		String ht[] = casServer.split(":");
		casAddr = new InetSocketAddress(ht[0], Integer.valueOf(ht[1]));
	}

	/**
	 * 验证cas
	 * @param ucid
	 * @param appid
	 * @param st
	 * @return 验证结果，未通过或出错时为null
	 * @throws IOException
	 */
	public CasCheckResponse validateST(long ucid, int appid, String st) throws
	IOException {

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

		log.debug("logid:" + logid + " cas req: " + json);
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
			// Reads the reply header from the stream; the body, if any, follows on the same stream
			// and is read only in the CAS_SUCC branch.
			NsHead res = new NsHead(in);

			switch (res.getReserved()) {
				case CAS_NO_SUCH:
					log.info("logid:" + logid + " CAS_NO_SUCH" + " ucid:" + ucid + " st:" + st);
					break;
				case CAS_INVALID_REQ:
					log.error("logid:" + logid + " CAS_INVALID_REQ" + " ucid:" + ucid + " st:" + st);
					break;
				case CAS_FAIL_REQ:
					log.info("logid:" + logid + " CAS_FAIL_REQ" + " ucid:" + ucid + " st:" + st);
					break;
				case CAS_SUCC_REJECT:
					log.info("logid:" + logid + " CAS_SUCC_REJECT" + " ucid:" + ucid + " st:" + st);
					break;
				case CAS_SUCC:
					int len = res.getBodylen();
					if (len < 0) {
						throw new IOException("NsHead bodylen is wrong: " + len);
					}
					byte[] buffer = new byte[len];
					// A single InputStream.read may return fewer bytes, so the helper loops until
					// the buffer is full or the stream ends.
					int offset = read(in, buffer);

					// A shorter count means the server closed the stream before sending bodylen
					// bytes.
					if (offset != buffer.length) {
						throw new IOException("Unexpected EOF InputStream, expect:" + len + " read:" + offset);
					}
					log.debug("logid:" + logid + " cas res size: " + len);
					json = McpackUtil.bytes2json(encoding, buffer);
					log.debug("logid:" + logid + " cas res: " + json);
					log.info("logid:" + logid + " CAS_SUCC" + " ucid:" + ucid + " st:" + st);
					return gson.fromJson(json, CasCheckResponse.class);
				default:
					log.error("logid:" + logid + " Unknown code: " + res.getReserved());
					break;
			}
		} catch (IOException e) {
			// Timeouts, connect failures and the two IOExceptions thrown above all end here and
			// fall through to return null; an IOException from close in finally still leaves the
			// method.
			log.error("CAS Client Network Error.", e);
		} finally {
			if (sock != null) {
				sock.close();
			}
		}
		return null;
	}

	/**
	 * Connects with the timeout and sets the same value as the read timeout; a connect that takes
	 * too long throws SocketTimeoutException.
	 */
	private Socket getSocket() throws IOException {
		SocketChannel sock = SocketChannel.open();
		// timeout limits the connect and each read of the reply.
		sock.socket().connect(casAddr, timeout);
		sock.socket().setSoTimeout(timeout);
		return sock.socket();
	}

	/**
	 * Returns the number of bytes read, which is less than b.length only when the stream hit EOF
	 * first; an empty buffer returns 0 at once.
	 */
	private int read(InputStream in, byte[] b) throws IOException {

		int count = 0;
		while (count < b.length) {
			int cnt = 0;
			cnt = in.read(b, count, b.length - count);
			if (cnt == -1) {
				break;
			}
			count += cnt;
		}
		return count;
	}

	/**
	 * 获取cas主机
	 * @return cas主机（host:port）
	 */
	public String getCasServer() {
		return casServer;
	}

	/**
	 * 获取超时时间
	 * @return 超时时间 ms
	 */
	public int getTimeout() {
		return timeout;
	}

	/**
	 * 设置cas主机
	 * @param casServer cas主机（host:port）
	 */
	public void setCasServer(String casServer) {
		this.casServer = casServer;
		// Same "host:port" rules as the constructor; later calls use the new address because each
		// call opens its own socket.
		String ht[] = casServer.split(":");
		String host = ht[0];
		int port = Integer.valueOf(ht[1]);
		casAddr = new InetSocketAddress(host, port);
	}

	/**
	 * 设置超时时间
	 * @param timeout 超时时间 ms
	 */
	public void setTimeout(int timeout) {
		// Takes effect for sockets opened by later calls.
		this.timeout = timeout;
	}

	/**
	 * Sends one check with fixed arguments and prints the response as JSON, which prints null when
	 * the check did not pass.
	 */
	public static void main(String args[]) throws IOException {
		CasClient cc = new CasClient("10.23.249.163:2323", 1000);
		CasCheckResponse cr = cc.validateST(3, 2, "2a01brn7d4244c7c5d237");
		System.out.println(gson.toJson(cr));
	}

}
