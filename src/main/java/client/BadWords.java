/*
 * Holds per-day counts keyed by bad-word ordinal and writes them as varints: version, day, entry
 * count, then id/count pairs, with decode reading them back in the same order. Counts are added
 * through addBadWord into a map where an id seen for the first time starts from zero.
 */
package client;

import com.b.a.a.Decodable;
import com.b.a.a.Encodable;
import com.b.a.a.Input;
import com.b.a.a.Output;
import com.b.a.a.Varint;
import com.google.common.collect.Maps;

import handi.BadWord;

import java.io.Serializable;
import java.util.Map;

public class BadWords implements Decodable<BadWords>, Encodable<BadWords>, Serializable {

    private int version = 1;

    protected int day;

    /**
     * Keys are ordinals widened to long, and values are summed counts.
     */
    private Map<Long, Integer> bwCount = Maps.newHashMap();

    public BadWords() {

    }

    public BadWords(int day) {
        this.day = day;
    }

    @Override
    public BadWords decode(Input in) {
        // The field order here must match encode exactly, or every later field is misread.
        version = (int) Varint.read(in);
        day = (int) Varint.read(in);
        bwCount = decodeMapLong(in);
        return this;
    }

    @Override
    public void encode(Output out) {
        Varint.write(version, out);
        Varint.write(day, out);
        encodeMapLong(bwCount, out);
    }

    private void encodeMapLong(Map<Long, Integer> map, Output objOut) {
        // The size goes first so decodeMapLong knows how many pairs follow; HashMap iteration
        // order varies, and decoding does not depend on it.
        Varint.write(map.size(), objOut);
        map.forEach((id, count) -> {
            Varint.write(id.longValue(), objOut);
            Varint.write(count.intValue(), objOut);
        });
    }

    public void addBadWord(BadWord bw, long count) {
        // The long count is narrowed to int before adding, and the sum itself uses int arithmetic.
        incrMap(bw.ordinal(), (int) count);
    }

    public void addBadWord(int ordinal, long count) {
        incrMap(ordinal, (int) count);
    }

    private void incrMap(long id, int count) {
        // An id not yet seen counts from 0; for example, adding 3 and then 2 for id 5 leaves 5
        // under id 5.
        int before = bwCount.getOrDefault(id, 0);
        bwCount.put(id, before + count);
    }

    private Map<Long, Integer> decodeMapLong(Input input) {
        int size = (int) Varint.read(input);
        Map<Long, Integer> result = Maps.newHashMap();
        // A zero size returns the fresh empty map at once, which replaces any earlier contents.
        if (size == 0) {
            return result;
        }
        for (int i = 0; i < size; i++) {
            long k = Varint.read(input);
            int v = (int) Varint.read(input);
            result.put(k, v);
        }
        return result;
    }

    @Override
    public String toString() {
        final StringBuilder sb = new StringBuilder("BadWords{");
        sb.append("\n\tversion=").append(version);
        sb.append(",\n\t day=").append(day);
        sb.append(",\n\t bwCount=").append(bwCount);
        sb.append('}');
        return sb.toString();
    }

    public int getVersion() {
        return version;
    }

    public void setVersion(int version) {
        this.version = version;
    }

    public int getDay() {
        return day;
    }

    public void setDay(int day) {
        this.day = day;
    }

    public Map<Long, Integer> getBwCount() {
        return bwCount;
    }

    public void setBwCount(Map<Long, Integer> bwCount) {
        this.bwCount = bwCount;
    }
}
