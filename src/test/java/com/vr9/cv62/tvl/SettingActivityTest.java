/*
 * Robolectric tests for SettingActivity, opened from the Home tab's settings button as the host
 * opens it, and for AboutActivity reached from it. openSettings captures the start intent once per
 * test instance and then builds a fresh SettingActivity from it each time it is called. Taps go
 * through click, which runs queued main-looper work, and later moves the activity's last tap back
 * a second, so the next tap passes the 500 ms guard. The checks cover each row's intent, the
 * fast-tap guard, the tap-versus-drag handling of the app pager, the banner that stays closed, and
 * the red point.
 */
package com.vr9.cv62.tvl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.vr9.cv62.tvl.base.BaseFragment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import app.metronome.core.common.util.PreferenceUtil;

@RunWith(RobolectricTestRunner.class)
public class SettingActivityTest {
    private Application app;
    /**
     * Kept per test instance, so a second openSettings in the same test reuses it and does not
     * build another HomeActivity.
     */
    private Intent settingIntent;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
    }

    /** HomeActivity → Home tab → settings button, started as the host would. */
    private ActivityController<SettingActivity> openSettings() {
        // Captured once per test instance; later calls in the same test skip straight to building
        // the activity.
        if (settingIntent == null) {
            HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
            // the fast-click guard is static: an earlier test's click must not block this one
            BaseFragment.lastClickTime = 0;
            click(home.findViewById(R.id.rl_main_one));
            click(home.findViewById(R.id.iv_home_set));
            settingIntent = shadowOf(app).getNextStartedActivity();
            assertEquals(SettingActivity.class.getName(), settingIntent.getComponent().getClassName());
        }
        return Robolectric.buildActivity(SettingActivity.class, settingIntent).setup();
    }

    private static void click(View view) {
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The 500 ms guard reads the JVM's clock (app code is not instrumented): move the last tap back. */
    private static void later(SettingActivity activity) {
        // Subtracting 1000 ms puts the last accepted tap more than 500 ms in the past.
        activity.lastClickTime -= 1000;
    }

    @Test
    public void eachRowStartsItsIntentAndCloseFinishes() {
        SettingActivity activity = openSettings().get();

        click(activity.findViewById(R.id.rly_score));
        Intent score = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, score.getAction());
        // The rating row opens the market details page for this app's own package.
        assertEquals("market://details?id=" + app.getPackageName(), score.getDataString());

        later(activity);
        click(activity.findViewById(R.id.rly_share));
        Intent share = shadowOf(app).getNextStartedActivity();
        // Share wraps the send intent in a chooser. The text shared is the app name, which is also
        // stored under "appName".
        assertEquals(Intent.ACTION_CHOOSER, share.getAction());
        Intent shared = share.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("节拍器", shared.getStringExtra(Intent.EXTRA_TEXT));
        assertEquals("节拍器", PreferenceUtil.get("appName", ""));

        later(activity);
        click(activity.findViewById(R.id.rly_feedback));
        Intent feedback = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, feedback.getAction());

        later(activity);
        click(activity.rly_moreapp);
        Intent moreApp = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, moreApp.getAction());
        // More apps and feedback open different addresses.
        assertTrue(!moreApp.getData().equals(feedback.getData()));

        click(activity.findViewById(R.id.iv_setting_close));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void aboutOpensOnceWithin500msAndShowsNameAndVersion() {
        SettingActivity activity = openSettings().get();
        click(activity.findViewById(R.id.rly_l_about));
        Intent about = shadowOf(app).getNextStartedActivity();
        assertEquals(AboutActivity.class.getName(), about.getComponent().getClassName());

        // a second tap (or share) within 500 ms does nothing
        click(activity.findViewById(R.id.rly_l_about));
        click(activity.findViewById(R.id.rly_share));
        assertNull(shadowOf(app).getNextStartedActivity());
        later(activity);
        click(activity.findViewById(R.id.rly_l_about));
        assertEquals(AboutActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());

        // Built from the first About intent, to check the name and version shown and that the back
        // button finishes.
        AboutActivity aboutActivity = Robolectric.buildActivity(AboutActivity.class, about).setup().get();
        assertEquals("节拍器", aboutActivity.tv_about_name.getText().toString());
        assertEquals("版本 1.0", aboutActivity.tv_about_version.getText().toString());
        click(aboutActivity.findViewById(R.id.iv_about_back));
        assertTrue(aboutActivity.isFinishing());
    }

    @Test
    public void pagerTapOpensMoreAppsButDragDoesNot() {
        SettingActivity activity = openSettings().get();
        long t = SystemClock.uptimeMillis();
        activity.vp_more_app.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, 10, 0));
        // A 50 px horizontal move between down and up counts as a drag, so nothing is started.
        activity.vp_more_app.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_MOVE, 60, 10, 0));
        activity.vp_more_app.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 60, 10, 0));
        assertNull(shadowOf(app).getNextStartedActivity());

        // Down and up at the same point count as a tap, which opens the more-apps page.
        activity.vp_more_app.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, 10, 0));
        activity.vp_more_app.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 10, 10, 0));
        assertEquals(Intent.ACTION_VIEW, shadowOf(app).getNextStartedActivity().getAction());
    }

    @Test
    public void closedBannerStaysHidden() {
        SettingActivity activity = openSettings().get();
        assertEquals(View.VISIBLE, activity.cl_more.getVisibility());
        click(activity.banner_ad_close);
        assertEquals(View.GONE, activity.cl_more.getVisibility());

        // A new SettingActivity built after the close still hides the banner, so the closed state
        // outlives the first instance.
        SettingActivity again = openSettings().get();
        assertEquals(View.GONE, again.cl_more.getVisibility());
    }

    @Test
    public void redPointHidesWhenStoredPrivacyPolicyMatches() {
        // the configured value is the stand-in's default, ""
        PreferenceUtil.put("PrivacyPolicy", "2");
        ActivityController<SettingActivity> controller = openSettings();
        // A stored value different from the configured one shows the red point.
        assertEquals(View.VISIBLE, controller.get().red_point.getVisibility());

        PreferenceUtil.put("PrivacyPolicy", "");
        // Pause and resume make the activity check the stored value again, and now that it
        // matches, the point is hidden.
        controller.pause().resume();
        assertEquals(View.GONE, controller.get().red_point.getVisibility());
    }
}
