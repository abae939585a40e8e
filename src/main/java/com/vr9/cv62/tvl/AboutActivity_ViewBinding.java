/*
 * ButterKnife binding for AboutActivity. The constructor looks up required views in source and
 * assigns them to the activity; unbind clears them. The back view has no field in the activity, so
 * it is kept here so that unbind can remove its listener.
 */
package com.vr9.cv62.tvl;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

/**
 * Binds the name and version texts of AboutActivity and sends clicks on the back button to
 * onViewClicked.
 */
public class AboutActivity_ViewBinding implements Unbinder {
    public AboutActivity target;

    public View viewIvAboutBack;

    @UiThread
    public AboutActivity_ViewBinding(final AboutActivity target, View source) {
        this.target = target;

        View view;
        // A missing id or a wrong view type makes the lookup fail at bind time, not later on use.
        target.tv_about_name = Utils.findRequiredViewAsType(source, R.id.tv_about_name, "field 'tv_about_name'", TextView.class);
        target.tv_about_version = Utils.findRequiredViewAsType(source, R.id.tv_about_version, "field 'tv_about_version'", TextView.class);
        view = Utils.findRequiredView(source, R.id.iv_about_back, "method 'onViewClicked'");
        viewIvAboutBack = view;
        // DebouncingOnClickListener ignores clicks that follow too closely, so a double tap
        // doesn't run onViewClicked twice.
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
        AboutActivity target = this.target;
        // A second unbind throws, because the first one already set target to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;
        target.tv_about_name = null;
        target.tv_about_version = null;
        viewIvAboutBack.setOnClickListener(null);
        viewIvAboutBack = null;
    }
}
