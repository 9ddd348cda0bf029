/*
 * Reads the value blobs of one keyspace's history table for a (bucket, key) over an inclusive day
 * range, either blocking or through a callback. connect must run first: it builds the cluster,
 * opens a session bound to the keyspace and prepares the single select that get and asyncGet both
 * bind. shutdown closes the session and then the cluster.
 */
package store;

import com.datastax.driver.core.Cluster;
import com.datastax.driver.core.PreparedStatement;
import com.datastax.driver.core.ResultSet;
import com.datastax.driver.core.ResultSetFuture;
import com.datastax.driver.core.Row;
import com.datastax.driver.core.Session;
import com.datastax.driver.core.utils.Bytes;
import com.google.common.collect.Lists;
import com.google.common.util.concurrent.MoreExecutors;

import java.net.InetAddress;
import java.util.List;
import java.util.function.Consumer;

/** Reads the daily blobs of table history (schema.cql) in one keyspace. */
public class CassandraStore implements KVStore<List<byte[]>> {

    private final String keyspace;

    /**
     * Set by connect; until then get and asyncGet throw NullPointerException.
     */
    private Cluster cluster;

    private Session session;

    private PreparedStatement select;

    public CassandraStore(String keyspace) {
        this.keyspace = keyspace;
    }

    /** Connects to every host the name resolves to; null means this machine. */
    @Override
    public void connect(String dns) {
        Cluster.Builder builder = Cluster.builder();
        if (dns == null) {
            // Null selects the loopback address, meaning the local machine.
            builder.addContactPoints(InetAddress.getLoopbackAddress());
        } else {
            builder.addContactPoint(dns);
        }
        cluster = builder.build();
        // The session is bound to the keyspace, so the statement names the table without a prefix.
        session = cluster.connect(keyspace);
        // Both day bounds are inclusive, e.g. 20261201 to 20261205 covers five days.
        select = session.prepare("SELECT value FROM history WHERE bucket = ? AND key = ? AND day >= ? AND day <= ?");
    }

    @Override
    public List<byte[]> get(long bucket, long key, long startDay, long endDay) {
        // Blocks until the query returns, then collects every row through values.
        return values(session.execute(select.bind(bucket, key, startDay, endDay)));
    }

    @Override
    public void asyncGet(long bucket, long key, long startDay, long endDay, Consumer<List<byte[]>> consumer) {
        ResultSetFuture future = session.executeAsync(select.bind(bucket, key, startDay, endDay));
        // The listener runs on whichever thread completes the future; if the query fails,
        // getUninterruptibly throws there and the consumer is never called.
        future.addListener(() -> consumer.accept(values(future.getUninterruptibly())), MoreExecutors.directExecutor());
    }

    /** The blobs in day order, in a list the caller may add to. */
    private static List<byte[]> values(ResultSet rows) {
        List<byte[]> values = Lists.newArrayList();
        for (Row row : rows) {
            // Copies each blob out of its ByteBuffer into a new array.
            values.add(Bytes.getArray(row.getBytes(0)));
        }
        return values;
    }

    @Override
    public void shutdown() {
        session.close();
        cluster.close();
    }
}
