/*
 * Settings screen. On start it hides the more-apps row and the pro section. Taps on the looping
 * pager and on the setting rows call BFYMethod actions such as score, share, feedback and
 * more-apps. onResume re-applies two persisted flags: a closed banner container stays hidden, and
 * the red dot is hidden once the stored privacy-policy value equals the one in BFYConfig.
 * lastClickTime is shared by the pager tap and the about, share, feedback and more-apps rows, so a
 * click on any of them blocks the others for 500 ms.
 */
package com.vr9.cv62.tvl;

import android.content.Intent;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.raldator.zh.bafenyilib.BFYMethod;
import com.raldator.zh.bafenyilib.config.BFYConfig;
import com.raldator.zh.bafenyilib.util.Enum.UrlType;
import com.vr9.cv62.tvl.View.LoopViewPager;
import com.vr9.cv62.tvl.base.BaseActivity;

import com.blankj.utilcode.util.AppUtils;
import app.metronome.core.common.util.PreferenceUtil;

import java.util.ArrayList;

public class SettingActivity extends BaseActivity {
    @BindView (R.id.red_point)
    public TextView red_point;
    @BindView (R.id.banner_ad_close)
    public ImageView banner_ad_close;
    @BindView (R.id.banner_ad_tip)
    public ImageView banner_ad_tip;
    @BindView(R.id.rly_moreapp)
    public RelativeLayout rly_moreapp;
    @BindView(R.id.csl_setting_pro)
    public ConstraintLayout csl_setting_pro;
    @BindView(R.id.vp_more_app)
    public LoopViewPager vp_more_app;
    private ArrayList<Integer> lists = new ArrayList<>();
    private ArrayList<Integer> moreApp_lists = new ArrayList<>();
    /**
     * Set on ACTION_DOWN and cleared on any ACTION_MOVE, so it is still true at ACTION_UP only for
     * a tap that did not drag the pager.
     */
    public boolean touching;
    /**
     * The close, score and banner-close buttons skip this check, so they respond to every click.
     */
    public long lastClickTime = 0;
    @BindView(R.id.cl_more)
    public ConstraintLayout cl_more;
    @Override
    public int getLayout() {
        return R.layout.activity_setting;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        rly_moreapp.setVisibility(View.GONE);
        csl_setting_pro.setVisibility(View.GONE);
        vp_more_app.setOnDispatchTouchEventListener(new LoopViewPager.OnDispatchTouchEventListener() {
            @Override
            public void onDispatchKeyEvent(MotionEvent event) {
                // A tap without a move in between opens the more-apps page
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    touching = true;
                }
                if (event.getAction() == MotionEvent.ACTION_MOVE) {
                    touching = false;
                }
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    // The time check runs before the tap check, so a pager tap within 500 ms of an
                    // accepted row click is ignored even if it did not drag.
                    if (System.currentTimeMillis() - lastClickTime < 500) {
                        return;
                    }
                    if (touching) {
                        lastClickTime = System.currentTimeMillis();
                        BFYMethod.openUrl(SettingActivity.this, UrlType.UrlTypeMoreApp);
                    }

                }
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // Checked on every resume, so the container hidden by a banner_ad_close click stays hidden
        // on later visits.
        if (PreferenceUtil.get("isBannerClose", false)) {
            cl_more.setVisibility(View.GONE);
        }
        // The red dot stays visible until the value stored under "PrivacyPolicy" matches the
        // config value for the same key.
        if(PreferenceUtil.get("PrivacyPolicy","").equals(BFYConfig.getOtherParamsForKey("PrivacyPolicy",""))){
            red_point.setVisibility(View.GONE);
        }
    }

    @OnClick ({R.id.iv_setting_close, R.id.rly_score, R.id.rly_l_about, R.id.rly_share, R.id.rly_feedback,R.id.banner_ad_close, R.id.rly_moreapp})
    public void onViewClicked(View v) {
        switch (v.getId()) {
            case R.id.iv_setting_close:
                finish();
                break;
            case R.id.banner_ad_close:
                // Stored before hiding the container so that onResume can hide it again after the
                // screen is recreated.
                PreferenceUtil.put("isBannerClose", true);
                cl_more.setVisibility(View.GONE);
                break;
            case R.id.rly_score:
                BFYMethod.score(this);
                break;
            case R.id.rly_l_about:
                if (System.currentTimeMillis() - lastClickTime < 500) {
                    return;
                }
                lastClickTime = System.currentTimeMillis();
                Intent intent = new Intent(this, AboutActivity.class);
                startActivity(intent);
                break;
            case R.id.rly_share:
                if (System.currentTimeMillis() - lastClickTime < 500) {
                    return;
                }
                lastClickTime = System.currentTimeMillis();
                // The result of AppUtils.getAppName() is stored under appName before the share call.
                PreferenceUtil.put("appName", AppUtils.getAppName());
                BFYMethod.share(this);
                break;
            case R.id.rly_feedback:
                if (System.currentTimeMillis() - lastClickTime < 500) {
                    return;
                }
                lastClickTime = System.currentTimeMillis();
                BFYMethod.openUrl(this, UrlType.UrlTypeFeedBack);
                break;
            case R.id.rly_moreapp:
                if (System.currentTimeMillis() - lastClickTime < 500) {
                    return;
                }
                lastClickTime = System.currentTimeMillis();
                BFYMethod.openUrl(this, UrlType.UrlTypeMoreApp);
                break;
        }
    }
}
