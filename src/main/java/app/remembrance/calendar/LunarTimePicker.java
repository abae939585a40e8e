/*
 * Shows a bottom dialog with year, month and day wheels that switch between Gregorian and lunar
 * labels, limited to dates up to today, and passes the chosen date to AddEventActivity as a
 * Gregorian string. All state lives in static fields. show records today's date and its lunar
 * limits. The dialog's bind step builds the wheels through initData, and the wheel listeners keep
 * the selected values, labels and positions in step while loadLunarMonths, loadLunarDays and
 * refreshDays rebuild the lists below the wheel that changed. Switching tabs converts the current
 * selection through LunarCalendar and rebuilds the wheels, and confirm converts a lunar choice
 * back before handing it on. The three picker fields must be bound before any loader runs, because
 * each loader writes into them.
 */
package app.remembrance.calendar;

import android.animation.Animator;
import android.graphics.Typeface;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.raldator.remembrance.ui.AddEventActivity;
import com.raldator.remembrance.ui.R;
import com.raldator.zh.bafenyilib.base.BFYBaseActivity;
import com.vr9.cv62.tvl.View.WheelPicker;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import per.goweii.anylayer.AnimHelper;
import per.goweii.anylayer.AnyLayer;
import per.goweii.anylayer.LayerManager;

/**
 * Every piece of picker state is a static field, so only one selection exists at a time, and each
 * call to show resets it.
 */
public class LunarTimePicker {
    /**
     * These formats are shared. SimpleDateFormat is not thread-safe, and here they are used only
     * in show.
     */
    public static SimpleDateFormat yearFormat = new SimpleDateFormat("yyyy");
    public static SimpleDateFormat monthFormat = new SimpleDateFormat("MM");
    public static SimpleDateFormat dayFormat = new SimpleDateFormat("dd");
    /**
     * Assigned in the dialog's bind step; initData and the loaders call setData and
     * setSelectedItemPosition on these, so they must be set before any of those methods runs.
     */
    public static WheelPicker yearPicker;//年份
    public static WheelPicker monthPicker;//月份
    public static WheelPicker dayPicker;//日期
    /**
     * Labels of the selected entries, as they appear in the lists, for example "2024年" or "闰四月";
     * several steps find positions by comparing these labels with list entries.
     */
    public static String yearText;//年份文本
    public static String monthText;//月份文本
    public static String dayText;//日期文本
    /**
     * In Gregorian mode this is the Gregorian year. In lunar mode it is the lunar year, taken from
     * the year position as 1900 + position.
     */
    public static int selectedYear;//年份
    /**
     * In Gregorian mode this is the month number. In lunar mode it is the month-list position + 1,
     * so it runs one ahead of the real month from the leap entry onward.
     */
    public static int selectedMonth;//月份
    public static int selectedDay;//日期
    /**
     * Wheel positions kept across list rebuilds; loadLunarMonths, loadLunarDays and refreshDays
     * clamp them when a new list is shorter.
     */
    public static int monthIndex;//月份选择索引
    public static int dayIndex;//天数选择索引
    /**
     * Today's Gregorian date, filled by show; it caps the Gregorian wheels at the current year,
     * month and day.
     */
    public static int currentYear;//当前年
    public static int currentMonth;//当前月
    public static int currentDay;//当前日
    /**
     * Today's date in the lunar calendar, filled by show; loadLunarMonths stops at maxMonth in
     * maxYear, and loadLunarDays stops at maxDay in that month.
     */
    public static int maxYear;//农历 获取相关 的各个时间限制
    public static int maxMonth;
    public static int maxDay;
    /**
     * Current wheel contents; every loader replaces them with new lists rather than changing the
     * old ones.
     */
    public static List<String> years;//年份列表
    public static List<String> months;//月份列表
    public static List<String> days;//天列表
    /**
     * Which calendar the wheels show; the listeners and tab clicks branch on it, and confirm uses
     * it to pick how the date string is built.
     */
    public static boolean isLunar;//是否为农历
    /**
     * Set by loadLunarMonths and read by loadLunarDays, confirm and the Gregorian tab, which all
     * shift selectedMonth back by one when a leap entry comes before the selection.
     */
    public static boolean hasLeapMonth = false;

