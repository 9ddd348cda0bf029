/*
 * Reads an id's day-by-day activity history from a Cassandra keyspace and hands it out in client
 * form. The id is reduced to a row key and a bucket, and the raw rows for the day range are
 * decoded into stored DailyActivity objects. These are then converted by
 * DailyActivityConverter.toClient and either returned or passed to a callback.
 */
package client;

import a.DailyActivityConverter;

import com.b.a.a.Input;
import com.netflix.config.DynamicPropertyFactory;

import java.util.List;
import java.util.function.Consumer;
import java.util.stream.Collectors;

import me.zhenchuan.d.Rows;

import store.CassandraStore;
import store.KVStore;

public class HistoryClient {

    private KVStore<List<byte[]>> store;

    private DynamicPropertyFactory propertyFactory = DynamicPropertyFactory.getInstance();

    /**
     * The single instance is built when the class loads, so the keyspace and contact points are
     * read only then.
     */
    private static final HistoryClient historyClient = new HistoryClient();

    public static final HistoryClient getInstance() {
        return historyClient;
    }

    private HistoryClient() {
        String keyspace = propertyFactory.getStringProperty("keyspace", "se7en").get();
        store = new CassandraStore(keyspace);
        String dns = propertyFactory.getStringProperty("contactPoints", null).get();
        // With no contactPoints property set, the store is given null.
        store.connect(dns);
    }

    public List<DailyActivity> get(String bdId, long startDay, long endDay) {
        long key = Rows.key(bdId);
        long bucket = Rows.bucket(bdId);
        return store.get(bucket, key, startDay, endDay)
                .stream()
                .map(x -> {
                    me.zhenchuan.db.history.DailyActivity dailyActivity = new me.zhenchuan.db.history.DailyActivity().decode(new Input(x));
                    return DailyActivityConverter.toClient(dailyActivity);
                })
                .collect(Collectors.toList());
    }

    public void asyncGet(String bdId, long startDay, long endDay, Consumer<List<DailyActivity>> consumer) {
        long key = Rows.key(bdId);
        long bucket = Rows.bucket(bdId);
        // The consumer runs inside the store's callback, after decoding, on whatever thread the
        // store uses.
        store.asyncGet(bucket, key, startDay, endDay, v -> {
            consumer.accept(v.stream()
                    .map(x -> {
                        me.zhenchuan.db.history.DailyActivity dailyActivity = new me.zhenchuan.db.history.DailyActivity().decode(new Input(x));
                        return DailyActivityConverter.toClient(dailyActivity);
                    })
                    .collect(Collectors.toList()));
        });
    }

    /**
     * Shuts down the shared store; the singleton is not rebuilt afterwards.
     */
    public void close() {
        store.shutdown();
    }
}
