/*
 * Robolectric tests for the metronome screen, MainActivity, reached the way a user reaches it:
 * HomeActivity, then the Home tab, then the beat button. ProfessionService is created directly,
 * and its binder is registered for bindService, so the activity binds to the same instance whose
 * state the tests read. Audio written to any AudioTrack is captured into clicks, the beat pattern
 * is read from LitePal HistoryInfo rows, and settings come from PreferenceUtil. Every test calls
 * open first. tearDown removes the audio listener and destroys whichever controllers are still
 * set.
 */
package com.vr9.cv62.tvl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.NotificationManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.hardware.Camera;
import android.os.Looper;
import android.os.SystemClock;
import android.os.Vibrator;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

import com.sothree.slidinguppanel.SlidingUpPanelLayout.PanelState;
import com.vr9.cv62.tvl.View.WheelPicker;
import com.vr9.cv62.tvl.base.BaseFragment;
import com.vr9.cv62.tvl.bean.HistoryInfo;
import com.vr9.cv62.tvl.service.ProfessionService;
import com.vr9.cv62.tvl.utils.NotificationBroadcastReceiver;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.litepal.LitePal;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAudioTrack;
import org.robolectric.shadows.ShadowSystemClock;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import app.metronome.core.common.util.PreferenceUtil;

@RunWith(RobolectricTestRunner.class)
public class MetronomeTest {
    /**
     * The Robolectric application that the shadows for bindService, started activities, system
     * services and notifications are read from.
     */
    Application app = RuntimeEnvironment.getApplication();
    ActivityController<HomeActivity> home;
    ActivityController<MainActivity> controller;
    MainActivity activity;
    /**
     * The service instance the activity binds to, through the binder registered in open. Tests
     * read isPlaying, interval and beats from it directly.
     */
    ProfessionService service;
    /** Each click the service writes to its AudioTrack. */
    List<byte[]> clicks = new ArrayList<>();
    /**
     * Each buffer is cloned, so every entry keeps the bytes as they were when written, whatever
     * later happens to the array passed in.
     */
    ShadowAudioTrack.OnAudioDataWrittenListener audio = (track, data, format) -> clicks.add(data.clone());

