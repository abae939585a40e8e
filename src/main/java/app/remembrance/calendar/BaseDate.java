/*
 * Holds the fields of a date and time. The constructor sets every field except timestamp, which
 * stays 0 until a subclass fills it in.
 */
package app.remembrance.calendar;

/**
 * 日期的公共部分：年、月、日、时、分、秒、毫秒，以及时间戳（由子类填写）。
 */
public class BaseDate {
    public int year;
    public int month;
    public int day;
    public int hour;
    public int minute;
    public int second;
    public int millis;
    public long timestamp;

    public BaseDate(int year, int month, int day, int hour, int minute, int second, int millis) {
        this.year = year;
        this.month = month;
        this.day = day;
        this.hour = hour;
        this.minute = minute;
        this.second = second;
        this.millis = millis;
    }
}
