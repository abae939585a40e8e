/*
 * Stateless static helpers shared by screens. The usage limit follows the same stored isPro flag
 * that AdSwitch uses to hide ads.
 */
package app.metronome.core.common.util;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;
import android.widget.Toast;

import com.raldator.zh.bafenyilib.config.BFYConfig;

import java.util.Locale;

import app.common.base.core.util.AdSwitch;

public class CommonUtil {

    /**
     * 模块的安全校验参数，由SDK配置下发
     */
    public static String getSecurity() {
        return BFYConfig.getSecurity();
    }

    /**
     * 秒数转成 mm:ss
     */
    public static String formatTime(int seconds) {
        // Minutes are not capped at 59, e.g. 125 gives "02:05" and 3725 gives "62:05".
        return String.format(Locale.US, "%02d:%02d", seconds / 60, seconds % 60);
    }

    public static boolean isNetworkAvailable(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager.getActiveNetworkInfo();
        // There may be no active network at all, which gives null and is reported as false; a
        // network that exists but isn't connected is also false.
        return info != null && info.isConnected();
    }

    public static void showToast(Context context, String text) {
        Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
    }

    /**
     * 打开本应用的通知设置页
     */
    public static void openNotificationSettings(Context context) {
        Intent intent = new Intent();
        // API 26 and above have a notification settings page keyed by package name; older versions
        // fall back to the app details page, addressed by a package: URI.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            intent.setAction(Settings.ACTION_APP_NOTIFICATION_SETTINGS);
            intent.putExtra(Settings.EXTRA_APP_PACKAGE, context.getPackageName());
        } else {
            intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
            intent.setData(Uri.fromParts("package", context.getPackageName(), null));
        }
        // Needed when context isn't an Activity, because starting an activity from another kind of
        // context without this flag throws.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    /**
     * 试用限次是否生效：只有去广告（专业版）用户不受限
     */
    public static boolean isUsageLimited() {
        // Limited unless the isPro preference has been stored as true, so a fresh install starts
        // out limited.
        return !AdSwitch.isAdHidden();
    }
}
