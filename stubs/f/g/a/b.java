// Stand-in for the calendar view library's day class (com.haibin.calendarview), obfuscated as f.g.a.b.
package f.g.a;

public class b {
    public int year, month, day;

    public b(int year, int month, int day) {
        this.year = year;
        this.month = month;
        this.day = day;
    }

    /** 年 */
    public int j() {
        return year;
    }

    /** 月，1 到 12 */
    public int d() {
        return month;
    }

    /** 日 */
    public int b() {
        return day;
    }
}
