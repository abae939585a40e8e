// Stand-in for the calendar view library's com.haibin.calendarview.CalendarView: one month at a
// time, drawn by the MonthView subclass named in the layout's month_view attribute.
package com.haibin.calendarview;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class CalendarView extends FrameLayout {

    public interface OnMonthChangeListener {
        void onMonthChange(int year, int month);
    }

    public interface OnYearChangeListener {
        void onYearChange(int year);
    }

    public interface OnCalendarSelectListener {
        void onCalendarOutOfRange(Calendar calendar);

        void onCalendarSelect(Calendar calendar, boolean isClick);
    }

    public interface OnCalendarInterceptListener {
        boolean onCalendarIntercept(Calendar calendar);

        void onCalendarInterceptClick(Calendar calendar, boolean isClick);
    }

    public MonthView monthView;
    public OnMonthChangeListener monthChangeListener;
    public OnYearChangeListener yearChangeListener;
    public OnCalendarSelectListener selectListener;
    public OnCalendarInterceptListener interceptListener;
    /** The month shown (year 0: none yet) and the selected day. */
    public int year, month;
    public Calendar selected;
    public int minYear = 1971, minMonth = 1, minDay = 1, maxYear = 2055, maxMonth = 12, maxDay = 31;

    /**
     * Unlike the library's view, which opens on the current month, this one draws nothing, because
     * year stays 0, until showMonth or an in-range scrollToCalendar sets a month.
     */
    public CalendarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        int attr = getResources().getIdentifier("month_view", "attr", context.getPackageName());
        TypedArray array = context.obtainStyledAttributes(attrs, new int[]{attr});
        String name = array.getString(0);
        array.recycle();
        try {
            monthView = (MonthView) Class.forName(name).getConstructor(Context.class).newInstance(context);
        } catch (ReflectiveOperationException e) {
            throw new IllegalArgumentException("month_view: " + name, e);
        }
        monthView.calendarView = this;
        addView(monthView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    public void setOnMonthChangeListener(OnMonthChangeListener listener) {
        monthChangeListener = listener;
    }

    public void setOnYearChangeListener(OnYearChangeListener listener) {
        yearChangeListener = listener;
    }

    public void setOnCalendarSelectListener(OnCalendarSelectListener listener) {
        selectListener = listener;
    }

    public void setOnCalendarInterceptListener(OnCalendarInterceptListener listener) {
        interceptListener = listener;
    }

    public void setRange(int minYear, int minMonth, int minDay, int maxYear, int maxMonth, int maxDay) {
        this.minYear = minYear;
        this.minMonth = minMonth;
        this.minDay = minDay;
        this.maxYear = maxYear;
        this.maxMonth = maxMonth;
        this.maxDay = maxDay;
    }

    public void scrollToCalendar(int year, int month, int day) {
        Calendar calendar = new Calendar(year, month, day);
        int key = year * 10000 + month * 100 + day;
        if (key < minYear * 10000 + minMonth * 100 + minDay || key > maxYear * 10000 + maxMonth * 100 + maxDay) {
            if (selectListener != null) selectListener.onCalendarOutOfRange(calendar);
            return;
        }
        showMonth(year, month);
        select(calendar, false);
    }

    public void scrollToNext() {
        int next = month == 12 ? (year + 1) * 12 + 1 : year * 12 + month + 1;
        if (next <= maxYear * 12 + maxMonth) {
            showMonth(month == 12 ? year + 1 : year, month == 12 ? 1 : month + 1);
            select(new Calendar(year, month, 1), false);
        }
    }

    public void scrollToPre() {
        if (year * 12 + month - 1 >= minYear * 12 + minMonth) {
            showMonth(month == 1 ? year - 1 : year, month == 1 ? 12 : month - 1);
            select(new Calendar(year, month, 1), false);
        }
    }

    public void update() {
        monthView.invalidate();
    }

    public final void showMonth(int year, int month) {
        int oldYear = this.year, oldMonth = this.month;
        this.year = year;
        this.month = month;
        if (oldYear == year && oldMonth == month) return;
        monthView.invalidate();
        if (monthChangeListener != null) monthChangeListener.onMonthChange(year, month);
        if (oldYear != 0 && oldYear != year && yearChangeListener != null) yearChangeListener.onYearChange(year);
    }

    /** A click on a day of the shown month. */
    public final void onDayClick(Calendar calendar) {
        if (monthView.onCalendarIntercept(calendar)) {
            interceptListener.onCalendarInterceptClick(calendar, true);
        } else {
            select(calendar, true);
        }
    }

    public final void select(Calendar calendar, boolean isClick) {
        selected = calendar;
        monthView.invalidate();
        if (selectListener != null) selectListener.onCalendarSelect(calendar, isClick);
    }
}
