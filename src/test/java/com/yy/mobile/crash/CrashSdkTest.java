/*
 * Robolectric tests that, after CrashSdk.initCrashSDK, Java and native crashes reach the log, the
 * count file and uncaught_exception.txt, and that the upload version follows the flavor. tearDown
 * resets the global state each test changes: default handler, flavor property and files.
 */
package com.yy.mobile.crash;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;
import static org.robolectric.shadows.ShadowLog.getLogsForTag;

import android.content.Context;

import com.unionyy.mobile.spdt.Spdt;
import com.yy.mobile.util.log.MLog;
import com.yy.sdk.crashreport.CrashReport;

import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.*;

import java.io.*;
import java.nio.file.Files;

@RunWith(RobolectricTestRunner.class)
public class CrashSdkTest {
    /**
     * Read at construction, before setUp installs a crash handler, so tearDown can put the
     * original back.
     */
    private final Thread.UncaughtExceptionHandler handler = Thread.getDefaultUncaughtExceptionHandler();
    private final File unCatch = new File(MLog.getLogPath(), "uncaught_exception.txt");
    private final File records = new File(MLog.getLogPath(), "crash_count_record.txt");
    private final Context app = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() {
        // Makes the app's version name 7.1, the first part of the expected version strings.
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).versionName = "7.1";
        CrashSdk.initCrashSDK(app);
    }

    @After
    public void tearDown() {
        Thread.setDefaultUncaughtExceptionHandler(handler);
        System.clearProperty("spdt.flavor");
        unCatch.delete();
        records.delete();
        // Only succeeds once the directory is empty, hence after the two deletes.
        new File(MLog.getLogPath()).delete();
    }

    @Test
    public void javaCrash() throws Exception {
        Thread thread = new Thread(() -> { throw new IllegalStateException("boom"); });
        thread.start();
        // join returns after the default handler has run on the dying thread, so its output is
        // ready.
        thread.join();
        assertTrue(getLogsForTag("CrashReport").get(0).msg.matches("(?s).*:7.1-5.0.1-SNAPSHOT .*IllegalStateException: boom.*"));
        assertEquals("uncaught java crash, what:2", getLogsForTag("UncatchCrashReporter").get(0).msg);
        assertTrue(read(records).matches("\\d+\n"));
        assertFalse(unCatch.exists());
    }

    @Test
    public void nativeCrashesAndLogSize() throws Exception {
        CrashReport.onNativeCrash("/a.dmp");
        CrashReport.onNativeCrash("/b.dmp");
        assertTrue(read(unCatch).matches(entry("/a.dmp") + entry("/b.dmp")));
        assertEquals("uncaught native crash, what:3", getLogsForTag("UncatchCrashReporter").get(1).msg);
        assertTrue(read(records).matches("\\d+\n\\d+\n"));

        // Pads the file to exactly 2 MiB: the next crash still appends, and once it is past 2 MiB
        // the following crash starts it over with only its own entry.
        try (RandomAccessFile file = new RandomAccessFile(unCatch, "rw")) {
            file.setLength(2 * 1024 * 1024);
        }
        CrashReport.onNativeCrash("/c.dmp");
        assertTrue(unCatch.length() > 2 * 1024 * 1024);
        CrashReport.onNativeCrash("/d.dmp");
        assertTrue(read(unCatch).matches(entry("/d.dmp")));
    }

    @Test
    public void versionByFlavor() {
        assertEquals("7.1-5.0.1-SNAPSHOT", version());
        System.setProperty("spdt.flavor", "MEIPAI");
        assertEquals("7.1-5.0.1-SNAPSHOT", version());
        System.setProperty("spdt.flavor", "XIAOMI");
        // XIAOMI has its own version, trailing space included; MEIPAI matches the unflavored one.
        assertEquals("1.0.16-2862-AAR ", version());
    }

    private String version() {
        return Spdt.of(CrashSdk.CrashUploadVersion.class).getVersion(app);
    }

    private static String entry(String dumpFile) {
        // A 23-character timestamp and a 36-character crash id, UUID length.
        return "\n\n[-\\d: .]{23}  Exception occurs at java.lang.Throwable: NativeCrashException : \n"
                + "crashId:[-\\w]{36}\ndumpFile:" + dumpFile;
    }

    private static String read(File file) throws Exception {
        return new String(Files.readAllBytes(file.toPath()));
    }
}
