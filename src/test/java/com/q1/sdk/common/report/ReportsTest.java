package com.q1.sdk.common.report;

import static com.q1.sdk.common.report.GameReportApiTest.waitForLog;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.bytedance.ttgame.tob.common.host.api.GBCommonSDK;
import com.obvifen.x3dgame.AppHost;
import com.obvifen.x3dgame.GameShell;
import com.obvifen.x3dgame.PlatformHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import server.BackendServer;
import server.BackendTest;

/**
 * After the player agrees: the ad platform managers report their start (DouYin's activation reaches its SDK) and a
 * new role with its name, the dialog's UI actions go up as SDK analytics, and pausing the game reports the online time
 * to the BC user log and the analytics receiver.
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
        PlatformHelper.sendSDKStatistic("Level_Change_Action",
                "{\"role_id\":\"7\",\"role_name\":\"hero\",\"server_id\":\"101\",\"server_name\":\"s1\",\"role_level\":\"1\"}");
        BackendServer.Request role = waitForLog("actionlog", "q1_thirdsdk_create_role", 10000);
        assertNotNull("ad platform create role", role);
        assertTrue(role.body, role.body.contains("\"thirdsdkRoleName\":\"hero\""));
        controller.pause();
        assertNotNull("online time", waitForLog("actionlog", "AppOnline", 10000));
    }
}
