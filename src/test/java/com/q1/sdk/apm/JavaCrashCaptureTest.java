/*
 * Captures a Java crash end to end. The test launches the app, arms APM from the fetched config
 * and takes the default uncaught-exception handler that is installed at that point. It calls that
 * handler directly while a SecurityManager turns any exit into an exception. It then expects a
 * crash file under the cache directory and a start-log report carrying the exception's message.
 */
package com.q1.sdk.apm;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.obvifen.x3dgame.LauncherActivity;
import com.q1.common.Q1ContextWrapper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;

import server.BackendTest;

/** APM crash capture: an uncaught exception is written to a crash file, kept and reported to the BC start log. */
@RunWith(RobolectricTestRunner.class)
public class JavaCrashCaptureTest extends BackendTest {

    @Test
    public void uncaughtExceptionIsFiledAndReported() throws Exception {
        Robolectric.buildActivity(LauncherActivity.class).setup();
        ApmJobsTest.armFromConfig();
        // The handler is read only after arming, so it is the one in place once APM has started.
        Thread.UncaughtExceptionHandler handler = Thread.getDefaultUncaughtExceptionHandler();
        SecurityManager before = System.getSecurityManager();
        // checkExit throws, so an exit call inside the handler becomes a SecurityException caught
        // below instead of stopping the test JVM. The empty checkPermission allows everything
        // else.
        System.setSecurityManager(new SecurityManager() {
            @Override
            public void checkExit(int status) {
                throw new SecurityException("exit " + status);
            }

            @Override
            public void checkPermission(java.security.Permission perm) {
            }
        });
        try {
            handler.uncaughtException(Thread.currentThread(), new ClassCastException("apm test crash"));
        } catch (RuntimeException expected) {
            // the handler ends the process (or hands on to the handlers before it) after filing the crash
        } finally {
            // Restored in finally, so later tests run without this manager whether the handler
            // returns or throws.
            System.setSecurityManager(before);
        }
        // listFiles returns null when the directory does not exist, hence the null check in the
        // assert.
        File[] files = new File(Q1ContextWrapper.getContext().getCacheDir(), "crash_log").listFiles();
        assertTrue("crash file written", files != null && files.length > 0);
        // The filed JSON records the exception's simple class name as exception_type.
        assertTrue("a ClassCastException is filed as one", new String(java.nio.file.Files.readAllBytes(files[0].toPath())).contains("\"exception_type\":\"ClassCastException\""));
        assertNotNull("crash reported", com.q1.sdk.common.report.GameReportApiTest.waitForLog("appstartlog", "apm test crash", 20000));
    }
}
