package com.q1.sdk.apm;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.obvifen.x3dgame.AppHost;
import com.obvifen.x3dgame.LauncherActivity;
import com.q1.common.Q1ConfigRepository;
import com.q1.common.Q1ContextWrapper;
import com.q1.sdk.apm.crash.JavaCrashListener;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;

import server.BackendServer;

/** APM crash capture: an uncaught exception is written to a crash file, kept and reported to the BC start log. */
@RunWith(RobolectricTestRunner.class)
public class JavaCrashCaptureTest {

    @BeforeClass
    public static void server() throws Exception {
        BackendServer.start();
    }

    @AfterClass
    public static void stop() {
        BackendServer.stop();
    }

    @Test
    public void uncaughtExceptionIsFiledAndReported() {
        Robolectric.buildActivity(LauncherActivity.class).setup();
        AppHost.run(2000);
        Q1ConfigRepository.getInstance().setLogConfig("{\"openCrash\":true}");
        Thread.setDefaultUncaughtExceptionHandler((t, e) -> { });
        JavaCrashListener.init();
        SecurityManager before = System.getSecurityManager();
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
            Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(),
                    new IllegalStateException("apm test crash"));
        } catch (SecurityException expected) {
            // the handler ends the process after filing the crash
        } finally {
            System.setSecurityManager(before);
        }
        File[] files = new File(Q1ContextWrapper.getContext().getCacheDir(), "crash_log").listFiles();
        assertTrue("crash file written", files != null && files.length > 0);
        assertNotNull("crash reported", com.q1.sdk.common.report.GameReportApiTest.waitForLog("appstartlog", "apm test crash", 20000));
    }
}
