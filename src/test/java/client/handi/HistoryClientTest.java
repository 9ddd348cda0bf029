package client.handi;

import static org.junit.Assert.assertEquals;

import example.Example;

import handi.DailyActivity;

import java.io.IOException;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.TimeUnit;
import java.util.stream.Collectors;

import me.zhenchuan.d.Rows;

import org.junit.Test;

import store.Nodes;

/**
 * Each node holds other rows for the id, so what comes back tells which stores were read. Days
 * are of 2026-12; one row of store2 holds a record of the 9th, outside the range read.
 */
public class HistoryClientTest {

    /** An id of that bucket, with its rows on the three nodes. */
    private static String idIn(long bucket) throws IOException {
        // Tries handi-0, handi-1 and so on until one hashes into the wanted bucket.
        int n = 0;
        while (Rows.bucket("handi-" + n) != bucket) {
            n++;
        }
        String id = "handi-" + n;
        // Arguments: node, id, row day, record day, count; the count tells which node a record
        // came from.
        put("contactPoints", id, 1, 1, 1);
        put("contactPoints", id, 3, 3, 1);
        put("contactPoints2", id, 1, 1, 2);
        put("contactPoints2", id, 2, 2, 2);
        // Row day 5 holds a record of day 9, so "9:2" shows the record keeps its own day.
        put("contactPoints2", id, 5, 9, 2);
        put("contactPoints3", id, 1, 1, 3);
        put("contactPoints3", id, 4, 4, 3);
        return id;
    }

    private static void put(String node, String id, int rowDay, int day, int count) throws IOException {
        DailyActivity activity = new DailyActivity();
        activity.setDay(20261200 + day);
        activity.setCount(count);
        Example.put(Nodes.session(node), "se77en", id, 20261200 + rowDay, activity);
    }

    /** Each record as day of the month:count. */
    private static List<String> read(List<DailyActivity> activities) {
        // For example, 20261209 with count 2 gives "9:2".
        return activities.stream().map(x -> x.getDay() % 100 + ":" + x.getCount()).collect(Collectors.toList());
    }

    private static List<String> get(String id, boolean wrap) {
        return read(HistoryClient.getInstance().get(id, 20261201, 20261205, wrap));
    }

    private static List<String> asyncGet(String id) throws Exception {
        CompletableFuture<List<DailyActivity>> async = new CompletableFuture<>();
        // false asks for no wrapping, so results match get(id, false).
        HistoryClient.getInstance().asyncGet(id, 20261201, 20261205, async::complete, false);
        return read(async.get(10, TimeUnit.SECONDS));
    }

    @Test
    public void getReadsTheStoresOfTheBucketKeepingStore2First() throws Exception {
        // Buckets 47: the first store alone; 19: store2 then the first; 23: store2 then store3; 24: store2.
        assertEquals(Arrays.asList("1:1", "3:1"), get(idIn(47), false));
        // Day 1 comes from store2 only; the first store adds just day 3, which store2 lacks.
        assertEquals(Arrays.asList("1:2", "2:2", "9:2", "3:1"), get(idIn(19), false));
        // Store3's day 1 is dropped in favour of store2's; only its day 4 is added.
        assertEquals(Arrays.asList("1:2", "2:2", "9:2", "4:3"), get(idIn(23), false));
        assertEquals(Arrays.asList("1:2", "2:2", "9:2"), get(idIn(24), false));
    }

    @Test
    public void wrapGivesEveryDayInOrderThenRecordsOutsideTheRange() throws Exception {
        // Days 3 and 5 have no record in range and come back with count 0; the record of the 9th
        // goes last.
        assertEquals(Arrays.asList("1:2", "2:2", "3:0", "4:3", "5:0", "9:2"), get(idIn(23), true));
    }

    @Test
    public void asyncGetReadsTheStoresOfTheBucket() throws Exception {
        assertEquals(Arrays.asList("1:1", "3:1"), asyncGet(idIn(47)));
        assertEquals(Arrays.asList("1:2", "2:2", "9:2", "4:3"), asyncGet(idIn(23)));
    }
}
