/*
 * Runs the home screen: a month calendar, a month title, update and privacy badges, and buttons
 * that open other activities or page the calendar. Today's date is captured once when the view is
 * created. setupCalendar uses it to set the calendar's range and starting page. recordPlayDate
 * uses it when an event-bus message of type 1 arrives, appending the date once to the "playDate"
 * preference string and refreshing the calendar. onResume hides the red badge once its conditions
 * hold.
 */
package com.vr9.cv62.tvl.fragment;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.raldator.zh.bafenyilib.config.BFYConfig;
import com.haibin.calendarview.CalendarView;
import com.vr9.cv62.tvl.MainActivity;
import com.vr9.cv62.tvl.R;
import com.vr9.cv62.tvl.SettingActivity;
import com.vr9.cv62.tvl.application.App;
import com.vr9.cv62.tvl.base.BaseFragment;

import app.main.core.base.util.MessageEvent;
import app.metronome.core.common.util.PreferenceUtil;

import java.util.Calendar;

@SuppressLint("NonConstantResourceId")
public class HomeFragment extends BaseFragment {
    @BindView(R.id.iv_screen)
    public ImageView iv_screen;

    @BindView(R.id.red_point)
    public TextView red_point;
    @BindView(R.id.iv_new_update)
    public ImageView iv_new_update;
    @BindView(R.id.tv_month)
    public TextView tv_month;
    @BindView(R.id.log_calendarView)
    public CalendarView mCalendarView;
    public Calendar calendar;
    /**
     * The month is stored 1-based to match the calendar view and the playDate key; for example,
     * March gives Calendar.MONTH 2, which is stored as 3.
     */
    public int year,month,day;

    @Override
    public void finishCreateView(Bundle state) {
        setStatusHeight(iv_screen);
        if (App.hasNewUpdate)iv_new_update.setVisibility(View.VISIBLE);
        calendar = Calendar.getInstance();
        year = calendar.get(Calendar.YEAR);
        month = calendar.get(Calendar.MONTH)+1;
        day = calendar.get(Calendar.DAY_OF_MONTH);
        setupCalendar();
        // Only event type 1 records a play date; the fragment ignores all other types.
        createEventBus(new OnEventBusListener() {
            @Override
            public void onMessageEvent(MessageEvent event) {
                if (event.getType() == 1) {
                    refreshPlayDate(HomeFragment.this);
                }
            }
        });
    }


    @Override
    public int getLayoutId() {
        return R.layout.fragment_home;
    }

    @Override
    public void onResume() {
        super.onResume();
        // The red badge is hidden when an update is pending or when the locally stored
        // PrivacyPolicy value equals the remote config value. Nothing here shows it again.
        if (App.hasNewUpdate || PreferenceUtil.getString("PrivacyPolicy", "").equals(BFYConfig.getOtherParamsForKey("PrivacyPolicy", ""))) {
            red_point.setVisibility(View.GONE);
        }
    }

    public static void refreshPlayDate(HomeFragment homeFragment) {
        homeFragment.recordPlayDate();
    }

    public final void setupCalendar() {
        mCalendarView.setOnYearChangeListener(new CalendarView.OnYearChangeListener() {
            @Override
            public void onYearChange(int year) {
            }
        });
        mCalendarView.setOnMonthChangeListener(new CalendarView.OnMonthChangeListener() {
            @Override
            public void onMonthChange(int year, int month) {
                // tv_month is nulled by unbind, so a late month callback must stop here instead of
                // throwing.
                if (tv_month==null)return;
                // The callback month is 1-based, so May shows as "5月".
                tv_month.setText(month + "月");
            }
        });
        mCalendarView.setOnCalendarSelectListener(new CalendarView.OnCalendarSelectListener() {
            @Override
            public void onCalendarOutOfRange(com.haibin.calendarview.Calendar calendar) {
            }

            @Override
            public void onCalendarSelect(com.haibin.calendarview.Calendar calendar, boolean isClick) {
            }
        });
        mCalendarView.setOnCalendarInterceptListener(new CalendarView.OnCalendarInterceptListener() {
            @Override
            public boolean onCalendarIntercept(com.haibin.calendarview.Calendar calendar) {
                return false;
            }

            @Override
            public void onCalendarInterceptClick(com.haibin.calendarview.Calendar calendar, boolean isClick) {
            }
        });
        // Months and days are 1-based, so the range runs from 1 January 2022 through 31 December
        // of the year captured at creation.
        mCalendarView.setRange(2022, 1, 1, year, 12, 31);
        mCalendarView.update();
        mCalendarView.scrollToCalendar(year,month,day);
    }


    // Stores today's date in the played-date record once and refreshes the calendar
    public final void recordPlayDate() {
        // This skips the preference write and the calendar refresh once the fragment is detached,
        // because the event may arrive after that point.
        if (!isAdded()) return;

        String recordStr = PreferenceUtil.getString("playDate", "");
        // The key uses the date captured in finishCreateView, not the event time, with no zero
        // padding. For example, 7 March 2024 gives "2024-3-7w", and the trailing "w" separates
        // appended entries.
        String curDate = year + "-" + month + "-" + day + "w";
        if (!recordStr.contains(curDate)) {
            PreferenceUtil.putString("playDate", recordStr + curDate);
            // The calendar is refreshed only when a new entry was appended; a repeat event on the
            // same day changes nothing.
            mCalendarView.update();
        }
    }

    @OnClick({R.id.iv_beat, R.id.iv_home_set, R.id.tv_today, R.id.iv_last_month, R.id.iv_next_month})
    public void onViewClicked(View view) {
        Intent intent;
        switch (view.getId()) {
            case R.id.iv_beat:
                // The fast-click guard applies only to the two cases that start activities;
                // calendar paging is not throttled.
                if (isFastClick())return;
                intent = new Intent(requireContext(), MainActivity.class);
                break;
            case R.id.iv_home_set:
                if (isFastClick())return;
                intent = new Intent(requireContext(), SettingActivity.class);
                break;
            case R.id.iv_last_month:
                mCalendarView.scrollToPre();
                return;
            case R.id.iv_next_month:
                mCalendarView.scrollToNext();
                return;
            case R.id.tv_today:
                // This returns to the date held in the calendar instance captured at creation.
                // Calendar.DATE is the same field as DAY_OF_MONTH.
                mCalendarView.scrollToCalendar(calendar.get(Calendar.YEAR),calendar.get(Calendar.MONTH)+1,calendar.get(Calendar.DATE));
                return;
            default:
                return;
        }
        // Only the iv_beat and iv_home_set cases reach this line; every other case returns before
        // it.
        startActivity(intent);
    }
}
