package me.zhenchuan.d;

import com.google.common.base.Charsets;
import com.google.common.hash.Hashing;

public class Rows {

    /** The number of buckets the rows are spread over. */
    private static final int BUCKETS = 48;

    /** The row key: a 64-bit hash of the id. */
    public static long key(String bdId) {
        // Stored rows are found by this hash; changing it leaves them unreachable.
        return Hashing.murmur3_128().hashString(bdId, Charsets.UTF_8).asLong();
    }

    /** The bucket of the id, 0 to 47. */
    public static long bucket(String bdId) {
        // floorMod keeps negative keys in range: -1 gives 47, not -1.
        return Math.floorMod(key(bdId), BUCKETS);
    }
}
