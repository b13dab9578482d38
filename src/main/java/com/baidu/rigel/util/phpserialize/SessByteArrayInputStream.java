/*
 * Extends ByteArrayInputStream only to expose the protected read position through getPos, so a
 * parser can tell how far it has consumed the buffer. The main method traces the position through
 * reads and skips on a six-byte buffer.
 */
package com.baidu.rigel.util.phpserialize;

import java.io.ByteArrayInputStream;
import java.io.IOException;

/**
 * 扩展字节输入流
 * 
 * 
 */
public class SessByteArrayInputStream extends ByteArrayInputStream {
	/**
	 * 构造函数
	 * 
	 * @param buf
	 *            缓存
	 * @param offset
	 *            切片偏移量
	 * @param length
	 *            切片的长度
	 */
	public SessByteArrayInputStream(byte[] buf, int offset, int length) {
		// pos starts at offset, so getPos counts from the start of the whole array, not of the
		// slice.
		super(buf, offset, length);
	}

	/**
	 * @param buf
	 */
	public SessByteArrayInputStream(byte[] buf) {
		super(buf);
	}

	/**
	 * 获取当前读写位置
	 * 
	 * @return 位置标示位置
	 */
	public int getPos() {
		// This is an absolute index into buf; at end of data it equals offset plus length, capped
		// at buf.length.
		return this.pos;
	}

	/**
	 * 测试类方法
	 * 
	 * @param arg
	 */
	public static void main(String[] arg) {
		// For "123456", the printed positions are 0, 1 after read, 2 after skip(1), 5 after
		// reading three bytes, and 6 when the second read gets only the one byte left.
		SessByteArrayInputStream stream = new SessByteArrayInputStream(
				new String("123456").getBytes());
		System.out.println(stream.getPos());
		stream.read();
		System.out.println(stream.getPos());
		stream.skip(1);
		System.out.println(stream.getPos());
		byte[] buf = new byte[3];
		try {
			stream.read(buf);
		} catch (IOException e) {
			e.printStackTrace();
		}
		System.out.println(stream.getPos());
		try {
			stream.read(buf);
		} catch (IOException e) {
			e.printStackTrace();
		}
		System.out.println(stream.getPos());
	}

}
