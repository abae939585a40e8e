/*
 * Turns system close-dialogs broadcasts into numeric reasons and passes them to one listener. The
 * receiver is a single field instance. startWatch and stopWatch register and unregister it on the
 * Context given to the constructor, so calls must be paired.
 */
package app.metronome.core.common.util;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

/**
 * 监听系统对话框关闭广播，把原因换成数字：1 最近任务，2 Home 键，3 锁屏，4 语音助手，其它为 0。
 */
public class HomeKeyWatcher {

    public interface OnEventListener {
        void onEvent(int reason, String extra);
    }

    public Context context;
    public OnEventListener onEventListener;
    public BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String extra = intent.getStringExtra("reason");
            // Drops a broadcast if it has no reason extra or if no listener is set yet.
            if (onEventListener == null || extra == null) {
                return;
            }
            // An unmatched reason stays 0, but the raw string still reaches the listener so
            // callers can tell such reasons apart.
            int reason = 0;
            if ("recentapps".equals(extra)) {
                reason = 1;
            } else if ("homekey".equals(extra)) {
                reason = 2;
            } else if ("lock".equals(extra)) {
                reason = 3;
            } else if ("assist".equals(extra)) {
                reason = 4;
            }
            onEventListener.onEvent(reason, extra);
        }
    };

    public HomeKeyWatcher(Context context) {
        this.context = context;
    }

    public void setOnEventListener(OnEventListener onEventListener) {
        this.onEventListener = onEventListener;
    }

    public void startWatch() {
        context.registerReceiver(receiver, new IntentFilter(Intent.ACTION_CLOSE_SYSTEM_DIALOGS));
    }

    /**
     * Must follow startWatch, because Android throws IllegalArgumentException when it unregisters
     * a receiver that isn't registered.
     */
    public void stopWatch() {
        context.unregisterReceiver(receiver);
    }
}
