package com.b.a.a;

/** A record that reads itself back from an {@link Input}. */
public interface Decodable<T> {

    /**
     * The shown implementation reads fields in encode's order and returns this.
     */
    T decode(Input in);
}
