/*
 * Starts the game through the launcher and checks that the default uncaught-exception handler is
 * now a QdLogcatCrashHandler. It then feeds that handler a crash by hand and expects the log file
 * written under its root path to contain "logcat". The previous default handler is restored
 * afterwards.
 */
package com.obvifen.x3dgame;

import static org.junit.Assert.assertTrue;

import com.obvifen.base_lib.log.logcat.QdLogcatCrashHandler;

import java.io.File;
import java.nio.file.Files;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import server.BackendTest;

/** The game activity installs the crash handler; a crash leaves the logcat file behind. */
@RunWith(RobolectricTestRunner.class)
public class CrashLogcatTest extends BackendTest {
    @Test
    public void aCrashLeavesTheLogcatFileBehind() throws Exception {
        Thread.UncaughtExceptionHandler before = Thread.getDefaultUncaughtExceptionHandler();
        try {
            ObvifenMainActivity game = GameShell.startGame();
            Thread.UncaughtExceptionHandler handler = Thread.getDefaultUncaughtExceptionHandler();
            assertTrue(handler instanceof QdLogcatCrashHandler);
            // The handler is then invoked directly on the test thread instead of by throwing, so
            // the test goes on to read the file.
            Thread.setDefaultUncaughtExceptionHandler(null);
            ((QdLogcatCrashHandler) handler).uncaughtException(Thread.currentThread(), new IllegalStateException("crash"));
            File log = new File(((QdLogcatCrashHandler) handler).GetSdcardRootPath(game) + "x3dgame_logcat.log");
            assertTrue(new String(Files.readAllBytes(log.toPath())).contains("logcat"));
        } finally {
            Thread.setDefaultUncaughtExceptionHandler(before);
        }
    }
}
