package com.vr9.cv62.tvl;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

/**
 * Binds the pager, the dot row and the two texts of ModeSelectActivity, and sends clicks on the
 * return button to onViewClicked.
 */
public class ModeSelectActivity_ViewBinding implements Unbinder {
    public ModeSelectActivity target;

    public View viewIvModeSelectReturnHome;

    @UiThread
    public ModeSelectActivity_ViewBinding(final ModeSelectActivity target, View source) {
        this.target = target;

        View view;
        target.vp_mode_select = Utils.findRequiredViewAsType(source, R.id.vp_mode_select, "field 'vp_mode_select'", ViewPager.class);
        target.ll_point_group = Utils.findRequiredViewAsType(source, R.id.ll_point_group, "field 'll_point_group'", LinearLayout.class);
        target.tv_mode_select_start_number = Utils.findRequiredViewAsType(source, R.id.tv_mode_select_start_number, "field 'tv_mode_select_start_number'", TextView.class);
        target.tv_mode_title = Utils.findRequiredViewAsType(source, R.id.tv_mode_title, "field 'tv_mode_title'", TextView.class);
        // The return button has no field in the activity. Only its listener is bound, and the view
        // is kept here so unbind can detach it.
        view = Utils.findRequiredView(source, R.id.iv_mode_select_return_home, "method 'onViewClicked'");
        viewIvModeSelectReturnHome = view;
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
        ModeSelectActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;
        target.vp_mode_select = null;
        target.ll_point_group = null;
        target.tv_mode_select_start_number = null;
        target.tv_mode_title = null;
        viewIvModeSelectReturnHome.setOnClickListener(null);
        viewIvModeSelectReturnHome = null;
    }
}
