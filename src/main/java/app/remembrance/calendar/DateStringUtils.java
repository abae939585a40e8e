/*
 * Pulls the year, month or day digits out of a date written with 年, 月 and 日 markers.
 */
package app.remembrance.calendar;

public class DateStringUtils {
    public static String extractDatePart(String date, int partIndex) {
        String result = "";
        // The string is split into single characters so each marker can be matched on its own.
        String[] dateStrs = date.split("");
        boolean beforeYear = true;
        boolean beforeMonth = true;
        boolean beforeDay = true;
        for (int i = 0; i < dateStrs.length; i++) {
            switch (dateStrs[i]) {
                case "年": {
                    beforeYear = false;
                }
                break;
                case "月": {
                    beforeMonth = false;
                }
                break;
                case "日": {
                    beforeDay = false;
                }
                break;
                default: {
                    // partIndex 0 keeps the characters before 年, 1 keeps those between 年 and 月,
                    // and 2 keeps those between 月 and 日. For "2023年5月7日" with partIndex 1 the
                    // result is "5". Any other partIndex returns "".
                    if ((partIndex == 0 && beforeYear)
                            || (partIndex == 1 && beforeMonth && !beforeYear)
                            || (partIndex == 2 && beforeDay && !beforeMonth)) {
                        result = result + dateStrs[i];
                    }
                }
            }
        }
        return result;
    }
}
