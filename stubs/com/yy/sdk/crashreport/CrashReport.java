// Stand-in for the maker's crash report SDK: logs each crash with android.util.Log, uploads nothing.
package com.yy.sdk.crashreport;

import android.content.Context;
import android.util.Log;

import java.util.Map;
import java.util.UUID;

public class CrashReport {
    public interface CrashCallback {
        void preCrashCallback(boolean isNativeCrash, String dumpFile, String dumpSymbolFile, String logFile);
        void crashCallback(String crashId, boolean isNativeCrash, String dumpFile, String dumpSymbolFile, String logFile);
        void afterCrashCallback(String crashId, boolean isNativeCrash, String dumpFile, String dumpSymbolFile, String logFile);
    }

    private static String sAppVersion;
    private static Map<String, String> sExtInfo;
    private static CrashCallback sCallback;

    public static void setAppVersion(String version) {
        sAppVersion = version;
    }

    public static void setCrashCallback(CrashCallback callback) {
        sCallback = callback;
    }

    public static void init(Context context, Map<String, String> extInfo) {
        sExtInfo = extInfo;
        Thread.UncaughtExceptionHandler previous = Thread.getDefaultUncaughtExceptionHandler();
        Thread.setDefaultUncaughtExceptionHandler((thread, e) -> {
            report(false, null, Log.getStackTraceString(e));
            if (previous != null) {
                previous.uncaughtException(thread, e);
            }
        });
    }

    /** Stands for the native signal handler, called with the dump it wrote. */
    public static void onNativeCrash(String dumpFile) {
        report(true, dumpFile, "");
    }

    private static void report(boolean isNativeCrash, String dumpFile, String trace) {
        String id = UUID.randomUUID().toString();
        Log.e("CrashReport", "crashId:" + id + " version:" + sAppVersion + " extInfo:" + sExtInfo + "\n" + trace);
        sCallback.preCrashCallback(isNativeCrash, dumpFile, null, null);
        sCallback.crashCallback(id, isNativeCrash, dumpFile, null, null);
        sCallback.afterCrashCallback(id, isNativeCrash, dumpFile, null, null);
    }
}
