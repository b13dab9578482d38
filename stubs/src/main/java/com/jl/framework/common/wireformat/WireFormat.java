package com.jl.framework.common.wireformat;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

/**
 * Stand-in for the maker's wireformat library (com.jl.framework.common.wireformat), which no
 * registry serves: marshals objects with plain Java serialization.
 */
public class WireFormat {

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
}
