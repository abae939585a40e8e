/*
 * Holds one date either as solar fields (calendarType 1, from ofSolar) or lunar fields
 * (calendarType 2, from ofLunar) and converts it to the other kind. toLunarDate counts days from a
 * fixed start through year and month lengths in LunarTables.lunarInfo. toSolarDate finds the lunar
 * year's new-year solar date in solarNewYear, adds the days before the given lunar day using
 * lunarMonthInfo, and turns the total back into a calendar date through a March-based day number.
 * toSolarDate on a lunar value goes through toLunarDate first, which returns the stored fields.
 */
package app.remembrance.calendar;

import java.util.Calendar;

public class LunarCalendar {

    /**
     * 1 means the fields are solar; any other value, including 0 on an instance built with new,
     * sends both conversions down the lunar branches.
     */
    public int calendarType;
    /**
     * Indexed by Calendar field constants plus slots 21 and 22, so 25 entries hold them all. Month
     * is stored 1-based here, not the 0-based Calendar convention.
     */
    public int[] fieldValues = new int[25];

    public static LunarCalendar ofSolar(int year, int month, int day){
        // Each field is range-checked on its own, so a day of 31 passes for any month.
        LunarCalendar.validateDateTime(year, month, day, 0, 0, 0, 0);

        LunarCalendar lunarCalendar = new LunarCalendar();
        lunarCalendar.setField(Calendar.YEAR, year);
        lunarCalendar.setField(Calendar.MONTH, month);
        lunarCalendar.setField(Calendar.DAY_OF_MONTH, day);
        lunarCalendar.setField(Calendar.HOUR_OF_DAY, 0);
        lunarCalendar.setField(Calendar.MINUTE, 0);
        lunarCalendar.setField(Calendar.SECOND, 0);
        lunarCalendar.setField(Calendar.MILLISECOND, 0);
        lunarCalendar.calendarType = 1;

        return lunarCalendar;
    }

    /**
     * 根据农历日期时间初始化新对象
     *
     * @param year                  农历年
     * @param month                 农历月
     * @param day                   农历日
     * @param hour                  时
     * @param minute                分
     * @param second                秒
     * @param millis                毫秒
     * @param leapMonthOfCurrent    是否为闰月
     * @param leapMonth             当年所闰月份
     */
    public static LunarCalendar ofLunar(int year, int month, int day, int hour, int minute, int second, int millis, boolean leapMonthOfCurrent, int leapMonth){
        LunarCalendar.validateDateTime(year, month, day, hour, minute, second, millis);

        LunarCalendar lunarCalendar = new LunarCalendar();
        lunarCalendar.setField(Calendar.YEAR, year);
        lunarCalendar.setField(Calendar.MONTH, month);
        lunarCalendar.setField(Calendar.DAY_OF_MONTH, day);
        lunarCalendar.setField(Calendar.HOUR_OF_DAY, hour);
        lunarCalendar.setField(Calendar.MINUTE, minute);
        lunarCalendar.setField(Calendar.SECOND, second);
        lunarCalendar.setField(Calendar.MILLISECOND, millis);
        // slots 21 and 22 hold the leap month flag and the leap month of the year
        lunarCalendar.setField(21, leapMonthOfCurrent ? 1 : 0);
        lunarCalendar.setField(22, leapMonth);
        lunarCalendar.calendarType = 2;

        return lunarCalendar;
    }

    /**
     * Checks each value against a fixed range and throws IllegalArgumentException on the first one
     * out of range; it does not check the day against the month's length.
     */
    public static void validateDateTime(int y, int M, int d, int h, int m, int s, int ms) {
        if(y<1900 || y>2100)
            throw new IllegalArgumentException("the argument 'year' must between 1900 and 2100");

        if(M<1 || M>12)
            throw new IllegalArgumentException("the argument 'month' must between 1 and 12");

        if(d<1 || d>31)
            throw new IllegalArgumentException("the argument 'day' must between 1 and 31");

        if(h<0 || h>23)
            throw new IllegalArgumentException("the argument 'hour' must between 0 and 23");

        if(m<0 || m>59)
            throw new IllegalArgumentException("the argument 'minute' must between 0 and 59");

        if(s<0 || s>59)
            throw new IllegalArgumentException("the argument 'second' must between 0 and 59");

        if(ms<0 || ms>999)
            throw new IllegalArgumentException("the argument 'millis' must between 0 and 999");
    }

