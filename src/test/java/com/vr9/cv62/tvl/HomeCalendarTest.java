/*
 * Robolectric tests that drive HomeActivity to its Home tab and check the month calendar: paging
 * of the month title, the play event that records today, and the buttons that start other screens.
 * Each test first calls openHome, which builds the activity, taps the tab and stores the
 * controller that tearDown destroys afterwards. Every tap goes through click, which runs the
 * queued main-looper work before anything is asserted. drawMonth renders the month view into a
 * recording Canvas and reports which day cells received a bitmap.
 */
package com.vr9.cv62.tvl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.Looper;
import android.view.View;

import com.vr9.cv62.tvl.base.BaseFragment;
import com.vr9.cv62.tvl.fragment.HomeFragment;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;

import app.metronome.core.common.util.PreferenceUtil;

@RunWith(RobolectricTestRunner.class)
public class HomeCalendarTest {
    /**
     * JUnit makes a new instance for each test, so these dates are read once per test.
     * Calendar.MONTH counts from 0, hence the +1: in March it gives 2 + 1 = 3, which matches the
     * title "3月".
     */
    Calendar today = Calendar.getInstance();
    int year = today.get(Calendar.YEAR);
    int month = today.get(Calendar.MONTH) + 1;
    int day = today.get(Calendar.DAY_OF_MONTH);
    /**
     * Set only by openHome; tearDown calls methods on it, so a test that skips openHome fails in
     * tearDown with a NullPointerException.
     */
    ActivityController<HomeActivity> controller;
    HomeActivity activity;

    /** From the launcher, the Home tab (the activity opens on the Memorial tab). */
    HomeFragment openHome() {
        controller = Robolectric.buildActivity(HomeActivity.class).setup();
        activity = controller.get();
        click(activity.findViewById(R.id.rl_main_one));
        return activity.homeFragment;
    }

    /** Destroyed, so that its fragment leaves the (static) event bus. */
    @After
    public void tearDown() {
        controller.pause().stop().destroy();
    }

    static void click(View view) {
        view.performClick();
        // Click handlers may post work to the main looper; idle runs everything queued so the
        // title or intent is final when asserted.
        shadowOf(Looper.getMainLooper()).idle();
    }

    String title(HomeFragment home) {
        return home.tv_month.getText().toString();
    }

    /** Draws the month view; each bitmap as "mark <day>" or "guide <day>", day = the cell drawn. */
    static List<String> drawMonth(HomeFragment home) {
        // The month view is taken as the calendar view's first child.
        View monthView = home.mCalendarView.getChildAt(0);
        // Marks and guides are told apart only by width: a bitmap as wide as the decoded mark
        // resource counts as a mark, any other width as a guide.
        int markWidth = BitmapFactory.decodeResource(monthView.getResources(), R.mipmap.icon_play_bottom).getWidth();
        List<String> drawn = new ArrayList<>();
        // The 700×700 bitmap gives draw a real target, while the overrides record calls instead of
        // painting.
        Canvas canvas = new Canvas(Bitmap.createBitmap(700, 700, Bitmap.Config.ARGB_8888)) {
            // Holds the last text drawn, so each bitmap is credited to the day number drawn just
            // before it.
            String cell;

            @Override
            public void drawText(String text, float x, float y, Paint paint) {
                cell = text;
            }

            @Override
            public void drawBitmap(Bitmap bitmap, float left, float top, Paint paint) {
                drawn.add((bitmap.getWidth() == markWidth ? "mark " : "guide ") + cell);
            }
        };
        // draw calls the overridden methods synchronously, so drawn is complete when it is
        // returned.
        monthView.draw(canvas);
        return drawn;
    }

    @Test
    public void titleFollowsPagingWithinRangeAndToday() {
        HomeFragment home = openHome();
        assertEquals(month + "月", title(home));

        click(home.getView().findViewById(R.id.iv_last_month));
        // In January the previous month is December of last year, so the expected title is 12.
        assertEquals((month == 1 ? 12 : month - 1) + "月", title(home));
        click(home.getView().findViewById(R.id.iv_next_month));
        assertEquals(month + "月", title(home));
        // The range ends with December of this year.
        click(home.getView().findViewById(R.id.iv_next_month));
        // In December there is no later month, so the title stays at 12.
        assertEquals((month == 12 ? 12 : month + 1) + "月", title(home));
        click(home.getView().findViewById(R.id.tv_today));
        assertEquals(month + "月", title(home));

        // Back to January 2022, the start of the range, and one more click stays there.
        int toStart = (year - 2022) * 12 + month - 1;
        for (int n = 0; n <= toStart; n++) {
            click(home.getView().findViewById(R.id.iv_last_month));
        }
        assertEquals("1月", title(home));
    }

    @Test
    public void playEventRecordsTodayOnceAndMarksIt() {
        HomeFragment home = openHome();
        // No record yet: days 1 and 3 of this month carry the mark, the guide is drawn at day 28.
        assertEquals(Arrays.asList("mark 1", "mark 3", "guide 28"), drawMonth(home));

        // Event code 2 records nothing, so playDate is still the empty default.
        activity.postEventBus(2, null);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("", PreferenceUtil.getString("playDate", ""));

        // Two play events in a row still store a single entry for today.
        activity.postEventBus(1, null);
        activity.postEventBus(1, null);
        shadowOf(Looper.getMainLooper()).idle();
        // The stored value has no zero padding: 5 March 2024 is "2024-3-5w".
        assertEquals(year + "-" + month + "-" + day + "w", PreferenceUtil.getString("playDate", ""));
        // Once today is recorded, only today's cell draws the mark and the guide is no longer
        // drawn.
        assertEquals(Arrays.asList("mark " + day), drawMonth(home));
    }

    @Test
    public void buttonsOpenMetronomeAndSettings() {
        HomeFragment home = openHome();
        // The click guard is a static field, so it is reset here; otherwise an earlier test's
        // click could block this one.
        BaseFragment.lastClickTime = 0;
        click(home.getView().findViewById(R.id.iv_beat));
        Intent intent = shadowOf(activity.getApplication()).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), intent.getComponent().getClassName());

        // Within 500 ms of the last start (the guard reads the real clock here): nothing opens.
        click(home.getView().findViewById(R.id.iv_home_set));
        assertNull(shadowOf(activity.getApplication()).getNextStartedActivity());

        // Reset again so that the settings tap passes the guard and its start can be checked.
        BaseFragment.lastClickTime = 0;
        click(home.getView().findViewById(R.id.iv_home_set));
        intent = shadowOf(activity.getApplication()).getNextStartedActivity();
        assertEquals(SettingActivity.class.getName(), intent.getComponent().getClassName());
    }
}
