/*
 * Checks DailyActivityConverter on a record that has already been through encode and decode, so it
 * sees what a reader of stored rows would. toClient must give every stored field in client form,
 * and toHandi must copy all of them.
 */
package a;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import client.DailyActivity.Point;

import com.b.a.a.Input;
import com.b.a.a.Output;
import com.google.common.collect.ImmutableSet;
import com.google.common.collect.Iterables;
import com.google.common.geometry.S2CellId;
import com.google.common.geometry.S2LatLng;

import java.util.Arrays;

import me.zhenchuan.db.history.DailyActivity;

import org.junit.Test;

public class DailyActivityConverterTest {

    private static DailyActivity decodedRecord() {
        DailyActivity activity = new DailyActivity();
        activity.setDay(20261212);
        activity.setCount(7);
        activity.setOs(DailyActivity.OS.IOS);
        activity.setManufacturer(DailyActivity.Manufacturer.APPLE);
        // The expected "999" is the dictionary's fallback for an id it lacks.
        activity.setApps(Arrays.asList(1, 999));
        // The all-ones value checks that the top octet comes out as 255, not negative.
        activity.setIps(Arrays.asList(0xC0A80001L, 0xFFFFFFFFL));
        activity.setPlatforms(Arrays.asList(DailyActivity.Platform.APP, DailyActivity.Platform.WEB));
        long cell = S2CellId.fromLatLng(S2LatLng.fromDegrees(10, 20)).id();
        // The same cell twice must come back as a single point, because client cells are a set.
        activity.setCells(Arrays.asList(cell, cell));
        Output out = new Output();
        activity.encode(out);
        // Decoding into a fresh instance makes the fields the lists that decodeList built, not the
        // fixed-size lists above.
        return new DailyActivity().decode(new Input(out.toByteArray()));
    }

    @Test
    public void toClientGivesEveryFieldInClientForm() {
        client.DailyActivity activity = DailyActivityConverter.toClient(decodedRecord());
        assertEquals("20261212", activity.getDay());
        assertEquals(7, activity.getCount());
        assertEquals("IOS", activity.getOs());
        assertEquals("APPLE", activity.getManufacturer());
        assertEquals(ImmutableSet.of("Browser", "999"), activity.getApps());
        assertEquals(ImmutableSet.of("192.168.0.1", "255.255.255.255"), activity.getIps());
        assertEquals(ImmutableSet.of("APP", "WEB"), activity.getPlatforms());
        Point point = Iterables.getOnlyElement(activity.getCells());
        // The record holds a leaf cell id, so the tolerance covers the small offset between the
        // cell centre and the degrees given.
        assertArrayEquals(new double[]{10, 20}, point.getLatLng(), 1e-6);
    }

    @Test
    public void toHandiCopiesEveryField() {
        DailyActivity record = decodedRecord();
        // Compares text because the stored class defines no equals, and its fixed toString label
        // lets a subclass print the same.
        assertEquals(record.toString(), DailyActivityConverter.toHandi(record).toString());
    }
}