    public LunarDate toLunarDate(){
        LunarDate lunarDate;
        if(calendarType == 1) {
            SolarDate solarDate = toSolarDate();
            // days since the first day of lunar year 1900
            int tempDays = (int) ((solarDate.timestamp - -2206425943000L) / 86400000L);
            // 初始年分 1900年  结束2100年
            int lunarYear = 1900;
            int daysOfYear = 0;
            // A year's length is 348 (twelve 29-day months), plus one for each 30-day month bit,
            // plus the leap month's days. The loop stops once tempDays is no longer positive. For
            // example, 400 days with a first-year length of 384 leaves 16 days in the next year.
            for (; lunarYear < 2100 && tempDays > 0; tempDays -= daysOfYear, lunarYear++) {
                daysOfYear = 348;
                // Bits 0x8000 down to 0x10 are the twelve month-size flags; the loop stops before
                // 0x8, leaving the low leap-month bits out.
                for (int bit = 0x8000; bit > 0x8; bit >>= 1) {
                    if ((LunarTables.lunarInfo[lunarYear - 1900] & bit) != 0) {
                        daysOfYear++;
                    }
                }
                daysOfYear += CalendarUtils.getLunarYearDays(lunarYear);
            }
            // Subtracting the last year overshot into negatives, so that year is added back and
            // becomes the current one. An exact 0 means the first day of the year reached.
            if (tempDays < 0) {
                tempDays += daysOfYear;
                lunarYear--;
            }
            int lunarMonth = 1;
            boolean inLeapMonth = false;
            int leapMonth = CalendarUtils.getLeapMonth(lunarYear);
            int tempMonthDays;
            for (tempMonthDays = 0; lunarMonth < 13 && tempDays > 0; lunarMonth++) {
                // After the leap month's regular month, the counter is held back so the leap month
                // reuses its number, and inLeapMonth marks it.
                if (leapMonth > 0 && lunarMonth == (leapMonth + 1) && !inLeapMonth) {
                    --lunarMonth;
                    inLeapMonth = true;
                    tempMonthDays = CalendarUtils.getLunarYearDays(lunarYear);
                } else {
                    tempMonthDays = CalendarUtils.getLunarMonthDays(lunarYear, lunarMonth);
                }
                if (inLeapMonth && lunarMonth == (leapMonth + 1)) {
                    inLeapMonth = false;
                }
                tempDays -= tempMonthDays;
            }
            // Landing exactly on 0 right after the month numbered leapMonth means day 1 of the
            // leap month, so the flag is set and the month stepped back. Landing on 0 right after
            // the leap month means day 1 of the following month, so the flag is cleared.
            if (tempDays == 0 && leapMonth > 0 && lunarMonth == leapMonth + 1) {
                if (inLeapMonth) {
                    inLeapMonth = false;
                } else {
                    inLeapMonth = true;
                    lunarMonth--;
                }
            }
            // The last month subtracted overshot, so its days are restored and that month becomes
            // the current one.
            if (tempDays < 0) {
                tempDays += tempMonthDays;
                lunarMonth--;
            }

            //农历天
            int lunarDay = tempDays + 1;

            Calendar calendar = Calendar.getInstance();
            // The time of day comes from the solar timestamp, read in the default time zone.
            calendar.setTimeInMillis(solarDate.timestamp);
            int lunarHour = calendar.get(Calendar.HOUR_OF_DAY);
            int lunarMinute = calendar.get(Calendar.MINUTE);
            int lunarSecond = calendar.get(Calendar.SECOND);
            int lunarMillis = calendar.get(Calendar.MILLISECOND);

            lunarDate = new LunarDate(lunarYear, lunarMonth, lunarDay, lunarHour, lunarMinute, lunarSecond, lunarMillis, inLeapMonth, leapMonth);
        } else {
            // A lunar value is returned from its stored fields without any conversion.
            lunarDate = new LunarDate(fieldValues[Calendar.YEAR], fieldValues[Calendar.MONTH], fieldValues[Calendar.DAY_OF_MONTH],
                    fieldValues[Calendar.HOUR_OF_DAY], fieldValues[Calendar.MINUTE], fieldValues[Calendar.SECOND],
                    fieldValues[Calendar.MILLISECOND], fieldValues[21] == 1, fieldValues[22]);
        }
        return lunarDate;
    }

    /**
     * validateField only checks the Calendar constants it names, so slots 21 and 22 are stored
     * unchecked.
     */
    public void setField(int calendarField, int value) {
        validateField(calendarField, value);
        fieldValues[calendarField] = value;
    }

    public final void validateField(int field, int value) {
        if (field == Calendar.YEAR && (value < 1900 || value > 2100))
            throw new IllegalArgumentException("the argument 'year' must between 1900 and 2100");

        if (field == Calendar.MONTH && (value < 1 || value > 12))
            throw new IllegalArgumentException("the argument 'month' must between 1 and 12");

        if (field == Calendar.DAY_OF_MONTH && (value < 1 || value > 31))
            throw new IllegalArgumentException("the argument 'day' must between 1 and 31");

        if (field == Calendar.HOUR_OF_DAY && (value < 0 || value > 23))
            throw new IllegalArgumentException("the argument 'hour' must between 0 and 23");

        if (field == Calendar.MINUTE && (value < 0 || value > 59))
            throw new IllegalArgumentException("the argument 'minute' must between 0 and 59");

        if (field == Calendar.SECOND && (value < 0 || value > 59))
            throw new IllegalArgumentException("the argument 'second' must between 0 and 59");

        if (field == Calendar.MILLISECOND && (value < 0 || value > 999))
            throw new IllegalArgumentException("the argument 'millis' must between 0 and 999");
    }

