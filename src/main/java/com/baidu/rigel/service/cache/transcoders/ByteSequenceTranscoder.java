/*
 * Serializes cache values for the spymemcached client with the wire format's object-stream
 * encoding. Values are never compressed and always stored with flags 0.
 */
package com.baidu.rigel.service.cache.transcoders;

import com.jl.framework.common.wireformat.ByteSequence;
import com.jl.framework.common.wireformat.ObjectStreamWireFormatFactory;
import com.jl.framework.common.wireformat.WireFormat;

import java.io.IOException;

import net.spy.memcached.CachedData;
import net.spy.memcached.transcoders.Transcoder;

/**
 * 以wireformat的ByteSequence序列化的transcoder
 */
public class ByteSequenceTranscoder implements Transcoder<Object> {

    /**
     * One wire format instance per transcoder, shared by encode and decode.
     */
    private final WireFormat wf = new ObjectStreamWireFormatFactory().createWireFormat();

    public boolean asyncDecode(CachedData d) {
        // False keeps decoding on the thread that reads the value.
        return false;
    }

    public CachedData encode(Object o) {
        try {
            // The max size lets CachedData reject payloads above the client's limit.
            return new CachedData(0, wf.marshal(o).getData(), getMaxSize());
        } catch (IOException e) {
            throw new IllegalArgumentException("Non-serializable object", e);
        }
    }

    public Object decode(CachedData d) {
        try {
            // The flags in d are not checked; the bytes must come from encode above.
            return wf.unmarshal(new ByteSequence(d.getData()));
        } catch (IOException e) {
            throw new IllegalStateException("Unreadable wireformat data", e);
        }
    }

    public int getMaxSize() {
        return CachedData.MAX_SIZE;
    }
}
