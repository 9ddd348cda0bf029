/*
 * Checks the helpers that address stored rows: the calendar stepping of Days.range and the key and
 * bucket of Rows.
 */
package me.zhenchuan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.Arrays;
import java.util.TreeSet;

import me.zhenchuan.d.Rows;
import me.zhenchuan.e.Days;

import org.junit.Test;

public class DaysAndBucketsTest {

    @Test
    public void daysStepOverMonthAndYearEnds() {
        // Stepping by calendar date, not by adding one to the number, is what takes 20261130 to
        // 20261201.
        assertEquals(Arrays.asList(20261130L, 20261201L), Days.range(20261130, 20261201));
        assertEquals(Arrays.asList(20261231L, 20270101L, 20270102L), Days.range(20261231, 20270102));
        // A start after the end yields no days rather than an error.
        assertTrue(Days.range(20261202, 20261201).isEmpty());
    }

    @Test
    public void bucketsCoverZeroTo47AndKeysAreStable() {
        TreeSet<Long> buckets = new TreeSet<>();
        // Across 5000 ids every one of the 48 buckets is expected to appear, and floorMod keeps
        // negative hashes in range, so the lowest is 0.
        for (int n = 0; n < 5000; n++) {
            buckets.add(Rows.bucket("device-" + n));
        }
        assertEquals(48, buckets.size());
        assertEquals(0L, (long) buckets.first());
        assertEquals(47L, (long) buckets.last());
        // Stored rows are found by these values, so they must not change between runs or machines.
        assertEquals(1351063989247832546L, Rows.key("device-1"));
        assertEquals(2L, Rows.bucket("device-1"));
    }
}
