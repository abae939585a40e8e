/*
 * Maps the fragment view lifecycle onto getLayoutId and finishCreateView. onDestroyView undoes the
 * view binding and any EventBus subscription. Subscriptions go through a separate
 * EventBusSubscriber object, so a listener needs no @Subscribe method of its own.
 */
package com.vr9.cv62.tvl.base;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import app.main.core.base.util.MessageEvent;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Inflates getLayoutId(), binds the views and then calls finishCreateView.
 */
public abstract class BaseFragment extends Fragment {
    public Unbinder unbinder;
    public EventBusSubscriber eventBusSubscriber;
    /**
     * Static, so a counted click in any fragment starts the 500ms window for all of them.
     */
    public static long lastClickTime;

    public abstract int getLayoutId();

    public abstract void finishCreateView(Bundle state);

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to container
        // itself.
        View view = inflater.inflate(getLayoutId(), container, false);
        unbinder = ButterKnife.bind(this, view);
        // Runs before the view is returned, so bound fields are usable here but getView() is still
        // null.
        finishCreateView(savedInstanceState);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unregistering here ends delivery with the view. Otherwise the default EventBus would
        // keep calling the listener after the view is gone.
        if (eventBusSubscriber != null) {
            EventBus.getDefault().unregister(eventBusSubscriber);
            eventBusSubscriber = null;
        }
        // unbind nulls the bound fields, and a second unbind throws, so it must run exactly once
        // per onCreateView.
        unbinder.unbind();
    }

    public final void setStatusHeight(View view) {
        ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
        layoutParams.height = BaseActivity.statusBarHeight(requireContext());
        view.setLayoutParams(layoutParams);
    }

    /**
     * 接收EventBus事件，在主线程回调，直到视图销毁
     */
    public final void createEventBus(OnEventBusListener listener) {
        // Call at most once per view: a second call overwrites the field, and onDestroyView
        // unregisters only the newest subscriber.
        eventBusSubscriber = new EventBusSubscriber(listener);
        EventBus.getDefault().register(eventBusSubscriber);
    }

    /**
     * 距上一次有效点击不到500ms为快速点击，快速点击不更新时间
     */
    public final boolean isFastClick() {
        long currentTime = System.currentTimeMillis();
        // Example: a counted click at 1000ms, then 1300 is fast and the stored time stays 1000;
        // 1600 is not fast and becomes the stored time.
        if (currentTime - lastClickTime < 500) {
            return true;
        }
        lastClickTime = currentTime;
        return false;
    }

    public interface OnEventBusListener {
        void onMessageEvent(MessageEvent event);
    }

    public static class EventBusSubscriber {
        public final OnEventBusListener listener;

        public EventBusSubscriber(OnEventBusListener listener) {
            this.listener = listener;
        }

        @Subscribe(threadMode = ThreadMode.MAIN)
        public void onMessageEvent(MessageEvent event) {
            listener.onMessageEvent(event);
        }
    }
}
