/*
 * Reads an id's daily activity from three Cassandra clusters that share one keyspace, choosing
 * among them by the id's bucket. Raw rows from the chosen clusters are joined, decoded, converted
 * to handi DailyActivity and trimmed to one record per day. If asked, the result is padded so
 * every day in the range appears. get does this in the calling thread, while asyncGet chains the
 * two store reads through callbacks.
 */
package client.handi;

import a.DailyActivityConverter;

import com.b.a.a.Input;
import com.google.common.collect.Lists;
import com.google.common.collect.Maps;
import com.google.common.collect.Sets;
import com.netflix.config.DynamicPropertyFactory;

import handi.DailyActivity;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.function.Consumer;
import java.util.stream.Collectors;

import me.zhenchuan.d.Rows;
import me.zhenchuan.e.Days;

import store.CassandraStore;
import store.KVStore;

public class HistoryClient {

    /**
     * Store serving the contactPoints cluster; it holds buckets in store1Shards fully and buckets
     * in store1PartsShards partly.
     */
    private KVStore<List<byte[]>> store;

    private KVStore<List<byte[]>> store2;

    /**
     * Holds part of the data for buckets in store3Shards.
     */
    private KVStore<List<byte[]>> store3;

    private DynamicPropertyFactory propertyFactory = DynamicPropertyFactory.getInstance();

    private static final HistoryClient historyClient = new HistoryClient();

    public static final HistoryClient getInstance() {
        return historyClient;
    }

    private HistoryClient() {
        String keyspace = propertyFactory.getStringProperty("handiKeyspace", "se77en").get();
        store = new CassandraStore(keyspace);
        String dns = propertyFactory.getStringProperty("contactPoints", null).get();
        store.connect(dns);
        String dns2 = propertyFactory.getStringProperty("contactPoints2", null).get();
        store2 = new CassandraStore(keyspace);
        store2.connect(dns2);

        String dns3 = propertyFactory.getStringProperty("contactPoints3", null).get();
        store3 = new CassandraStore(keyspace);
        store3.connect(dns3);
    }

    // Buckets read only from the first store; all others are read from store2,
    // plus the first store or store3 for the buckets listed below.
    private static final Set<Long> store1Shards = Sets.newHashSet(30L, 33L, 36L,
            39L, 42L, 45L,
            31L, 34L, 37L,
            40L, 43L, 46L,
            32L, 35L, 38L,
            41L, 44L, 47L);

    /**
     * The three bucket sets do not overlap, so a bucket gets at most one extra store besides
     * store2.
     */
    private static final Set<Long> store3Shards = Sets.newHashSet(10L, 12L, 21L, 14L, 16L, 22L, 18L, 20L, 23L, 6L, 7L, 8L);

    private static final Set<Long> store1PartsShards = Sets.newHashSet(0L, 1L, 2L, 3L, 4L, 5L, 9L, 11L, 13L, 15L, 17L, 19L);

    public List<DailyActivity> get(String bdId, long startDay, long endDay, boolean wrap) {
        long key = Rows.key(bdId);
        long bucket = Rows.bucket(bdId);

        // Read order decides which record wins in unique: store2 rows come before rows from the
        // first store or from store3.
        List<byte[]> origin;
        if (store1Shards.contains(bucket)) {
            origin = store.get(bucket, key, startDay, endDay);
        } else {
            origin = store2.get(bucket, key, startDay, endDay);
            if (store1PartsShards.contains(bucket)) {
                // Appends onto the list store2 returned, so that list must be mutable.
                origin.addAll(store.get(bucket, key, startDay, endDay));
            }
            if (store3Shards.contains(bucket)) {
                origin.addAll(store3.get(bucket, key, startDay, endDay));
            }
        }

        List<DailyActivity> da = unique(origin
                .stream()
                .map(x -> {
                    me.zhenchuan.db.history.DailyActivity dailyActivity = new me.zhenchuan.db.history.DailyActivity().decode(new Input(x));
                    return DailyActivityConverter.toHandi(dailyActivity);
                })
                .collect(Collectors.toList()));
        if (wrap) {
            return wrapDailyActivityList(da, startDay, endDay);
        } else {
            return da;
        }

    }

    /**
     * Keeps the first record for each day and drops later ones, preserving order; for example,
     * days 5, 6, 5 give the first 5 and then 6.
     */
    private List<DailyActivity> unique(List<DailyActivity> daList) {
        Set<Integer> seen = Sets.newHashSet();
        List<DailyActivity> ret = Lists.newArrayList();
        for (DailyActivity da : daList) {
            int d = da.getDay();
            if (seen.contains(d)) {
                continue;
            }
            ret.add(da);
            seen.add(d);
        }
        return ret;
    }

    public void asyncGet(String bdId, long startDay, long endDay, Consumer<List<DailyActivity>> consumer, boolean wrap) {
        long key = Rows.key(bdId);
        long bucket = Rows.bucket(bdId);

        KVStore<List<byte[]>> finalStore = null;
        // As in get, split buckets also read the first store or store3 after store2.
        KVStore<List<byte[]>> partStore = store1PartsShards.contains(bucket) ? store : store3Shards.contains(bucket) ? store3 : null;
        // The main store choice mirrors get: store1Shards buckets go to the first store, and all
        // others go to store2.
        if (store1Shards.contains(bucket)) {
            finalStore = store;
        } else {
            finalStore = store2;
        }

        // Shared finish step: decode, keep one record per day, optionally wrap, then deliver once.
        Consumer<List<byte[]>> done = v -> {
            List<DailyActivity> da = unique(v.stream()
                    .map(x -> {
                        me.zhenchuan.db.history.DailyActivity dailyActivity = new me.zhenchuan.db.history.DailyActivity().decode(new Input(x));
                        return DailyActivityConverter.toHandi(dailyActivity);
                    })
                    .collect(Collectors.toList()));
            if (wrap) {
                consumer.accept(wrapDailyActivityList(da, startDay, endDay));
            } else {
                consumer.accept(da);
            }
        };
        // With a part store, the second read starts only after the first returns, and its rows are
        // appended to the first batch, so main-store rows win on duplicate days.
        finalStore.asyncGet(bucket, key, startDay, endDay, partStore == null ? done
                : v -> partStore.asyncGet(bucket, key, startDay, endDay, w -> { v.addAll(w); done.accept(v); }));
    }

    /**
     * Seeds an ordered map with a noActivity placeholder for each day of Days.range, then lets
     * real records overwrite their day; replaced keys keep their position in the range.
     */
    private List<DailyActivity> wrapDailyActivityList(List<DailyActivity> da, long start, long end) {
        Map<Integer, DailyActivity> map = Maps.newLinkedHashMap();
        Days.range(start, end).forEach(x -> {
            map.put(x.intValue(), DailyActivity.noActivity(x.intValue()));
        });
        da.forEach(x -> {
            // A record whose day lies outside the range is appended after the range days.
            map.put(x.getDay(), x);
        });
        return new ArrayList<>(map.values());
    }

    /**
     * Shuts down all three stores of this singleton.
     */
    public void close() {
        store.shutdown();
        store2.shutdown();
        store3.shutdown();
    }
}
