// Stand-in for the maker's SDK preference store (not served), kept apart from the app's own store.
package com.raldator.zh.bafenyilib.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.vr9.cv62.tvl.application.App;

public class PreferenceUtil {

    public static SharedPreferences preferences() {
        return App.getContext().getSharedPreferences("bfy_sdk", Context.MODE_PRIVATE);
    }

    public static boolean getBoolean(String key, boolean defaultValue) {
        return preferences().getBoolean(key, defaultValue);
    }

    public static void put(String key, boolean value) {
        preferences().edit().putBoolean(key, value).apply();
    }
}
