/*
 * Collects a name and a date for a new remembrance event and saves it to Realm. The date row opens
 * LunarTimePicker, and setDate stores the chosen date. For lunar dates, setDate also builds the
 * Chinese lunar label and computes timeMillis at UTC+8 midnight. On finish, the name and date are
 * validated, the event is inserted, and the shared "on_resume" preference is set to true so that
 * RemembranceDayActivity reloads its list when it comes back.
 */
package com.raldator.remembrance.ui;

import android.os.Bundle;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.raldator.zh.bafenyilib.base.BFYBaseActivity;
import com.raldator.zh.bafenyilib.util.PreferenceUtil;

import app.remembrance.model.RememberEvent;
import app.remembrance.calendar.CalendarUtils;
import app.remembrance.calendar.DateStringUtils;
import app.remembrance.calendar.EventTitleFocusListener;
import app.remembrance.calendar.LunarCalendar;
import app.remembrance.calendar.LunarTimePicker;
import app.module.remembrance.util.TitleTextWatcher;

import io.realm.Realm;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

public class AddEventActivity extends BFYBaseActivity {

    public EditText nameInput;
    public TextView timeView;
    public String noteText = "";
    /**
     * "无" is the marker for no date chosen, and onFinishClick rejects it. initBaseView overwrites
     * it with today's date straight away.
     */
    public String dateText = "无";
    public boolean isLunar = false;
    /**
     * This stays 0 unless setDate runs, so an event saved with the default date is stored with 0.
     */
    public long timeMillis = 0;
    /**
     * This is filled only by a lunar selection in setDate and is otherwise saved as an empty
     * string.
     */
    public String lunarDate = "";

    @Override
    public int getBaseLayout() {
        return R.layout.activity_add_event;
    }

    @Override
    public void onPrepareCreate() {

    }

    @Override
    public void initBaseView(Bundle savedInstanceState) {
        CalendarUtils.adjustViewForInsets(this, findViewById(R.id.iv_screen));
        // onFinishClick uses this Realm instance to insert the event.
        database = Realm.getDefaultInstance();
        nameInput = findViewById(R.id.edit_name);
        timeView = findViewById(R.id.tv_time);
        findViewById(R.id.iv_back).setOnClickListener(this::onBackClick);
        findViewById(R.id.tv_finish).setOnClickListener(this::onFinishClick);
        findViewById(R.id.rtl_set_time).setOnClickListener(this::onSetTimeClick);
        TitleTextWatcher titleTextWatcher = new TitleTextWatcher(this);
        nameInput.addTextChangedListener(titleTextWatcher);
        //焦点
        EventTitleFocusListener focusListener = new EventTitleFocusListener(this);
        nameInput.setOnFocusChangeListener(focusListener);

        // The default date uses the same year年month月day日 pattern as the seeded events in
        // RemembranceDayActivity.
        dateText = dateFormat.format(new Date());
        timeView.setText(dateText);
    }

    private void onBackClick(View view) {
        // isRapidClick drops repeated taps so a double tap cannot run this handler twice.
        if (CalendarUtils.isRapidClick()) return;

        hideKeyboard();
        finish();
    }

    private void onFinishClick(View view) {
        // Newlines and spaces are stripped before the empty check, so a name such as "  \n "
        // counts as empty and is refused with a toast.
        if (nameInput.getText().toString().replaceAll("\n", "").replaceAll(" ", "").isEmpty()) {
            Toast.makeText(this, "请输入事件名称！", Toast.LENGTH_SHORT).show();
            return;
        }

        if (nameInput == null || nameInput.getText().toString().isEmpty()) {
            Toast.makeText(this, "请输入事件名称！", Toast.LENGTH_SHORT).show();
            return;
        }
        // Both null and empty dates are refused, along with the "无" marker.
        if (dateText == null || dateText.equals("") || dateText.equals("无")) {
            Toast.makeText(this, "请输入日期！", Toast.LENGTH_SHORT).show();
            return;
        }

        hideKeyboard();

        // The stored name drops newlines but keeps spaces; for example "a\nb" is saved as "ab" and
        // "a b" stays "a b".
        RememberEvent.insertEvent(database, nameInput.getText().toString().replaceAll("\n", ""), dateText, isLunar, timeMillis, lunarDate);
        // RemembranceDayActivity.onResume reads this flag, reloads its list once, and then clears
        // it.
        PreferenceUtil.put("on_resume", true);
        finish();
    }

