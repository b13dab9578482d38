/*
 * Converts objects to and from byte arrays through the wire format made by
 * ObjectStreamWireFormatFactory, taking a new format from the factory on each call; unMarshal
 * expects bytes produced by marshal.
 */
package com.baidu.rigel.service.remote.utils;

import com.jl.framework.common.wireformat.ByteSequence;
import com.jl.framework.common.wireformat.ObjectStreamWireFormatFactory;
import com.jl.framework.common.wireformat.WireFormat;

import java.io.IOException;

/**
 * wireformat序列化工具类。
 * 
 */
public final class WireFormatUtils {

    private WireFormatUtils() {

    }

    public static byte[] marshal(Object o) throws IOException {
        WireFormat wf = new ObjectStreamWireFormatFactory().createWireFormat();
        ByteSequence bytes = wf.marshal(o);
        return bytes.getData();
    }

    public static Object unMarshal(byte[] data) throws IOException {
        WireFormat wf = new ObjectStreamWireFormatFactory().createWireFormat();
        ByteSequence bytes = new ByteSequence(data);
        return wf.unmarshal(bytes);
    }
}
