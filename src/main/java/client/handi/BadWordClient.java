/*
 * Fetches per-day bad-word counts for an id from a Cassandra keyspace named by handiBadWordStore.
 * Each raw row in the day range is decoded as a client BadWords and turned into a handi BadWords
 * by bean copy. The results are returned as a list or handed to a callback.
 */
package client.handi;

import a.BadWordConverter;

import com.b.a.a.Input;
import com.netflix.config.DynamicPropertyFactory;

import handi.BadWords;

import java.util.List;
import java.util.function.Consumer;
import java.util.stream.Collectors;

import me.zhenchuan.d.Rows;

import store.CassandraStore;
import store.KVStore;

public class BadWordClient {

    private KVStore<List<byte[]>> store;

    private DynamicPropertyFactory propertyFactory = DynamicPropertyFactory.getInstance();

    /**
     * The instance is created eagerly on class load and its constructor connects at once, so an
     * exception from connecting surfaces as a class-initialisation error.
     */
    private static final BadWordClient badWordClient = new BadWordClient();

    public static final BadWordClient getInstance() {
        return badWordClient;
    }

    private BadWordClient() {
        String keyspace = propertyFactory.getStringProperty("handiBadWordStore", "se66en").get();
        store = new CassandraStore(keyspace);
        String dns = propertyFactory.getStringProperty("contactPoints66", null).get();
        store.connect(dns);
    }

    public List<BadWords> get(String bdId, long startDay, long endDay) {
        // Key and bucket both come from the id, and the store needs both to locate rows.
        long key = Rows.key(bdId);
        long bucket = Rows.bucket(bdId);
        return store.get(bucket, key, startDay, endDay)
                .stream()
                .map(x -> {
                    client.BadWords bws = new client.BadWords().decode(new Input(x));
                    return BadWordConverter.toHandi(bws);
                })
                .collect(Collectors.toList());
    }

    public void asyncGet(String bdId, long startDay, long endDay, Consumer<List<BadWords>> consumer) {
        long key = Rows.key(bdId);
        long bucket = Rows.bucket(bdId);
        // Decoding and conversion happen inside the store's callback, before the consumer sees the
        // list.
        store.asyncGet(bucket, key, startDay, endDay, v -> {
            consumer.accept(v.stream()
                    .map(x -> {
                        client.BadWords bws = new client.BadWords().decode(new Input(x));
                        return BadWordConverter.toHandi(bws);
                    })
                    .collect(Collectors.toList()));
        });
    }

    public void close() {
        store.shutdown();
    }
}
