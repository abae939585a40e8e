/*
 * SeekBar that fixes its maximum in its constructor; both constructors end in the two-argument
 * one.
 */
package com.vr9.cv62.tvl.View;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.SeekBar;

/**
 * 速度拖动条：进度 + 30 为 BPM，最大进度 470 对应 500 BPM。
 */
public class IndicatorSeekBar extends SeekBar {
    public static final int MAX_PROGRESS = 500 - 30;

    public IndicatorSeekBar(Context context) {
        this(context, null);
    }

    public IndicatorSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        // super reads any android:max from XML first, and this call then replaces it with 470.
        setMax(MAX_PROGRESS);
    }
}
