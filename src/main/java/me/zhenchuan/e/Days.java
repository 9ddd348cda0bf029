package me.zhenchuan.e;

import com.google.common.collect.Lists;

import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.util.List;

public class Days {

    /** Each day from start to end inclusive, as yyyyMMdd numbers; empty when start is after end. */
    public static List<Long> range(long start, long end) {
        List<Long> days = Lists.newArrayList();
        LocalDate last = day(end);
        // plusDays steps across month and year ends, so 20261231 is followed by 20270101.
        for (LocalDate d = day(start); !d.isAfter(last); d = d.plusDays(1)) {
            days.add(Long.parseLong(d.format(DateTimeFormatter.BASIC_ISO_DATE)));
        }
        return days;
    }

    private static LocalDate day(long yyyyMMdd) {
        // A number that is not a real yyyyMMdd date, such as 20261301, throws
        // DateTimeParseException.
        return LocalDate.parse(String.valueOf(yyyyMMdd), DateTimeFormatter.BASIC_ISO_DATE);
    }
}
