package app.metronome.core.common.util;

/**
 * 本地广播的 action。
 */
public class BroadcastConstants {
    // 通知栏按钮（暂停/开始/关闭）转发给 MainActivity 的本地广播，按钮名放在 extra "action" 里
    public static final String NOTIFICATION_ACTION = "com.vr9.cv62.tvl.NOTIFICATION_ACTION";
}
