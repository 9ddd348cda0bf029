/*
 * Holds one device's day in stored form and turns it into bytes and back using zigzag varints.
 * encode writes day, count, the os and manufacturer ordinals, then four length-prefixed lists:
 * apps, ips, platform ordinals and cells. decode reads the same sequence into this instance and
 * returns it, so the two orders must change together. Enums start UNKNOWN and lists start empty,
 * so a record with only its day set still encodes to a complete body.
 */
package me.zhenchuan.db.history;

import com.b.a.a.Decodable;
import com.b.a.a.Encodable;
import com.b.a.a.Input;
import com.b.a.a.Output;
import com.b.a.a.Varint;
import com.google.common.base.MoreObjects;
import com.google.common.collect.Lists;

import java.util.List;
import java.util.function.LongFunction;

/** One day of one device, as it is stored. */
public class DailyActivity implements Decodable<DailyActivity>, Encodable<DailyActivity> {

    /**
     * The ordinals of all three enums are the stored values, so constants may only be appended;
     * reordering changes what existing rows decode to.
     */
    public enum OS { UNKNOWN, ANDROID, IOS }

    public enum Manufacturer { UNKNOWN, APPLE, SAMSUNG, HUAWEI, XIAOMI }

    public enum Platform { UNKNOWN, APP, WEB, MINI_PROGRAM }

    /**
     * A yyyyMMdd number, e.g. 20261212.
     */
    private int day;

    private int count;

    private OS os = OS.UNKNOWN;

    private Manufacturer manufacturer = Manufacturer.UNKNOWN;

    private List<Integer> apps = Lists.newArrayList();

    /** IPv4 addresses as numbers. */
    private List<Long> ips = Lists.newArrayList();

    private List<Platform> platforms = Lists.newArrayList();

    /** S2 cell ids. */
    private List<Long> cells = Lists.newArrayList();

    /** Fields are read in the order encode writes them; enums are stored by ordinal. */
    @Override
    public DailyActivity decode(Input in) {
        // Overwrites every field of this instance; a body that ends early makes Varint.read throw
        // IllegalStateException.
        day = (int) Varint.read(in);
        count = (int) Varint.read(in);
        // An ordinal past the constants throws ArrayIndexOutOfBoundsException, e.g. a stored 3 for
        // OS, which has three constants.
        os = OS.values()[(int) Varint.read(in)];
        manufacturer = Manufacturer.values()[(int) Varint.read(in)];
        // Narrowing keeps the low 32 bits, which is lossless because encode wrote int ids.
        apps = decodeList(in, x -> (int) x);
        ips = decodeList(in, x -> x);
        platforms = decodeList(in, x -> Platform.values()[(int) x]);
        cells = decodeList(in, x -> x);
        return this;
    }

    @Override
    public void encode(Output out) {
        // Each int widens to long before zigzag, so count 7 becomes the single byte 14, while day
        // 20261212 (zigzag 40522424, 26 bits) takes four bytes.
        Varint.write(day, out);
        Varint.write(count, out);
        Varint.write(os.ordinal(), out);
        Varint.write(manufacturer.ordinal(), out);
        encodeList(apps, out);
        encodeList(ips, out);
        // Platforms are enums, not Numbers, so they skip encodeList and write their ordinals after
        // the size by hand; decode still reads them through decodeList.
        Varint.write(platforms.size(), out);
        platforms.forEach(p -> Varint.write(p.ordinal(), out));
        encodeList(cells, out);
    }

    private static void encodeList(List<? extends Number> list, Output out) {
        // The size prefix tells decodeList how many values follow; an empty list is one zero byte.
        Varint.write(list.size(), out);
        list.forEach(x -> Varint.write(x.longValue(), out));
    }

    private static <T> List<T> decodeList(Input in, LongFunction<T> read) {
        int size = (int) Varint.read(in);
        List<T> result = Lists.newArrayListWithCapacity(size);
        for (int i = 0; i < size; i++) {
            // Each element is one varint passed through the mapper, e.g. platform ordinal 2
            // becomes WEB.
            result.add(read.apply(Varint.read(in)));
        }
        return result;
    }

    @Override
    public String toString() {
        // Uses a fixed label instead of the runtime class, so a subclass prints exactly like this
        // class; the converter test relies on that to compare a copy by its text.
        return MoreObjects.toStringHelper("DailyActivity").add("day", day).add("count", count).add("os", os)
                .add("manufacturer", manufacturer).add("apps", apps).add("ips", ips)
                .add("platforms", platforms).add("cells", cells).toString();
    }

    public int getDay() {
        return day;
    }

    public void setDay(int day) {
        this.day = day;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public OS getOs() {
        return os;
    }

    public void setOs(OS os) {
        this.os = os;
    }

    public Manufacturer getManufacturer() {
        return manufacturer;
    }

    public void setManufacturer(Manufacturer manufacturer) {
        this.manufacturer = manufacturer;
    }

    /**
     * Returns the live list, so adding to it changes what encode writes.
     */
    public List<Integer> getApps() {
        return apps;
    }

    public void setApps(List<Integer> apps) {
        this.apps = apps;
    }

    public List<Long> getIps() {
        return ips;
    }

    public void setIps(List<Long> ips) {
        this.ips = ips;
    }

    public List<Platform> getPlatforms() {
        return platforms;
    }

    public void setPlatforms(List<Platform> platforms) {
        this.platforms = platforms;
    }

    public List<Long> getCells() {
        return cells;
    }

    public void setCells(List<Long> cells) {
        this.cells = cells;
    }
}
