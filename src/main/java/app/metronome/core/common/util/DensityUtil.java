/*
 * Converts dp to px with the system density, e.g. 10dp at density 3 gives 30px.
 */
package app.metronome.core.common.util;

import android.content.res.Resources;

public class DensityUtil {
    // dp 转 px，按屏幕密度
    public static float dp2px(float dp) {
        return dp * Resources.getSystem().getDisplayMetrics().density;
    }
}
