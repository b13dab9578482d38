/*
 * Builds and parses a 36-byte little-endian nshead header followed by a body. To send, callers set
 * the fields, append bytes with addContent and serialize with toByteArray. To receive, the stream
 * constructor reads only the header and leaves the body empty, so the caller reads getBodylen()
 * bytes itself.
 */
package com.baidu.rigel.service.tinyse.protocol;

import java.io.IOException;
import java.io.InputStream;

import org.apache.commons.io.EndianUtils;
import org.apache.commons.io.IOUtils;
import org.apache.commons.io.output.ByteArrayOutputStream;

/**
 * 36字节的nshead网络包头(小端): id, version, log_id, provider[16], magic_num, reserved, body_len，后跟包体
 */
public class NsHead implements ByteArrayable {
    /**
     * Default for outgoing heads; readNsHead overwrites it with the stream's value without
     * comparing the two.
     */
    public static final int MAGIC = 0xfb709394;

    private short id = 0;
    private short version = 0;
    private int logid = 0;
    private byte[] provider = new byte[16];
    private int magic = MAGIC;
    private int reserved = 0;
    private int bodylen = 0;
    private ByteArrayOutputStream body = new ByteArrayOutputStream();

    public NsHead() {
    }

    public NsHead(InputStream in) throws IOException {
        readNsHead(in);
    }

    /**
     * 只读包头，包体由调用者按 getBodylen() 读取
     */
    public void readNsHead(InputStream in) throws IOException {
        // Field order and widths must match toByteArray: 2+2+4+16+4+4+4 bytes. A stream that ends
        // early throws EOFException.
        id = EndianUtils.readSwappedShort(in);
        version = EndianUtils.readSwappedShort(in);
        logid = EndianUtils.readSwappedInteger(in);
        IOUtils.readFully(in, provider);
        magic = EndianUtils.readSwappedInteger(in);
        reserved = EndianUtils.readSwappedInteger(in);
        // Taken as sent, so it may be negative or larger than the bytes that follow.
        bodylen = EndianUtils.readSwappedInteger(in);
    }

    public void addContent(byte[] content) {
        body.write(content, 0, content.length);
        // bodylen is the total appended so far, e.g. appending 10 then 5 bytes gives 15.
        bodylen = body.size();
    }

    public void addContent(ByteArrayable content) {
        addContent(content.toByteArray());
    }

    public byte[] toByteArray() {
        ByteArrayOutputStream output = new ByteArrayOutputStream();
        try {
            EndianUtils.writeSwappedShort(output, id);
            EndianUtils.writeSwappedShort(output, version);
            EndianUtils.writeSwappedInteger(output, logid);
            output.write(provider);
            EndianUtils.writeSwappedInteger(output, magic);
            EndianUtils.writeSwappedInteger(output, reserved);
            EndianUtils.writeSwappedInteger(output, bodylen);
            body.writeTo(output);
        } catch (IOException e) {
            return null;
        }
        return output.toByteArray();
    }

    public void setId(short id) {
        this.id = id;
    }

    public void setVersion(short version) {
        this.version = version;
    }

    public void setLogid(int logid) {
        this.logid = logid;
    }

    public void setProvider(String name) {
        // A fresh zeroed array each call: names are cut to 16 bytes and shorter ones leave
        // trailing zeros, e.g. a 10-byte name leaves 6. getBytes() uses the platform charset.
        provider = new byte[16];
        byte[] b = name.getBytes();
        System.arraycopy(b, 0, provider, 0, Math.min(b.length, provider.length));
    }

    public void setReserved(int reserved) {
        this.reserved = reserved;
    }

    public int getReserved() {
        return reserved;
    }

    public int getBodylen() {
        return bodylen;
    }
}
