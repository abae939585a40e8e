// Stand-in for Bugly's crash reporter: the served one starts threads and connects to its servers on
// init, which has no place here. Nothing is reported.
package com.tencent.bugly.crashreport;

import android.content.Context;

public class CrashReport {
    public static void initCrashReport(Context context, String appId, boolean isDebug) {
    }
}
