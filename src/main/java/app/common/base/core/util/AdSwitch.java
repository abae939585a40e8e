/*
 * Reports whether ads are hidden, reading the stored isPro flag (false by default).
 */
package app.common.base.core.util;

import app.metronome.core.common.util.PreferenceUtil;

public class AdSwitch {

    /**
     * 只有专业版用户不显示广告
     */
    public static boolean isAdHidden() {
        return PreferenceUtil.get("isPro", false);
    }
}
