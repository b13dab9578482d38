/*
 * Reads and writes the fixed head of a request or response: six little-endian 4-byte ints with a
 * 64-byte data type field between errno and pageno, so 6×4+64 = 88 bytes. A head is filled either
 * from a stream, through the constructor or readTsHead, or through setters before toByteArray
 * turns it into bytes. Both directions use the same field order.
 */
package com.baidu.rigel.service.tinyse.protocol;

import java.io.IOException;
import java.io.InputStream;

import org.apache.commons.io.EndianUtils;
import org.apache.commons.io.output.ByteArrayOutputStream;

/**
 * 网络协议
 **/
public class TsHead implements ByteArrayable {
    /**
     * 消息号
     */
    private int cmdno = 0;
    /**
     * 错误码
     */
    private int errno = 0;
    /**
     * 数据类型
     */
    private byte[] datatype = new byte[64];
    /**
     * 起始页号
     */
    private int pageno = 0;
    /**
     * 总页数
     */
    private int numofpage = 0;
    /**
     * 此页消息条数
     */
    private int retnum = 0;
    /**
     * 检索到的消息条数
     */
    private int dispnum = 0;

    // 请求包或者返回包的Head大小，缺省为88个字节。(一个谨慎的描述，不一定准确)
    public final static int size = 88;

    /**
     * Leaves all ints at 0 and the data type as 64 zero bytes until setters are called.
     */
    public TsHead() {
    }

    /**
     * Consumes one head from the stream in wire order; readTsHead does the same into an existing
     * instance.
     */
    public TsHead(InputStream in) throws IOException {
        cmdno = EndianUtils.readSwappedInteger(in);
        errno = EndianUtils.readSwappedInteger(in);
        read(in, datatype);
        pageno = EndianUtils.readSwappedInteger(in);
        numofpage = EndianUtils.readSwappedInteger(in);
        retnum = EndianUtils.readSwappedInteger(in);
        dispnum = EndianUtils.readSwappedInteger(in);
    }

    public void readTsHead(InputStream in) throws IOException {
        cmdno = EndianUtils.readSwappedInteger(in);
        errno = EndianUtils.readSwappedInteger(in);
        read(in, datatype);
        pageno = EndianUtils.readSwappedInteger(in);
        numofpage = EndianUtils.readSwappedInteger(in);
        retnum = EndianUtils.readSwappedInteger(in);
        dispnum = EndianUtils.readSwappedInteger(in);
    }

    /**
     * 把 class to byte[]
     * 
     * @return
     */
    public byte[] toByteArray() {
        byte[] result = null;
        ByteArrayOutputStream output = new ByteArrayOutputStream();
        try {
            EndianUtils.writeSwappedInteger(output, cmdno);
            EndianUtils.writeSwappedInteger(output, errno);
            // Writes all 64 bytes, including zero padding after a short data type, so the output
            // stays 88 bytes.
            output.write(datatype);
            EndianUtils.writeSwappedInteger(output, pageno);
            EndianUtils.writeSwappedInteger(output, numofpage);
            EndianUtils.writeSwappedInteger(output, retnum);
            EndianUtils.writeSwappedInteger(output, dispnum);
            result = output.toByteArray();
        } catch (IOException e) {
            // skip exception
            result = null;
        }
        // Null only when a write fails, so callers get null rather than an exception.
        return result;
    }

    public int getCmdNo() {
        return cmdno;
    }

    public int getErrNo() {
        return errno;
    }

    public String getDataType() {
        // Decodes all 64 bytes with the platform charset, so zero bytes after a short name stay in
        // the string.
        return new String(datatype);
    }

    public int getPageNo() {
        return pageno;
    }

    public int getNumOfPage() {
        return numofpage;
    }

    public int getRetNum() {
        return retnum;
    }

    public int getDispNum() {
        return dispnum;
    }

    public void setCmdNo(int cmdNo) {
        this.cmdno = cmdNo;
    }

    public void setErrNo(int errNo) {
        this.errno = errNo;
    }

    public void setDataType(String dataType) {
        // Copies at most 64 chars and keeps only the low byte of each. Bytes past the string's
        // length are not cleared: setting "sale" after "salesman" still leaves "salesman".
        for (int i = 0; i < dataType.length() && i < 64; i++) {
            datatype[i] = (byte) dataType.charAt(i);
        }
    }

    public void setPageNo(int pageNo) {
        this.pageno = pageNo;
    }

    public void setNumOfPage(int numOfPage) {
        this.numofpage = numOfPage;
    }

    public void setRetNum(int retNum) {
        this.retnum = retNum;
    }

    public void setDispNum(int dispNum) {
        this.dispnum = dispNum;
    }

    /**
     * Loops because one read may return fewer bytes. It stops when b is full or the stream ends;
     * at end of stream the rest of b keeps its earlier contents.
     */
    private static int read(InputStream in, byte[] b) throws IOException {
        int count = 0;
        int cnt = 0;
        while (count < b.length) {
            cnt = in.read(b, count, b.length - count);
            if (cnt == -1) {
                break;
            }
            count += cnt;
        }
        return count;
    }
}
