/*
 * Builds a LoadingDialog but does not show it; callers call show().
 */
package app.metronome.core.common.dialog;

import android.content.Context;

public class DialogUtil {
    public static LoadingDialog createLoadingDialog(Context context, String message) {
        return new LoadingDialog(context, message);
    }
}
