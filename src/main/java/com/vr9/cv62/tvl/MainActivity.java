/*
 * Runs the main metronome screen. It binds ProfessionService in onStart, hands it the beat pattern
 * stored as LitePal HistoryInfo rows and the BPM kept under the professionDegree preference, and
 * starts or stops it from the play button, the sliding full-screen panel, the notification
 * receiver and the reward dialog. The service reports back through PlayListener. onBeatEvent
 * lights the entry with the same index in the parallel beatViews and pointViews lists, may pulse
 * the camera torch or vibrate, and schedules the reset. While playing, two main-thread Handlers
 * run a seconds counter and a pulse animation, and every stop path removes both and zeroes the
 * counter. A custom notification mirrors play state through updateNotification, and free use is
 * metered by a playCount preference that isPlayAllowed raises and a watched reward video resets.
 */
package com.vr9.cv62.tvl;

import android.Manifest;
import android.animation.Animator;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.hardware.Camera;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.IBinder;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.ScaleAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RemoteViews;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.app.ActivityCompat;
import androidx.core.app.NotificationCompat;
import androidx.core.app.NotificationManagerCompat;
import androidx.core.content.ContextCompat;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import butterknife.BindView;
import butterknife.OnClick;

import com.raldator.zh.bafenyilib.config.BFYConfig;
import com.bfy.adlibrary.BFYAdMethod;
import com.bfy.adlibrary.impl.RewardVideoAdCallBack;
import com.sothree.slidinguppanel.SlidingUpPanelLayout;
import com.vr9.cv62.tvl.View.IndicatorSeekBar;
import com.vr9.cv62.tvl.View.WheelPicker;
import com.vr9.cv62.tvl.base.BaseActivity;
import com.vr9.cv62.tvl.bean.HistoryInfo;
import com.vr9.cv62.tvl.service.ProfessionService;
import com.vr9.cv62.tvl.utils.NotificationBroadcastReceiver;

import com.blankj.utilcode.util.VibrateUtils;
import app.metronome.core.common.dialog.DialogUtil;
import app.metronome.core.common.dialog.LoadingDialog;
import app.metronome.core.common.util.BroadcastConstants;
import app.metronome.core.common.util.CommonUtil;
import app.metronome.core.common.util.DensityUtil;
import app.metronome.core.common.util.HomeKeyWatcher;
import app.metronome.core.common.util.PermissionTipCallback;
import app.metronome.core.common.util.PermissionTipUtil;
import app.metronome.core.common.util.PreferenceUtil;

import java.util.ArrayList;
import java.util.List;

import org.litepal.LitePal;

import per.goweii.anylayer.AnimHelper;
import per.goweii.anylayer.AnyLayer;
import per.goweii.anylayer.LayerManager;

/**
 * Acts as its own ServiceConnection for the bindService call in onStart, and as the service's
 * PlayListener once onServiceConnected registers it, so start, stop and beat events from the
 * service arrive in the callbacks near the end of the class.
 */
public class MainActivity extends BaseActivity implements ServiceConnection, ProfessionService.PlayListener {

    @BindView(R.id.iv_home_play)
    public ImageView iv_profession_play;
    @BindView(R.id.tv_beats)
    public TextView tv_beats;
    @BindView(R.id.csl_beats)
    public ConstraintLayout csl_beats;
    /**
     * Progress is the BPM minus 30, so progress 30 shows 60 BPM. The change listener set in
     * initView writes the BPM back and forwards it to the service.
     */
    @BindView(R.id.seekbar)
    public IndicatorSeekBar seekbar;
    @BindView(R.id.iv_shock)
    public ImageView iv_shock;
    @BindView(R.id.iv_flash)
    public ImageView iv_flash;
    @BindView(R.id.iv_screen)
    public ImageView iv_screen;
    @BindView(R.id.iv_screen2)
    public ImageView iv_screen2;
    /**
     * The camera preview is drawn on this surface. initCamera attaches the opened camera to its
     * holder, and surfaceCallback re-attaches it when the surface is created.
     */
    @BindView(R.id.surfaceview)
    public SurfaceView surfaceview;
    @BindView(R.id.iv_bpm_down)
    public ImageView iv_bpm_down;
    @BindView(R.id.iv_bpm_up)
    public ImageView iv_bpm_up;
    @BindView(R.id.dragView)
    public ConstraintLayout dragView;
    @BindView(R.id.tv_full_beats)
    public TextView tv_full_beats;
    @BindView(R.id.tv_full_timer)
    public TextView tv_full_timer;
    @BindView(R.id.tv_full_bpm)
    public TextView tv_full_bpm;
    /**
     * Holds one small dot per beat for the expanded panel. Children are added in the same order as
     * ll_profession_beat, so child i here and there both match pointViews and beatViews index i.
     */
    @BindView(R.id.ll_full_point)
    public LinearLayout ll_full_point;
    @BindView(R.id.tv_profession_prestissimo)
    public TextView tv_profession_prestissimo;
    /**
     * Holds one large beat icon per HistoryInfo row. showBeatPicker clears it and refills it
     * whenever the beat count changes.
     */
    @BindView(R.id.ll_profession_beat)
    public LinearLayout ll_profession_beat;
    @BindView(R.id.tv_timer)
    public TextView tv_timer;
    @BindView(R.id.cls_setting)
    public ConstraintLayout cls_setting;

    /**
     * The sliding panel. The listener added in initView fades between the settings and the
     * full-screen view, and reaching a full open starts playback.
     */
    @BindView(R.id.sliding_layout)
    public SlidingUpPanelLayout mLayout;
    /**
     * Shown only when playback starts for a non-pro user while CommonUtil.isUsageLimited is true.
     * Every stop path in this class hides it again.
     */
    @BindView(R.id.csl_seek_none)
    public ConstraintLayout csl_seek_none;
    @BindView(R.id.ban_click)
    public ConstraintLayout ban_click;

    /**
     * Full-screen beat icon. onBeatEvent swaps its image per accent, and playPulseAnimation scales
     * it on each beatRunnable tick.
     */
    @BindView(R.id.iv_full_beats)
    public ImageView iv_full_beats;
    @BindView(R.id.iv_full_flash)
    public ImageView iv_full_flash;
    @BindView(R.id.iv_full_shock)
    public ImageView iv_full_shock;
    @BindView(R.id.iv_home_pull_down)
    public ImageView iv_home_pull_down;

    /**
     * Beat icons in display order. Index i belongs to the row with num i, and onBeatEvent indexes
     * this list directly with the index the service sends, so the list must be rebuilt, never
     * patched, when the row set changes.
     */
    public List<ImageView> beatViews = new ArrayList<>();
    /**
     * Dot views kept parallel to beatViews. Entry i is paired with the same beat and is always
     * added in the same loop iteration.
     */
    public List<ImageView> pointViews = new ArrayList<>();
    /**
     * Wheel labels from 1 to 16, cleared and refilled each time the beat picker opens. Only this
     * list is handed to the wheel.
     */
    public ArrayList<String> beatNumbers = new ArrayList<>();
    public ArrayList<String> pointNumbers = new ArrayList<>();
    /**
     * Zero-based wheel position. The beat count it stands for is selectedIndex + 1, so position 5
     * means six beats.
     */
    public int selectedIndex;
    public LoadingDialog loadingDialog;

    /**
     * Built by setupNotification and posted again under id 1 by updateNotification after each edit
     * of notificationViews.
     */
    public static Notification currentNotification;
    /**
     * Set in onServiceConnected. Callers check isServiceReady, which also requires isServiceBound,
     * before using it.
     */
    public ProfessionService professionService;
    public boolean isServiceBound;
    /**
     * In-memory copy of the beat rows. Click handlers and start paths reload it from LitePal
     * before reading it, so it reflects tone changes already saved.
     */
    public List<HistoryInfo> historyInfos;

    /**
     * Opened by initCamera, read by turnFlashOn and turnFlashOff for the torch, and released and
     * nulled in onDestroy.
     */
    public Camera camera;
    public SurfaceHolder surfaceHolder;


    /**
     * The receiver below is registered on this local manager in initView and unregistered in
     * onDestroy.
     */
    public LocalBroadcastManager localBroadcastManager;
    public IntentFilter intentFilter;
    public BroadcastReceiver actionReceiver;

    /**
     * Set in setupNotification. That method returns before creating notificationViews when this is
     * null, so the notificationViews null check in updateNotification also guarantees this is set.
     */
    public static NotificationManager notificationManager;
    /**
     * Index passed to Camera.open, so the first camera the device reports is used.
     */
    public int cameraId = 0;

    public Handler beatHandler = new Handler();
    /**
     * Plays the full-screen pulse and reposts itself every professionInterval milliseconds, with
     * 1000 as the default. The preference is read on each tick, so a new interval applies from the
     * next pulse.
     */
    public Runnable beatRunnable = new Runnable() {
        @Override
        public void run() {
            playPulseAnimation();
            // Start paths post this with no delay, so the first pulse plays the moment playback
            // starts. Stop paths end the loop with removeCallbacks.
            beatHandler.postDelayed(this, PreferenceUtil.get("professionInterval", 1000L));
        }
    };

    public Handler timerHandler = new Handler();
    public int elapsedSeconds;
    /**
     * Counts whole seconds of playback into elapsedSeconds and shows them on both timer labels.
     * The first run comes straight from a start path's post, so the counter reads 1 at once and
     * then rises by one each second.
     */
    public Runnable timerRunnable = new Runnable() {
        @Override
        public void run() {
            // Skipping the repost when stopped ends the chain. Every stop path in this class also
            // calls removeCallbacks, which cancels the pending run.
            if (!isTimerStopped) {
                elapsedSeconds++;
                tv_timer.setText(CommonUtil.formatTime(elapsedSeconds));
                tv_full_timer.setText(CommonUtil.formatTime(elapsedSeconds));
                // Switches both labels to the playing colour. Stop paths set them back to the
                // update_bg colour.
                tv_timer.setTextColor(0xFF504E60);
                tv_full_timer.setTextColor(0xFF504E60);
                timerHandler.postDelayed(this, 1000);
            }
        }
    };
    /**
     * Start paths set this to false right after posting timerRunnable. The post only runs later on
     * the main thread, so the first tick already sees false.
     */
    public boolean isTimerStopped = false;
    public CountDownTimer adCountDownTimer;
    /**
     * Holds 0 or 1 and is used by showRewardAd. A countdown that ends at 0 only shows a toast and
     * sets it to 1, one that ends at 1 grants the reward, and a shown ad sets it back to 0.
     */
    public int rewardStatus = 0;
    /**
     * The data-error layer, captured in its bindData so the reward paths in showRewardAd can
     * dismiss it.
     */
    public AnyLayer anyLayer;
    /**
     * Custom layout of the status notification. setupNotification creates it, and
     * updateNotification edits it before posting again.
     */
    public RemoteViews notificationViews;
    public HomeKeyWatcher homeKeyReceiver;
    /**
     * True while the panel sits at offset 1. The slide listener uses it so one full open triggers
     * the start logic once, not on every repeated offset-1 callback.
     */
    public boolean isPanelFullyOpen;

    /**
     * Keeps the camera preview tied to surfaceview's life cycle. Each step catches its own
     * exceptions, so a failed or absent camera never ends the activity.
     */
    public SurfaceHolder.Callback surfaceCallback = new SurfaceHolder.Callback() {
        // 在surface的大小发生改变时激发
        public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
            // Chooses the smallest supported preview size that fits the new surface size. When
            // none fit, the current preview size is kept and the parameters are applied unchanged.
            Log.e("111", "surfaceChanged");
            try {
                Camera.Parameters parameters = camera.getParameters();
                Camera.Size size = findSmallestPreviewSize(width, height, parameters);
                if (size != null) {
                    parameters.setPreviewSize(size.width, size.height);
                }
                camera.setParameters(parameters);
            } catch (Exception ignored) {
            }
        }

        // 在surface创建时激发
        public void surfaceCreated(SurfaceHolder holder) {
            Log.e("111", "surfaceCreated");
            try {
                // Re-attaches the preview once the surface really exists. Catching Throwable also
                // covers a null camera left by a failed initCamera.
                camera.setPreviewDisplay(surfaceHolder);
                camera.setPreviewCallback(emptyPreviewCallback);
            } catch (Throwable t) {
                Log.e("111", "Exception in setPreviewDisplay()");
            }
        }

