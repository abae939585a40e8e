package app.edu.doc.widget;

import android.app.Activity;
import android.content.res.Resources;
import android.view.View;
import android.view.ViewGroup;

import f.k.a.b;

public class WindowInsetsHelper {

    public static void applyTopInset(Activity activity, View targetView) {
        (b.b()).a(activity);
        b.b().a(activity, info -> {
            ViewGroup.LayoutParams layoutParams = targetView.getLayoutParams();
            // Uses the first rectangle's bottom when info.a holds and the list isn't empty.
            if (info.a && info.b.size() > 0) {
                layoutParams.height = info.b.get(0).bottom;
            } else {
                // Fallback of 20dp, e.g. density 3 gives 60.5, so 60px.
                int height = (int) (20.0f * Resources.getSystem().getDisplayMetrics().density + 0.5f);
                layoutParams.height = height;
            }
            targetView.setLayoutParams(layoutParams);
        });
    }
}
