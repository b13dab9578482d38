package com.baidu.rigel.service.tinyse.protocol;

/**
 * ByteArray 转化处理
 * 
 */
public interface ByteArrayable {
    /**
     * 
     * 把值转化为 字节数组
     * 
     * @return
     */
    public byte[] toByteArray();
}
