/*
 * Relays each broadcast the receiver gets to listeners in the same process: the incoming action
 * string travels as the "action" extra of a new Intent whose action is
 * BroadcastConstants.NOTIFICATION_ACTION.
 */
package com.vr9.cv62.tvl.utils;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import app.metronome.core.common.util.BroadcastConstants;

/**
 * 通知栏按钮的广播（notification_pause / notification_start / notification_close）转成本地广播，
 * 按钮名放在 extra "action" 里，由 MainActivity 处理。
 */
public class NotificationBroadcastReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        Intent local = new Intent(BroadcastConstants.NOTIFICATION_ACTION);
        local.putExtra("action", intent.getAction());
        // LocalBroadcastManager delivers only inside this app's process.
        LocalBroadcastManager.getInstance(context).sendBroadcast(local);
    }
}
