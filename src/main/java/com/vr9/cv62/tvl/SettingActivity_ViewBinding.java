/*
 * Binds the views of SettingActivity's layout to its fields and routes clicks on seven views to
 * its onViewClicked. The constructor finds each required view in source, casts it where a field
 * needs a specific type, and attaches a ButterKnife DebouncingOnClickListener. Each clickable view
 * is kept in a field so that unbind can remove its listener later. unbind nulls the target's view
 * fields and every listener, and it may succeed only once.
 */
package com.vr9.cv62.tvl;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.vr9.cv62.tvl.View.LoopViewPager;

public class SettingActivity_ViewBinding implements Unbinder {
    /**
     * Set to null by unbind; a null value marks the bindings as already cleared.
     */
    public SettingActivity target;

    /**
     * Kept only for views that have a click binding, because unbind must reach them to clear their
     * listeners even when the activity holds no field for them.
     */
    public View viewBannerAdClose;
    public View viewRlyMoreapp;
    public View viewRlyLAbout;
    public View viewRlyFeedback;
    public View viewRlyScore;
    public View viewRlyShare;
    public View viewIvSettingClose;

    @UiThread
    public SettingActivity_ViewBinding(final SettingActivity target, View source) {
        this.target = target;

        View view;
        target.red_point = Utils.findRequiredViewAsType(source, R.id.red_point, "field 'red_point'", TextView.class);
        // One lookup serves both the field and the click binding. If the view is missing from the
        // layout, the lookup fails with the description string in the error.
        view = Utils.findRequiredView(source, R.id.banner_ad_close, "field 'banner_ad_close' and method 'onViewClicked'");
        target.banner_ad_close = Utils.castView(view, R.id.banner_ad_close, "field 'banner_ad_close'", ImageView.class);
        viewBannerAdClose = view;
        // ButterKnife's debounce is separate from the activity's own 500 ms lastClickTime check;
        // both apply to the rows that have that check.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.banner_ad_tip = Utils.findRequiredViewAsType(source, R.id.banner_ad_tip, "field 'banner_ad_tip'", ImageView.class);
        view = Utils.findRequiredView(source, R.id.rly_moreapp, "field 'rly_moreapp' and method 'onViewClicked'");
        target.rly_moreapp = Utils.castView(view, R.id.rly_moreapp, "field 'rly_moreapp'", RelativeLayout.class);
        viewRlyMoreapp = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.csl_setting_pro = Utils.findRequiredViewAsType(source, R.id.csl_setting_pro, "field 'csl_setting_pro'", ConstraintLayout.class);
        target.vp_more_app = Utils.findRequiredViewAsType(source, R.id.vp_more_app, "field 'vp_more_app'", LoopViewPager.class);
        target.cl_more = Utils.findRequiredViewAsType(source, R.id.cl_more, "field 'cl_more'", ConstraintLayout.class);
        // Bound for clicks only, with no field on SettingActivity; viewRlyLAbout is its sole
        // reference.
        view = Utils.findRequiredView(source, R.id.rly_l_about, "method 'onViewClicked'");
        viewRlyLAbout = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_setting_close, "method 'onViewClicked'");
        viewIvSettingClose = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.rly_feedback, "method 'onViewClicked'");
        viewRlyFeedback = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.rly_score, "method 'onViewClicked'");
        viewRlyScore = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.rly_share, "method 'onViewClicked'");
        viewRlyShare = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        SettingActivity target = this.target;
        // A second unbind throws instead of silently doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // The target is cleared first, so a repeat call fails the null check above before touching
        // any view.
        this.target = null;
        target.red_point = null;
        target.banner_ad_close = null;
        target.banner_ad_tip = null;
        target.rly_moreapp = null;
        target.csl_setting_pro = null;
        target.vp_more_app = null;
        target.cl_more = null;
        // Each anonymous listener holds a reference to the activity; removing the listeners drops
        // those references along with the view fields.
        viewBannerAdClose.setOnClickListener(null);
        viewBannerAdClose = null;
        viewRlyMoreapp.setOnClickListener(null);
        viewRlyMoreapp = null;
        viewRlyLAbout.setOnClickListener(null);
        viewRlyLAbout = null;
        viewIvSettingClose.setOnClickListener(null);
        viewIvSettingClose = null;
        viewRlyFeedback.setOnClickListener(null);
        viewRlyFeedback = null;
        viewRlyScore.setOnClickListener(null);
        viewRlyScore = null;
        viewRlyShare.setOnClickListener(null);
        viewRlyShare = null;
    }
}
