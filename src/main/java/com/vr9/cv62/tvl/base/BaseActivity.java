/*
 * Adapts BFYBaseActivity's hooks to a smaller subclass contract of getLayout and initView, leaving
 * the pre-create and layer hooks empty. It also gives subclasses a view sized to the status bar,
 * the raw status bar height, and MessageEvent posting to the default EventBus.
 */
package com.vr9.cv62.tvl.base;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;

import com.raldator.zh.bafenyilib.base.BFYBaseActivity;

import app.main.core.base.util.MessageEvent;
import me.imid.swipebacklayout.lib.SwipeBackLayout;

import org.greenrobot.eventbus.EventBus;

/**
 * Runs the SDK's create steps with the layout from getLayout(), binds the views and then calls
 * initView.
 */
public abstract class BaseActivity extends BFYBaseActivity {
    /**
     * getSwipeBackLayout returns this same instance on every call.
     */
    public SwipeBackLayout swipeBackLayout = new SwipeBackLayout();

    public abstract int getLayout();

    public abstract void initView(Bundle savedInstanceState);

    @Override
    public int getBaseLayout() {
        return getLayout();
    }

    @Override
    public void onPrepareCreate() {
    }

    @Override
    public void initBaseView(Bundle savedInstanceState) {
        // Binding must come first, because initView reads @BindView fields that are null until
        // bind runs.
        ButterKnife.bind(this);
        initView(savedInstanceState);
    }

    @Override
    public void initAnylayerShow() {
    }

    public SwipeBackLayout getSwipeBackLayout() {
        return swipeBackLayout;
    }

    /**
     * 让view的高度等于状态栏高度
     */
    public final void setStatusHeight(View view) {
        ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
        // The view must already have layout params, as views inflated inside a parent do.
        layoutParams.height = statusBarHeight(this);
        view.setLayoutParams(layoutParams);
    }

    public static int statusBarHeight(android.content.Context context) {
        // Looks up the platform's status_bar_height dimension by name. If it is absent the id is
        // 0, so the height is 0.
        int resourceId = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        return resourceId > 0 ? context.getResources().getDimensionPixelSize(resourceId) : 0;
    }

    public final void postEventBus(int type, Object data) {
        // Goes to every registered MessageEvent subscriber, e.g. fragments that called
        // BaseFragment.createEventBus.
        EventBus.getDefault().post(new MessageEvent(type, data));
    }
}
