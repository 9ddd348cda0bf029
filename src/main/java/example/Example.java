/*
 * Seeds rows for one device and prints what the client libraries read back. main opens its own
 * session on the contactPoints host, applies schema.cql, then writes a stored-form activity record
 * into two keyspaces and a bad-words record into a third, each as the row of the start day. That
 * session closes before any read, so the four client singletons query through their own
 * connections and are closed only after all four results print. put and applySchema are public
 * because the tests use them to write the rows the clients read.
 */
package example;

import client.HistoryClient;

import com.b.a.a.Encodable;
import com.b.a.a.Output;
import com.datastax.driver.core.Cluster;
import com.datastax.driver.core.Session;
import com.google.common.base.Charsets;
import com.google.common.base.Splitter;
import com.google.common.geometry.S2CellId;
import com.google.common.geometry.S2LatLng;
import com.google.common.io.Resources;
import com.netflix.config.DynamicPropertyFactory;

import handi.BadWord;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.util.Arrays;
import java.util.List;

import me.zhenchuan.d.Rows;
import me.zhenchuan.db.history.DailyActivity;

/**
 * Writes a daily-activity and a bad-words record for the id on the first day at contactPoints, then
 * prints what the four clients read for the range. Arguments: bdId startDay endDay (yyyyMMdd).
 */
public class Example {

    public static void main(String[] args) throws IOException {
        // Days are yyyyMMdd numbers such as 20261201; fewer than three arguments throws
        // ArrayIndexOutOfBoundsException.
        String bdId = args[0];
        long startDay = Long.parseLong(args[1]);
        long endDay = Long.parseLong(args[2]);
        DynamicPropertyFactory properties = DynamicPropertyFactory.getInstance();
        // Falls back to localhost when the property is unset.
        String contactPoints = properties.getStringProperty("contactPoints", "localhost").get();
        // try-with-resources closes the session, then the cluster, before the client reads below.
        try (Cluster cluster = Cluster.builder().addContactPoint(contactPoints).build(); Session session = cluster.connect()) {
            // Runs before the inserts so the keyspaces and history tables exist.
            applySchema(session);
            DailyActivity activity = new DailyActivity();
            // The stored day is an int, so startDay must fit; yyyyMMdd values do.
            activity.setDay((int) startDay);
            activity.setCount(3);
            activity.setOs(DailyActivity.OS.ANDROID);
            activity.setApps(Arrays.asList(1, 3));
            activity.setIps(Arrays.asList(0xC0A80001L));
            // Stores the id of the S2 leaf cell containing the point, not the degrees themselves.
            activity.setCells(Arrays.asList(S2CellId.fromLatLng(S2LatLng.fromDegrees(39.9, 116.4)).id()));
            put(session, properties.getStringProperty("keyspace", "se7en").get(), bdId, startDay, activity);
            put(session, properties.getStringProperty("handiKeyspace", "se77en").get(), bdId, startDay, activity);
            // The record carries its own day as well; put's day argument only addresses the row.
            client.BadWords badWords = new client.BadWords((int) startDay);
            // Counted under SPAM's ordinal as the key, as BadWordsTest shows.
            badWords.addBadWord(BadWord.SPAM, 2);
            put(session, properties.getStringProperty("handiBadWordStore", "se66en").get(), bdId, startDay, badWords);
        }
        // The handi history read below passes true; its test expects that to add a zero-count
        // record for each day of the range that has no row.
        print("client.HistoryClient", HistoryClient.getInstance().get(bdId, startDay, endDay));
        print("client.handi.HistoryClient", client.handi.HistoryClient.getInstance().get(bdId, startDay, endDay, true));
        print("BadWordClient", client.handi.BadWordClient.getInstance().get(bdId, startDay, endDay));
        print("BwClient", client.handi.BwClient.getInstance().get(bdId, startDay, endDay));
        HistoryClient.getInstance().close();
        client.handi.HistoryClient.getInstance().close();
        client.handi.BadWordClient.getInstance().close();
        client.handi.BwClient.getInstance().close();
    }

    private static void print(String client, List<?> records) {
        // Collapses whitespace runs to single spaces so each record prints on one line.
        records.forEach(x -> System.out.println(client + " " + x.toString().replaceAll("\\s+", " ")));
    }

    /** Creates what schema.cql describes where it is missing. */
    public static void applySchema(Session session) throws IOException {
        String schema = Resources.toString(Resources.getResource("schema.cql"), Charsets.UTF_8);
        // Splits on every semicolon and runs the statements in file order, so no statement may
        // contain a semicolon in a literal; trimming and omitting empties skips the text after the
        // last one.
        Splitter.on(';').trimResults().omitEmptyStrings().split(schema).forEach(session::execute);
    }

    /** Writes the record as the id's row for the day, as a producer would. */
    public static void put(Session session, String keyspace, String bdId, long day, Encodable<?> record) {
        // Encodes first, so the whole record becomes one blob value.
        Output out = new Output();
        record.encode(out);
        // The row is addressed by Rows: a bucket from 0 to 47 and a 64-bit murmur3 key of the id,
        // the same pair the stores query by; the keyspace is concatenated into the CQL while the
        // values are bound.
        session.execute("INSERT INTO " + keyspace + ".history (bucket, key, day, value) VALUES (?, ?, ?, ?)",
                Rows.bucket(bdId), Rows.key(bdId), day, ByteBuffer.wrap(out.toByteArray()));
    }
}
