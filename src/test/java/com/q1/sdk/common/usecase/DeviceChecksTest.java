package com.q1.sdk.common.usecase;

import static com.q1.sdk.common.report.GameReportApiTest.waitForLog;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.obvifen.x3dgame.AppHost;
import com.obvifen.x3dgame.LauncherActivity;
import com.q1.common.reporter.ReportRepository;
import com.q1.common.reporter.strategy.ReportStrategy;
import com.q1.sdk.common.data.cache.CacheFactory;
import com.q1.sdk.common.report.strategy.thinking.ThinkingSDKStrategy;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import server.BackendTest;

/** Device ids: one stable uuid that every request carries; after the player agrees the emulator check is reported. */
@RunWith(RobolectricTestRunner.class)
public class DeviceChecksTest extends BackendTest {

    @Test
    public void idsAndEmulatorCheck() {
        Robolectric.buildActivity(LauncherActivity.class).setup();
        AppHost.waitFor("btn_agree_bc_pr03", 20000).performClick();
        AppHost.run(300);
        DeviceUseCase device = CacheFactory.obtainUseCase(DeviceUseCase.class);
        String uuid = device.getUuid();
        assertFalse(uuid.isEmpty());
        assertNotNull("requests carry the uuid", waitForLog("appsetting/configversion", uuid, 10000));
        assertNotNull("reports carry the uuid", waitForLog("appstartlog", "UUID=" + uuid, 10000));
        assertTrue("emulator check", analyticsEvent("checkEmulator", 20000).contains("totalScore"));
    }

    /** The first event of that name that the analytics SDK (its stand-in keeps what it is given) was handed. */
    private static String analyticsEvent(String name, long ms) {
        long end = System.currentTimeMillis() + ms;
        do {
            for (ReportStrategy s : ReportRepository.getInstance().getConfig().getReportStrategies()) {
                if (s instanceof ThinkingSDKStrategy && ((ThinkingSDKStrategy) s).thinkingAnalyticsSDK != null) {
                    for (String e : ((ThinkingSDKStrategy) s).thinkingAnalyticsSDK.events) {
                        if (e.startsWith(name + " ")) {
                            return e;
                        }
                    }
                }
            }
            AppHost.run(100);
        } while (System.currentTimeMillis() < end);
        return "";
    }
}
