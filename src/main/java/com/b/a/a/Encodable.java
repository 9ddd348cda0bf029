package com.b.a.a;

/** A record that writes itself to an {@link Output}. */
public interface Encodable<T> {

    /**
     * Writes the fields in the order decode reads them back.
     */
    void encode(Output out);
}
