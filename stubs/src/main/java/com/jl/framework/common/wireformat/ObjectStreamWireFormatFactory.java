// Stands in for the maker's wire format library (com.jl.framework.common.wireformat): Java serialization.
package com.jl.framework.common.wireformat;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

public class ObjectStreamWireFormatFactory {

    public WireFormat createWireFormat() {
        return new WireFormat() {

            public ByteSequence marshal(Object o) throws IOException {
                ByteArrayOutputStream bytes = new ByteArrayOutputStream();
                ObjectOutputStream out = new ObjectOutputStream(bytes);
                out.writeObject(o);
                out.close();
                return new ByteSequence(bytes.toByteArray());
            }

            public Object unmarshal(ByteSequence bytes) throws IOException {
                ObjectInputStream in = new ObjectInputStream(new ByteArrayInputStream(bytes.getData()));
                try {
                    return in.readObject();
                } catch (ClassNotFoundException e) {
                    throw new IOException(e);
                } finally {
                    in.close();
                }
            }
        };
    }
}
