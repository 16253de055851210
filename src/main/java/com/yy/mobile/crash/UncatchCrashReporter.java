package com.yy.mobile.crash;

import com.yy.mobile.util.log.MLog;

/**
 * reports an uncaught crash: 2 java crash, 3 native crash
 */
public class UncatchCrashReporter {
    public static final String TAG = "UncatchCrashReporter";

    /**
     * Any what other than 3, not only 2, is logged as a java crash.
     */
    public static void handleMessage(int what, Object obj) {
        MLog.error(TAG, "uncaught " + (what == 3 ? "native" : "java") + " crash, what:" + what);
    }
}
