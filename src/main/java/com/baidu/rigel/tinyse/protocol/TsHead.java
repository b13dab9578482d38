/*
 * Converts a fixed 88-byte header to and from bytes: the cmdno and errno ints, a 64-byte datatype
 * block, then the pageno, numofpage, retnum and dispnum ints. Ints use EndianUtils' swapped
 * (little-endian) form. The stream constructor and readTsHead read fields in the same order that
 * toByteArray writes them, so a written header reads back unchanged.
 */
package com.baidu.rigel.tinyse.protocol;

import com.baidu.rigel.protocol.ByteArrayable;

import java.io.IOException;
import java.io.InputStream;

import org.apache.commons.io.EndianUtils;
import org.apache.commons.io.output.ByteArrayOutputStream;

public class TsHead implements
		ByteArrayable {
	private int cmdno = 0;
	private int errno = 0;
	/**
	 * Always 64 bytes long, and all 64 are written and read regardless of how much text it holds.
	 */
	private byte[] datatype = new byte[64];
	private int pageno = 0;
	private int numofpage = 0;
	private int retnum = 0;
	private int dispnum = 0;
	/**
	 * Six 4-byte ints (24 bytes) plus the 64-byte datatype block give 88.
	 */
	public static final int size = 88;

	public TsHead() {
	}

	public TsHead(InputStream in) throws IOException {
		// EndianUtils fails with an IOException if the stream ends inside an int, but the datatype
		// block is read by the local read helper, which stops quietly at end of stream.
		cmdno = EndianUtils.readSwappedInteger(in);
		errno = EndianUtils.readSwappedInteger(in);
		read(in, datatype);
		pageno = EndianUtils.readSwappedInteger(in);
		numofpage = EndianUtils.readSwappedInteger(in);
		retnum = EndianUtils.readSwappedInteger(in);
		dispnum = EndianUtils.readSwappedInteger(in);
	}

	/**
	 * Refills this existing instance from the stream, in the same field order as the stream
	 * constructor.
	 */
	public void readTsHead(InputStream in) throws IOException {
		cmdno = EndianUtils.readSwappedInteger(in);
		errno = EndianUtils.readSwappedInteger(in);
		read(in, datatype);
		pageno = EndianUtils.readSwappedInteger(in);
		numofpage = EndianUtils.readSwappedInteger(in);
		retnum = EndianUtils.readSwappedInteger(in);
		dispnum = EndianUtils.readSwappedInteger(in);
	}

	public byte[] toByteArray() {
		byte[] result = null;
		ByteArrayOutputStream output = new ByteArrayOutputStream();
		try {
			EndianUtils.writeSwappedInteger(output, cmdno);
			EndianUtils.writeSwappedInteger(output, errno);
			// EndianUtils.writeSwappedInteger is 4 bytes
			// the same as cmdno and errno
			output.write(datatype);
			EndianUtils.writeSwappedInteger(output, pageno);
			EndianUtils.writeSwappedInteger(output, numofpage);
			EndianUtils.writeSwappedInteger(output, retnum);
			EndianUtils.writeSwappedInteger(output, dispnum);
			result = output.toByteArray();
		} catch (IOException e) {
			// If any write throws, the caller gets null rather than a partial array.
			result = null;
		}
		return result;
	}

	public int getCmdNo() {
		return cmdno;
	}

	public int getErrNo() {
		return errno;
	}

	public String getDataType() {
		// Decodes all 64 bytes with the platform default charset, so any unused zero bytes stay in
		// the returned string.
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
		// Copies at most 64 chars, keeping only each char's low byte. Bytes past the new text are
		// not cleared: setting "abc" and then "x" leaves "xbc" followed by zeros.
		for (int i = 0; i < dataType.length() && i < 64; ++i) {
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
	 * Loops until b is full or the stream ends, because one InputStream.read call may return fewer
	 * bytes than asked. The count it returns is below b.length only at end of stream, and the
	 * unread tail of b keeps its old contents.
	 */
	private static int read(InputStream in, byte[] b) throws IOException {
		int count = 0;
		while (count < b.length) {
			int cnt = in.read(b, count, b.length - count);
			if (cnt == -1) {
				break;
			}
			count += cnt;
		}
		return count;
	}
}
