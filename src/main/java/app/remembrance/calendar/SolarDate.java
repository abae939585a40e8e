/*
 * Gregorian date value whose constructor turns its fields into an epoch timestamp and weekday
 * through java.util.Calendar.
 */
package app.remembrance.calendar;

import java.util.Calendar;
import java.util.Locale;

public class SolarDate extends BaseDate {
    public int dayOfWeek;

    public SolarDate(int year, int month, int day, int hour, int minute, int second, int millis){
        super(year, month, day, hour, minute, second, millis);

        // The Calendar uses the default time zone, so the same fields give different timestamps on
        // devices in different zones.
        Calendar calendar = Calendar.getInstance(Locale.CHINA);
        // Calendar months are 0-based, while the stored month stays 1-based. This set leaves
        // milliseconds untouched, which is why the next line sets them.
        calendar.set(year, month - 1, day, hour, minute, second);
        calendar.set(Calendar.MILLISECOND, millis);
        timestamp = calendar.getTimeInMillis();
        // Holds a Calendar constant from SUNDAY (1) to SATURDAY (7).
        dayOfWeek = calendar.get(Calendar.DAY_OF_WEEK);
    }

    @Override
    public String toString() {
        return "SolarDate{" +
                "dayOfWeek=" + dayOfWeek +
                ", year=" + year +
                ", month=" + month +
                ", day=" + day +
                ", hour=" + hour +
                ", minute=" + minute +
                ", second=" + second +
                ", millis=" + millis +
                ", timestamp=" + timestamp +
                '}';
    }
}
