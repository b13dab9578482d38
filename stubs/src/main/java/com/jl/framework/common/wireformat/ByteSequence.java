// Stands in for the maker's wire format library (com.jl.framework.common.wireformat): only what the remoting code calls.
package com.jl.framework.common.wireformat;

public class ByteSequence {

    private final byte[] data;

    public ByteSequence(byte[] data) {
        this.data = data;
    }

    public byte[] getData() {
        return data;
    }
}
