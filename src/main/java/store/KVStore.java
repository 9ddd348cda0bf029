package store;

import java.util.function.Consumer;

/** Reads what is stored for a (bucket, key) over a range of days. */
public interface KVStore<T> {

    /**
     * Called before get or asyncGet; shutdown ends what it opened.
     */
    void connect(String dns);

    T get(long bucket, long key, long startDay, long endDay);

    void asyncGet(long bucket, long key, long startDay, long endDay, Consumer<T> consumer);

    void shutdown();
}
