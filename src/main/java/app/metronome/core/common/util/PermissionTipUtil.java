/*
 * Shows a permission explanation dialog at once and sends its two buttons to the callback.
 */
package app.metronome.core.common.util;

import android.app.AlertDialog;
import android.content.Context;

public class PermissionTipUtil {
    // 申请相机权限前先说明用途：确定 → onConfirm，取消 → onCancel
    public static void showTip(Context context, PermissionTipCallback callback) {
        // Closing the dialog with the back key or an outside touch calls neither callback method,
        // since no cancel listener is set.
        new AlertDialog.Builder(context)
                .setTitle("权限说明")
                .setMessage("开启闪光灯需要相机权限，重音时闪光灯会闪一下。")
                .setPositiveButton("确定", (dialog, which) -> callback.onConfirm())
                .setNegativeButton("取消", (dialog, which) -> callback.onCancel())
                .show();
    }
}
