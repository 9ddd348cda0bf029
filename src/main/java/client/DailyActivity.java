/*
 * Holds one device's day in readable form for callers: the day as text, the OS and manufacturer as
 * names, and the apps, IP addresses, platforms and cell centres as sets. It is a plain mutable
 * bean with no checks, and fields stay null (count zero) until a setter fills them. Point gives
 * the cell set value semantics over a coordinate array, so equal coordinates collapse into one
 * element.
 */
package client;

import com.google.common.base.MoreObjects;

import java.util.Arrays;
import java.util.Set;

/** One day of one device in client form: names and dotted addresses instead of stored numbers. */
public class DailyActivity {

    private int count;

    /**
     * The day as text; the converter test expects the yyyyMMdd digits, e.g. "20261212".
     */
    private String day;

    private String os;

    private String manufacturer;

    /**
     * App names; an id the dictionary lacks stays as its number, e.g. "999", as Apps.name falls
     * back.
     */
    private Set<String> apps;

    private Set<String> ips;

    private Set<String> platforms;

    /**
     * A set, so Point.equals decides which cells count as duplicates; the converter test expects a
     * repeated cell to come back as one point.
     */
    private Set<Point> cells;

    /** A cell centre as {lat, lng} in degrees. */
    public static class Point {

        /**
         * Stored as passed, not copied, so callers must not change the array once the point is in
         * a set, because hashCode reads its contents.
         */
        private final double[] latLng;

        public Point(double[] latLng) {
            this.latLng = latLng;
        }

        /**
         * Returns the internal array itself; writes through it change this point.
         */
        public double[] getLatLng() {
            return latLng;
        }

        @Override
        public boolean equals(Object o) {
            // Compares coordinates element by element, so points built from separate arrays with
            // the same {lat, lng} are equal; null or any non-Point is unequal.
            return o instanceof Point && Arrays.equals(latLng, ((Point) o).latLng);
        }

        @Override
        public int hashCode() {
            // Hashes the contents rather than the array identity, matching equals.
            return Arrays.hashCode(latLng);
        }

        @Override
        public String toString() {
            return Arrays.toString(latLng);
        }
    }

    @Override
    public String toString() {
        // Nested sets print through their own toString, so each cell shows as its bracketed
        // coordinates, e.g. [10.0, 20.0].
        return MoreObjects.toStringHelper(this).add("day", day).add("count", count).add("os", os)
                .add("manufacturer", manufacturer).add("apps", apps).add("ips", ips)
                .add("platforms", platforms).add("cells", cells).toString();
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public String getDay() {
        return day;
    }

    public void setDay(String day) {
        this.day = day;
    }

    public String getOs() {
        return os;
    }

    public void setOs(String os) {
        this.os = os;
    }

    public String getManufacturer() {
        return manufacturer;
    }

    public void setManufacturer(String manufacturer) {
        this.manufacturer = manufacturer;
    }

    public Set<String> getApps() {
        return apps;
    }

    public void setApps(Set<String> apps) {
        this.apps = apps;
    }

    public Set<String> getIps() {
        return ips;
    }

    public void setIps(Set<String> ips) {
        this.ips = ips;
    }

    public Set<String> getPlatforms() {
        return platforms;
    }

    public void setPlatforms(Set<String> platforms) {
        this.platforms = platforms;
    }

    public Set<Point> getCells() {
        return cells;
    }

    public void setCells(Set<Point> cells) {
        this.cells = cells;
    }
}
