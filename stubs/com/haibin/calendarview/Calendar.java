// Stand-in for the calendar view library's day class, com.haibin.calendarview.Calendar.
package com.haibin.calendarview;

public class Calendar {
    public int year, month, day;

    public Calendar(int year, int month, int day) {
        this.year = year;
        this.month = month;
        this.day = day;
    }

    public int getYear() {
        return year;
    }

    /** 1 to 12 */
    public int getMonth() {
        return month;
    }

    public int getDay() {
        return day;
    }
}
