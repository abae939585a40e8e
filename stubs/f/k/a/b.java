// Stand-in for the notch (display cutout) helper library that the app calls in its obfuscated form
// (not served): lets the window draw into the cutout and reads the cutout once the window is laid
// out. With no cutout the callers' own fallback heights apply.
package f.k.a;

import android.app.Activity;
import android.os.Build;
import android.view.DisplayCutout;
import android.view.View;
import android.view.WindowInsets;
import android.view.WindowManager;

public class b {
    public static final b INSTANCE = new b();

    public static b b() {
        return INSTANCE;
    }

    public void a(Activity activity) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            WindowManager.LayoutParams params = activity.getWindow().getAttributes();
            params.layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES;
            activity.getWindow().setAttributes(params);
        }
    }

    public void a(Activity activity, a.c listener) {
        View decorView = activity.getWindow().getDecorView();
        decorView.post(() -> {
            a.b info = new a.b();
            WindowInsets insets = decorView.getRootWindowInsets();
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P && insets != null) {
                DisplayCutout cutout = insets.getDisplayCutout();
                if (cutout != null) {
                    info.a = true;
                    info.b.addAll(cutout.getBoundingRects());
                }
            }
            listener.a(info);
        });
    }
}
