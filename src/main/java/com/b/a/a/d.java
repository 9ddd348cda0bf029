package com.b.a.a;

/** A record that writes itself to an {@link m}. */
public interface d<T> {

    void encode(m out);
}
