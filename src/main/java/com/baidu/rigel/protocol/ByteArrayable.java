/*
 * Contract for objects that can turn themselves into a byte array.
 */
package com.baidu.rigel.protocol;

/**
 * 序列化接口，序列化为字节数组
 */
public interface ByteArrayable {
    byte[] toByteArray();
}
