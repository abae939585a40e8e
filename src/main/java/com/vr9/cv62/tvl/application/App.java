/*
 * Keeps itself in a static field so code without a Context, such as PreferenceUtil, can reach it.
 * It also initializes the utility library and LitePal at startup.
 */
package com.vr9.cv62.tvl.application;

import android.app.Application;
import android.content.Context;

import com.blankj.utilcode.util.Utils;

import org.litepal.LitePal;

public class App extends Application {
    public static Context context;
    /**
     * 服务端有新版本时为true，由HomeActivity设置，首页据此显示更新标记
     */
    public static boolean hasNewUpdate = false;

    public static Context getContext() {
        return context;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        context = this;
        Utils.init(this);
        LitePal.initialize(this);
    }
}
