/*
 * Each accessor reads or writes one private SharedPreferences file obtained through App's static
 * context, so it works only after App.onCreate has stored that context. Writes use apply, which
 * updates memory at once and saves to disk in the background.
 */
package app.metronome.core.common.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.vr9.cv62.tvl.application.App;

/**
 * 应用唯一的偏好存储
 */
public class PreferenceUtil {

    public static SharedPreferences preferences() {
        return App.getContext().getSharedPreferences("app_preference", Context.MODE_PRIVATE);
    }

    public static boolean get(String key, boolean defaultValue) {
        return preferences().getBoolean(key, defaultValue);
    }

    /**
     * Read each key with the type it was written with: put(k, 5) stores an int, so a later get(k,
     * 5L) throws ClassCastException.
     */
    public static int get(String key, int defaultValue) {
        return preferences().getInt(key, defaultValue);
    }

    public static long get(String key, long defaultValue) {
        return preferences().getLong(key, defaultValue);
    }

    public static String get(String key, String defaultValue) {
        return preferences().getString(key, defaultValue);
    }

    /**
     * Same as get with a String default; it exists only to name the type explicitly.
     */
    public static String getString(String key, String defaultValue) {
        return get(key, defaultValue);
    }

    public static void put(String key, boolean value) {
        preferences().edit().putBoolean(key, value).apply();
    }

    public static void put(String key, int value) {
        preferences().edit().putInt(key, value).apply();
    }

    public static void put(String key, long value) {
        preferences().edit().putLong(key, value).apply();
    }

    public static void put(String key, String value) {
        preferences().edit().putString(key, value).apply();
    }

    public static void putString(String key, String value) {
        put(key, value);
    }
}
