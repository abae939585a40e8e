/*
 * Receives which button the user pressed in PermissionTipUtil's dialog.
 */
package app.metronome.core.common.util;

/**
 * 权限说明弹窗的两个按钮。
 */
public interface PermissionTipCallback {
    void onCancel();

    void onConfirm();
}
