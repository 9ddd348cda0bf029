package com.b.a.a;

import java.io.ByteArrayInputStream;

/** Reads an encoded record from its bytes. */
public class Input extends ByteArrayInputStream {

    /**
     * The array is read in place; read() returns -1 past its end.
     */
    public Input(byte[] bytes) {
        super(bytes);
    }
}
