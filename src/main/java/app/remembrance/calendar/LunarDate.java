/*
 * Lunar date value that adds leap month data to the shared date fields; LunarCalendar produces it
 * when converting a date.
 */
package app.remembrance.calendar;

public class LunarDate extends BaseDate {

    /**
     * True when the date falls in the repeated leap month rather than the regular month with the
     * same number.
     */
    public boolean leapMonthOfCurrent;
    /**
     * The year's leap month number, with 0 when the year has none.
     */
    public int leapMonth;

    public LunarDate(int year, int month, int day, int hour, int minute, int second, int millis, boolean leapMonthOfCurrent, int leapMonth) {
        super(year, month, day, hour, minute, second, millis);
        this.leapMonthOfCurrent = leapMonthOfCurrent;
        this.leapMonth = leapMonth;
    }

    @Override
    public String toString() {
        return "LunarDate{" +
                "year=" + year +
                ", month=" + month +
                ", day=" + day +
                ", hour=" + hour +
                ", minute=" + minute +
                ", second=" + second +
                ", millis=" + millis +
                ", timestamp=" + timestamp +
                ", leapMonthOfCurrent=" + leapMonthOfCurrent +
                ", leapMonth=" + leapMonth +
                '}';
    }
}
