/*
 * The listener sees every touch event before ViewPager handles it, including events a child
 * consumes or the pager intercepts. The listener cannot consume or change any event.
 */
package com.vr9.cv62.tvl.View;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.viewpager.widget.ViewPager;

/**
 * ViewPager，把分发给它的每个触摸事件先交给 OnDispatchTouchEventListener。
 */
public class LoopViewPager extends ViewPager {
    /**
     * Only one listener is held: a new one replaces the old, and null stops the callbacks.
     */
    public OnDispatchTouchEventListener onDispatchTouchEventListener;

    public interface OnDispatchTouchEventListener {
        void onDispatchKeyEvent(MotionEvent event);
    }

    public LoopViewPager(Context context) {
        super(context);
    }

    public LoopViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnDispatchTouchEventListener(OnDispatchTouchEventListener listener) {
        onDispatchTouchEventListener = listener;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (onDispatchTouchEventListener != null) {
            onDispatchTouchEventListener.onDispatchKeyEvent(ev);
        }
        // Returns the normal dispatch result, so the listener never affects who handles the event.
        return super.dispatchTouchEvent(ev);
    }
}