    public SolarDate toSolarDate(){
        SolarDate solarDate;
        if(calendarType == 1){
            solarDate = new SolarDate(fieldValues[Calendar.YEAR], fieldValues[Calendar.MONTH], fieldValues[Calendar.DAY_OF_MONTH]
                    , fieldValues[Calendar.HOUR_OF_DAY], fieldValues[Calendar.MINUTE], fieldValues[Calendar.SECOND]
                    , fieldValues[Calendar.MILLISECOND]);
        } else {
            LunarDate lunarDate = toLunarDate();
            if(lunarDate == null)
                throw new IllegalArgumentException("the param 'lunarDate' must not be null");

            int lunarYear = lunarDate.year;
            int lunarMonth = lunarDate.month;
            int lunarDay = lunarDate.day;
            // These two tables are indexed from 1887, unlike lunarInfo, which starts at 1900.
            int monthInfo = LunarTables.lunarMonthInfo[lunarYear - 1887];
            // months of the year before the given one; starts as the leap month of the year
            int monthsBefore = CalendarUtils.extractBits(monthInfo, 4, 13);
            // For a leap-month date, the leap month number stays as the count. With leap month 4,
            // a regular month 6 counts 6 months before it (1, 2, 3, 4, leap 4, 5), and month 3
            // counts 2.
            if (!lunarDate.leapMonthOfCurrent) {
                if (lunarMonth > monthsBefore && monthsBefore != 0)
                    monthsBefore = lunarMonth;
                else
                    monthsBefore = lunarMonth - 1;
            }
            int daysBefore = 0;
            for (int i = 0; i < monthsBefore; i++) {
                // Bit 12 - i flags the (i+1)th month in year order, leap month included. A set bit
                // adds 30 days, a clear one 29.
                daysBefore += CalendarUtils.extractBits(monthInfo, 1, 12 - i) == 1 ? 30 : 29;
            }
            // 1-based day of the lunar year, so day 1 of the first month gives 1.
            int lunarDays = daysBefore + lunarDay;
            // solar date of the lunar new year
            int newYearInfo = LunarTables.solarNewYear[lunarYear - 1887];
            // The packed value holds the year in bits 9–20, the month in bits 5–8 and the day in
            // bits 0–4.
            int solarYear = CalendarUtils.extractBits(newYearInfo, 12, 9);
            int solarMonth = CalendarUtils.extractBits(newYearInfo, 4, 5);
            int solarDay = CalendarUtils.extractBits(newYearInfo, 5, 0);
            // day number of the date, counting years from March
            int shiftedMonth = (solarMonth + 9) % 12;
            int shiftedYear = solarYear - shiftedMonth / 10;
            // The trailing - 1 makes lunarDays 1 land on the new-year date itself.
            long dayNumber = (shiftedYear * 365 + shiftedYear / 4 - shiftedYear / 100 + shiftedYear / 400
                    + (shiftedMonth * 306 + 5) / 10 + (solarDay - 1)) + lunarDays - 1L;
            // day number back to year, month and day
            long yearNumber = (10000L * dayNumber + 14780L) / 3652425L;
            long dayOfYear = dayNumber - (yearNumber * 365L + yearNumber / 4L - yearNumber / 100L + yearNumber / 400L);
            if (dayOfYear < 0L) {
                yearNumber -= 1L;
                dayOfYear = dayNumber - (365L * yearNumber + yearNumber / 4L - yearNumber / 100L + yearNumber / 400L);
            }
            // With dayOfYear 337: monthOffset = 33752 / 3060 = 11, so monthIndex is 13, giving
            // month 2 of the next year. The day is then 337 - 337 + 1 = 1, i.e. 1 February.
            long monthOffset = (100L * dayOfYear + 52L) / 3060L;
            long monthIndex = 2L + monthOffset;
            long month = monthIndex % 12L + 1L;
            long year = yearNumber + monthIndex / 12L;
            long day = dayOfYear - (monthOffset * 306L + 5L) / 10L + 1L;

            // The time of day is carried over unchanged from the lunar fields.
            solarDate = new SolarDate((int) year, (int) month, (int) day
                    , lunarDate.hour, lunarDate.minute, lunarDate.second
                    , lunarDate.millis);
        }
        return solarDate;
    }
}
