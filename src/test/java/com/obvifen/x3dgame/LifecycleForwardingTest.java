package com.obvifen.x3dgame;

import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import server.BackendServer;
import server.BackendTest;

/** The game activity's lifecycle reaches the SDK's plugins, whose reports reach the backend. */
@RunWith(RobolectricTestRunner.class)
public class LifecycleForwardingTest extends BackendTest {
    @Test
    public void pauseAndResumeOfTheGameAreReported() {
        ActivityController<?> game = GameShell.agree();
        BackendServer.RECEIVED.clear();
        game.pause();
        assertTrue(reported("onPause"));
        game.resume();
        assertTrue(reported("onResume"));
    }

    /** Waits up to 5 s for a report with this action at the backend. */
    private static boolean reported(String action) {
        for (int i = 0; i < 50; i++) {
            AppHost.run(100);
            synchronized (BackendServer.RECEIVED) {
                for (BackendServer.Request r : BackendServer.RECEIVED) {
                    if (action.equals(r.param("action"))) {
                        return true;
                    }
                }
            }
        }
        return false;
    }
}
