// Stand-in for the maker's log library: writes to android.util.Log.
package com.yy.mobile.util.log;

import android.util.Log;

public class MLog {
    public static void error(String tag, String msg) {
        Log.e(tag, msg);
    }

    public static void error(String tag, Throwable t) {
        Log.e(tag, "", t);
    }

    public static String getLogPath() {
        return System.getProperty("java.io.tmpdir") + "/yymobile-logs";
    }
}
