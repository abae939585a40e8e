// Stand-in for the maker's SDK actions (not served): each starts the matching Android intent.
package com.raldator.zh.bafenyilib;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import com.blankj.utilcode.util.AppUtils;
import com.raldator.zh.bafenyilib.util.Enum.UrlType;

public class BFYMethod {

    /** Opens this package's page in the app market, to rate it. */
    public static void score(Activity activity) {
        start(activity, new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + activity.getPackageName())));
    }

    public static void share(Activity activity) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.putExtra(Intent.EXTRA_TEXT, AppUtils.getAppName());
        start(activity, Intent.createChooser(intent, AppUtils.getAppName()));
    }

    public static void openUrl(Activity activity, UrlType urlType) {
        String page = urlType == UrlType.UrlTypeFeedBack ? "feedback" : "moreapp";
        start(activity, new Intent(Intent.ACTION_VIEW, Uri.parse("market://search?q=" + page + "&pkg=" + activity.getPackageName())));
    }

    public static void start(Activity activity, Intent intent) {
        try {
            activity.startActivity(intent);
        } catch (android.content.ActivityNotFoundException ignored) {
            // No market or browser on the device.
        }
    }
}
