/*
 * Checks the lunar conversion against ICU's ChineseCalendar across two centuries of dates. It then
 * spot-checks leap-month table lookups, stem-branch year names, date-string splitting and the
 * click debounce. It runs under Robolectric because the android.icu classes come from the Android
 * framework.
 */
package app.remembrance.calendar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.icu.util.Calendar;
import android.icu.util.ChineseCalendar;
import android.icu.util.GregorianCalendar;
import android.icu.util.TimeZone;
import android.icu.util.ULocale;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class LunarCalendarTest {

    /** 1900 年正月初一（1900-01-31）到 2100 年底每 7 天对照 ICU 的农历：公历转农历、农历转公历，含闰月。 */
    @Test
    public void conversionsMatchIcuChineseCalendar() {
        TimeZone utc = TimeZone.getTimeZone("UTC");
        GregorianCalendar solar = new GregorianCalendar(utc);
        solar.clear();
        // Noon UTC keeps each sampled instant well inside one day, so both calendars read the same
        // date.
        solar.set(1900, 0, 31, 12, 0, 0);
        ChineseCalendar chinese = new ChineseCalendar(utc, ULocale.CHINA);
        int leapDays = 0;
        while (solar.get(Calendar.YEAR) <= 2100) {
            chinese.setTimeInMillis(solar.getTimeInMillis());
            int y = solar.get(Calendar.YEAR), m = solar.get(Calendar.MONTH) + 1, d = solar.get(Calendar.DAY_OF_MONTH);
            // ICU 74 的 EXTENDED_YEAR 从黄帝纪元算起，新版本与公历年同号
            int extendedYear = chinese.get(Calendar.EXTENDED_YEAR);
            // Example: an extended year of 4660 becomes 4660 − 2637 = 2023.
            int lunarYear = extendedYear > 3000 ? extendedYear - 2637 : extendedYear;
            // ICU months are zero-based. A leap month repeats the number of the month before it
            // and has IS_LEAP_MONTH set.
            int lunarMonth = chinese.get(Calendar.MONTH) + 1;
            int lunarDay = chinese.get(Calendar.DAY_OF_MONTH);
            boolean leap = chinese.get(Calendar.IS_LEAP_MONTH) == 1;
            String at = y + "-" + m + "-" + d;

            LunarDate lunar = LunarCalendar.ofSolar(y, m, d).toLunarDate();
            assertEquals(at, lunarYear + "/" + lunarMonth + "/" + lunarDay + (leap ? " 闰" : ""),
                    lunar.year + "/" + lunar.month + "/" + lunar.day + (lunar.leapMonthOfCurrent ? " 闰" : ""));

            // The time fields are zero. The leap flag is passed together with the month number it
            // applies to, or with 0 when the month is not a leap month.
            SolarDate back = LunarCalendar.ofLunar(lunarYear, lunarMonth, lunarDay, 0, 0, 0, 0, leap, leap ? lunarMonth : 0).toSolarDate();
            // The message and the expected value are both the starting date, so a failure names
            // the date that broke.
            assertEquals(at, at, back.year + "-" + back.month + "-" + back.day);
            if (leap) {
                leapDays++;
                assertEquals(at, lunarMonth, CalendarUtils.getLeapMonth(lunarYear));
            }
            // Weekly steps keep the run short while still landing in every lunar month, since each
            // lasts 29 or 30 days.
            solar.add(Calendar.DAY_OF_MONTH, 7);
        }
        // Guards against a loop that never reached a leap month; weekly sampling hits each leap
        // month four or five times.
        assertTrue(leapDays > 250);
    }

    @Test
    public void tableRulesAndDateStrings() {
        // 2023 年闰二月 29 天，2017 年闰六月 30 天，2022 年无闰月
        assertEquals(2, CalendarUtils.getLeapMonth(2023));
        assertEquals(29, CalendarUtils.getLunarYearDays(2023));
        assertEquals(30, CalendarUtils.getLunarYearDays(2017));
        // getLunarYearDays gives the length of the year's leap month, or 0 when the year has none.
        assertEquals(0, CalendarUtils.getLunarYearDays(2022));
        // 2024 年正月 29 天、二月 30 天
        assertEquals(29, CalendarUtils.getLunarMonthDays(2024, 1));
        assertEquals(30, CalendarUtils.getLunarMonthDays(2024, 2));
        // 调用方传入年份 - 4
        assertEquals("甲辰", CalendarUtils.getGanzhiYear(2024 - 4));
        assertEquals("庚子", CalendarUtils.getGanzhiYear(1900 - 4));
        assertEquals("庚申", CalendarUtils.getGanzhiYear(2100 - 4));

        assertEquals("2021", DateStringUtils.extractDatePart("2021年3月15日", 0));
        assertEquals("3", DateStringUtils.extractDatePart("2021年3月15日", 1));
        assertEquals("15", DateStringUtils.extractDatePart("2021年3月15日", 2));
        // An index past the three parts yields an empty string.
        assertEquals("", DateStringUtils.extractDatePart("2021年3月15日", 3));

        // With lastClickTime at 0, the first call is not rapid and records the time, so an
        // immediate second call is rapid.
        CalendarUtils.lastClickTime = 0;
        assertFalse(CalendarUtils.isRapidClick());
        assertTrue(CalendarUtils.isRapidClick());
    }
}
