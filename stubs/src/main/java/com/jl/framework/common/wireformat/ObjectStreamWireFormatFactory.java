package com.jl.framework.common.wireformat;

/**
 * Stand-in for the maker's wireformat library (com.jl.framework.common.wireformat), which no
 * registry serves: makes the Java-serialization wire format.
 */
public class ObjectStreamWireFormatFactory {

    public WireFormat createWireFormat() {
        return new WireFormat();
    }
}
