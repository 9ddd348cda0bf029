package com.b.a.a;

import java.io.ByteArrayInputStream;

/** Reads an encoded record from its bytes. */
public class g extends ByteArrayInputStream {

    public g(byte[] bytes) {
        super(bytes);
    }
}
