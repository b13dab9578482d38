/*
 * Serializes cache values for spymemcached with Hessian 2. Output longer than the inherited
 * compressionThreshold is compressed and marked with the COMPRESSED flag bit, so decode knows to
 * inflate it before reading. Compression and decompression come from BaseSerializingTranscoder.
 */
package com.baidu.rigel.service.cache.transcoders;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;

import net.spy.memcached.CachedData;
import net.spy.memcached.transcoders.BaseSerializingTranscoder;
import net.spy.memcached.transcoders.Transcoder;

import com.caucho.hessian.io.Hessian2Input;
import com.caucho.hessian.io.Hessian2Output;

/**
 * Hessian 2 序列化的transcoder，超过compressionThreshold的数据压缩后存放
 */
public class HessianTranscoder extends BaseSerializingTranscoder implements Transcoder<Object> {

    /**
     * Bit mask in the flags word; only this bit is set or tested here.
     */
    static final int COMPRESSED = 2;

    public HessianTranscoder() {
        // Passes the client's standard maximum as the largest value size.
        super(CachedData.MAX_SIZE);
    }

    public CachedData encode(Object o) {
        ByteArrayOutputStream bos = new ByteArrayOutputStream();
        Hessian2Output out = new Hessian2Output(bos);
        try {
            out.writeObject(o);
            // Closing flushes Hessian's buffer into bos; without it the byte array could be
            // incomplete.
            out.close();
        } catch (IOException e) {
            throw new IllegalArgumentException("Non-serializable object", e);
        }
        byte[] b = bos.toByteArray();
        int flags = 0;
        // With a threshold of 100, a 150-byte result is compressed and flagged, while a 100-byte
        // one is stored as is.
        if (b.length > compressionThreshold) {
            b = compress(b);
            flags |= COMPRESSED;
        }
        return new CachedData(flags, b, getMaxSize());
    }

    public Object decode(CachedData d) {
        byte[] b = d.getData();
        if ((d.getFlags() & COMPRESSED) != 0) {
            b = decompress(b);
        }
        try {
            // Any flags value without the COMPRESSED bit is read as plain Hessian bytes.
            return new Hessian2Input(new ByteArrayInputStream(b)).readObject();
        } catch (IOException e) {
            throw new IllegalStateException("Unreadable Hessian data", e);
        }
    }
}
