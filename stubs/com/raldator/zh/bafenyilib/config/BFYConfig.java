// Stand-in for the maker's SDK config (not served). The real one fetches parameters from the maker's
// server; there is no server here, so nothing was fetched: each parameter gives its default, the
// server's version is the app's own, and no security value or ad server was handed out.
package com.raldator.zh.bafenyilib.config;

import android.content.pm.PackageManager;

import com.vr9.cv62.tvl.application.App;

public class BFYConfig {

    public static String getOtherParamsForKey(String key, String defaultValue) {
        return defaultValue;
    }

    public static String getUpdateVersion() {
        return getAppVersionCode();
    }

    public static String getAppVersionCode() {
        try {
            return String.valueOf(App.getContext().getPackageManager().getPackageInfo(App.getContext().getPackageName(), 0).versionCode);
        } catch (PackageManager.NameNotFoundException e) {
            return "0";
        }
    }

    public static String getAdServer() {
        return "";
    }

    public static String getSecurity() {
        return "";
    }
}
