/*
 * Refuses the privacy dialog, confirms the SDK's follow-up dialog, and checks that the app asks to
 * exit with status 0.
 */
package com.obvifen.x3dgame;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import server.BackendTest;

/** The start refused: privacy dialog, refuse, the SDK's confirmation, confirm: the process exits with 0. */
@RunWith(RobolectricTestRunner.class)
public class StartRefuseTest extends BackendTest {

    @Test
    public void refuseConfirmedExits() {
        Robolectric.buildActivity(LauncherActivity.class).setup();
        AppHost.waitFor("btn_refuse_bc_pr02", 20000).performClick();
        AppHost.run(300);
        SecurityManager before = System.getSecurityManager();
        // Starts at -1 so the assertion fails if no exit is attempted.
        int[] status = {-1};
        // checkExit records the status and throws so the JVM keeps running. Every other permission
        // check passes so the test itself is not blocked.
        System.setSecurityManager(new SecurityManager() {
            @Override
            public void checkExit(int s) {
                status[0] = s;
                throw new SecurityException("exit");
            }

            @Override
            public void checkPermission(java.security.Permission perm) {
            }
        });
        try {
            AppHost.find("btn_ok_bc_ep03").performClick();
        } catch (SecurityException expected) {
            // System.exit(0) from the launcher's callback
        } finally {
            // Restored in finally so later code runs without the exit trap.
            System.setSecurityManager(before);
        }
        assertEquals(0, status[0]);
    }
}
