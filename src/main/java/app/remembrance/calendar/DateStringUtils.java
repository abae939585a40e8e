package app.remembrance.calendar;

public class DateStringUtils {
    /**
     * partIndex 0, 1 and 2 take the characters before 年, between 年 and 月, and between 月 and 日.
     * "2021年3月5日" with index 1 gives "3". Any other index, and any text after 日, gives "".
     */
    public static String extractDatePart(String date, int partIndex) {
        String result = "";
        // Splits the date into single characters so each marker can be matched on its own.
        String[] dateStrs = date.split("");
        boolean mBeforeGetYear = true;
        boolean gBeforeGetMonth = true;
        boolean getBeforeGetDay = true;
        String tempItem = "";
        for (int i = 0; i < dateStrs.length; i++) {
            switch (dateStrs[i]) {
                case "年": {
                    mBeforeGetYear = false;
                }
                break;
                case "月": {
                    gBeforeGetMonth = false;
                }
                break;
                case "日": {
                    getBeforeGetDay = false;
                }
                break;
                default: {
                    if ((partIndex == 0 && mBeforeGetYear)
                            || (partIndex == 1 && gBeforeGetMonth && !mBeforeGetYear)
                            || (partIndex == 2 && getBeforeGetDay && !gBeforeGetMonth)) {
                        tempItem = dateStrs[i];
                        result = result + tempItem;
                    }
                }
            }
        }
        return result;
    }
}
