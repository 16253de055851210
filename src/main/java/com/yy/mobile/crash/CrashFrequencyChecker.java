/*
 * Appends the current time in milliseconds as one line to crash_count_record.txt in the log
 * directory, through one shared instance; any exception from the write is logged, not thrown.
 */
package com.yy.mobile.crash;

import com.yy.mobile.util.FileUtil;
import com.yy.mobile.util.log.MLog;

import java.io.File;

/**
 * records each crash's time beside uncaught_exception.txt
 */
public class CrashFrequencyChecker {
    private static final CrashFrequencyChecker INSTANCE = new CrashFrequencyChecker();

    public static CrashFrequencyChecker instance() {
        return INSTANCE;
    }

    public void addCrashCountRecord() {
        try {
            FileUtil.writeBytesToFile(new File(MLog.getLogPath(), "crash_count_record.txt"),
                    (System.currentTimeMillis() + "\n").getBytes(), true, true);
        } catch (Exception e) {
            MLog.error("CrashFrequencyChecker", e);
        }
    }
}
