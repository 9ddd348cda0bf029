package com.b.a.a;

/** A record that reads itself back from a {@link g}. */
public interface c<T> {

    T decode(g in);
}