    /**
     * 选择日期
     *
     * @param isLunar  是否是农历
     */
    public static void show(BFYBaseActivity activity, String dateStr, boolean isLunar) {
        // Resets the positions so values from an earlier dialog do not carry into the new lists.
        dayIndex = 0;
        monthIndex = 0;
        selectedYear = 1900;
        selectedMonth = 1;
        selectedDay = 1;
        LunarTimePicker.isLunar = isLunar;
        // Today's Gregorian date, for example "2024", "03", "09" parsed to 2024, 3, 9, becomes
        // both the starting selection and the Gregorian upper limit.
        String year = yearFormat.format(new Date());
        String month = monthFormat.format(new Date());
        String day = dayFormat.format(new Date());
        selectedYear = currentYear = Integer.valueOf(year);
        selectedMonth = currentMonth = Integer.valueOf(month);
        selectedDay = currentDay = Integer.valueOf(day);
        // Converts today to its lunar date to get the lunar limits that the lunar wheels must not
        // pass.
        LunarCalendar lunarCalendar = LunarCalendar.ofSolar(currentYear, currentMonth, currentDay);
        maxYear = lunarCalendar.toLunarDate().year;
        maxMonth = lunarCalendar.toLunarDate().month;
        if (lunarCalendar.toLunarDate().leapMonthOfCurrent) {
            lunarCalendar.toLunarDate();
        }
        maxDay = lunarCalendar.toLunarDate().day;
        Log.e("timepicker", "setData: " + maxDay);
        // Builds a dimmed dialog anchored at the bottom that slides in and out and closes when
        // touched outside; the wheels are set up in bind.
        AnyLayer.with(activity)
                .contentView(R.layout.dialog_remembrance_select_time)
                .backgroundColorInt(ContextCompat.getColor(activity, R.color.color_000000_50))
                .gravity(Gravity.BOTTOM)
                .cancelableOnTouchOutside(true).contentAnim(new LayerManager.IAnim() {
                    @Override
                    public Animator inAnim(View target) {
                        return AnimHelper.createBottomInAnim(target);
                    }

                    @Override
                    public Animator outAnim(View target) {
                        return AnimHelper.createBottomOutAnim(target);
                    }
                }).bindData(new LayerManager.IDataBinder() {
                    @Override
                    public void bind(AnyLayer anyLayer) {

                        // bind runs once the layer's views exist, so the views can only be looked
                        // up here.
                        TextView tv_gregorian = anyLayer.getView(R.id.tv_gregorian);
                        TextView tv_lunar = anyLayer.getView(R.id.tv_lunar);
                        TextView tv_save = anyLayer.getView(R.id.tv_save);
                        LinearLayout llt_wheelView = anyLayer.getView(R.id.llt_wheelView);
                        // Stores the wheels in the static fields before initData, which writes
                        // into them.
                        yearPicker = anyLayer.getView(R.id.whellpicker_time);
                        monthPicker = anyLayer.getView(R.id.whellpicker_two);
                        dayPicker = anyLayer.getView(R.id.whellpicker_threed);
                        yearPicker.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                        monthPicker.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                        dayPicker.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                        // The Gregorian year and month lists are built first in both modes, so the
                        // preselection loops below always search Gregorian labels such as "2024年".
                        initData(false);
                        // Lunar start: a Gregorian date (today or dateStr) is first selected on
                        // the Gregorian lists, then converted to lunar by initData(true).
                        if (isLunar){
                            tv_lunar.setBackground(activity.getResources().getDrawable(R.drawable.bg_remembrance_gregorian_choose));
                            tv_lunar.setTextColor(activity.getResources().getColor(R.color.color_ffffff_100));
                            tv_gregorian.setBackground(null);
                            tv_gregorian.setTextColor(activity.getResources().getColor(R.color.color_222d32_100));
                            // Fills the day list for today's Gregorian month so the day loop below
                            // has entries to match.
                            refreshDays();
                            // An empty dateStr means the dialog opens on today; otherwise the
                            // year, month and day parts of dateStr are matched instead.
                            if (dateStr.equals("")) {
                                if (years != null && years.size() != 0) {
                                    for (int i = 0; i < years.size(); i++) {
                                        if (years.get(i).equals(currentYear + "年")) {
                                            yearText = years.get(i);
                                            // Year position i stands for year 1900 + i; for
                                            // example, position 124 is 2024.
                                            selectedYear = 1900+i;
                                            yearPicker.setSelectedItemPosition(i);
                                            break;
                                        }
                                    }
                                }
                                if (months != null && months.size() != 0) {
                                    for (int i = 0; i < months.size(); i++) {
                                        if (months.get(i).equals(currentMonth + "月")) {
                                            monthText = months.get(i);
                                            // Month position i is month i + 1, and day position i
                                            // below is day i + 1.
                                            selectedMonth = i + 1;
                                            monthPicker.setSelectedItemPosition(i);
                                            break;
                                        }
                                    }
                                }
                                if (days != null && days.size() != 0) {
                                    for (int i = 0; i < days.size(); i++) {
                                        if (days.get(i).equals(currentDay + "日")) {
                                            dayText = days.get(i);
                                            selectedDay = i + 1;
                                            dayIndex = i;
                                            dayPicker.setSelectedItemPosition(i);
                                            break;
                                        }
                                    }
                                }
                            } else {
                                // Parts 0, 1 and 2 of dateStr are matched against the year, month
                                // and day labels with their 年, 月 and 日 suffixes; a part with no
                                // match leaves that wheel where it was.
                                if (years != null && years.size() != 0) {
                                    for (int i = 0; i < years.size(); i++) {
                                        if (years.get(i).equals(DateStringUtils.extractDatePart(dateStr,0) + "年")) {
                                            yearText = years.get(i);
                                            selectedYear = 1900+i;
                                            yearPicker.setSelectedItemPosition(i);

                                            break;
                                        }
                                    }
                                }
                                if (months != null && months.size() != 0) {
                                    for (int i = 0; i < months.size(); i++) {
                                        if (months.get(i).equals(DateStringUtils.extractDatePart(dateStr,1) + "月")) {
                                            monthText = months.get(i);
                                            selectedMonth = i + 1;
                                            monthPicker.setSelectedItemPosition(i);
                                            break;
                                        }
                                    }
                                }
                                if (days != null && days.size() != 0) {
                                    for (int i = 0; i < days.size(); i++) {
                                        if (days.get(i).equals(DateStringUtils.extractDatePart(dateStr,2) + "日")) {
                                            dayText = days.get(i);
                                            selectedDay = i + 1;
                                            dayIndex = i;
                                            dayPicker.setSelectedItemPosition(i);
                                            break;
                                        }
                                    }
                                }
                            }
                            // initData(true) reads selectedYear, selectedMonth and selectedDay as
                            // a Gregorian date, converts it and rebuilds all three wheels with
                            // lunar labels.
                            LunarTimePicker.isLunar = true;
                            llt_wheelView.setVisibility(View.VISIBLE);
                            tv_lunar.setBackground(activity.getResources().getDrawable(R.drawable.bg_remembrance_gregorian_choose));
                            tv_lunar.setTextColor(activity.getResources().getColor(R.color.color_ffffff_100));
                            tv_gregorian.setBackground(null);
                            tv_gregorian.setTextColor(activity.getResources().getColor(R.color.color_222d32_100));
                            initData(true);
                        }else {
                            tv_gregorian.setBackground(activity.getResources().getDrawable(R.drawable.bg_remembrance_gregorian_choose));
                            tv_gregorian.setTextColor(activity.getResources().getColor(R.color.color_ffffff_100));
                            tv_lunar.setBackground(null);
                            tv_lunar.setTextColor(activity.getResources().getColor(R.color.color_222d32_100));
                            refreshDays();
                            if (dateStr.equals("")) {
                                if (years != null && years.size() != 0) {
                                    for (int i = 0; i < years.size(); i++) {
                                        if (years.get(i).equals(currentYear + "年")) {
                                            yearText = years.get(i);
                                            selectedYear = 1900+i;
                                            yearPicker.setSelectedItemPosition(i);
                                            break;
                                        }
                                    }
                                }
                                if (months != null && months.size() != 0) {
                                    for (int i = 0; i < months.size(); i++) {
                                        if (months.get(i).equals(currentMonth + "月")) {
                                            monthText = months.get(i);
                                            selectedMonth = i + 1;
                                            monthPicker.setSelectedItemPosition(i);
                                            break;
                                        }
                                    }
                                }
                                if (days != null && days.size() != 0) {
                                    for (int i = 0; i < days.size(); i++) {
                                        if (days.get(i).equals(currentDay + "日")) {
                                            dayText = days.get(i);
                                            selectedDay = i + 1;
                                            dayIndex = i;
                                            dayPicker.setSelectedItemPosition(i);
                                            break;
                                        }
                                    }
                                }
                            } else {
                                if (years != null && years.size() != 0) {
                                    for (int i = 0; i < years.size(); i++) {
                                        if (years.get(i).equals(DateStringUtils.extractDatePart(dateStr,0) + "年")) {
                                            yearText = years.get(i);
                                            selectedYear = 1900+i;
                                            yearPicker.setSelectedItemPosition(i);

                                            break;
                                        }
                                    }
                                }
                                if (months != null && months.size() != 0) {
                                    for (int i = 0; i < months.size(); i++) {
                                        if (months.get(i).equals(DateStringUtils.extractDatePart(dateStr,1) + "月")) {
                                            monthText = months.get(i);
                                            selectedMonth = i + 1;
                                            monthPicker.setSelectedItemPosition(i);
                                            break;
                                        }
                                    }
                                }
                                if (days != null && days.size() != 0) {
                                    for (int i = 0; i < days.size(); i++) {
                                        if (days.get(i).equals(DateStringUtils.extractDatePart(dateStr,2) + "日")) {
                                            dayText = days.get(i);
                                            selectedDay = i + 1;
                                            dayIndex = i;
                                            dayPicker.setSelectedItemPosition(i);
                                            break;
                                        }
                                    }
                                }
                            }
                        }

                        // The year wheel rebuilds the month and day lists below it so that they
                        // match the new year and its limits.
                        yearPicker.setOnItemSelectedListener(new WheelPicker.OnItemSelectedListener() {
                            @Override
                            public void onItemSelected(WheelPicker wheelPicker, Object o, int i) {
                                // In both modes the year labels begin at 1900, so the position
                                // alone gives the year number.
                                selectedYear = 1900 + i;
                                yearText = years.get(i);
                                if (LunarTimePicker.isLunar) {
                                    // A new lunar year may gain or lose a leap entry or stop at
                                    // maxMonth, so months are rebuilt and monthIndex clamped, then
                                    // days are recounted. The day position is set again here
                                    // because loadLunarDays only replaces the data.
                                    loadLunarMonths(1900 + i);
                                    loadLunarDays();
                                    dayPicker.setSelectedItemPosition(dayIndex);
                                } else {

                                    // Gregorian months stop at the current month in the current
                                    // year and run to 12 otherwise.
                                    months = new ArrayList<String>();
                                    //如果选择的是当前年份，就只能显示到当前月份
                                    if (yearText.equals(currentYear + "年")) {
                                        for (int j = 1; j < (currentMonth + 1); j++) {
                                            months.add(j + "月");
                                        }
                                    } else {
                                        for (int j = 1; j < 13; j++) {
                                            months.add(j + "月");
                                        }
                                    }
                                    monthPicker.setData(months);
                                    // The list is shorter than 12 only in the current year before
                                    // December; the selection then jumps to 1月. For example, with
                                    // currentMonth 5 the list has five entries and position 0 is
                                    // chosen.
                                    if (months.size() != 12) {
                                        monthText = months.get(0);
                                        selectedMonth = 1;
                                        monthPicker.setSelectedItemPosition(0);
                                    }
                                    // In other years the previously chosen month label is kept by
                                    // finding its new position.
                                    for (int j = 0; j < months.size(); j++) {
                                        if (months.get(j).equals(monthText)) {
                                            monthPicker.setSelectedItemPosition(j);
                                            break;
                                        }
                                    }
                                    // Month length and the today limit depend on the year, so the
                                    // day list is rebuilt last.
                                    refreshDays();
                                }
                            }
                        });
                        monthPicker.setOnItemSelectedListener(new WheelPicker.OnItemSelectedListener() {
                            @Override
                            public void onItemSelected(WheelPicker wheelPicker, Object o, int i) {
                                // In a lunar leap year, this is one past the month number for
                                // the leap entry and those after it; loadLunarDays, confirm and
                                // the switch to Gregorian correct for that.
                                selectedMonth = i + 1;
                                monthText = months.get(i);
                                monthIndex = i;
                                if (LunarTimePicker.isLunar) {
                                    // Recounts the lunar days for the chosen entry, which may be a
                                    // leap month, then restores the day position, which
                                    // loadLunarDays clamps but does not apply.
                                    loadLunarDays();
                                    dayPicker.setSelectedItemPosition(dayIndex);
                                } else {
                                    // Gregorian days depend on the month (and on February's leap
                                    // rule), so the list is rebuilt.
                                    refreshDays();
                                }
                            }
                        });
                        dayPicker.setOnItemSelectedListener(new WheelPicker.OnItemSelectedListener() {
                            @Override
                            public void onItemSelected(WheelPicker wheelPicker, Object o, int i) {
                                // Day position i is day i + 1 for both Gregorian and lunar labels.
                                selectedDay = i + 1;
                                dayText = days.get(i);
                                dayIndex = i;
                            }
                        });
                        // Switches the wheels to Gregorian by converting the current lunar
                        // selection with LunarCalendar.ofLunar and rebuilding all three lists
                        // around the result.
                        tv_gregorian.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // A click too soon after the last one is ignored.
                                if (CalendarUtils.isRapidClick()) {
                                    return;
                                }
                                // Already Gregorian: nothing to convert.
                                if (!LunarTimePicker.isLunar) {
                                    return;
                                }
                                LunarTimePicker.isLunar = false;
                                llt_wheelView.setVisibility(View.VISIBLE);
                                tv_gregorian.setBackground(activity.getResources().getDrawable(R.drawable.bg_remembrance_gregorian_choose));
                                tv_gregorian.setTextColor(activity.getResources().getColor(R.color.color_ffffff_100));
                                tv_lunar.setBackground(null);
                                tv_lunar.setTextColor(activity.getResources().getColor(R.color.color_222d32_100));

                                // From the leap entry on, selectedMonth is one past the month
                                // number, as in confirm.
                                if (hasLeapMonth && monthIndex >= CalendarUtils.getLeapMonth(selectedYear)) {
                                    selectedMonth = selectedMonth - 1;
                                }
                                // A leap entry is passed to ofLunar as a leap month whose index is
                                // the corrected month number. For example, with leap month 4,
                                // picking 闰四月 at position 4 gives selectedMonth 5, which becomes 4
                                // above, so isLeap is true and leapIndex is 4.
                                boolean isLeap = false;
                                int leapIndex = 0;
                                if (monthText.contains("闰")) {
                                    isLeap = true;
                                    leapIndex = selectedMonth;
                                }
                                // selectedYear is the lunar year here, because lunar mode stores
                                // it that way.
                                LunarCalendar solar = LunarCalendar.ofLunar(selectedYear, selectedMonth, selectedDay, 0, 0, 0, 0, isLeap, leapIndex);
                                Log.e("timepicker11111", "onClick: " + selectedYear + "/" + selectedMonth + "/" + selectedDay);
                                // The selection now holds the Gregorian result, so initData(false)
                                // and refreshDays build and preselect lists around it.
                                selectedMonth = solar.toSolarDate().month;
                                selectedYear = solar.toSolarDate().year;
                                selectedDay = solar.toSolarDate().day;
                                initData(false);
                                refreshDays();

                                // Positions and labels are taken from the converted date;
                                // monthIndex and dayIndex now hold Gregorian positions for later
                                // rebuilds.
                                if (years != null && years.size() != 0) {
                                    for (int i = 0; i < years.size(); i++) {
                                        if (years.get(i).equals(solar.toSolarDate().year + "年")) {
                                            yearText = years.get(i);
                                            yearPicker.setSelectedItemPosition(i);
                                            break;
                                        }
                                    }
                                }

                                if (months != null && months.size() != 0) {
                                    for (int i = 0; i < months.size(); i++) {
                                        if (months.get(i).equals(solar.toSolarDate().month + "月")) {
                                            monthText = months.get(i);
                                            monthIndex = i;
                                            monthPicker.setSelectedItemPosition(i);
                                            break;
                                        }
                                    }
                                }
                                if (days != null && days.size() != 0) {
                                    for (int i = 0; i < days.size(); i++) {
                                        if (days.get(i).equals(solar.toSolarDate().day + "日")) {
                                            dayText = days.get(i);
                                            dayIndex = i;
                                            dayPicker.setSelectedItemPosition(i);
                                            break;
                                        }
                                    }
                                }
                                Log.e("timepicker11", "onClick: " + selectedYear + "/" + selectedMonth + "/" + selectedDay);
                                Log.e("timepicker12", "onClick: " + yearText + "/" + monthText + "/" + dayText);
                            }
                        });
                        // Switches the wheels to lunar; the current selection holds a Gregorian
                        // date at this point, and initData(true) converts it and rebuilds the
                        // wheels.
                        tv_lunar.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                if (CalendarUtils.isRapidClick()) {
                                    return;
                                }
                                if (LunarTimePicker.isLunar) {
                                    return;
                                }
                                LunarTimePicker.isLunar = true;
                                llt_wheelView.setVisibility(View.VISIBLE);
                                tv_lunar.setBackground(activity.getResources().getDrawable(R.drawable.bg_remembrance_gregorian_choose));
                                tv_lunar.setTextColor(activity.getResources().getColor(R.color.color_ffffff_100));
                                tv_gregorian.setBackground(null);
                                tv_gregorian.setTextColor(activity.getResources().getColor(R.color.color_222d32_100));

                                LunarCalendar.ofSolar(selectedYear, selectedMonth, selectedDay);

                                // Reads selectedYear, selectedMonth and selectedDay as a Gregorian
                                // date and replaces them with lunar values.
                                initData(true);
                                Log.e("timepicker11", "onClick: " + selectedYear + "/" + selectedMonth + "/" + selectedDay);
                                Log.e("timepicker12", "onClick: " + yearText + "/" + monthText + "/" + dayText);
                            }
                        });
                    }
                }).onClickToDismiss(R.id.csl_outside)
                .onClick(R.id.csl_bottom, new LayerManager.OnLayerClickListener() {
                    @Override
                    public void onClick(AnyLayer layer, View v) {

                    }
                })//点击事件
        .onClick(R.id.tv_save, new LayerManager.OnLayerClickListener() {
            // The save button hands the selection to confirm, which also closes the dialog.
            @Override
            public void onClick(AnyLayer anyLayer, View view) {
                confirm(activity, anyLayer,view);
            }
        }).show();//点击事件

    }


    /**
     * Builds a Gregorian date string and passes it to the activity, which must be an
     * AddEventActivity or the cast throws ClassCastException.
     */
    public static void confirm(BFYBaseActivity activity, AnyLayer dialog, View view) {
        String dateStr = "";
        if (!isLunar) {
            // Gregorian mode joins the shown labels, for example "2023年" + "5月" + "7日" gives
            // "2023年5月7日".
            dateStr = yearText + monthText + dayText;
            ((AddEventActivity) activity).setDate(dateStr, isLunar);
        } else {
            // For example, with leap month 4 and monthText "六月" at position 6, the leap entry at
            // position 4 is passed first, so afterLeap is 1 and selectedMonth 7 becomes 6.
            int afterLeap = 0;
            // afterLeap becomes 1 when a leap entry lies at or before the selected entry. The loop
            // checks for "闰" before it tests for the match.
            if (hasLeapMonth) {
                for (int i = 0; i < months.size(); i++) {
                    if (months.get(i).contains("闰")) {
                        afterLeap = 1;
                    }
                    if (months.get(i).equals(monthText)) {
                        break;
                    }
                }
            }

            LunarCalendar solar = null;
            // A leap entry passes selectedMonth unchanged as both the month and the leap index;
            // only ordinary months after a leap entry are shifted back by one.
            if (monthText.contains("闰")) {
                solar = LunarCalendar.ofLunar(selectedYear, selectedMonth, selectedDay, 0, 0, 0, 0, true, selectedMonth);
            } else {
                if (afterLeap != 0) {
                    selectedMonth = selectedMonth - 1;
                }
                solar = LunarCalendar.ofLunar(selectedYear, selectedMonth, selectedDay, 0, 0, 0, 0, false, 0);
            }
            // The lunar choice is handed on as its Gregorian date, such as "2024年3月9日", with the
            // isLunar flag still true.
            dateStr = solar.toSolarDate().year + "年" + solar.toSolarDate().month + "月" + solar.toSolarDate().day + "日";
            ((AddEventActivity) activity).setDate(dateStr, isLunar);
        }
        // Closes the dialog only after setDate has been called.
        dialog.dismiss();
    }


    /**
     * Rebuilds the wheels for the given calendar and preselects the current selectedYear,
     * selectedMonth and selectedDay; the Gregorian path builds years and months only, so
     * refreshDays must follow it.
     */
    public static void initData(boolean isLunar) {
        // New lists are created on every call, so earlier lists are not reused.
        years = new ArrayList<String>();
        months = new ArrayList<String>();
        days = new ArrayList<String>();
        if (!isLunar) {
            //从1900年到现在
            for (int i = 1900; i <= currentYear; i++) {
                years.add(i + "年");
            }
            // Starts on the first entry, 1900年, and moves to selectedYear if the list has it; a
            // year outside 1900 to currentYear stays on 1900.
            yearPicker.setData(years);
            yearPicker.setSelectedItemPosition(0);
            yearText = years.get(0);
            for (int i = 0; i < years.size(); i++) {
                if (years.get(i).equals(selectedYear + "年")) {
                    yearText = years.get(i);
                    yearPicker.setSelectedItemPosition(i);
                    break;
                }
            }
            //月份
            if (yearText.equals(currentYear + "年")) {
                // In the current year only months up to currentMonth are offered.
                for (int j = 1; j < (currentMonth + 1); j++) {
                    months.add(j + "月");
                }
            } else {
                for (int j = 1; j < 13; j++) {
                    months.add(j + "月");
                }
            }
            // As with years, the first month stays selected if selectedMonth is not in the list.
            monthPicker.setData(months);
            monthPicker.setSelectedItemPosition(0);
            monthText = months.get(0);
            for (int i = 0; i < months.size(); i++) {
                if (months.get(i).equals(selectedMonth + "月")) {
                    monthText = months.get(i);
                    monthPicker.setSelectedItemPosition(i);
                    break;
                }
            }
            return;
        }
        // The lunar path treats the selection as a Gregorian date. After show it holds today;
        // after a tab switch it holds the last Gregorian choice.
        LunarCalendar solar = LunarCalendar.ofSolar(selectedYear, selectedMonth, selectedDay);

        // Lunar years run from 1900 to maxYear, labelled by CalendarUtils.getGanzhiYear(i - 4);
        // position i is still year 1900 + i.
        for (int i = 1900; i <= maxYear; i++) {
            years.add(CalendarUtils.getGanzhiYear(i - 4) + "年");
        }
        yearPicker.setData(years);
        if (years != null && years.size() != 0) {
            for (int i = 0; i < years.size(); i++) {
                // Positions are matched by year number rather than by label.
                if (i+1900==solar.toLunarDate().year) {
                    yearPicker.setSelectedItemPosition(i);
                    break;
                }
            }
        }
        // From here on selectedYear holds the lunar year, as the year listener in lunar mode
        // expects.
        selectedYear = solar.toLunarDate().year;
        // loadLunarMonths keeps the old monthIndex (clamped); the search below then moves it to
        // the converted month.
        loadLunarMonths(solar.toLunarDate().year);


        if (months != null && months.size() != 0) {
            for (int i = 0; i < months.size(); i++) {
                Log.e("timepicker", "dataInit: " + months.get(i) + solar.toLunarDate().leapMonthOfCurrent);
                // Lunar month m is labelled toChineseNumeral(m - 1), so month 5 matches "五月". A
                // leap date takes the next entry, which is the "闰" entry placed right after it.
                if (months.get(i).equals(toChineseNumeral(solar.toLunarDate().month-1) + "月")) {
                    if (solar.toLunarDate().leapMonthOfCurrent) {
                        monthText = months.get(i + 1);
                        monthIndex = i + 1;
                        monthPicker.setSelectedItemPosition(i + 1);
                    } else {
                        monthText = months.get(i);
                        monthIndex = i;
                        monthPicker.setSelectedItemPosition(i);
                    }
                    break;
                }
            }
        }
        // loadLunarDays reads these, so they are set before it is called. As from the month
        // wheel's listener, selectedMonth is the list position + 1.
        selectedMonth = monthIndex + 1;
        selectedDay = solar.toLunarDate().day;
        loadLunarDays();

            // Lunar day d sits at position d - 1; for example, day 15 is position 14, "十五".
            if (days != null && days.size() != 0) {
                dayIndex = selectedDay - 1;
                dayText = days.get(selectedDay - 1);
                dayPicker.setSelectedItemPosition(solar.toLunarDate().day - 1);
            }
    }



    //加载农历月份
    public static boolean loadLunarMonths(int year) {
        // Builds the lunar month labels for a year, inserts the leap entry, clamps monthIndex to
        // the new list and applies it to the month wheel. The return value is also stored in
        // hasLeapMonth.
        months = new ArrayList<String>();
        // A result of 0 is treated as no leap month in that year.
        int leapMonth = CalendarUtils.getLeapMonth(year);//农历间年闰月份
        boolean hasLeap = false;
        // In today's lunar year the list stops at today's lunar month.
        if (year == maxYear) {
            for (int i = 0; i < maxMonth; i++) {
                months.add(toChineseNumeral(i) + "月");
                if (leapMonth != 0) {
                    // The leap entry follows the ordinary month with the same numeral. With leap
                    // month 6 the list reads …六月, 闰六月, 七月… and has 13 entries.
                    if (i + 1 == leapMonth) {
                        months.add("闰" + toChineseNumeral(i) + "月");
                        hasLeap = true;
                    }
                }
            }
        } else {
            for (int i = 0; i < 12; i++) {
                months.add(toChineseNumeral(i) + "月");
                if (leapMonth != 0) {
                    if (i + 1 == leapMonth) {
                        months.add("闰" + toChineseNumeral(i) + "月");
                        hasLeap = true;
                    }
                }
            }
        }

        Log.e("timepicker", "getLunarMonth: " + months.size());
        // Moving from a 13-entry year with monthIndex 12 to a 12-entry year clamps monthIndex to
        // 11 and selectedMonth to 12; otherwise both are left as they were.
        if (monthIndex > months.size() - 1) {
            monthIndex = months.size() - 1;
            selectedMonth = monthIndex + 1;
        }
        monthText = months.get(monthIndex);
        monthPicker.setData(months);
        monthPicker.setSelectedItemPosition(monthIndex);
        // Stored for loadLunarDays, confirm and the Gregorian tab, which read the flag rather than
        // scanning the list again.
        hasLeapMonth = hasLeap;
        return hasLeap;
    }

    /**
     * Maps a zero-based position to a numeral: 1 gives "二", 4 gives "五" and 11 gives "十二". The
     * default branch gives "一" for 0 and for any value outside 1 to 11.
     */
    public static String toChineseNumeral(int i) {
        String str = "";
        switch (i) {
            case 1:
                str = "二";
                break;
            case 2:
                str = "三";
                break;
            case 3:
                str = "四";
                break;
            case 4:
                str = "五";
                break;
            case 5:
                str = "六";
                break;
            case 6:
                str = "七";
                break;
            case 7:
                str = "八";
                break;
            case 8:
                str = "九";
                break;
            case 9:
                str = "十";
                break;
            case 10:
                str = "十一";
                break;
            case 11:
                str = "十二";
                break;
            default:
                str = "一";
                break;
        }
        return str;
    }

    //加载农历天
    public static void loadLunarDays() {
        // Counts the days of the lunar month chosen by selectedYear and selectedMonth, caps the
        // count at today's lunar day where needed, builds the day labels and clamps dayIndex. It
        // only sets the wheel's data; callers set the position afterwards.
        days = new ArrayList<String>();
        int monthDayCount = 0;   //农历一个月的天数
        Log.e("timepicker", "dataInit1:MONTH: " + selectedMonth);
        Log.e("timepicker", "dataInit1:defaultMonth: " + monthIndex);
        Log.e("timepicker", "dataInit1:monthM: " + monthText);
        Log.e("timepicker", "isLead:isLead:" + hasLeapMonth);
        Log.e("timepicker", "getLunarDay: " + months.toString());
        // With a leap entry present, list positions and month numbers differ by one from the leap
        // entry on, so the loop walks the list to find which month the selection means.
        if (hasLeapMonth) {
            boolean afterLeap = false;
            int lunarMonth = 0;
            // afterLeap turns true once the leap entry is passed. From then on the month number is
            // the position, not position + 1. With leap month 4 and selectedMonth 7, the loop
            // stops at position 6 (六月), month 6.
            for (int i = 0; i < months.size(); i++) {
                if (months.get(i).contains("闰")) {
                    afterLeap = true;
                }
                // The leap entry's own day count comes from
                // CalendarUtils.getLunarYearDays(selectedYear) rather than from the per-month
                // call.
                if (i == selectedMonth - 1 && months.get(i).contains("闰")) {
                    monthDayCount = CalendarUtils.getLunarYearDays(selectedYear);
                    break;
                }
                Log.e("timepicker", "getLunarDay: " + (afterLeap ? i - 1 : i));
                // Before the leap entry the month equals selectedMonth. With leap month 4, picking
                // 四月 at position 3 gives month 4, while picking 五月 at position 5 gives 6 - 1 = 5.
                if (i == selectedMonth - 1) {
                    lunarMonth = afterLeap ? selectedMonth - 1 : selectedMonth;
                    monthDayCount = CalendarUtils.getLunarMonthDays(selectedYear, lunarMonth);
                    break;
                } else if (i - 1 == 11) {
                    lunarMonth = selectedMonth;
                    monthDayCount = CalendarUtils.getLunarMonthDays(selectedYear, lunarMonth);
                }
            }

            // In today's lunar year and month no day after today is offered; the month number uses
            // the same leap correction as the loop.
            if (selectedYear == maxYear && (afterLeap ? selectedMonth-1 : selectedMonth) == maxMonth) {
                if (monthDayCount >= maxDay) {
                    monthDayCount = maxDay;
                }
            }
        } else {
            // Without a leap entry, position + 1 is the lunar month itself.
            int lunarMonth = selectedMonth;//农历当月
            monthDayCount = CalendarUtils.getLunarMonthDays(selectedYear, lunarMonth);
            if (selectedYear == maxYear && lunarMonth == maxMonth) {
                if (monthDayCount >= maxDay) {
                    monthDayCount = maxDay;
                }
            }
        }


        // Position i is day i + 1. Positions 0–9 give 初一 to 初十, 10–18 give 十一 to 十九, 19 gives
        // 二十, 20–28 give 廿一 to 廿九, and 29 gives 三十.
        for (int i = 0; i < monthDayCount; i++) {
            String date = "";
            if (i < 10) {
                date = "初" + toChineseNumeral(i);
            } else if (i < 19) {
                date = "十" + toChineseNumeral(i - 10);
            } else if (i == 19) {
                date = "二十";
            } else if (i == 29) {
                date = "三十";
            } else {
                date = "廿" + toChineseNumeral(i - 20);
            }
            days.add(date);
        }
        Log.e("timepicker", "setData: " + (monthDayCount - 1));
        // A shorter month pulls the day back to its last day. For example, dayIndex 29 (三十) in a
        // 29-day month becomes 28, selectedDay 29.
        if (dayIndex>monthDayCount-1){
            dayIndex=monthDayCount-1;
            dayText = days.get(monthDayCount-1);
            selectedDay =dayIndex+1;
        }

        // Only the data is replaced here; the listeners call setSelectedItemPosition with dayIndex
        // afterwards.
        dayPicker.setData(days);
    }

    /**
     * 刷新 天数
     */
    public static void refreshDays() {
        //获取当前月份天数 加入到days列表
        days = new ArrayList<>();
        // Rebuilds the Gregorian day list for selectedYear and selectedMonth, stopping at today in
        // the current month, then clamps or restores the day selection.
        int numMonDays = 0;
        int selectYear = selectedYear;//选择的年份
        int selectMonth = selectedMonth;//选择的月份
        // A month outside 1 to 12 leaves the count at 0.
        switch (selectMonth) {
            case 1:
            case 3:
            case 5:
            case 7:
            case 8:
            case 10:
            case 12:
                numMonDays = 31;
                break;
            case 4:
            case 6:
            case 9:
            case 11:
                numMonDays = 30;
                break;
            case 2:
                //判断是否是闰年
                if ((selectYear % 4 == 0 && selectYear % 100 != 0) || (selectYear % 400 == 0)) {
                    // For example, 2000 and 2024 give 29 days, while 1900 gives 28.
                    numMonDays = 29;
                } else {
                    numMonDays = 28;
                }
                break;
        }
        // The current month is found by its labels; with today 2024/3/9 and 2024年, 3月 showing,
        // only 1日 to 9日 are listed.
        if (yearText.equals(currentYear + "年") && monthText.equals(currentMonth + "月")) {
            for (int i = 1; i < (currentDay + 1); i++) {
                days.add(i + "日");
            }
        } else {
            for (int i = 1; i < (numMonDays + 1); i++) {
                days.add(i + "日");
            }
        }
        dayPicker.setData(days);
        // A day past the new month's end moves to its last day. For example, 31日 (index 30)
        // carried into February 2023 becomes index 27, 28日.
        if (dayIndex>=days.size()) {
            dayIndex = days.size()-1;
            dayText = days.get(days.size()-1);
            selectedDay = dayIndex + 1;
            dayPicker.setSelectedItemPosition(dayIndex);
        } else {
            // Otherwise the wheel moves to the entry for selectedDay; if none matches, labels and
            // position stay as they were.
            if (days != null && days.size() != 0) {
                for (int i = 0; i < days.size(); i++) {
                    if (days.get(i).equals(selectedDay + "日")) {
                        dayText = days.get(i);
                        dayIndex = i;
                        dayPicker.setSelectedItemPosition(i);
                        break;
                    }
                }
            }
        }
    }
}
