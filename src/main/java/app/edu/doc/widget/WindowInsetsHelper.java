/*
 * Lets an activity draw into the notch area, then sets a target view's height to match the top
 * cutout once the notch library reports it.
 */
package app.edu.doc.widget;

import android.app.Activity;
import android.content.res.Resources;
import android.view.View;
import android.view.ViewGroup;

import com.smarx.notchlib.NotchScreenManager;

public class WindowInsetsHelper {

    public static void applyTopInset(Activity activity, View targetView) {
        NotchScreenManager.getInstance().setDisplayInNotch(activity);
        NotchScreenManager.getInstance().getNotchInfo(activity, info -> {
            ViewGroup.LayoutParams layoutParams = targetView.getLayoutParams();
            // Uses the first rectangle's bottom when info.hasNotch holds and the list isn't empty.
            if (info.hasNotch && info.notchRects.size() > 0) {
                layoutParams.height = info.notchRects.get(0).bottom;
            } else {
                // Falls back to 20dp rounded to pixels; at density 2.75 that is 20×2.75+0.5 =
                // 55.5, truncated to 55.
                int height = (int) (20.0f * Resources.getSystem().getDisplayMetrics().density + 0.5f);
                layoutParams.height = height;
            }
            targetView.setLayoutParams(layoutParams);
        });
    }
}
