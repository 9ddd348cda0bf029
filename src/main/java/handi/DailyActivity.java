package handi;

/** The stored record as the handi client hands it out. */
public class DailyActivity extends me.zhenchuan.db.history.DailyActivity {

    /** A day without data: that day, nothing else. */
    public static DailyActivity noActivity(int day) {
        // Other fields keep their defaults: count 0, UNKNOWN enums, empty lists.
        DailyActivity dailyActivity = new DailyActivity();
        dailyActivity.setDay(day);
        return dailyActivity;
    }
}
