package com.q1.sdk.common.report;

import static com.q1.sdk.common.report.GameReportApiTest.waitForLog;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.bytedance.ttgame.tob.common.host.api.GBCommonSDK;
import com.obvifen.x3dgame.AppHost;
import com.obvifen.x3dgame.GameShell;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import server.BackendTest;

/**
 * After the player agrees: the ad platform managers report their start (DouYin's activation reaches its SDK), the
 * dialog's UI actions go up as SDK analytics, and pausing the game reports the online time to the BC user log and the
 * analytics receiver.
 */
@RunWith(RobolectricTestRunner.class)
public class ReportsTest extends BackendTest {

    @Test
    public void adsAnalyticsAndOnlineTimeAreReported() {
        ActivityController<?> controller = GameShell.agree();
        assertNotNull("ad platform start", waitForLog("appstartlog", "q1_thirdsdk_init", 20000));
        assertNotNull("ui actions", waitForLog("actionlog", "SdkDataLog", 10000));
        AppHost.run(5000);
        assertTrue("DouYin activation", GBCommonSDK.events.contains("game_active []"));
        controller.pause();
        assertNotNull("online time", waitForLog("actionlog", "AppOnline", 10000));
    }
}