    /** HomeActivity → Home tab → metronome button, with the service bound as the host binds it. */
    void open() {
        // Created but never started or bound by Robolectric. Its onBind result is what the
        // activity's bindService call receives.
        service = Robolectric.buildService(ProfessionService.class).create().get();
        shadowOf(app).setComponentNameAndServiceForBindService(
                new ComponentName(app, ProfessionService.class), service.onBind(new Intent()));
        // Added before any activity exists, so the very first beat written is captured.
        ShadowAudioTrack.addAudioDataListener(audio);
        home = Robolectric.buildActivity(HomeActivity.class).setup();
        click(home.get().findViewById(R.id.rl_main_one));
        BaseFragment.lastClickTime = 0; // static: a fresh process starts at 0, Robolectric's clock restarts per test
        click(home.get().findViewById(R.id.iv_beat));
        Intent intent = shadowOf(app).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), intent.getComponent().getClassName());
        // Built from the intent the Home tab actually started, so the activity gets the same
        // extras the real launch gives it.
        controller = Robolectric.buildActivity(MainActivity.class, intent).setup();
        activity = controller.get();
        idle();
        // Everything below relies on the activity holding the bound service. Without this check,
        // later failures would point at the wrong step.
        assertTrue(activity.isServiceReady());
    }

    @After
    public void tearDown() {
        ShadowAudioTrack.removeAudioDataListener(audio);
        // controller may already be null, because
        // leavingReleasesTheCameraAndStopsHearingTheNotification destroys it itself and clears the
        // field.
        if (controller != null) controller.pause().stop().destroy();
        if (home != null) home.pause().stop().destroy();
    }

    static void click(View view) {
        // Moves Robolectric's clock one second forward before each tap, so taps in a row are
        // spaced apart in that clock.
        ShadowSystemClock.advanceBy(Duration.ofSeconds(1));
        view.performClick();
        idle();
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    static void idleFor(long ms) {
        // Advances the looper clock by ms and runs every delayed task that falls due. This is how
        // beats and timer ticks happen in tests.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    static int image(ImageView view) {
        // Gives the resource id the view's drawable was built from, so images are compared by id.
        return shadowOf(view.getDrawable()).getCreatedFromResId();
    }

    List<Integer> storedTones() {
        List<Integer> tones = new ArrayList<>();
        // One tone per stored beat, in the order findAll returns the rows. Tone 2 shows as stress,
        // 1 as bass and 3 as none.
        for (HistoryInfo info : LitePal.findAll(HistoryInfo.class)) tones.add(info.getTone());
        return tones;
    }

    View layerView(int id) {
        return activity.getWindow().getDecorView().findViewById(id);
    }

    @Test
    public void playCountsTimerLightsBeatsAndStops() {
        open();
        // The default pattern is four beats: a stress beat followed by three bass beats.
        assertEquals("[2, 1, 1, 1]", storedTones().toString());
        click(activity.iv_profession_play);
        assertTrue(service.isPlaying());
        // 60 BPM gives 60000 / 60 = 1000 ms between beats.
        assertEquals(1000L, PreferenceUtil.get("professionInterval", 0L));
        // first beat: stress lights beat 0 and its point, and one stress click is written
        assertEquals(R.mipmap.icon_stress_highlight, image(activity.beatViews.get(0)));
        assertEquals(R.drawable.bg_stress_select, image(activity.pointViews.get(0)));
        assertEquals(1, clicks.size());
        assertEquals(R.mipmap.icon_home_pause_2, image(activity.iv_profession_play));
        int seconds = activity.elapsedSeconds;
        // Two seconds advance the timer by two ticks and play the beats due at 1000 and 2000 ms.
        idleFor(2000);
        assertEquals(seconds + 2, activity.elapsedSeconds);
        assertEquals(String.format("%02d:%02d", 0, seconds + 2), activity.tv_timer.getText().toString());
        // 60 BPM: two more beats (bass) in two seconds, bass clicks differ from the stress click
        assertEquals(R.mipmap.icon_bass_highlight, image(activity.beatViews.get(2)));
        // The beats at 0, 1000 and 2000 ms make three writes.
        assertEquals(3, clicks.size());
        // The stress click and the bass clicks are different sounds, while both bass clicks are
        // identical.
        assertFalse(Arrays.equals(clicks.get(0), clicks.get(1)));
        assertTrue(Arrays.equals(clicks.get(1), clicks.get(2)));

        click(activity.iv_profession_play);
        assertFalse(service.isPlaying());
        // Stopping resets the timer display to zero.
        assertEquals("00:00", activity.tv_timer.getText().toString());
        assertEquals(R.mipmap.icon_play_2, image(activity.iv_profession_play));
        // After stop, no more beats are scheduled, so three idle seconds add no clicks.
        idleFor(3000);
        assertEquals(3, clicks.size());
        // Only the start was counted: one start and one stop leave playCount at 1.
        assertEquals(1, PreferenceUtil.get("playCount", 0));
    }

    @Test
    public void tempoButtonsAndSeekBarSetBpmNameAndInterval() {
        open();
        click(activity.iv_bpm_up);
        assertEquals(61, PreferenceUtil.get("professionDegree", 0));
        assertEquals("BPM·61", activity.tv_full_bpm.getText().toString());
        // The interval uses integer division: 60000 / 61 = 983 ms.
        assertEquals(60000 / 61, service.interval);
        // Progress 90 gives 120 BPM, so the tempo is progress + 30. At 120 BPM the interval is
        // 60000 / 120 = 500 ms.
        activity.seekbar.setProgress(90);
        assertEquals(120, PreferenceUtil.get("professionDegree", 0));
        assertEquals("Allegro", activity.tv_profession_prestissimo.getText().toString());
        assertEquals(500L, PreferenceUtil.get("professionInterval", 0L));
        click(activity.iv_bpm_down);
        assertEquals(119, PreferenceUtil.get("professionDegree", 0));
        assertEquals(60000 / 119, service.interval);
    }

    /** "-" at 30 BPM and "+" at 500 BPM must not store a tempo that the bar does not show. */
    @Test
    public void tempoButtonsStayInsideTheBar() {
        open();
        // Progress 0 is 30 BPM, the bottom of the bar. The two "-" taps that follow must leave it
        // at 30.
        activity.seekbar.setProgress(0);
        click(activity.iv_bpm_down);
        click(activity.iv_bpm_down);
        assertEquals(30, PreferenceUtil.get("professionDegree", 0));
        // The bar's maximum is 500 BPM, named Prestissimo. A "+" tap there leaves 500 BPM, with an
        // interval of 60000 / 500 = 120 ms.
        activity.seekbar.setProgress(activity.seekbar.getMax());
        assertEquals("Prestissimo", activity.tv_profession_prestissimo.getText().toString());
        click(activity.iv_bpm_up);
        assertEquals(500, PreferenceUtil.get("professionDegree", 0));
        assertEquals(120L, service.interval);
    }

    @Test
    public void beatDialogRebuildsPatternWithChosenCount() {
        open();
        click(activity.csl_beats);
        // The dialog is looked up on the decor view because its layout is added there, not under
        // the activity's content view.
        WheelPicker wheel = (WheelPicker) layerView(R.id.wheelpicker);
        // Position 3 is the current count of 4 beats, so the beat count is the position + 1.
        assertEquals(3, wheel.selectedItemPosition);
        // drag the wheel up three rows: 4 → 7 beats
        long t = SystemClock.uptimeMillis();
        // Moving the finger up by three item heights advances the selection by three rows, to
        // position 6, which is 7 beats.
        float y = 300, to = y - 3 * wheel.itemHeight;
        wheel.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, y, 0));
        wheel.dispatchTouchEvent(MotionEvent.obtain(t, t + 500, MotionEvent.ACTION_MOVE, 10, to, 0));
        wheel.dispatchTouchEvent(MotionEvent.obtain(t, t + 1000, MotionEvent.ACTION_UP, 10, to, 0));
        click(layerView(R.id.iv_dialog_select));
        // The rebuilt pattern again starts with one stress beat, and every added beat is bass.
        assertEquals("[2, 1, 1, 1, 1, 1, 1]", storedTones().toString());
        assertEquals(7, activity.ll_profession_beat.getChildCount());
        assertEquals(7, activity.ll_full_point.getChildCount());
        assertEquals("beats-7", activity.tv_beats.getText().toString());
        assertEquals(7, service.beats.size());
        assertEquals(R.mipmap.icon_bass_normal_two, image(activity.beatViews.get(6)));
        // the new last beat is addressed by its number
        click(activity.beatViews.get(6));
        // A tap moves the last beat from bass (1) to none (3). This shows that the beat is found
        // by its index in the stored rows.
        assertEquals(3, (int) storedTones().get(6));
    }

    @Test
    public void tappingBeatCyclesItsStoredTone() {
        open();
        ImageView beat = activity.beatViews.get(1);
        // Tapping cycles the tone bass → none → stress → bass, that is 1 → 3 → 2 → 1. The
        // service's beats follow the stored rows.
        click(beat);
        assertEquals("[2, 3, 1, 1]", storedTones().toString());
        assertEquals(R.mipmap.icon_none_normal, image(beat));
        assertEquals(3, service.beats.get(1).getTone());
        click(beat);
        assertEquals("[2, 2, 1, 1]", storedTones().toString());
        assertEquals(R.mipmap.icon_stress_normal, image(beat));
        click(beat);
        assertEquals("[2, 1, 1, 1]", storedTones().toString());
        assertEquals(R.drawable.bg_bass_normal, image(activity.pointViews.get(1)));
        // a none beat is silent
        click(activity.beatViews.get(0));
        click(activity.beatViews.get(0));
        click(activity.iv_profession_play);
        assertEquals(R.mipmap.icon_none_highlight, image(activity.beatViews.get(0)));
        // Right after the start, only the first beat has played. It is none, so nothing is
        // written.
        assertEquals(0, clicks.size());
    }

    @Test
    public void shockAndFlashToggle() {
        open();
        click(activity.iv_shock);
        assertTrue(PreferenceUtil.get("shock", false));
        assertEquals(View.VISIBLE, activity.iv_full_shock.getVisibility());
        // shock on: a stress beat vibrates 400 ms
        click(activity.iv_profession_play);
        Vibrator vibrator = (Vibrator) app.getSystemService(Context.VIBRATOR_SERVICE);
        // With shock on, the first beat (stress) vibrates for 400 ms.
        assertEquals(400L, shadowOf(vibrator).getMilliseconds());
        click(activity.iv_shock);
        assertFalse(PreferenceUtil.get("shock", false));
        assertEquals(View.GONE, activity.iv_full_shock.getVisibility());

        // The flash toggle has the same shape as shock: a stored flag plus the full-screen
        // indicator's visibility.
        click(activity.iv_flash);
        assertTrue(PreferenceUtil.get("professionFlash", false));
        assertEquals(R.mipmap.icon_flash_on_small, image(activity.iv_flash));
        assertEquals(View.VISIBLE, activity.iv_full_flash.getVisibility());
        click(activity.iv_flash);
        assertFalse(PreferenceUtil.get("professionFlash", false));
        assertEquals(View.GONE, activity.iv_full_flash.getVisibility());
    }

    /** Frames until the panel rests; computeScroll is the frame's draw pass, which Robolectric skips. */
    void settle(PanelState state) {
        // Capped at 100 frames of 16 ms, about 1.6 seconds, so a panel that never settles fails
        // the assert instead of looping forever.
        for (int i = 0; i < 100 && activity.mLayout.getPanelState() != state; i++) {
            idleFor(16);
            activity.mLayout.computeScroll();
        }
        assertEquals(state, activity.mLayout.getPanelState());
    }

    @Test
    public void panelOpenStartsPlayBackCollapsesCloseStops() {
        open();
        // Expanding the panel starts playing by itself, with no play tap.
        activity.mLayout.setPanelState(PanelState.EXPANDED);
        settle(PanelState.EXPANDED);
        assertTrue(service.isPlaying());
        assertEquals(View.GONE, activity.cls_setting.getVisibility());
        // back collapses first and keeps playing
        assertFalse(activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
        settle(PanelState.COLLAPSED);
        assertFalse(activity.isFinishing());
        assertTrue(service.isPlaying());
        activity.mLayout.setPanelState(PanelState.EXPANDED);
        settle(PanelState.EXPANDED);
        // The close button collapses the panel and stops playing, and that start still counts
        // once.
        click(activity.findViewById(R.id.iv_full_close));
        settle(PanelState.COLLAPSED);
        assertFalse(service.isPlaying());
        assertEquals("00:00", activity.tv_full_timer.getText().toString());
        assertEquals(1, PreferenceUtil.get("playCount", 0));
    }

    @Test
    public void pastFreeStartsLimitDialogShowsAndAdGrantsNothing() {
        open();
        // At 10 starts, a new start is refused and the limit dialog is shown.
        PreferenceUtil.put("playCount", 10);
        click(activity.iv_profession_play);
        assertFalse(service.isPlaying());
        assertTrue(activity.isDataErrorShowing);
        click(layerView(R.id.btn_unlimited_time));
        assertTrue(activity.loadingDialog.isShowing());
        // 4.5 seconds lets the loading dialog end. It ends in an error toast, and neither the
        // count nor the ad flag changes.
        idleFor(4500);
        assertFalse(activity.loadingDialog.isShowing());
        assertEquals("数据异常，请重试！", ShadowToast.getTextOfLatestToast());
        assertEquals(10, PreferenceUtil.get("playCount", 0));
        assertFalse(PreferenceUtil.get("getAd", false));
        // The limit dialog is still on screen, and the next start is still refused.
        assertNotNull(layerView(R.id.btn_unlimited_time));
        click(activity.iv_profession_play);
        assertFalse(service.isPlaying());
    }

    /** Each start counts, a stop does not; after an ad the limit is playCount (5). */
    @Test
    public void limitCountsStartsNotStops() {
        open();
        // From 9, the first start brings the count to 10 and plays, and the stop leaves it at 10.
        // The third tap is refused and counts nothing.
        PreferenceUtil.put("playCount", 9);
        click(activity.iv_profession_play);
        click(activity.iv_profession_play);
        assertFalse(service.isPlaying());
        assertEquals(10, PreferenceUtil.get("playCount", 0));
        click(activity.iv_profession_play);
        assertFalse(service.isPlaying());
        assertEquals(10, PreferenceUtil.get("playCount", 0));

        // With getAd set the limit is 5: from 4, one start reaches 5 and plays, and after the stop
        // the next start is refused.
        PreferenceUtil.put("getAd", true);
        PreferenceUtil.put("playCount", 4);
        click(activity.iv_profession_play);
        assertTrue(service.isPlaying());
        click(activity.iv_profession_play);
        click(activity.iv_profession_play);
        assertFalse(service.isPlaying());
        assertEquals(5, PreferenceUtil.get("playCount", 0));
    }

    @Test
    public void notificationPauseStopsPlay() throws Exception {
        open();
        click(activity.iv_profession_play);
        NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        // Starting to play posts notification id 1.
        assertNotNull(shadowOf(manager).getNotification(1));
        // the system delivers the pause button's broadcast to the manifest receiver
        Intent pause = shadowOf(activity.createActionIntent(activity, "notification_pause")).getSavedIntent();
        new NotificationBroadcastReceiver().onReceive(app, pause);
        idle();
        assertFalse(service.isPlaying());
        assertEquals("00:00", activity.tv_timer.getText().toString());
        Intent close = shadowOf(activity.createActionIntent(activity, "notification_close")).getSavedIntent();
        new NotificationBroadcastReceiver().onReceive(app, close);
        idle();
        // The close action cancels every notification of the app.
        assertEquals(0, shadowOf(manager).size());
    }

    @Test
    public void leavingReleasesTheCameraAndStopsHearingTheNotification() {
        open();
        Camera camera = activity.camera;
        // Destroying the screen releases the camera it held. The field is cleared so tearDown does
        // not destroy it a second time.
        controller.pause().stop().destroy();
        controller = null;
        assertTrue(shadowOf(camera).isReleased());
        // a start from the notification no longer reaches the closed screen
        Intent start = new Intent("notification_start");
        new NotificationBroadcastReceiver().onReceive(app, start);
        idle();
        assertFalse(service.isPlaying());
        NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        assertEquals(0, shadowOf(manager).size());
    }

    @Test
    public void homeKeyStopsPlayRecentAppsDoesNot() {
        open();
        click(activity.iv_profession_play);
        // ACTION_CLOSE_SYSTEM_DIALOGS is sent for both cases; only the "reason" extra "homekey"
        // stops playing.
        app.sendBroadcast(new Intent(Intent.ACTION_CLOSE_SYSTEM_DIALOGS).putExtra("reason", "recentapps"));
        idle();
        assertTrue(service.isPlaying());
        app.sendBroadcast(new Intent(Intent.ACTION_CLOSE_SYSTEM_DIALOGS).putExtra("reason", "homekey"));
        idle();
        assertFalse(service.isPlaying());
    }
}
