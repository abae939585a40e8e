/*
 * Static helpers that read year-packed values from LunarTables (indexed by year minus 1900), pull
 * bit fields out of ints, size a view from display notch info, and throttle repeated clicks.
 * LunarCalendar relies on the leap month and month-length lookups when it counts through lunar
 * years and months.
 */
package app.remembrance.calendar;

import android.app.Activity;
import android.content.res.Resources;
import android.view.View;
import android.view.ViewGroup;

import com.smarx.notchlib.INotchScreen;
import com.smarx.notchlib.NotchScreenManager;

public class CalendarUtils {
    /**
     * Time of the last accepted click. It is shared by every caller of isRapidClick.
     */
    public static long lastClickTime;

    /**
     * Gives the length of the year's leap month. The result is 0 when getLeapMonth reports none;
     * otherwise it is 30 if bit 0x10000 is set and 29 if not.
     */
    public static int getLunarYearDays(int year) {
        int result = 0;
        if (getLeapMonth(year) != 0) {
            if ((LunarTables.lunarInfo[year - 1900] & 0x10000) != 0) result = 30;
            else result = 29;
        }
        return result;
    }

    public static int getLunarMonthDays(int year, int month) {
        int result = 29;
        // The mask 0x10000 >> month tests bit 0x8000 for month 1 through bit 0x10 for month 12. A
        // set bit means a 30-day month.
        if ((LunarTables.lunarInfo[year - 1900] & (0x10000 >> month)) == 0) result = 29;
        else result = 30;
        return result;
    }

    public static int extractBits(int value, int length, int offset) {
        // With length 4 and offset 13 the mask is 0xF << 13, so a value holding 0b1010 in bits
        // 13–16 yields 10.
        int result = ((1 << length) - 1) << offset;
        return (value & result) >> offset;
    }

    public static void adjustViewForInsets(Activity activity, View paddingBottomView) {
        NotchScreenManager.getInstance().setDisplayInNotch(activity);
        NotchScreenManager.getInstance().getNotchInfo(activity, info -> setHeightFromInsets(paddingBottomView, info));
    }

    public static void setHeightFromInsets(View view, INotchScreen.NotchScreenInfo info) {
        ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
        if (info.hasNotch && info.notchRects.size() > 0) {
            layoutParams.height = info.notchRects.get(0).bottom;
        } else {
            // Without notch rectangles the height is 10dp rounded to pixels; at density 2.75 that
            // is (int)(27.5 + 0.5) = 28.
            layoutParams.height = (int) (10 * Resources.getSystem().getDisplayMetrics().density + 0.5f);
        }
        view.setLayoutParams(layoutParams);
    }

    public synchronized static boolean isRapidClick() {
        long currentTime = System.currentTimeMillis();
        boolean isClickQuick;
        // Only an accepted click moves lastClickTime, so a burst of clicks each under 500 ms apart
        // is rejected relative to the first one. Math.abs also treats a clock that stepped
        // backwards within 500 ms as rapid.
        if (Math.abs(currentTime - lastClickTime) < 500) {
            isClickQuick = true;
        } else {
            lastClickTime = currentTime;
            isClickQuick = false;
        }
        return isClickQuick;
    }

    public static int getLeapMonth(int yyyy) {
        // The low four bits hold the leap month number, and 0 means the year has none.
        return LunarTables.lunarInfo[yyyy - 1900] & 0xf;
    }
    public static String getGanzhiYear(int rYear) {
        return LunarTables.heavenlyStems[rYear % 10] + LunarTables.earthlyBranches[rYear % 12];
    }
}
