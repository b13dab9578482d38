package com.jl.framework.common.wireformat;

/**
 * Stand-in for the maker's wireformat library (com.jl.framework.common.wireformat), which no
 * registry serves: the bytes of one marshalled object.
 */
public class ByteSequence {

    private final byte[] data;

    public ByteSequence(byte[] data) {
        this.data = data;
    }

    public byte[] getData() {
        return data;
    }
}
