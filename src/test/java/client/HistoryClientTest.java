/*
 * Writes three stored records for one id into the default keyspace and checks that HistoryClient
 * returns only those inside the range, in client form, through both get and asyncGet. An id with
 * no rows must give an empty list.
 */
package client;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.google.common.collect.ImmutableSet;

import example.Example;

import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.TimeUnit;
import java.util.stream.Collectors;

import org.junit.Test;

import store.Nodes;

public class HistoryClientTest {

    private static List<String> days(List<DailyActivity> activities) {
        // The client gives days as text, so the expected days are strings.
        return activities.stream().map(DailyActivity::getDay).collect(Collectors.toList());
    }

    @Test
    public void getAndAsyncGetGiveTheDaysInRangeInClientForm() throws Exception {
        String id = "history-client-test";
        // One day falls before the range and the 2nd is left out, checking the lower bound and
        // that absent days are skipped, not filled.
        for (int day : new int[]{20261130, 20261201, 20261203}) {
            me.zhenchuan.db.history.DailyActivity activity = new me.zhenchuan.db.history.DailyActivity();
            activity.setDay(day);
            activity.setApps(Arrays.asList(2));
            activity.setIps(Arrays.asList(0x0A000001L));
            // Each record is written as the row of its own day, so the row range and the record
            // days agree.
            Example.put(Nodes.session("contactPoints"), "se7en", id, day, activity);
        }
        HistoryClient client = HistoryClient.getInstance();
        List<DailyActivity> got = client.get(id, 20261201, 20261205);
        assertEquals(Arrays.asList("20261201", "20261203"), days(got));
        // App 2 must come back as its dictionary name, not its number.
        assertEquals(ImmutableSet.of("Mail"), got.get(0).getApps());
        assertEquals(ImmutableSet.of("10.0.0.1"), got.get(0).getIps());

        CompletableFuture<List<DailyActivity>> async = new CompletableFuture<>();
        client.asyncGet(id, 20261201, 20261205, async::complete);
        // The callback completes the future; the bounded wait fails the test instead of hanging if
        // it never runs.
        assertEquals(days(got), days(async.get(10, TimeUnit.SECONDS)));

        assertTrue(client.get("history-client-test-no-rows", 20261201, 20261205).isEmpty());
    }
}
