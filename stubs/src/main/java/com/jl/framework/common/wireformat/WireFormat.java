// Stands in for the maker's wire format library (com.jl.framework.common.wireformat): only what the remoting code calls.
package com.jl.framework.common.wireformat;

import java.io.IOException;

public interface WireFormat {

    ByteSequence marshal(Object o) throws IOException;

    Object unmarshal(ByteSequence bytes) throws IOException;
}