        // 在surface销毁时激发
        public void surfaceDestroyed(SurfaceHolder holder) {
            Log.e("111", "surfaceDestroyed");
        }


    };
    /**
     * Guards showDataErrorDialog against stacking a second copy. The dialog's dismiss listener
     * clears it.
     */
    public boolean isDataErrorShowing = false;
    public int lastSelectedIndex;

    // Smallest supported preview size that fits into the given bounds
    public static Camera.Size findSmallestPreviewSize(int width, int height, Camera.Parameters parameters) {
        // For example, with supported sizes 1920×1080, 640×480 and 320×240 and bounds of 1080×720,
        // only the last two fit, and 320×240 wins with the smaller area.
        Camera.Size result = null;
        for (Camera.Size size : parameters.getSupportedPreviewSizes()) {
            if (size.width <= width && size.height <= height) {
                // Compares by pixel area, so 400×300 (120000) beats 320×400 (128000) when both
                // fit.
                if (result == null || size.width * size.height < result.width * result.height) {
                    result = size;
                }
            }
        }
        // Null when no supported size fits in both dimensions. surfaceChanged then skips
        // setPreviewSize.
        return result;
    }

    /**
     * Layout resource used for this screen. The view ids bound in the fields above belong to it.
     */
    @Override
    public int getLayout() {
        return R.layout.activity_main;
    }

    /**
     * Builds the whole screen once. It sets defaults, opens the camera, registers the notification
     * receiver, creates the beat views from the stored rows (making four rows on first run), wires
     * the panel and seekbar listeners, schedules the notification-permission check and starts the
     * home-key watcher. Labels and toggles are read from preferences, so the screen reflects what
     * was saved in earlier sessions.
     */
    @Override
    public void initView(Bundle savedInstanceState) {
        // Play state starts out false on every launch. onPlayStarted and onPlayStopped keep it
        // current afterwards, and onServiceConnected reads it.
        PreferenceUtil.put("profession_play", false);
        // Turns off the swipe-back gesture so horizontal drags on the beat row or seekbar are not
        // taken as a back swipe.
        getSwipeBackLayout().setEnableGesture(false);
        // Both header images get the status bar height so content starts below it.
        setStatusHeight(iv_screen);
        setStatusHeight(iv_screen2);
        // Created once here. showLoadingDialog and dismissLoadingDialog only toggle it, so they
        // work only after this line has run.
        loadingDialog = DialogUtil.createLoadingDialog(this, "loading...");
        // The camera opens before any flash toggle so isCameraUnavailable can test it. Without the
        // camera permission, Camera.open throws, and camera stays null.
        initCamera();
        // Only the scale effect is added here. The clicks themselves are handled by onViewClicked.
        attachPressFeedback(iv_profession_play);
        attachPressFeedback(iv_flash);
        attachPressFeedback(iv_shock);
        attachPressFeedback(csl_beats);
        attachPressFeedback(iv_bpm_down);
        attachPressFeedback(iv_bpm_up);

        // Runs only on the very first launch, with BPM 60 and background play on. Setting
        // isGuideShow stops later launches from overwriting the user's values.
        if (!PreferenceUtil.get("isGuideShow", false)) {
            PreferenceUtil.put("professionDegree", 60);
            PreferenceUtil.put("backstage_play", true);
            PreferenceUtil.put("isGuideShow", true);
        }

        localBroadcastManager = LocalBroadcastManager.getInstance(this);
        intentFilter = new IntentFilter();
        intentFilter.addAction(BroadcastConstants.NOTIFICATION_ACTION);
        // Maps the "action" extra of local broadcasts to updateNotification codes: pause becomes 1
        // (stop), close becomes -1 and start becomes 2. The three strings are the same ones
        // createActionIntent puts on the notification buttons.
        actionReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                String action = intent.getStringExtra("action");
                // A broadcast without the extra is ignored, and an unknown value falls through all
                // three tests and also does nothing.
                if (action == null) {
                    return;
                }
                Log.e("2002", "homeOnReceive: " + action);
                if ("notification_pause".equals(action)) {
                    updateNotification(1);
                } else if ("notification_close".equals(action)) {
                    updateNotification(-1);
                } else if ("notification_start".equals(action)) {
                    updateNotification(2);
                }

            }
        };
        localBroadcastManager.registerReceiver(actionReceiver, intentFilter);

        // Loads every stored beat row. An empty table means the beat pattern has never been set
        // up.
        historyInfos = LitePal.findAll(HistoryInfo.class);
        // First run: builds four beats, saving rows num "0" to "3". Row 0 gets tone 2 (accent) and
        // the rest tone 1, which is the default four-beat bar.
        if (historyInfos.size() == 0) {
            for (int i = 0; i < 4; i++) {
                int index = i;
                ImageView points = new ImageView(this);
                // The first dot and icon use the stress image and the others bass, to match the
                // tones saved below.
                points.setImageResource(i == 0 ? R.drawable.bg_stress_normal : R.drawable.bg_bass_normal);
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.MATCH_PARENT);
                params.setMargins(20, 0, 20, 0);
                params.weight = 1f;
                points.setLayoutParams(params);
                pointViews.add(points);
                ll_full_point.addView(points);

                ImageView beatView = new ImageView(this);
                beatView.setImageResource(i == 0 ? R.mipmap.icon_stress_normal : R.mipmap.icon_bass_normal);
                LinearLayout.LayoutParams params1 = new LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.MATCH_PARENT);
                params1.setMargins(20, 0, 20, 0);
                // Beat icons get a fixed 162 dp height, while dots fill the parent's height. Both
                // share width by weight 1, so four beats split the row evenly.
                params1.height = (int) DensityUtil.dp2px(162);
                params1.weight = 1f;
                beatView.setLayoutParams(params1);
                beatViews.add(beatView);
                ll_profession_beat.addView(beatView);

                HistoryInfo historyInfo = new HistoryInfo();
                if (i == 0) {
                    historyInfo.setTone(2);
                } else {
                    historyInfo.setTone(1);
                }
                historyInfo.setNum("" + i);
                // Saved rows become the pattern the service plays. The same objects are also added
                // to the in-memory list, so the beats label below already counts four.
                historyInfo.save();
                this.historyInfos.add(historyInfo);
                // A tap cycles this beat through accent (2), then bass (1), then silent (3), then
                // back to accent. It saves the new tone and gives the service the updated rows.
                beatView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Reloaded so the tone read below includes any earlier tap on this or
                        // another beat.
                        historyInfos = LitePal.findAll(HistoryInfo.class);
                        Log.e("1909", "imageViewIndex: " + index);
                        // Receives the tone before the change but draws the icon of the tone after
                        // it, since applyBeatIcons maps 3, 2 and 1 one step ahead of the stored
                        // meaning. Stored 2 shows the bass icon, for example, and 1 is saved next.
                        applyBeatIcons(historyInfos.size() - 1, historyInfos.get(index).getTone(), beatView, points);
                        HistoryInfo historyInfo = new HistoryInfo();
                        historyInfo.setNum("" + index);
                        // Decrements the tone and wraps 1 around to 3: 2 becomes 1, 1 becomes 3
                        // and 3 becomes 2.
                        if (historyInfos.get(index).getTone() == 1) {
                            historyInfo.setTone(3);
                        } else {
                            historyInfo.setTone(historyInfos.get(index).getTone() - 1);
                        }
                        // A fresh HistoryInfo used with updateAll only writes its set fields to
                        // rows whose num matches, so the tone of this one beat changes in place.
                        historyInfo.updateAll("num=?", "" + index);
                        // Without the service, the saved change is only picked up at the next
                        // start, which reloads the rows and passes them to setBeats.
                        if (isServiceReady()) {
                            professionService.setBeats(LitePal.findAll(HistoryInfo.class));
                        }
                    }
                });
            }
        } else {
            // Rebuilds one dot and icon per stored row with its saved tone. The icon size band
            // comes from the row count, so with nine rows every icon uses the "_three" set.
            for (int i = 0; i < historyInfos.size(); i++) {
                ImageView points = new ImageView(this);
                ImageView beatView = new ImageView(this);
                // Uses the shifted mapping because the stored tone itself is drawn here, with 2 as
                // stress, 1 as bass and anything else as none.
                applyBeatIconsShifted(historyInfos.size() - 1, historyInfos.get(i).getTone(), beatView, points);
                applyBeatLayoutParams(historyInfos.size(), beatView, points);
                beatViews.add(beatView);
                pointViews.add(points);
                ll_full_point.addView(points);
                ll_profession_beat.addView(beatView);
                // The loop index is captured so each listener updates its own row num and its own
                // pair of views.
                int index = i;
                // Same tone cycle as the first-run listener above: draw the next tone's icon, save
                // the decremented tone, then give the service the rows.
                beatView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Log.e("1909", "imageViewIndex: " + index);
                        historyInfos = LitePal.findAll(HistoryInfo.class);

                        applyBeatIcons(historyInfos.size() - 1, historyInfos.get(index).getTone(), beatView, points);
                        HistoryInfo historyInfo = new HistoryInfo();
                        historyInfo.setNum("" + index);
                        if (historyInfos.get(index).getTone() == 1) {
                            historyInfo.setTone(3);
                        } else {
                            historyInfo.setTone(historyInfos.get(index).getTone() - 1);
                        }
                        historyInfo.updateAll("num=?", "" + index);
                        if (isServiceReady()) {
                            professionService.setBeats(LitePal.findAll(HistoryInfo.class));
                        }
                    }
                });
            }
        }
        if (PreferenceUtil.get("profession_play", false)) {
            iv_profession_play.setImageResource(R.mipmap.icon_home_pause_2);
        }
        // The row count sets the beat label, so four rows show "beats-4".
        tv_beats.setText("beats-" + historyInfos.size());
        // The full-screen view starts invisible, and the slide listener raises its alpha as the
        // panel opens.
        dragView.setAlpha(0);
        // Crossfades the settings area and the full-screen view as the panel slides. Reaching a
        // full open counts as pressing play.
        mLayout.addPanelSlideListener(new SlidingUpPanelLayout.PanelSlideListener() {
            @Override
            public void onPanelSlide(View panel, float slideOffset) {
                Log.i("1904", "onPanelSlide, offset " + slideOffset);
                // slideOffset runs from 0 (collapsed) to 1 (fully open). The two alphas always add
                // up to 1, so at 0.25 the full view is at 0.25 and the settings at 0.75.
                dragView.setAlpha(slideOffset);
                cls_setting.setAlpha(1 - slideOffset);
                if (slideOffset == 1) {
                    // Repeated offset-1 callbacks return here until the panel leaves full open, so
                    // a play is counted only once per opening.
                    if (isPanelFullyOpen) {
                        return;
                    }
                    isPanelFullyOpen = true;
                    cls_setting.setVisibility(View.GONE);
                    // isPlayAllowed increments playCount when usage is limited, so each full open
                    // that passes this check uses up one play. A refusal keeps the panel open and
                    // shows the data-error dialog.
                    if (!isPlayAllowed()) {
                        showDataErrorDialog();
                        return;
                    }
                    // Reloads the rows and hands them to the service before starting, so taps made
                    // while collapsed are included.
                    if (professionService != null) {
                        historyInfos = LitePal.findAll(HistoryInfo.class);
                        if (isServiceReady()) {
                            professionService.setBeats(historyInfos);
                        }
                    }
                    // Starts only if the service is bound and idle, so opening the panel during
                    // playback leaves the running counter and pulses alone.
                    if (isServiceReady() && !professionService.isPlaying()) {

                        if (professionService != null) {
                            // The BPM comes from preferences, because the seekbar may have changed
                            // it while the service was not playing.
                            professionService.setBpm(PreferenceUtil.get("professionDegree", 60));
                        }
                        professionService.start();
                        postEventBus(1, null);
                        // Both loops are posted only here and in the other start paths, each of
                        // which checks the service is not already playing, so no loop is ever
                        // posted twice.
                        timerHandler.post(timerRunnable);
                        beatHandler.post(beatRunnable);
                        isTimerStopped = false;
                        // Code 2 passes through the start branch of updateNotification. The
                        // service is already playing by then, so it only changes the notification
                        // button to pause.
                        updateNotification(2);
                    }
                } else {
                    // Any offset below 1 clears the flag, so the next full open runs the start
                    // logic again.
                    isPanelFullyOpen = false;
                    cls_setting.setVisibility(View.VISIBLE);
                    if (cls_setting.getAlpha() == 1 && slideOffset == 0) {
                        isServiceReady();
                    }
                }

            }

            @Override
            public void onPanelStateChanged(View panel, SlidingUpPanelLayout.PanelState previousState,
                                            SlidingUpPanelLayout.PanelState newState) {
                Log.e("1904", "onPanelStateChanged " + newState.toString());
            }
        });
        tv_beats.setText("beats-" + historyInfos.size());
        tv_full_beats.setText("beats-" + historyInfos.size());
        // The labels, tempo name and seekbar are set from the saved BPM so the screen opens in the
        // previous session's state.
        tv_full_bpm.setText("BPM·" + PreferenceUtil.get("professionDegree", 30));
        tv_profession_prestissimo.setText(tempoNameForBpm(PreferenceUtil.get("professionDegree", 30)));
        // Maps BPM to seekbar progress by subtracting 30: 60 gives progress 30 and 30 gives 0.
        // When the value differs from the current one, setProgress calls the change listener,
        // which writes the same BPM back.
        seekbar.setProgress((PreferenceUtil.get("professionDegree", 30) - 30) * 100 / (100));
        // The shock preference decides both the settings icon and whether the small vibrate marker
        // shows in the full view.
        if (PreferenceUtil.get("shock", false)) {
            iv_shock.setImageResource(R.mipmap.icon_shock_on_small);
            iv_full_shock.setVisibility(View.VISIBLE);
        } else {
            iv_shock.setImageResource(R.mipmap.icon_bg_shock_small);
            iv_full_shock.setVisibility(View.GONE);
        }
        // Same pattern for the flash preference and its full-view marker.
        if (PreferenceUtil.get("professionFlash", false)) {
            iv_flash.setImageResource(R.mipmap.icon_flash_on_small);
            iv_full_flash.setVisibility(View.VISIBLE);
        } else {
            iv_flash.setImageResource(R.mipmap.icon_bg_flash_small);
            iv_full_flash.setVisibility(View.GONE);
        }
        // Every change made by the user or by setProgress goes through here. It writes the BPM
        // back, renames the tempo, updates a running service, and refreshes the notification text
        // with code 3.
        seekbar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                Log.e("2002", "i: " + progress);
                // Shifts progress back to BPM by adding 30, so progress 0 is 30 BPM and the
                // seekbar max plus 30 is the top value.
                tv_full_bpm.setText("BPM·" + (progress + 30));
                PreferenceUtil.put("professionDegree", progress + 30);
                tv_profession_prestissimo.setText(tempoNameForBpm(progress + 30));
                if (professionService != null) {
                    // The service receives the new BPM immediately, so the tempo changes while
                    // playing without a restart.
                    professionService.setBpm(progress + 30);
                }
                updateNotification(3);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });


        // Checks notification permission 200 ms after setup on the main thread. If notifications
        // are off, showUpdateDialog offers the system settings, and that dialog appears at most
        // once.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {

                // 检查通知开关
                boolean isEnabled = NotificationManagerCompat.from(MainActivity.this).areNotificationsEnabled();
                if (!isEnabled) {
                    showUpdateDialog();
                }
            }
        }, 200);

        // Stops playback and resets the timer for watcher event reasons 2 and 3. The watcher
        // starts here and is stopped in onDestroy.
        homeKeyReceiver = new HomeKeyWatcher(this);
        homeKeyReceiver.setOnEventListener(new HomeKeyWatcher.OnEventListener() {
            @Override
            public void onEvent(int reason, String extra) {
                if (reason == 2 || reason == 3) {
                    // Only acts while views are bound and the service is playing. When idle, the
                    // event is ignored.
                    if (csl_seek_none != null) {
                        if (professionService != null && professionService.isPlaying()) {
                            professionService.stop();
                            csl_seek_none.setVisibility(View.GONE);
                            timerHandler.removeCallbacks(timerRunnable);
                            beatHandler.removeCallbacks(beatRunnable);
                            elapsedSeconds = 0;
                            tv_timer.setText(CommonUtil.formatTime(elapsedSeconds));
                            tv_timer.setTextColor(getResources().getColor(R.color.update_bg));
                            tv_full_timer.setText(CommonUtil.formatTime(elapsedSeconds));
                            tv_full_timer.setTextColor(getResources().getColor(R.color.update_bg));
                            // Code 1 refreshes the notification to its stopped look. The stop in
                            // updateNotification is skipped because the service is no longer
                            // playing.
                            updateNotification(1);
                        }
                    }
                }
            }
        });
        homeKeyReceiver.startWatch();
    }

    /**
     * Adds a quick shrink to 80% on finger down and a return to full size on finger up, each
     * animated over 50 ms.
     */
    public final void attachPressFeedback(View view) {
        view.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View target, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        target.animate().scaleX(0.8f).scaleY(0.8f).setDuration(50).start();
                        break;
                    case MotionEvent.ACTION_UP:
                        target.animate().scaleX(1f).scaleY(1f).setDuration(50).start();
                        break;
                    default:
                        break;
                }
                // Returning false leaves the touch unconsumed, so the view's click handling,
                // including the ButterKnife OnClick, still runs.
                return false;
            }
        });
    }

    /**
     * Turns a BPM into an Italian tempo name using fixed half-open ranges, each with its upper
     * bound included. For example, 60 falls in 56 to 65 and gives Adagio, and 120 falls in 110 to
     * 132 and gives Allegro.
     */
    public final String tempoNameForBpm(int bpm) {
        // Stays Grave for 40 BPM and below, and also for anything above 500, because no branch
        // matches those values.
        String name = "Grave";
        if (bpm > 40 && bpm <= 45) {
            name = "Lento";
        } else if (bpm > 45 && bpm <= 50) {
            name = "Largo";
        } else if (bpm > 50 && bpm <= 55) {
            name = "Larghetto";
        } else if (bpm > 55 && bpm <= 65) {
            name = "Adagio";
        } else if (bpm > 65 && bpm <= 69) {
            name = "Adagietto";
        } else if (bpm > 69 && bpm <= 72) {
            name = "Andante moderato";
        } else if (bpm > 72 && bpm <= 77) {
            name = "Andante";
        } else if (bpm > 77 && bpm <= 83) {
            name = "Andantino";
        } else if (bpm > 83 && bpm <= 85) {
            name = "Marcia moderato";
        } else if (bpm > 85 && bpm <= 97) {
            name = "Moderato";
        } else if (bpm > 97 && bpm <= 109) {
            name = "Allegretto";
        } else if (bpm > 109 && bpm <= 132) {
            name = "Allegro";
        } else if (bpm > 132 && bpm <= 140) {
            name = "Vivace";
        } else if (bpm > 140 && bpm <= 150) {
            name = "Vivacissimo";
        } else if (bpm > 150 && bpm <= 167) {
            name = "Allegrissimo";
        } else if (bpm > 167 && bpm <= 177) {
            name = "Presto";
        } else if (bpm > 177 && bpm <= 500) {
            name = "Prestissimo";
        }
        return name;
    }

    /**
     * Offers to open the notification settings. The isJupsh flag makes this show at most once
     * across launches.
     */
    public final void showUpdateDialog() {
        boolean isJupsh = PreferenceUtil.get("isJupsh", true);
        if (!isJupsh) {
            return;
        }
        // The flag is cleared before the dialog is shown, so even a dialog closed without a choice
        // is never offered again.
        PreferenceUtil.put("isJupsh", false);
        AnyLayer.with(this)
                .contentView(R.layout.dialog_jupsh_layout)
                .cancelableOnClickKeyBack(false)
                .cancelableOnTouchOutside(false)
                .backgroundColorInt(ContextCompat.getColor(this, R.color.dialog_bg))
                .onClick(R.id.btn_update, (layer, view) -> {
                    // Opens the system notification settings, and the dialog closes either way.
                    CommonUtil.openNotificationSettings(MainActivity.this);
                    layer.dismiss();
                })
                .onClick(R.id.btn_unlimited_time, (layer, view) -> {
                    layer.dismiss();
                })
                .show();
    }

    /**
     * Creates the notification channel, the custom RemoteViews and the status notification, and
     * posts it under id 1. Runs on every service connection, so each bind rebuilds the
     * notification from current state.
     */
    public final void setupNotification() {
        notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        // Without a NotificationManager, no views are built, which also keeps updateNotification a
        // no-op through its null check.
        if (null == notificationManager) {
            return;
        }
        // Channels exist only from Android 8.0 (API 26). Channel "1" is created with default
        // importance, with no vibration and no sound.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannel channel = new NotificationChannel("1", "notification channel", NotificationManager.IMPORTANCE_DEFAULT);
            channel.setImportance(NotificationManager.IMPORTANCE_DEFAULT);
            channel.setDescription("notification description");
            channel.setLightColor(Color.RED);
            // With vibration off, a zero pattern and a null sound, BPM and state refreshes post
            // silently.
            channel.enableVibration(false);
            channel.setVibrationPattern(new long[]{0});
            channel.setSound(null, null);
            notificationManager.createNotificationChannel(channel);
        }

        // Tapping the notification body brings this activity forward. CLEAR_TOP removes activities
        // stacked above an existing instance.
        Intent notifyIntent = new Intent(this, MainActivity.class);
        notifyIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        PendingIntent mainIntent = PendingIntent.getActivity(this, 0, notifyIntent, 0);

        // Built from scratch here. Later updates edit this same object and post
        // currentNotification again.
        notificationViews = new RemoteViews(getPackageName(), R.layout.notification_control);
        notificationViews.setOnClickPendingIntent(R.id.iv_notify_close, createActionIntent(this, "notification_close"));
        // Reloaded so the beat count in the text matches the stored rows.
        historyInfos = LitePal.findAll(HistoryInfo.class);

        // Builds text like "BPM·60 / Beats-4" from the saved BPM and row count.
        notificationViews.setTextViewText(R.id.tv_notify_beats, "BPM·" + PreferenceUtil.get("professionDegree", 30) + " / Beats-" + historyInfos.size());
        // isPlaybackAllowed only checks the quota and, unlike isPlayAllowed, never uses up a play.
        // A play/pause button is set only if the service is bound.
        if (isPlaybackAllowed()) {
            if (isServiceReady()) {
                // When playing, the button shows pause and sends "notification_pause". When idle,
                // it shows start and sends "notification_start".
                if (professionService.isPlaying()) {
                    notificationViews.setImageViewResource(R.id.iv_notify_pause, R.mipmap.icon_notify_pause);
                    notificationViews.setOnClickPendingIntent(R.id.iv_notify_pause, createActionIntent(this, "notification_pause"));
                } else {
                    notificationViews.setImageViewResource(R.id.iv_notify_pause, R.mipmap.icon_notify_start);
                    notificationViews.setOnClickPendingIntent(R.id.iv_notify_pause, createActionIntent(this, "notification_start"));
                }
            }
            notificationViews.setViewVisibility(R.id.tv_notify_beats, View.VISIBLE);
            notificationViews.setViewVisibility(R.id.tv_notify_done, View.GONE);
        } else {
            notificationViews.setViewVisibility(R.id.tv_notify_beats, View.GONE);
            notificationViews.setViewVisibility(R.id.tv_notify_done, View.VISIBLE);
            notificationViews.setImageViewResource(R.id.iv_notify_pause, R.mipmap.icon_notify_play_default);
        }

        // Uses the channel id created above. Before Android 8.0 the id is ignored.
        NotificationCompat.Builder notificationCompatBuilder = new NotificationCompat.Builder(this, "1");
        notificationCompatBuilder.setAutoCancel(false)
                .setContentIntent(mainIntent)
                .setWhen(System.currentTimeMillis())
                .setOngoing(false)
                .setOnlyAlertOnce(true)
                .setVibrate(new long[]{0})
                .setDefaults(16)
                .setSound(null)
                .setCustomBigContentView(notificationViews)
                .setSmallIcon(R.mipmap.ic_launcher_round);
        // The custom big content view carries all controls.
        currentNotification = notificationCompatBuilder.build();
        // Assigning the flag keeps the notification ongoing after build, so it cannot be swiped
        // away.
        currentNotification.flags = Notification.FLAG_ONGOING_EVENT;
        // Id 1 is also the id updateNotification posts under, so every refresh replaces this
        // notification and never adds a second one.
        notificationManager.notify(1, currentNotification);
    }

    /**
     * Wraps a notification button action as a broadcast to NotificationBroadcastReceiver. The
     * action string is the only thing that differs between the three buttons.
     */
    public final PendingIntent createActionIntent(Context context, String action) {
        Intent intent = new Intent(context, NotificationBroadcastReceiver.class);
        // Only the intent's action and category are set here. No extras are added, so the action
        // string is the only thing that tells the three buttons apart.
        intent.addCategory("android.intent.category.ALTERNATIVE");

        intent.setAction(action);
        // Request code 0 is shared, but the differing actions keep the PendingIntents distinct.
        // FLAG_ONE_SHOT lets each fire once, and the update paths attach new ones on each refresh.
        return PendingIntent.getBroadcast(context, 0, intent, PendingIntent.FLAG_ONE_SHOT);
    }


    /**
     * Brings the notification and, for some codes, playback in line with the type code. Code 0
     * refreshes the time, 1 stops and resets the timer, 2 starts if allowed, 3 refreshes the BPM
     * and beat text, and -1 stops and removes every notification. The notification is posted again
     * under id 1 except when that throws, which also ends the call.
     */
    public final void updateNotification(int type) {
        // 0倒计时  1停止  2开始 3 节拍改变 -1关闭
        if (null == notificationViews) {
            return;
        }
        // Runs for every code. It sets the play/pause image and intent from the live service state
        // before the code-specific changes below.
        if (isPlaybackAllowed()) {
            if (isServiceReady()) {
                if (professionService.isPlaying()) {
                    notificationViews.setImageViewResource(R.id.iv_notify_pause, R.mipmap.icon_notify_pause);
                    notificationViews.setOnClickPendingIntent(R.id.iv_notify_pause, createActionIntent(this, "notification_pause"));
                } else {
                    notificationViews.setImageViewResource(R.id.iv_notify_pause, R.mipmap.icon_notify_start);
                    notificationViews.setOnClickPendingIntent(R.id.iv_notify_pause, createActionIntent(this, "notification_start"));
                }
            }
            notificationViews.setViewVisibility(R.id.tv_notify_beats, View.VISIBLE);
            notificationViews.setViewVisibility(R.id.tv_notify_done, View.GONE);
        }
        // Sets the close intent again, since the one-shot intent from the previous post may
        // already be used.
        notificationViews.setOnClickPendingIntent(R.id.iv_notify_close, createActionIntent(this, "notification_close"));
        if (type == 0) {
            // Called once per beat from onBeatEvent, so the notification time follows the seconds
            // counter at beat rate.
            notificationViews.setTextViewText(R.id.tv_notify_time, "" + CommonUtil.formatTime(elapsedSeconds));
        } else if (type == 1) {
            // The full stop sequence runs only while the service plays. The notification is reset
            // to the stopped state in any case.
            if (isServiceReady() && csl_seek_none != null && professionService.isPlaying()) {
                professionService.stop();
                csl_seek_none.setVisibility(View.GONE);
                timerHandler.removeCallbacks(timerRunnable);
                beatHandler.removeCallbacks(beatRunnable);
                elapsedSeconds = 0;
                tv_timer.setText(CommonUtil.formatTime(elapsedSeconds));
                tv_timer.setTextColor(getResources().getColor(R.color.update_bg));
                tv_full_timer.setText(CommonUtil.formatTime(elapsedSeconds));
                tv_full_timer.setTextColor(getResources().getColor(R.color.update_bg));
            }
            // Shows zero time and a start button that sends "notification_start", so the next tap
            // restarts playback through code 2.
            notificationViews.setTextViewText(R.id.tv_notify_time, "" + CommonUtil.formatTime(0));
            notificationViews.setImageViewResource(R.id.iv_notify_pause, R.mipmap.icon_notify_start);
            notificationViews.setOnClickPendingIntent(R.id.iv_notify_pause, createActionIntent(this, "notification_start"));
            notificationViews.setOnClickPendingIntent(R.id.iv_notify_close, createActionIntent(this, "notification_close"));
        } else if (type == 2) {
            // isPlayAllowed uses up one play when usage is limited. A refusal shows the exhausted
            // layout in the notification and the data-error dialog.
            if (!isPlayAllowed()) {
                notificationViews.setViewVisibility(R.id.tv_notify_beats, View.GONE);
                notificationViews.setViewVisibility(R.id.tv_notify_done, View.VISIBLE);
                notificationViews.setImageViewResource(R.id.iv_notify_pause, R.mipmap.icon_notify_play_default);
                notificationViews.setOnClickPendingIntent(R.id.iv_notify_close, createActionIntent(this, "notification_close"));
                showDataErrorDialog();
            } else {
                // Same start sequence as the play button. Rows are reloaded and pushed first, then
                // the BPM is set, and playback starts only if idle.
                if (professionService != null) {
                    historyInfos = LitePal.findAll(HistoryInfo.class);
                    if (isServiceReady()) {
                        professionService.setBeats(historyInfos);
                    }
                }
                if (isServiceReady() && !professionService.isPlaying()) {
                    if (professionService != null) {
                        professionService.setBpm(PreferenceUtil.get("professionDegree", 60));
                    }
                    professionService.start();
                    postEventBus(1, null);
                    timerHandler.post(timerRunnable);
                    beatHandler.post(beatRunnable);
                    isTimerStopped = false;
                }
                // Shows pause even if the service was already playing, since both cases end in a
                // playing state.
                notificationViews.setImageViewResource(R.id.iv_notify_pause, R.mipmap.icon_notify_pause);
                notificationViews.setOnClickPendingIntent(R.id.iv_notify_pause, createActionIntent(this, "notification_pause"));
                notificationViews.setOnClickPendingIntent(R.id.iv_notify_close, createActionIntent(this, "notification_close"));
            }

        } else if (type == 3) {
            // Reloads the rows so a picker change or BPM move shows the new count, such as "BPM·72
            // / Beats-6".
            historyInfos = LitePal.findAll(HistoryInfo.class);

            notificationViews.setTextViewText(R.id.tv_notify_beats, "BPM·" + PreferenceUtil.get("professionDegree", 30) + " / Beats-" + historyInfos.size());
        }
        // Every code except -1 ends after this post. A failing post also ends the call, so the
        // close steps below are skipped.
        try {
            notificationManager.notify(1, currentNotification);
            if (type != -1) {
                return;
            }
        } catch (Exception e) {
            return;
        }
        // Close stops playback and resets both timers before removing the notification.
        if (isServiceReady() && csl_seek_none != null && professionService.isPlaying()) {
            professionService.stop();
            csl_seek_none.setVisibility(View.GONE);
            timerHandler.removeCallbacks(timerRunnable);
            beatHandler.removeCallbacks(beatRunnable);
            elapsedSeconds = 0;
            tv_timer.setText(CommonUtil.formatTime(elapsedSeconds));
            tv_timer.setTextColor(getResources().getColor(R.color.update_bg));
            tv_full_timer.setText(CommonUtil.formatTime(elapsedSeconds));
            tv_full_timer.setTextColor(getResources().getColor(R.color.update_bg));
        }
        // Removes every notification this app has posted, including the one under id 1.
        notificationManager.cancelAll();
    }

    /**
     * Opens the camera, connects its preview to surfaceview and starts the preview. Any failure,
     * such as no camera permission, is logged and leaves camera null or partly set up.
     */
    public final void initCamera() {
        try {
            // Camera.open throws without the camera permission, which lands in the catch below.
            camera = android.hardware.Camera.open(cameraId);
            surfaceHolder = surfaceview.getHolder();
            surfaceHolder.addCallback(surfaceCallback);//为surfaceHolder添加一个回调监听器
            // 设置该组件不维护自己的缓冲区
            surfaceHolder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);

            // Attached here as well as in surfaceCreated. If the surface does not exist yet, this
            // can throw and skip startPreview, and surfaceCreated attaches the display again
            // later.
            camera.setPreviewDisplay(surfaceHolder);
            camera.setPreviewCallback(emptyPreviewCallback);
            // Starts the preview. turnFlashOn and turnFlashOff later switch the torch through this
            // same camera's parameters.
            camera.startPreview();
        } catch (Exception e) {
            Log.e("1909", "Exception");
            e.printStackTrace();
        }
    }

    /**
     * One ButterKnife handler for all buttons on both the settings panel and the full-screen view,
     * split by view id.
     */
    @OnClick({R.id.iv_back, R.id.iv_home_play, R.id.iv_shock, R.id.iv_flash, R.id.iv_bpm_down, R.id.iv_bpm_up, R.id.csl_beats, R.id.iv_full_close, R.id.iv_home_pull_down})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.csl_beats:
                // Opens the bottom wheel to choose from 1 to 16 beats.
                showBeatPicker();
                break;
            case R.id.iv_bpm_down:
                int current = PreferenceUtil.get("professionDegree", 60);
                // Lowers the saved BPM by one with 30 as the floor, so 30 stays 30.
                PreferenceUtil.put("professionDegree", Math.max(30, current - 1));
                // Only the saved value is changed here. setProgress calls the seekbar listener
                // when the value differs, and that listener updates the labels, the service and
                // the notification.
                seekbar.setProgress((PreferenceUtil.get("professionDegree", 30) - 30) * 100 / (100));
                break;
            case R.id.iv_bpm_up:
                int current1 = PreferenceUtil.get("professionDegree", 60);
                // Raises the BPM by one, capped at the seekbar max plus 30. With a max of 170, for
                // example, 200 stays at 200.
                PreferenceUtil.put("professionDegree", Math.min(seekbar.getMax() + 30, current1 + 1));
                seekbar.setProgress((PreferenceUtil.get("professionDegree", 30) - 30) * 100 / (100));
                break;
            case R.id.iv_full_close:
                // Collapses the full-screen panel first. The slide listener then shows the
                // settings and clears isPanelFullyOpen.
                mLayout.setPanelState(SlidingUpPanelLayout.PanelState.COLLAPSED);
                // Same stop sequence as the play button, followed by code 1 for the notification.
                if (isServiceReady() && professionService.isPlaying()) {
                    professionService.stop();
                    csl_seek_none.setVisibility(View.GONE);
                    timerHandler.removeCallbacks(timerRunnable);
                    beatHandler.removeCallbacks(beatRunnable);
                    elapsedSeconds = 0;
                    tv_timer.setText(CommonUtil.formatTime(elapsedSeconds));
                    tv_timer.setTextColor(getResources().getColor(R.color.update_bg));
                    tv_full_timer.setText(CommonUtil.formatTime(elapsedSeconds));
                    tv_full_timer.setTextColor(getResources().getColor(R.color.update_bg));
                    updateNotification(1);
                }
                break;
            case R.id.iv_shock:
                // Toggles the shock preference that onBeatEvent reads on each accented beat, and
                // its two markers.
                if (PreferenceUtil.get("shock", false)) {
                    PreferenceUtil.put("shock", false);
                    iv_shock.setImageResource(R.mipmap.icon_bg_shock_small);
                    iv_full_shock.setVisibility(View.GONE);
                } else {
                    PreferenceUtil.put("shock", true);
                    iv_shock.setImageResource(R.mipmap.icon_shock_on_small);
                    iv_full_shock.setVisibility(View.VISIBLE);
                }
                break;
            case R.id.iv_flash:
                // True when the camera did not open or its parameters cannot be read, which in
                // practice covers a denied camera permission.
                boolean cameraUnavailable = isCameraUnavailable();
                Log.e("1909", "isPermission: " + cameraUnavailable);
                if (cameraUnavailable) {
                    // The explanation dialog appears once only (camFirst). After that, an
                    // unavailable camera only gets the toast.
                    if (PreferenceUtil.get("camFirst", true)) {
                        PreferenceUtil.put("camFirst", false);
                        PermissionTipUtil.showTip(this, new PermissionTipCallback() {
                            @Override
                            public void onCancel() {
                                Toast.makeText(MainActivity.this, "需要相机权限才能开启闪光灯", Toast.LENGTH_SHORT).show();
                            }

                            @Override
                            public void onConfirm() {
                                // The permission is only requested if not already granted.
                                // onRequestPermissionsResult then reopens the camera and toggles
                                // the flash.
                                if (ContextCompat.checkSelfPermission(MainActivity.this, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
                                    ActivityCompat.requestPermissions(MainActivity.this, new String[]{Manifest.permission.CAMERA}, 102);
                                }
                                // Runs right after the request is sent, before the user answers,
                                // so it succeeds only if the permission was already granted.
                                initCamera();
                            }
                        });
                    } else {
                        Toast.makeText(this, "需要相机权限才能开启闪光灯", Toast.LENGTH_SHORT).show();
                    }
                } else {
                    // With a working camera, the tap simply flips the professionFlash preference
                    // that onBeatEvent reads, and updates both markers.
                    if (!PreferenceUtil.get("professionFlash", false)) {
                        PreferenceUtil.put("professionFlash", true);
                        iv_flash.setImageResource(R.mipmap.icon_flash_on_small);
                        iv_full_flash.setVisibility(View.VISIBLE);
                    } else {
                        PreferenceUtil.put("professionFlash", false);
                        iv_flash.setImageResource(R.mipmap.icon_bg_flash_small);
                        iv_full_flash.setVisibility(View.GONE);
                    }
                }
                break;
            case R.id.iv_back:
                finish();
                break;
            case R.id.iv_home_play:
                // isPlayAllowed returns true at once while the service is playing, so a stop tap
                // never uses up a play. A start tap under usage limits uses one.
                if (!isPlayAllowed()) {
                    showDataErrorDialog();
                    return;
                }
                // Rows go to the service before the play/stop decision, so a start always plays
                // the saved pattern.
                if (professionService != null) {
                    historyInfos = LitePal.findAll(HistoryInfo.class);
                    if (isServiceReady()) {
                        professionService.setBeats(historyInfos);
                    }
                }
                if (isServiceReady()) {
                    // The stop sequence stops the service, hides the limit banner, cancels both
                    // loops, zeroes the counter, restores the idle colour and resets the
                    // notification.
                    if (professionService.isPlaying()) {
                        professionService.stop();
                        csl_seek_none.setVisibility(View.GONE);
                        timerHandler.removeCallbacks(timerRunnable);
                        beatHandler.removeCallbacks(beatRunnable);
                        elapsedSeconds = 0;
                        tv_timer.setText(CommonUtil.formatTime(elapsedSeconds));
                        tv_timer.setTextColor(getResources().getColor(R.color.update_bg));
                        tv_full_timer.setText(CommonUtil.formatTime(elapsedSeconds));
                        tv_full_timer.setTextColor(getResources().getColor(R.color.update_bg));
                        updateNotification(1);
                    } else {
                        // The BPM is re-read from preferences, since the service may not have been
                        // playing when it last changed.
                        if (professionService != null) {
                            professionService.setBpm(PreferenceUtil.get("professionDegree", 60));
                        }
                        professionService.start();
                        postEventBus(1, null);

                        // Shows the usage banner only for non-pro users under limits. Every stop
                        // path hides it.
                        if (!PreferenceUtil.get("isPro", false) && CommonUtil.isUsageLimited()) {
                            csl_seek_none.setVisibility(View.VISIBLE);
                        }
                        // Both loops start at once and the notification switches to its playing
                        // state through code 2.
                        timerHandler.post(timerRunnable);
                        beatHandler.post(beatRunnable);
                        isTimerStopped = false;
                        updateNotification(2);
                    }
                }
                break;
        }
    }

    /**
     * Opens a bottom wheel to pick 1 to 16 beats. On confirm, it deletes every stored row, saves a
     * new set for the chosen count, and rebuilds both view rows and their click listeners. Growing
     * the count keeps the number of existing rows but resets their tones to accent first and bass
     * after, then adds bass beats.
     */
    public final void showBeatPicker() {
        AnyLayer.with(this)
                .contentView(R.layout.layout_beats_notes)
                .backgroundColorInt(ContextCompat.getColor(this, R.color.color_dialog_beats))
                .cancelableOnTouchOutside(false)
                .gravity(Gravity.BOTTOM)
                .onClickToDismiss(R.id.rl_beats_bg)
                .contentAnim(new LayerManager.IAnim() {
                    @Override
                    public Animator inAnim(@NonNull View target) {
                        return AnimHelper.createBottomInAnim(target);
                    }

                    @Override
                    public Animator outAnim(@NonNull View target) {
                        return AnimHelper.createBottomOutAnim(target);
                    }
                })
                .bindData(new LayerManager.IDataBinder() {
                    @Override
                    public void bind(AnyLayer anyLayer) {
                        // Cleared first so reopening the picker does not add a second set of
                        // labels.
                        beatNumbers.clear();
                        pointNumbers.clear();
                        beatNumbers.add("1");
                        beatNumbers.add("2");
                        beatNumbers.add("3");
                        beatNumbers.add("4");
                        beatNumbers.add("5");
                        beatNumbers.add("6");
                        beatNumbers.add("7");
                        beatNumbers.add("8");
                        beatNumbers.add("9");
                        beatNumbers.add("10");
                        beatNumbers.add("11");
                        beatNumbers.add("12");
                        beatNumbers.add("13");
                        beatNumbers.add("14");
                        beatNumbers.add("15");
                        beatNumbers.add("16");
                        pointNumbers.add("1");
                        pointNumbers.add("2");
                        pointNumbers.add("3");
                        pointNumbers.add("4");
                        pointNumbers.add("5");
                        pointNumbers.add("6");
                        pointNumbers.add("7");
                        pointNumbers.add("8");
                        pointNumbers.add("9");
                        pointNumbers.add("10");
                        pointNumbers.add("11");
                        pointNumbers.add("12");
                        pointNumbers.add("13");
                        pointNumbers.add("14");
                        pointNumbers.add("15");
                        pointNumbers.add("16");
                        // The confirm button is enabled and disabled below as the wheel scrolls.
                        final ImageView selectButton = anyLayer.getView(R.id.iv_dialog_select);
                        WheelPicker wheelPicker = anyLayer.getView(R.id.wheelpicker);
                        wheelPicker.setData(beatNumbers);
                        // Starts at the current count, so with four rows the wheel opens on
                        // position 3, which is "4".
                        wheelPicker.setSelectedItemPosition(historyInfos.size() - 1);
                        // Matches the starting wheel position, so confirming without scrolling
                        // keeps the same count.
                        selectedIndex = historyInfos.size() - 1;
                        wheelPicker.setOnItemSelectedListener(new WheelPicker.OnItemSelectedListener() {
                            @Override
                            public void onItemSelected(WheelPicker picker, Object data, int position) {
                                Log.e("1909", "wheelpicker: " + position);
                                selectedIndex = position;
                            }
                        });
                        wheelPicker.setOnWheelChangeListener(new WheelPicker.OnWheelChangeListener() {
                            @Override
                            public void onWheelScrolled(int offset) {

                            }

                            @Override
                            public void onWheelScrollStateChanged(int state) {
                                // SCROLL_STATE_IDLE is checked on each state change, so fast
                                // flings keep confirm disabled until the wheel settles.
                                Log.e("1909", "onWheelScrollStateChanged: " + state);
                                // Confirm is enabled only while the wheel is idle, so a tap cannot
                                // take a position that is still scrolling past.
                                if (state == WheelPicker.SCROLL_STATE_IDLE) {
                                    selectButton.setEnabled(true);
                                } else {
                                    selectButton.setEnabled(false);
                                }
                            }

                            @Override
                            public void onWheelSelected(int position) {

                            }
                        });
                    }
                })
                .onClick(R.id.iv_dialog_select, (layer, v) -> {
                    // Clears the views and both parallel lists before rows are rewritten, so
                    // indexes in onBeatEvent never point at the old layout.
                    ll_profession_beat.removeAllViews();
                    ll_full_point.removeAllViews();
                    beatViews.clear();
                    pointViews.clear();
                    historyInfos.clear();
                    // The old rows are read before deleteAll. Only their count is used below, to
                    // choose between growing and shrinking.
                    List<HistoryInfo> all = LitePal.findAll(HistoryInfo.class);
                    LitePal.deleteAll(HistoryInfo.class);
                    // Growing, when the new count (selectedIndex + 1) is above the old row count.
                    // With 4 rows and position 5, this re-creates rows 0 to 3 and then adds rows 4
                    // and 5 as bass. If there were no old rows, every new beat is bass.
                    if (selectedIndex >= all.size()) {
                        for (int i = 0; i < all.size(); i++) {
                            ImageView points = new ImageView(this);
                            ImageView imageView = new ImageView(this);

                            HistoryInfo historyInfo = new HistoryInfo();
                            if (i == 0) {
                                historyInfo.setTone(2);
                                // Row 0 becomes an accent and the rest bass, whatever tones they
                                // had before. The icon set follows the new count: position 5 falls
                                // in 4 to 7 and uses the "_two" icons.
                                applyBeatIconsShifted(selectedIndex, 2, imageView, points);
                            } else {
                                historyInfo.setTone(1);
                                applyBeatIconsShifted(selectedIndex, 1, imageView, points);
                            }
                            historyInfo.setNum("" + i);
                            historyInfo.save();
                            // Layout bands come from the new total, such as 6, not the old one, so
                            // old and added beats get the same margins.
                            applyBeatLayoutParams(selectedIndex + 1, imageView, points);
                            beatViews.add(imageView);
                            pointViews.add(points);
                            ll_profession_beat.addView(imageView);
                            ll_full_point.addView(points);
                            // Also added to the in-memory list so the count used by onBeatEvent
                            // matches the new layout without a reload.
                            this.historyInfos.add(historyInfo);
                            int index = i;
                            // Same tone cycle as the initView listeners, bound to row num index.
                            imageView.setOnClickListener(clicked -> {
                                historyInfos = LitePal.findAll(HistoryInfo.class);
                                Log.e("1909", "imageViewIndex: " + index);
                                applyBeatIcons(historyInfos.size() - 1, historyInfos.get(index).getTone(), imageView, points);
                                HistoryInfo updated = new HistoryInfo();
                                updated.setNum("" + index);
                                if (historyInfos.get(index).getTone() == 1) {
                                    updated.setTone(3);
                                } else {
                                    updated.setTone(historyInfos.get(index).getTone() - 1);
                                }
                                updated.updateAll("num=?", "" + index);
                                if (isServiceReady()) {
                                    professionService.setBeats(LitePal.findAll(HistoryInfo.class));
                                }
                            });
                        }
                        // Appends the missing beats. The count is new count minus old count, such
                        // as 6 − 4 = 2, with nums continuing from the old count.
                        for (int i = 0; i < (selectedIndex + 1 - all.size()); i++) {
                            ImageView points = new ImageView(this);
                            points.setImageResource(R.drawable.bg_bass_normal);
                            ImageView imageView = new ImageView(this);
                            // Picks the bass icon for the band of the new count: positions 0 to 3
                            // use the plain set, 4 to 7 "_two", 8 to 11 "_three" and 12 or more
                            // "_four".
                            imageView.setImageResource(selectedIndex >= 0 && selectedIndex <= 3 ? R.mipmap.icon_bass_normal : selectedIndex >= 4 && selectedIndex <= 7 ? R.mipmap.icon_bass_normal_two : selectedIndex >= 8 && selectedIndex <= 11 ? R.mipmap.icon_bass_normal_three : R.mipmap.icon_bass_normal_four);
                            applyBeatLayoutParams(selectedIndex + 1, imageView, points);
                            beatViews.add(imageView);
                            pointViews.add(points);
                            ll_full_point.addView(points);
                            ll_profession_beat.addView(imageView);
                            HistoryInfo historyInfo = new HistoryInfo();
                            historyInfo.setTone(1);
                            // Nums continue after the re-created rows, so the nums match list
                            // indexes, as the listeners and onBeatEvent expect.
                            historyInfo.setNum("" + (all.size() + i));
                            historyInfo.save();
                            this.historyInfos.add(historyInfo);
                            // Captures the row num for this listener, not the loop counter, so a
                            // tap updates the added row.
                            int index = all.size() + i;

                            imageView.setOnClickListener(clicked -> {
                                historyInfos = LitePal.findAll(HistoryInfo.class);
                                Log.e("1909", "imageViewIndex: " + index);
                                applyBeatIcons(historyInfos.size() - 1, historyInfos.get(index).getTone(), imageView, points);
                                HistoryInfo updated = new HistoryInfo();
                                updated.setNum("" + index);
                                if (historyInfos.get(index).getTone() == 1) {
                                    updated.setTone(3);
                                } else {
                                    updated.setTone(historyInfos.get(index).getTone() - 1);
                                }
                                updated.updateAll("num=?", "" + index);
                                if (isServiceReady()) {
                                    professionService.setBeats(LitePal.findAll(HistoryInfo.class));
                                }
                            });
                        }

                    } else {
                        // Shrinking or keeping the count. The bar is rebuilt with the new count,
                        // an accent on beat 0 and bass elsewhere, so old tones are dropped here
                        // too.
                        for (int i = 0; i < (selectedIndex + 1); i++) {
                            ImageView points = new ImageView(this);
                            ImageView imageView = new ImageView(this);
                            HistoryInfo historyInfo = new HistoryInfo();
                            // A single-beat bar is saved as bass, not as an accent.
                            if (i == 0 && selectedIndex + 1 != 1) {
                                historyInfo.setTone(2);
                                applyBeatIconsShifted(selectedIndex, 2, imageView, points);
                            } else {
                                historyInfo.setTone(1);
                                applyBeatIconsShifted(selectedIndex, 1, imageView, points);
                            }
                            applyBeatLayoutParams(selectedIndex + 1, imageView, points);
                            beatViews.add(imageView);
                            pointViews.add(points);
                            ll_full_point.addView(points);
                            ll_profession_beat.addView(imageView);
                            historyInfo.setNum("" + i);
                            historyInfo.save();
                            this.historyInfos.add(historyInfo);
                            int index = i;
                            imageView.setOnClickListener(clicked -> {
                                historyInfos = LitePal.findAll(HistoryInfo.class);
                                Log.e("1909", "imageViewIndex: " + index);
                                applyBeatIcons(historyInfos.size() - 1, historyInfos.get(index).getTone(), imageView, points);
                                HistoryInfo updated = new HistoryInfo();
                                updated.setNum("" + index);
                                if (historyInfos.get(index).getTone() == 1) {
                                    updated.setTone(3);
                                } else {
                                    updated.setTone(historyInfos.get(index).getTone() - 1);
                                }
                                updated.updateAll("num=?", "" + index);
                                if (isServiceReady()) {
                                    professionService.setBeats(LitePal.findAll(HistoryInfo.class));
                                }
                            });
                        }
                    }
                    // The label shows the new count, such as position 5 giving "beats-6".
                    tv_beats.setText("beats-" + (selectedIndex + 1));
                    tv_full_beats.setText("beats-" + (selectedIndex + 1));
                    // The service receives the new rows at once, so a running bar switches pattern
                    // without a restart.
                    if (isServiceReady()) {
                        professionService.setBeats(LitePal.findAll(HistoryInfo.class));
                    }
                    // Code 3 refreshes the BPM and beat text in the notification.
                    updateNotification(3);
                    layer.dismiss();
                })
                .show();
    }

    /**
     * Draws a beat's dot and icon one step ahead in the tone cycle. 3 gives stress, 2 gives bass
     * and anything else none. The tap listeners pass the tone before the change, which shows the
     * tone being saved. selectedIndex here is the count minus 1 and chooses the icon size band.
     */
    public final void applyBeatIcons(int selectedIndex, int tone, ImageView imageView, ImageView points) {
        int stress = R.drawable.bg_stress_normal;
        int bass = R.drawable.bg_bass_normal;
        int none = R.drawable.bg_none_normal;
        // The dot uses the same one-step-ahead mapping as the icon below.
        points.setImageResource(tone == 3 ? stress : tone == 2 ? bass : none);
        int[] resIds;
        // Bands by count minus 1: 0 to 3 gives the plain set, 4 to 7 "_two", 8 to 11 "_three", and
        // anything above gives "_four".
        if (selectedIndex >= 0 && selectedIndex <= 3) {
            resIds = new int[]{R.mipmap.icon_stress_normal, R.mipmap.icon_bass_normal, R.mipmap.icon_none_normal};
        } else if (selectedIndex >= 4 && selectedIndex <= 7) {
            resIds = new int[]{R.mipmap.icon_stress_normal_two, R.mipmap.icon_bass_normal_two, R.mipmap.icon_none_normal_two};
        } else if (selectedIndex >= 8 && selectedIndex <= 11) {
            resIds = new int[]{R.mipmap.icon_stress_normal_three, R.mipmap.icon_bass_normal_three, R.mipmap.icon_none_normal_three};
        } else {
            resIds = new int[]{R.mipmap.icon_stress_normal_four, R.mipmap.icon_bass_normal_four, R.mipmap.icon_none_normal_four};
        }
        // Position 0 is stress, 1 bass and 2 none in every band's array.
        int resId = tone == 3 ? resIds[0] : tone == 2 ? resIds[1] : resIds[2];
        imageView.setImageResource(resId);
    }

    /**
     * Draws a beat's dot and icon for its stored tone. 2 is stress, 1 is bass and anything else
     * none, which matches the accents onBeatEvent lights. Used when building views from saved
     * rows.
     */
    public final void applyBeatIconsShifted(int selectedIndex, int tone, ImageView imageView, ImageView points) {
        int stress = R.drawable.bg_stress_normal;
        int bass = R.drawable.bg_bass_normal;
        int none = R.drawable.bg_none_normal;
        points.setImageResource(tone == 2 ? stress : tone == 1 ? bass : none);
        int[] resIds;
        if (selectedIndex >= 0 && selectedIndex <= 3) {
            resIds = new int[]{R.mipmap.icon_stress_normal, R.mipmap.icon_bass_normal, R.mipmap.icon_none_normal};
        } else if (selectedIndex >= 4 && selectedIndex <= 7) {
            resIds = new int[]{R.mipmap.icon_stress_normal_two, R.mipmap.icon_bass_normal_two, R.mipmap.icon_none_normal_two};
        } else if (selectedIndex >= 8 && selectedIndex <= 11) {
            resIds = new int[]{R.mipmap.icon_stress_normal_three, R.mipmap.icon_bass_normal_three, R.mipmap.icon_none_normal_three};
        } else {
            resIds = new int[]{R.mipmap.icon_stress_normal_four, R.mipmap.icon_bass_normal_four, R.mipmap.icon_none_normal_four};
        }
        int resId = tone == 2 ? resIds[0] : tone == 1 ? resIds[1] : resIds[2];
        imageView.setImageResource(resId);
    }

    /**
     * Sets margins and sizes for one beat's dot and icon from the total beat count. Margins shrink
     * as the count grows, so up to 16 beats fit across the row.
     */
    public final void applyBeatLayoutParams(int total, ImageView imageView, ImageView points) {
        LinearLayout.LayoutParams params;
        // Four or fewer beats: 20 px margins on both views. The icon is 162 dp tall.
        if (total <= 4) {
            LinearLayout.LayoutParams params1 = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.MATCH_PARENT);
            params1.setMargins(20, 0, 20, 0);
            params1.weight = 1f;
            points.setLayoutParams(params1);
            params = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.MATCH_PARENT);
            params.setMargins(20, 0, 20, 0);
            params.height = (int) DensityUtil.dp2px(162);
        } else if (total > 4 && total <= 8) {
            LinearLayout.LayoutParams params1 = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.MATCH_PARENT);
            params1.setMargins(15, 0, 15, 0);
            params1.weight = 1f;
            points.setLayoutParams(params1);
            params = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.MATCH_PARENT);
            params.setMargins(10, 0, 10, 0);
            params.height = (int) DensityUtil.dp2px(162);
        } else if (total > 8 && total <= 12) {
            LinearLayout.LayoutParams params1 = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.MATCH_PARENT);
            params1.setMargins(10, 0, 10, 0);
            params1.weight = 1f;
            points.setLayoutParams(params1);
            params = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.MATCH_PARENT);
            params.setMargins(5, 0, 5, 0);
            params.height = (int) DensityUtil.dp2px(162);
            params.width = 10;
        } else {
            LinearLayout.LayoutParams params1 = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.MATCH_PARENT);
            params1.setMargins(5, 0, 5, 0);
            params1.weight = 1f;
            points.setLayoutParams(params1);
            params = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.MATCH_PARENT);
            params.setMargins(3, 0, 3, 0);
            params.height = (int) DensityUtil.dp2px(162);
        }
        // Weight 1 on every icon gives equal shares of the row's spare width, whichever band set
        // the margins.
        params.weight = 1f;
        imageView.setLayoutParams(params);
    }

    /**
     * Plays one 500 ms grow from 1.0 to 1.1 times around the centre of iv_full_beats. The
     * animation does not fill after, so the view returns to its normal size when it ends, and
     * beatRunnable restarts it on its next tick.
     */
    public final void playPulseAnimation() {
        AnimationSet animationSet = new AnimationSet(true);
        ScaleAnimation scaleAnimation = new ScaleAnimation(1.0f, 1.1f, 1.0f,
                1.1f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        scaleAnimation.setDuration(500);
        scaleAnimation.setRepeatCount(0);
        scaleAnimation.setRepeatMode(Animation.REVERSE);
        scaleAnimation.setInterpolator(this, android.R.anim.decelerate_interpolator);
        animationSet.addAnimation(scaleAnimation);
        iv_full_beats.startAnimation(animationSet);

    }

    /**
     * Binds the service on every start with BIND_AUTO_CREATE, which creates it if needed.
     * onServiceConnected completes the setup.
     */
    @Override
    public void onStart() {
        Intent intent = new Intent(this, ProfessionService.class);
        bindService(intent, this, BIND_AUTO_CREATE);
        super.onStart();
    }

    /**
     * Stores the service, registers this activity as its listener and marks it bound, then builds
     * the notification. Every later service call depends on these fields, which is why
     * isServiceReady checks both.
     */
    @Override
    public void onServiceConnected(ComponentName name, IBinder service) {
        professionService = ((ProfessionService.LocalBinder) service).getService();
        professionService.setPlayListener(this);
        isServiceBound = true;
        if (null != professionService) {
            // The saved flag can say playing while the service is idle. Calling stop brings the
            // two back in line, and the stop callback, if sent, clears the flag.
            if (!professionService.isPlaying() && PreferenceUtil.get("profession_play", false)) {
                professionService.stop();
            }
        }
        // Runs on every connection, so the notification always matches current state after a
        // rebind.
        setupNotification();
    }

    /**
     * Clears the bound flag, so isServiceReady returns false and callers stop using
     * professionService.
     */
    @Override
    public void onServiceDisconnected(ComponentName name) {
        isServiceBound = false;
    }

    /**
     * Stops both loops, unbinds, stops playback unless background play is on, removes
     * notifications, and releases the watcher, the receiver and the camera.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (null != timerHandler) {
            timerHandler.removeCallbacks(timerRunnable);
        }
        if (null != beatHandler) {
            beatHandler.removeCallbacks(beatRunnable);
        }
        // unbindService does not trigger onServiceDisconnected, so isServiceBound stays true and
        // the check below still reaches the service object.
        if (isServiceReady()) {
            unbindService(MainActivity.this);
        }
        // With backstage_play off, a running bar stops when the screen is destroyed. The
        // first-launch default turns background play on.
        if (!PreferenceUtil.get("backstage_play", false)) {
            if (isServiceReady() && professionService.isPlaying()) {
                professionService.stop();
                updateNotification(1);
            }
        }
        // Every notification from the app is removed here.
        if (null != notificationManager) {
            notificationManager.cancelAll();
        }
        if (null != homeKeyReceiver) {
            homeKeyReceiver.stopWatch();
        }
        if (null != localBroadcastManager) {
            localBroadcastManager.unregisterReceiver(actionReceiver);
        }
        // Releasing the camera frees it for other apps and turns the torch off. Nulling the field
        // keeps later checks from using the released object.
        if (null != camera) {
            camera.release();
            camera = null;
        }
    }

    /**
     * Back collapses an expanded or anchored panel first. Only a collapsed panel, or no panel,
     * finishes the activity.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (mLayout != null) {
                if (mLayout.getPanelState() == SlidingUpPanelLayout.PanelState.EXPANDED || mLayout.getPanelState() == SlidingUpPanelLayout.PanelState.ANCHORED) {
                    mLayout.setPanelState(SlidingUpPanelLayout.PanelState.COLLAPSED);
                    isPanelFullyOpen = false;
                    // Returns false after collapsing, so the key is reported as not handled.
                    return false;
                } else {
                    finish();
                    return true;
                }
            } else {
                finish();
                return true;
            }

        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Handles the result of the camera request from the flash button. A grant toggles the flash
     * preference, and a denial shows a toast.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        Log.e("1909", "requestCode: " + requestCode);
        // Checks only that the first permission requested was the camera. The request code is
        // logged but not tested.
        if (permissions.length > 0 && permissions[0].equals(Manifest.permission.CAMERA)) {
            // Opens the camera if the earlier attempt failed, so the torch can work once
            // permission is granted.
            if (camera == null) {
                initCamera();
            }
            // A grant toggles the flash in the same way as a tap on the flash button.
            if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                if (!PreferenceUtil.get("professionFlash", false)) {
                    PreferenceUtil.put("professionFlash", true);
                    iv_flash.setImageResource(R.mipmap.icon_flash_on_small);
                    iv_full_flash.setVisibility(View.VISIBLE);
                } else {
                    PreferenceUtil.put("professionFlash", false);
                    iv_flash.setImageResource(R.mipmap.icon_bg_flash_small);
                    iv_full_flash.setVisibility(View.GONE);
                }
            } else {
                Toast.makeText(this, "需要相机权限才能开启闪光灯", Toast.LENGTH_SHORT).show();
            }
        }

    }

    /**
     * The service calls this when playback begins. The saved flag lets onServiceConnected notice
     * an idle service later.
     */
    @Override
    public void onPlayStarted() {
        PreferenceUtil.put("profession_play", true);
        iv_profession_play.setImageResource(R.mipmap.icon_home_pause_2);
    }

    @Override
    public void onPlayStopped() {
        PreferenceUtil.put("profession_play", false);
        if (iv_profession_play != null) {
            iv_profession_play.setImageResource(R.mipmap.icon_play_2);
        }
    }

    /**
     * Has no body. Per-beat handling is done in onBeatEvent.
     */
    @Override
    public void onBeatTick(int mTick) {

    }

    /**
     * Returns true when the camera is null, when getParameters throws, or when it returns null.
     * Only a readable parameter set counts as available.
     */
    public boolean isCameraUnavailable() {
        String message = "==========";
        if (null != camera) {
            try {
                final Camera.Parameters params = camera.getParameters();
                return params == null;
            } catch (final Exception e) {
                message = "========Exception=========";
            }
        }
        Log.e("1909", message);
        return true;
    }

    /**
     * Shows the dialog only if it exists and is not already showing, so repeated calls never stack
     * it.
     */
    public final void showLoadingDialog() {
        if (null != loadingDialog) {
            if (!loadingDialog.isShowing()) {
                loadingDialog.show();
            }
        }
    }

    /**
     * Dismisses only a showing dialog, so it can be called from both the ad callback and the
     * countdown end.
     */
    public final void dismissLoadingDialog() {
        if (null != loadingDialog) {
            if (loadingDialog.isShowing()) {
                loadingDialog.dismiss();
            }
        }
    }

    /**
     * Shows the dialog for a used-up quota with a close button, a plain dismiss and a reward-video
     * option. The isDataErrorShowing guard and its dismiss listener keep at most one open.
     */
    public final void showDataErrorDialog() {
        if (isDataErrorShowing) {
            return;
        }
        isDataErrorShowing = true;
        AnyLayer.with(this)
                .contentView(R.layout.dialog_data_error)
                .backgroundColorInt(ContextCompat.getColor(this, R.color.update_bg))
                .onClickToDismiss(R.id.iv_data_error_close)
                .onLayerDismissListener(new LayerManager.OnLayerDismissListener() {
                    @Override
                    public void onDismissing(AnyLayer layer) {

                    }

                    @Override
                    public void onDismissed(AnyLayer layer) {
                        // Cleared only once dismissal finishes, so the next refusal can show the
                        // dialog again.
                        isDataErrorShowing = false;
                    }
                })
                .bindData(new LayerManager.IDataBinder() {
                    @Override
                    public void bind(AnyLayer layer) {
                        // Stores the layer so showRewardAd's callbacks can dismiss it when an ad
                        // shows or a reward is granted.
                        anyLayer = layer;
                    }
                })
                .onClick(R.id.btn_get_pro, (layer, view) -> {
                    layer.dismiss();
                })
                .onClick(R.id.btn_unlimited_time, (layer, view) -> {
                    // Starts the reward video while leaving this dialog open. The ad or countdown
                    // paths close it.
                    showRewardAd();
                })
                .show();
    }

    /**
     * Starts a 4 s countdown next to the reward-video request. If the ad reports showing, the
     * countdown is cancelled. If the countdown ends first, it grants the reward when rewardStatus
     * is 1, and otherwise it toasts and sets rewardStatus to 1.
     */
    public final void showRewardAd() {
        // Without a network, the method toasts and returns, with no loading dialog and no
        // countdown.
        if (!CommonUtil.isNetworkAvailable(this)) {
            Toast.makeText(this, "当前网络不可用，请连接网络", Toast.LENGTH_SHORT).show();
            return;
        }

        showLoadingDialog();

        // Four ticks of 1 s each. The ticks only log, and onFinish holds the fallback logic.
        adCountDownTimer = new CountDownTimer(4 * 1000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                Log.e("1910", "l: " + millisUntilFinished / 1000);
            }

            @Override
            public void onFinish() {
                dismissLoadingDialog();
                // A second timeout in a row grants the reward as a finished video does: it resets
                // playCount, sets getAd, raises home_pro and shows the times dialog.
                if (rewardStatus == 1) {
                    if (anyLayer != null && anyLayer.isShow()) {
                        anyLayer.dismiss();
                    }
                    rewardStatus = 0;
                    PreferenceUtil.put("playCount", 0);
                    PreferenceUtil.put("getAd", true);
                    showGetTimesDialog();
                    PreferenceUtil.put("home_pro", PreferenceUtil.get("home_pro", 0) + 1);
                } else {
                    Toast.makeText(MainActivity.this, "数据异常，请重试！", Toast.LENGTH_SHORT).show();
                    // The first timeout only toasts and arms rewardStatus for the next attempt.
                    rewardStatus = 1;
                }

            }
        };
        adCountDownTimer.start();

        // The ad server and an adJson parameter come from BFYConfig. The callbacks below handle
        // show and close, and the reward and error callbacks do nothing.
        BFYAdMethod.showRewardVideoAd(MainActivity.this, true, BFYConfig.getAdServer(), BFYConfig.getOtherParamsForKey("adJson", ""), new RewardVideoAdCallBack() {
            @Override
            public void onShowRewardVideo(boolean isShow) {
                // A shown ad resets rewardStatus, so a later timeout starts over with a toast.
                rewardStatus = 0;
                if (null != anyLayer && anyLayer.isShow()) {
                    anyLayer.dismiss();
                }
                // The dialog and timer are touched on the UI thread, since this callback may
                // arrive on another thread.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        dismissLoadingDialog();
                        adCountDownTimer.cancel();
                    }
                });
            }


            @Override
            public void onCloseRewardVideo(boolean isReward) {
                // Only a reward-earning close resets the quota. Setting getAd switches the limit
                // check to the remote playCount value, with 5 as the default.
                if (isReward) {
                    PreferenceUtil.put("home_pro", PreferenceUtil.get("home_pro", 0) + 1);
                    PreferenceUtil.put("playCount", 0);
                    PreferenceUtil.put("getAd", true);
                    showGetTimesDialog();
                } else {
                    CommonUtil.showToast(MainActivity.this, "未看完，不能获得奖励！");
                }
            }

            @Override
            public void onGetReward(boolean isValid, int rewardAmount, String rewardName, int code, String message) {

            }

            @Override
            public void onErrorRewardVideo(boolean isShow, String message, int code, boolean flag) {

            }
        });

    }

    /**
     * Shows how many plays were granted, using the remote playCount value (default 5). Its
     * continue button restarts playback if the panel is fully open. The code 1 update after show
     * stops any running playback first.
     */
    public final void showGetTimesDialog() {
        AnyLayer.with(this)
                .contentView(R.layout.dialog_get_times)
                .backgroundColorInt(ContextCompat.getColor(this, R.color.update_bg))
                .cancelableOnTouchOutside(false)
                .onClickToDismiss(R.id.iv_data_error_close)
                .bindData(new LayerManager.IDataBinder() {
                    @Override
                    public void bind(AnyLayer anyLayer) {
                        TextView textView = anyLayer.getView(R.id.tv_update_tip);
                        // The count shown is read the same way isPlaybackAllowed reads the limit
                        // for users who have watched an ad.
                        textView.setText("恭喜获得" + BFYConfig.getOtherParamsForKey("playCount","5") + "次使用次数");
                    }
                })
                .onClick(R.id.btn_get_pro, new LayerManager.OnLayerClickListener() {
                    @Override
                    public void onClick(AnyLayer layer, View view) {
                        layer.dismiss();
                        lastSelectedIndex = 5;
                    }
                })
                .onClick(R.id.btn_unlimited_time, new LayerManager.OnLayerClickListener() {
                    @Override
                    public void onClick(AnyLayer layer, View view) {
                        layer.dismiss();
                        // Restarts only from the full-screen view, and only while idle. This press
                        // does not use up a play, since isPlayAllowed is not called.
                        if (isPanelFullyOpen) {
                            if (isServiceReady() && !professionService.isPlaying()) {
                                if (professionService != null) {
                                    professionService.setBpm(PreferenceUtil.get("professionDegree", 60));
                                }
                                professionService.start();
                                postEventBus(1, null);
                                timerHandler.post(timerRunnable);
                                beatHandler.post(beatRunnable);
                                isTimerStopped = false;
                                updateNotification(2);
                            }
                        }
                    }
                })
                .show();
        // Runs as soon as the dialog is shown. It stops a running bar and resets the notification
        // to the stopped state, so playback starts over from this dialog.
        updateNotification(1);
    }

    /**
     * Both the bound flag and the reference must be set. onServiceDisconnected clears only the
     * flag, which is enough to make this false.
     */
    public final boolean isServiceReady() {
        if (isServiceBound && professionService != null) {
            return true;
        }
        return false;
    }

    /**
     * Checks the quota without using a play, as the notification builders need. A playing service
     * or a pro flag always passes. Under usage limits, playCount must be below the remote limit:
     * playCount (default 5) after an ad, firstCount (default 10) before.
     */
    public final boolean isPlaybackAllowed() {
        if (isServiceReady()) {
            if (professionService.isPlaying()) {
                return true;
            }
        }
        // Pro users skip the quota check entirely.
        if (PreferenceUtil.get("isPro", false)) {
            return true;
        }
        // When usage is not limited, the method falls through to true and playCount is ignored.
        if (CommonUtil.isUsageLimited()) {

            if (PreferenceUtil.get("getAd", false)) {
                //看过广告的用户
                if (PreferenceUtil.get("playCount", 0) >= Integer.parseInt(BFYConfig.getOtherParamsForKey("playCount","5"))) {
                    return false;
                }
            } else {
                if (PreferenceUtil.get("playCount", 0) >= Integer.parseInt(BFYConfig.getOtherParamsForKey("firstCount","10"))) {
                    return false;
                }
            }
        }
        return true;
    }

    // Like isPlaybackAllowed, but also counts one play when usage is limited
    public final boolean isPlayAllowed() {
        // A running bar is never refused and never counted, so stop taps and repeated starts do
        // not use the quota.
        if (isServiceReady()) {
            if (professionService.isPlaying()) {
                return true;
            }
        }
        if (PreferenceUtil.get("isPro", false)) {
            return true;
        }
        if (CommonUtil.isUsageLimited()) {
            if (PreferenceUtil.get("getAd", false)) {
                //看过广告的用户
                if (PreferenceUtil.get("playCount", 0) >= Integer.parseInt(BFYConfig.getOtherParamsForKey("playCount","5"))) {
                    return false;
                }
            } else {
                if (PreferenceUtil.get("playCount", 0) >= Integer.parseInt(BFYConfig.getOtherParamsForKey("firstCount","10"))) {
                    return false;
                }

            }

            // Counts this play. With firstCount 10 and playCount 9, the check passes and 10 is
            // stored, so the next call is refused.
            PreferenceUtil.put("playCount", PreferenceUtil.get("playCount", 0) + 1);
            return true;
        }
        return true;
    }

    /**
     * Switches the torch on through the shared camera's parameters. Exceptions, including a null
     * camera, are printed and ignored, so a missing flash has no effect on the beat.
     */
    public void turnFlashOn() {
        try {
            Camera.Parameters param = camera.getParameters();
            param.setFlashMode(Camera.Parameters.FLASH_MODE_TORCH);
            camera.setParameters(param);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Switches the torch off the same way. onBeatEvent's worker thread calls it after the on
     * pulse.
     */
    public void turnFlashOff() {
        try {
            Camera.Parameters param = camera.getParameters();
            param.setFlashMode(Camera.Parameters.FLASH_MODE_OFF);
            camera.setParameters(param);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The service calls this for each beat with the row's tone and index. It lights the matching
     * dot and icon and posts a reset to the normal image. Tone 2 is the accent and may also pulse
     * the torch and vibrate, tone 1 is bass, and any other tone uses the none images. Every UI
     * step first checks that index is inside both view lists, since the picker may have just
     * rebuilt them.
     */
    @Override
    public void onBeatEvent(final int tone, final int index) {
        Log.e("1908", "tone: " + tone + " , index: " + index);
        // Code 0 copies the seconds counter into the notification on every beat.
        updateNotification(0);
        if (tone == 2) {
            // An index past the current lists means the pattern shrank after the beat was sent, so
            // the beat is ignored.
            if (index >= beatViews.size()) {
                return;
            }
            if (beatViews.get(index) == null) {
                return;
            }
            if (index >= pointViews.size()) {
                return;
            }
            if (pointViews.get(index) == null) {
                return;
            }
            // The torch pulse runs on a worker thread so its sleep does not block the main thread
            // during the beat.
            if (PreferenceUtil.get("professionFlash", false)) {
                try {
                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            turnFlashOn();
                            try {
                                // The torch stays on for 40 ms, or 10 ms before Android 5.0,
                                // before the off call.
                                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                                    Thread.sleep(40);
                                } else {
                                    Thread.sleep(10);
                                }
                            } catch (InterruptedException e) {
                                e.printStackTrace();
                            }
                            turnFlashOff();
                        }

                    }).start();
                } catch (Exception e) {
                    e.printStackTrace();

                }
            }
            if (PreferenceUtil.get("shock", false)) {
                // Vibrates for 400 ms on each accent when shock is on.
                VibrateUtils.vibrate(400L);
            }
            // The selected dot image marks this beat until the posted reset.
            pointViews.get(index).setImageResource(R.drawable.bg_stress_select);
            // The icon set follows the row count: 1 to 4 plain, 5 to 8 "_two", 9 to 12 "_three",
            // larger "_four". These match the bands applyBeatIcons uses for count minus 1.
            if (historyInfos.size() > 0 && historyInfos.size() <= 4) {
                beatViews.get(index).setImageResource(R.mipmap.icon_stress_highlight);
            } else if (historyInfos.size() > 4 && historyInfos.size() <= 8) {
                beatViews.get(index).setImageResource(R.mipmap.icon_stress_highlight_two);
            } else if (historyInfos.size() > 8 && historyInfos.size() <= 12) {
                beatViews.get(index).setImageResource(R.mipmap.icon_stress_highlight_three);
            } else {
                beatViews.get(index).setImageResource(R.mipmap.icon_stress_highlight_four);
            }

            // The full-screen icon switches to the accent image. Later beats replace it with their
            // own tone's image.
            if (iv_full_beats != null) {
                iv_full_beats.setVisibility(View.VISIBLE);
                iv_full_beats.setImageResource(R.mipmap.icon_full_stress);
            }
            // With a single beat, the same view lights on every tick, so the reset comes after 300
            // ms to show a flash between ticks.
            if (historyInfos.size() == 1) {
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // The checks are repeated because the picker can replace both lists
                        // between the highlight and this delayed run.
                        if (index >= beatViews.size()) {
                            return;
                        }
                        if (beatViews.get(index) == null) {
                            return;
                        }
                        if (index >= pointViews.size()) {
                            return;
                        }
                        if (pointViews.get(index) == null) {
                            return;
                        }
                        pointViews.get(index).setImageResource(R.drawable.bg_stress_normal);
                        if (historyInfos.size() > 0 && historyInfos.size() <= 4) {
                            beatViews.get(index).setImageResource(R.mipmap.icon_stress_normal);
                        } else if (historyInfos.size() > 4 && historyInfos.size() <= 8) {
                            beatViews.get(index).setImageResource(R.mipmap.icon_stress_normal_two);
                        } else if (historyInfos.size() > 8 && historyInfos.size() <= 12) {
                            beatViews.get(index).setImageResource(R.mipmap.icon_stress_normal_three);
                        } else {
                            beatViews.get(index).setImageResource(R.mipmap.icon_stress_normal_four);
                        }
                    }
                }, 300);
            } else {
                // With several beats, the highlight lasts one beat interval, the
                // professionInterval preference with 1000 ms as default. It is cleared about when
                // the next beat lights another view.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (index >= beatViews.size()) {
                            return;
                        }
                        if (beatViews.get(index) == null) {
                            return;
                        }
                        if (index >= pointViews.size()) {
                            return;
                        }
                        if (pointViews.get(index) == null) {
                            return;
                        }
                        pointViews.get(index).setImageResource(R.drawable.bg_stress_normal);
                        if (historyInfos.size() > 0 && historyInfos.size() <= 4) {
                            beatViews.get(index).setImageResource(R.mipmap.icon_stress_normal);
                        } else if (historyInfos.size() > 4 && historyInfos.size() <= 8) {
                            beatViews.get(index).setImageResource(R.mipmap.icon_stress_normal_two);
                        } else if (historyInfos.size() > 8 && historyInfos.size() <= 12) {
                            beatViews.get(index).setImageResource(R.mipmap.icon_stress_normal_three);
                        } else {
                            beatViews.get(index).setImageResource(R.mipmap.icon_stress_normal_four);
                        }
                    }
                }, PreferenceUtil.get("professionInterval", 1000L));
            }

        } else if (tone == 1) {
            // Bass beats only light the views. The torch and vibration are for accents alone.
            if (index >= beatViews.size()) {
                return;
            }
            if (index >= pointViews.size()) {
                return;
            }
            // Same highlight and reset pattern as the accent branch, using the bass images.
            pointViews.get(index).setImageResource(R.drawable.bg_bass_select);
            if (historyInfos.size() > 0 && historyInfos.size() <= 4) {
                beatViews.get(index).setImageResource(R.mipmap.icon_bass_highlight);
            } else if (historyInfos.size() > 4 && historyInfos.size() <= 8) {
                beatViews.get(index).setImageResource(R.mipmap.icon_bass_highlight_two);
            } else if (historyInfos.size() > 8 && historyInfos.size() <= 12) {
                beatViews.get(index).setImageResource(R.mipmap.icon_bass_highlight_three);
            } else {
                beatViews.get(index).setImageResource(R.mipmap.icon_bass_highlight_four);
            }
            if (iv_full_beats != null) {
                iv_full_beats.setVisibility(View.VISIBLE);
                iv_full_beats.setImageResource(R.mipmap.icon_full_bass);
            }
            // 300 ms reset for a single beat, otherwise one interval, as in the accent branch.
            if (historyInfos.size() == 1) {
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (index >= beatViews.size()) {
                            return;
                        }
                        if (beatViews.get(index) == null) {
                            return;
                        }
                        if (index >= pointViews.size()) {
                            return;
                        }
                        if (pointViews.get(index) == null) {
                            return;
                        }
                        pointViews.get(index).setImageResource(R.drawable.bg_bass_normal);
                        if (historyInfos.size() > 0 && historyInfos.size() <= 4) {
                            beatViews.get(index).setImageResource(R.mipmap.icon_bass_normal);
                        } else if (historyInfos.size() > 4 && historyInfos.size() <= 8) {
                            beatViews.get(index).setImageResource(R.mipmap.icon_bass_normal_two);
                        } else if (historyInfos.size() > 8 && historyInfos.size() <= 12) {
                            beatViews.get(index).setImageResource(R.mipmap.icon_bass_normal_three);
                        } else {
                            beatViews.get(index).setImageResource(R.mipmap.icon_bass_normal_four);
                        }
                    }
                }, 300);
            } else {
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (index >= beatViews.size()) {
                            return;
                        }
                        if (beatViews.get(index) == null) {
                            return;
                        }
                        if (index >= pointViews.size()) {
                            return;
                        }
                        if (pointViews.get(index) == null) {
                            return;
                        }
                        pointViews.get(index).setImageResource(R.drawable.bg_bass_normal);
                        if (historyInfos.size() > 0 && historyInfos.size() <= 4) {
                            beatViews.get(index).setImageResource(R.mipmap.icon_bass_normal);
                        } else if (historyInfos.size() > 4 && historyInfos.size() <= 8) {
                            beatViews.get(index).setImageResource(R.mipmap.icon_bass_normal_two);
                        } else if (historyInfos.size() > 8 && historyInfos.size() <= 12) {
                            beatViews.get(index).setImageResource(R.mipmap.icon_bass_normal_three);
                        } else {
                            beatViews.get(index).setImageResource(R.mipmap.icon_bass_normal_four);
                        }
                    }
                }, PreferenceUtil.get("professionInterval", 1000L));
            }
        } else {
            // Any tone other than 1 or 2 (stored 3 after the tap cycle) lights the none images
            // only.
            if (index >= beatViews.size()) {
                return;
            }
            if (index >= pointViews.size()) {
                return;
            }
            pointViews.get(index).setImageResource(R.drawable.bg_none_select);
            if (historyInfos.size() > 0 && historyInfos.size() <= 4) {
                beatViews.get(index).setImageResource(R.mipmap.icon_none_highlight);
            } else if (historyInfos.size() > 4 && historyInfos.size() <= 8) {
                beatViews.get(index).setImageResource(R.mipmap.icon_none_highlight_two);
            } else if (historyInfos.size() > 8 && historyInfos.size() <= 12) {
                beatViews.get(index).setImageResource(R.mipmap.icon_none_highlight_three);
            } else {
                beatViews.get(index).setImageResource(R.mipmap.icon_none_highlight_four);
            }

            if (iv_full_beats != null) {
                iv_full_beats.setVisibility(View.VISIBLE);
                iv_full_beats.setImageResource(R.mipmap.icon_full_none);
            }
            // The reset timing follows the same rule as the other tones.
            if (historyInfos.size() == 1) {
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (index >= beatViews.size()) {
                            return;
                        }
                        if (beatViews.get(index) == null) {
                            return;
                        }
                        if (index >= pointViews.size()) {
                            return;
                        }
                        if (pointViews.get(index) == null) {
                            return;
                        }
                        pointViews.get(index).setImageResource(R.drawable.bg_none_normal);
                        if (historyInfos.size() > 0 && historyInfos.size() <= 4) {
                            beatViews.get(index).setImageResource(R.mipmap.icon_none_normal);
                        } else if (historyInfos.size() > 4 && historyInfos.size() <= 8) {
                            beatViews.get(index).setImageResource(R.mipmap.icon_none_normal_two);
                        } else if (historyInfos.size() > 8 && historyInfos.size() <= 12) {
                            beatViews.get(index).setImageResource(R.mipmap.icon_none_normal_three);
                        } else {
                            beatViews.get(index).setImageResource(R.mipmap.icon_none_normal_four);
                        }
                    }
                }, 300);
            } else {
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (index >= beatViews.size()) {
                            return;
                        }
                        if (beatViews.get(index) == null) {
                            return;
                        }
                        if (index >= pointViews.size()) {
                            return;
                        }
                        if (pointViews.get(index) == null) {
                            return;
                        }
                        pointViews.get(index).setImageResource(R.drawable.bg_none_normal);
                        if (historyInfos.size() > 0 && historyInfos.size() <= 4) {
                            beatViews.get(index).setImageResource(R.mipmap.icon_none_normal);
                        } else if (historyInfos.size() > 4 && historyInfos.size() <= 8) {
                            beatViews.get(index).setImageResource(R.mipmap.icon_none_normal_two);
                        } else if (historyInfos.size() > 8 && historyInfos.size() <= 12) {
                            beatViews.get(index).setImageResource(R.mipmap.icon_none_normal_three);
                        } else {
                            beatViews.get(index).setImageResource(R.mipmap.icon_none_normal_four);
                        }
                    }
                }, PreferenceUtil.get("professionInterval", 1000L));
            }
        }
    }

    /**
     * A preview callback with an empty body, set on the camera by initCamera and surfaceCreated.
     */
    public static Camera.PreviewCallback emptyPreviewCallback = new Camera.PreviewCallback() {
        public void onPreviewFrame(byte[] data, Camera camera) {

        }
    };

}
