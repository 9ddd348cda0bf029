/*
 * Turns a stored history DailyActivity into two outward forms: toHandi copies same-named bean
 * properties, while toClient maps each field by hand to strings, sets and points.
 */
package a;

import client.DailyActivity.Point;

import com.google.common.geometry.S2CellId;

import handi.DailyActivity;

import java.util.stream.Collectors;

import me.zhenchuan.e.Ips;

import org.apache.commons.beanutils.BeanUtils;

public class DailyActivityConverter {

    public static DailyActivity toHandi(me.zhenchuan.db.history.DailyActivity activity) {
        DailyActivity dailyActivity = new DailyActivity();
        try {
            // Any reflection failure is only printed, so the caller may get an object with some
            // fields left at their defaults.
            BeanUtils.copyProperties(dailyActivity, activity);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return dailyActivity;
    }

    public static client.DailyActivity toClient(me.zhenchuan.db.history.DailyActivity d) {
        client.DailyActivity dailyActivity = new client.DailyActivity();
        dailyActivity.setCount(d.getCount());
        dailyActivity.setDay(String.valueOf(d.getDay()));
        // Os and manufacturer must be non-null, since their name() text is what gets stored.
        dailyActivity.setOs(d.getOs().name());
        dailyActivity.setManufacturer(d.getManufacturer().name());
        // Numeric app ids become names through the Apps singleton, and collecting into sets drops
        // repeats.
        dailyActivity.setApps(d.getApps().stream().map(a -> {
            return me.zhenchuan.b.Apps.getInstance().name(a.intValue());
        }).collect(Collectors.toSet()));
        dailyActivity.setIps(d.getIps().stream()
                .map(i -> Ips.dotted(i))
                .collect(Collectors.toSet()));
        dailyActivity.setPlatforms(d.getPlatforms().stream()
                .map(p -> p.name())
                .collect(Collectors.toSet()));
        // Each long is read as an S2 cell id, and the centre of that cell is turned into degrees
        // for a Point.
        dailyActivity.setCells(d.getCells().stream()
                .map(c -> new Point(me.zhenchuan.e.b.LatLngs.degrees(new S2CellId(c.longValue()).toLatLng())))
                .collect(Collectors.toSet()));
        return dailyActivity;
    }
}
