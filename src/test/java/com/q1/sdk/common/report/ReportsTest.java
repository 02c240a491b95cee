package com.q1.sdk.common.report;

import static com.q1.sdk.common.report.GameReportApiTest.waitForLog;
import static org.junit.Assert.assertNotNull;

import android.app.Activity;
import android.content.Intent;

import com.obvifen.x3dgame.AppHost;
import com.obvifen.x3dgame.LauncherActivity;
import com.obvifen.x3dgame.ObvifenMainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;

import server.BackendTest;

/**
 * After the player agrees: the ad platform managers report their start, the dialog's UI actions go up as SDK
 * analytics, and pausing the game reports the online time to the BC user log and the analytics receiver.
 */
@RunWith(RobolectricTestRunner.class)
public class ReportsTest extends BackendTest {

    @Test
    public void adsAnalyticsAndOnlineTimeAreReported() {
        Activity launcher = Robolectric.buildActivity(LauncherActivity.class).setup().get();
        AppHost.waitFor("btn_agree_bc_pr03", 20000).performClick();
        AppHost.run(300);
        Intent game = Shadows.shadowOf(launcher).getNextStartedActivity();
        ActivityController<ObvifenMainActivity> controller = Robolectric.buildActivity(ObvifenMainActivity.class, game).setup();
        assertNotNull("ad platform start", waitForLog("appstartlog", "q1_thirdsdk_init", 20000));
        assertNotNull("ui actions", waitForLog("actionlog", "SdkDataLog", 10000));
        AppHost.run(5000);
        controller.pause();
        assertNotNull("online time", waitForLog("actionlog", "AppOnline", 10000));
    }
}