    public Realm database;
    public SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy年M月d日");

    private void onSetTimeClick(View view) {
        hideKeyboard();
        LunarTimePicker.show(this, dateText, isLunar);
    }

    @Override
    public void initAnylayerShow() {

    }

    /**
     * date must hold three numeric parts that extractDatePart reads at indexes 0, 1 and 2 as year,
     * month and day, and the lunar branch converts them as a solar date. A non-numeric part makes
     * parseInt throw. dateText always keeps the passed date, so timeMillis below is taken from it
     * even in lunar mode.
     */
    public void setDate(String date, boolean isLunar) {
        this.isLunar = isLunar;
        dateText = date;
        if (isLunar) {
            int year = Integer.parseInt(DateStringUtils.extractDatePart(date, 0));
            int month = Integer.parseInt(DateStringUtils.extractDatePart(date, 1));
            int day = Integer.parseInt(DateStringUtils.extractDatePart(date, 2));
            LunarCalendar lunarCalendar = LunarCalendar.ofSolar(year, month, day);
            String dateLunar = CalendarUtils.getGanzhiYear(lunarCalendar.toLunarDate().year - 4) + "年";
            // When the lunar year has a leap month and the date falls inside it, the label gets 闰
            // and the leap month number. Otherwise it gets the ordinary lunar month. In both cases
            // the month is passed as a zero-based index, hence the minus one.
            int leapMonth = CalendarUtils.getLeapMonth(lunarCalendar.toLunarDate().year);
            if (leapMonth != 0) {
                if (lunarCalendar.toLunarDate().leapMonthOfCurrent) {
                    dateLunar += "闰" + LunarTimePicker.toChineseNumeral(leapMonth - 1) + "月";
                } else {
                    dateLunar += (LunarTimePicker.toChineseNumeral(lunarCalendar.toLunarDate().month - 1)) + "月";
                }
            } else {
                dateLunar += (LunarTimePicker.toChineseNumeral(lunarCalendar.toLunarDate().month - 1)) + "月";
            }
            // day1 is zero-based. Days 1–10 take the 初 branch, 11–19 the 十 branch with 0–8, day 20
            // gives 二十, day 30 gives 三十, and days 21–29 take the 廿 branch with 0–8.
            int day1 = lunarCalendar.toLunarDate().day - 1;

            if (day1 < 10) {
                dateLunar += "初" + LunarTimePicker.toChineseNumeral(day1);
            } else if (day1 < 19) {
                dateLunar += "十" + LunarTimePicker.toChineseNumeral(day1 - 10);
            } else if (day1 == 19) {
                dateLunar += "二十";
            } else if (day1 == 29) {
                dateLunar += "三十";
            } else {
                dateLunar += "廿" + LunarTimePicker.toChineseNumeral(day1 - 20);
            }
            lunarDate = dateLunar;
            timeView.setText(dateLunar);
        } else {
            timeView.setText(date);
        }
        // parseInt drops leading zeros, so a part written "03" becomes 3. The year.month.day
        // result still parses, because SimpleDateFormat reads single-digit values for MM and dd.
        String formatDate = Integer.parseInt(DateStringUtils.extractDatePart(dateText, 0)) + "." + Integer.parseInt(DateStringUtils.extractDatePart(dateText, 1)) + "." + Integer.parseInt(DateStringUtils.extractDatePart(dateText, 2));
        SimpleDateFormat format = new SimpleDateFormat("yyyy.MM.dd", Locale.CHINESE);
        // A fixed GMT+8 zone makes timeMillis the midnight of that day at UTC+8, whatever the
        // device's zone is.
        format.setTimeZone(TimeZone.getTimeZone("GMT+8:00"));
        Date d;
        try {
            d = format.parse(formatDate);
        } catch (Exception e) {
            // If the text cannot be parsed, the current moment is used as the saved time.
            d = new Date();
        }
        timeMillis = d.getTime();
    }

    /**
     * The decor view's token hides the soft keyboard whichever field has focus.
     */
    public final void hideKeyboard() {
        InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.hideSoftInputFromWindow(getWindow().getDecorView().getWindowToken(), 0);
        }
    }

}
