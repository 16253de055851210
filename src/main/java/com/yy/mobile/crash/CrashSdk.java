/*
 * Sets up crash reporting. initCrashSDK first gives CrashReport an app version string chosen per
 * flavor through Spdt, then initialises the helper with an empty extra-info map and registers a
 * callback. On each crash the callback passes UncatchCrashReporter a code, 3 for native and 2 for
 * Java. For a native crash it also writes the crash id and dump path as a text entry to
 * uncaught_exception.txt in the log directory. Every crash is then counted with
 * CrashFrequencyChecker. The nested version classes are the flavor-specific implementations that
 * the generated factory picks between.
 */
package com.yy.mobile.crash;

import android.content.Context;

import com.unionyy.mobile.spdt.Spdt;
import com.unionyy.mobile.spdt.annotation.MEIPAI;
import com.unionyy.mobile.spdt.annotation.SpdtActual;
import com.unionyy.mobile.spdt.annotation.SpdtExpect;
import com.unionyy.mobile.spdt.annotation.XIAOMI;
import com.yy.mobile.util.CommonUtils;
import com.yy.mobile.util.FileUtil;
import com.yy.mobile.util.VersionUtil;
import com.yy.mobile.util.log.MLog;
import com.yy.sdk.crashreport.CrashReport;

import java.io.File;
import java.util.Calendar;
import java.util.HashMap;

/**
 *
 * crash sdk entrance
 *
 */
public class CrashSdk {
    public static final String TAG = "CrashSdk";

    public static void initCrashSDK(Context context) {
        // 设置上报版本
        CrashReport.setAppVersion(Spdt.of(CrashUploadVersion.class).getVersion(context));

        CrashSdkHelper.instance().initCrashSDK(context, new HashMap<String, String>());
        // Only crashCallback does any work; the pre-crash and after-crash hooks are left empty.
        CrashReport.setCrashCallback(new CrashReport.CrashCallback() {
            @Override
            public void preCrashCallback(boolean isNativeCrash, String dumpFile,
                                         String dumpSymbolFile, String logFile) {
            }

            @Override
            public void crashCallback(String crashId, boolean isNativeCrash, String dumpFile, String dumpSymbolFile, String logFile) {
                MLog.error(TAG, "crashCallback crashId:" + crashId + " isNativeCrash:" +isNativeCrash + " dumpFile:" + dumpFile);
                // 1、处理uncaughtErrorReporter上报 (3: native crash, 2: java crash)
                if (isNativeCrash) {
                    UncatchCrashReporter.handleMessage(3, null);
                    // 2、native crash写到log下
                    CrashSdk.writeNativeCrashToLog(crashId, dumpFile);
                } else {
                    UncatchCrashReporter.handleMessage(2, null);
                }

                // 3、记录崩溃次数
                CrashFrequencyChecker.instance().addCrashCountRecord();
            }

            @Override
            public void afterCrashCallback(String crashId, boolean isNativeCrash, String dumpFile, String dumpSymbolFile, String logFile) {
            }
        });
    }

    /**
     * Formats the timestamp with kk hours (1–24) and milliseconds. If formatting throws, the entry
     * is still written, with an empty time rather than skipped.
     */
    private static void writeNativeCrashToLog(String crashId, String dumpFile) {
        String time = "";
        try {
            Calendar logCal = Calendar.getInstance();
            logCal.setTimeInMillis(System.currentTimeMillis());
            time = CommonUtils.getSimpleDateFormat("yyyy-MM-dd kk:mm:ss.SSS")
                    .format(logCal.getTime());
        } catch (Throwable e) {
            MLog.error(TAG, "writeNativeCrashToLog");
        }
        if (time == null) {
            time = "";
        }
        try {
            String fakeLogTrace = " Exception occurs at java.lang.Throwable: NativeCrashException : \n"
                    + "crashId:" + crashId + '\n'
                    + "dumpFile:" + dumpFile;

            File unCatchFile = new File(MLog.getLogPath(), "uncaught_exception.txt");
            // Once the file exceeds 2 MB (2 * 1024 * 1024 = 2,097,152 bytes) it is deleted, so the
            // write starts a fresh file; a file of exactly that size is kept.
            if (unCatchFile.exists() && unCatchFile.length() > 1024 * 1024 * 2) {
                try {
                    unCatchFile.delete();
                    unCatchFile = new File(MLog.getLogPath(), "uncaught_exception.txt");
                } catch (Exception e) {
                    MLog.error("CrashHandler", " delete" + e.toString());
                }
            }
            // Each entry begins with two newlines to keep entries apart, and getBytes() encodes
            // the text with the platform default charset.
            FileUtil.writeBytesToFile(unCatchFile, ("\n\n" + time + " " + fakeLogTrace).getBytes(), true, true);
        } catch (Exception e) {
            MLog.error(TAG, e);
        }
    }


    @SpdtExpect
    public interface CrashUploadVersion{
        String getVersion(Context context);
    }

    @SpdtActual
    public static class DefaultVersion implements CrashUploadVersion {
        @Override
        public String getVersion(Context context) {
            // Joins the local version name and this module's VERSION_NAME with a hyphen; for a
            // local name "X" this gives "X-5.0.1-SNAPSHOT".
            return VersionUtil.getLocalName(context)+ '-' + BuildConfig.VERSION_NAME;
        }
    }

    @SpdtActual(XIAOMI.class)
    public static class XiaoMiVersion implements CrashUploadVersion{

        @Override
        public String getVersion(Context context) {
            // Unlike the other two implementations, this returns a fixed string that ignores the
            // context and keeps its trailing space.
            return "1.0.16-2862-AAR ";
        }
    }

    @SpdtActual(MEIPAI.class)
    public static class MeiPaiMiVersion implements CrashUploadVersion{

        @Override
        public String getVersion(Context context) {
            return VersionUtil.getLocalName(context) + '-' + BuildConfig.VERSION_NAME;
        }
    }

}
