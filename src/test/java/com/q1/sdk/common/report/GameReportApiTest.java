/*
 * Covers game events sent through the reporter: a start event must reach the start log, and a role
 * created with non-numeric ids is still recorded. waitForLog is the polling helper that the other
 * backend tests share. It scans the requests the backend has received, under that list's lock, and
 * runs the app host for 100 ms between scans until a match turns up or the deadline passes.
 */
package com.q1.sdk.common.report;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import com.obvifen.x3dgame.AppHost;
import com.obvifen.x3dgame.LauncherActivity;
import com.q1.sdk.Q1PlatformSDK;
import com.q1.sdk.ReportBuilder;
import com.q1.sdk.common.report.data.GameDataManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.HashMap;

import server.BackendServer;
import server.BackendTest;

/** A game's start event goes through the reporter's interceptors and the BC start strategy to the backend. */
@RunWith(RobolectricTestRunner.class)
public class GameReportApiTest extends BackendTest {

    @Test
    public void startEventReachesTheBcLog() {
        Robolectric.buildActivity(LauncherActivity.class).setup();
        // Gives the launcher's start-up work two seconds to run before any event is tracked.
        AppHost.run(2000);
        HashMap<String, Object> params = new HashMap<>();
        params.put("stage", "tutorial_done");
        Q1PlatformSDK.trackStartEventV2("game_stage", params, new HashMap<String, Object>());
        assertNotNull("appstartlog with game_stage", waitForLog("appstartlog", "game_stage", 20000));
    }

    @Test
    public void createRoleWithLettersInItsIdsIsReported() {
        Robolectric.buildActivity(LauncherActivity.class).setup();
        AppHost.run(2000);
        ReportBuilder role = new ReportBuilder();
        role.serverId = 101;
        role.serverName = "s1";
        role.roleId = "hero7";
        role.roleName = "hero";
        role.gameUserId = "u7";
        // roleId and gameUserId contain letters, and the call must not throw.
        Q1PlatformSDK.trackPresetEventV2("create", role);  // ids that are not numbers are sent as 0, not thrown
        // The role id is kept as the original string even though it is not numeric.
        assertEquals("hero7", GameDataManager.getInstance().getRoleId());
    }

    /** The first request to a path ending in {@code path} whose query or body mentions {@code text}. */
    public static BackendServer.Request waitForLog(String path, String text, long ms) {
        long end = System.currentTimeMillis() + ms;
        do {
            // Locking the shared list stops the server thread from changing it while it is being
            // iterated.
            synchronized (BackendServer.RECEIVED) {
                for (BackendServer.Request r : BackendServer.RECEIVED) {
                    // An empty path or text matches everything, since endsWith("") and
                    // contains("") are true; for example, waitForLog("apm/task", "", ms) returns
                    // the first request to that path.
                    if (r.path.endsWith(path) && (r.params.toString() + r.body).contains(text)) {
                        return r;
                    }
                }
            }
            // Running the app host lets queued work send its requests. Because this is a do-while
            // loop, at least one scan happens even when ms is 0.
            AppHost.run(100);
        } while (System.currentTimeMillis() < end);
        // Returns null on timeout, which callers turn into a failed assertNotNull.
        return null;
    }
}
