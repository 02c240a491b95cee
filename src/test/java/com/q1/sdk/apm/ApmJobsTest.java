package com.q1.sdk.apm;

import static com.q1.sdk.common.report.GameReportApiTest.waitForLog;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.os.Looper;
import android.os.SystemClock;

import com.obvifen.x3dgame.AppHost;
import com.obvifen.x3dgame.GameShell;
import com.q1.common.Q1ConfigRepository;
import com.q1.common.Q1ContextWrapper;
import com.q1.sdk.Q1PlatformSDK;
import com.q1.sdk.apm.core.Q1ApmSDK;
import com.q1.sdk.apm.init.ApmInitializer;
import com.tencent.matrix.Matrix;
import com.tencent.matrix.report.Issue;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;

import java.time.Duration;
import java.util.HashMap;

import server.BackendTest;

/**
 * APM after the player agrees: it asks the develop host for the console's tasks (LogUploadTest runs one); the game's
 * feedback uploads the logs; a stalled main thread is reported as jank; Matrix's ANR is reported; a network check reports.
 */
@RunWith(RobolectricTestRunner.class)
public class ApmJobsTest extends BackendTest {

    /** Once the stand-in's developer config has arrived, the app's ApmInitializer arms from it, as the next start does. */
    static void armFromConfig() {
        for (int i = 0; i < 200 && Q1ConfigRepository.getInstance().getLogConfig() == null; i++) {
            AppHost.run(100);
        }
        new ApmInitializer().create(Q1ContextWrapper.getContext());
    }

    @Test
    public void taskQueryFeedbackJankAnrAndNetworkCheck() throws Exception {
        GameShell.startGame();
        // a develop build (debuggable, as the manifest makes it) asks the develop host for the console's tasks
        assertEquals("sdkapi.4g.sdkvendor.example:800", waitForLog("apm/task", "", 20000).header("Host"));

        Q1PlatformSDK.trackUserEventV2("feedback", new HashMap<String, Object>(), new HashMap<String, Object>());
        assertNotNull("feedback logs", waitForLog("actionlog", "feedbackResult", 20000));

        armFromConfig();
        for (int i = 0; i < 20; i++) {
            Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(60));
            Thread.sleep(10);
        }
        SystemClock.sleep(3000); // the main thread stalls for 3 s
        for (int i = 0; i < 20; i++) {
            Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(60));
            Thread.sleep(10);
        }
        assertNotNull("jank", waitForLog("appstartlog", "frame_cost", 20000));

        // Matrix's trace plugin (its stand-in traces nothing) hands the SDK an ANR
        JSONObject anr = new JSONObject().put("detail", "ANR").put("stack", "main blocked in test");
        Matrix.with().pluginListener.onReportIssue(new Issue("Trace_EvilMethod", anr));
        assertNotNull("anr", waitForLog("appstartlog", "main blocked in test", 20000));

        Q1ApmSDK.checkNetWorkByUrl("http://sdkapi.4g.gamesdk.example:800/api/sdk/v3/accounts/date");
        assertNotNull("network check", waitForLog("", "NetConnectCheck", 30000));
    }
}
