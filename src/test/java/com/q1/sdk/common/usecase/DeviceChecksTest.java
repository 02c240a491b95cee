/*
 * Exercises device identity, the emulator report and sensor cleanup under Robolectric. The first
 * test agrees to the privacy dialog, reads the uuid, and then waits for it in request logs, in
 * report logs and in the analytics strategy. The second test registers shadow sensors before
 * launch so the game can attach listeners. It then checks that those listeners are gone once the
 * game activity has been destroyed. analyticsEvent polls the report strategies held by
 * ReportRepository until a deadline, and runs the app's looper between passes.
 */
package com.q1.sdk.common.usecase;

import static com.q1.sdk.common.report.GameReportApiTest.waitForLog;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorManager;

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
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.ShadowSensorManager;

import server.BackendTest;

/** Device ids: one stable uuid that every request carries; after the player agrees the emulator check is reported; closing the game stops the sensors. */
@RunWith(RobolectricTestRunner.class)
public class DeviceChecksTest extends BackendTest {

    @Test
    public void idsAndEmulatorCheck() {
        Robolectric.buildActivity(LauncherActivity.class).setup();
        // The SDK's device checks and network calls are expected only after this click, so every
        // later assertion depends on it.
        AppHost.waitFor("btn_agree_bc_pr03", 20000).performClick();
        AppHost.run(300);
        DeviceUseCase device = CacheFactory.obtainUseCase(DeviceUseCase.class);
        String uuid = device.getUuid();
        assertFalse(uuid.isEmpty());
        // Each waitForLog call gets a path, the text to look for and a 10-second limit; a null
        // result fails the assertion.
        assertNotNull("requests carry the uuid", waitForLog("appsetting/configversion", uuid, 10000));
        assertNotNull("reports carry the uuid", waitForLog("appstartlog", "UUID=" + uuid, 10000));
        // analyticsEvent returns an empty string on timeout, so this assertion fails cleanly
        // instead of throwing.
        assertTrue("emulator check", analyticsEvent("checkEmulator", 20000).contains("totalScore"));
    }

    @Test
    public void sensorsStopWhenThePlayerClosesTheGame() {
        SensorManager sensors = (SensorManager) RuntimeEnvironment.getApplication().getSystemService(Context.SENSOR_SERVICE);
        ShadowSensorManager device = Shadows.shadowOf(sensors);
        // Both sensors must exist before the launcher is built, because the game looks them up
        // when it registers its listeners.
        device.addSensor(ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER));
        device.addSensor(ShadowSensor.newInstance(Sensor.TYPE_GYROSCOPE));
        ActivityController<LauncherActivity> launcher = Robolectric.buildActivity(LauncherActivity.class).setup();
        AppHost.waitFor("btn_agree_bc_pr03", 20000).performClick();
        ActivityController<?> game = AppHost.start(launcher.get());
        // With the launcher torn down, any listener still registered belongs to the game activity.
        launcher.pause().stop().destroy();
        assertFalse("the game reads the sensors", device.getListeners().isEmpty());
        game.get().finish();
        // finish alone does not run the lifecycle under Robolectric, so the controller drives
        // pause, stop and destroy to reach the game's release code.
        game.pause().stop().destroy();
        assertTrue("closing the game stops them", device.getListeners().isEmpty());
    }

    /** The first event of that name that the analytics SDK (its stand-in keeps what it is given) was handed. */
    private static String analyticsEvent(String name, long ms) {
        // The deadline is in wall-clock time, and the do-while makes at least one pass even when
        // ms is zero.
        long end = System.currentTimeMillis() + ms;
        do {
            for (ReportStrategy s : ReportRepository.getInstance().getConfig().getReportStrategies()) {
                // Only analytics strategies whose SDK field is already set are scanned; any other
                // strategy is skipped.
                if (s instanceof ThinkingSDKStrategy && ((ThinkingSDKStrategy) s).thinkingAnalyticsSDK != null) {
                    for (String e : ((ThinkingSDKStrategy) s).thinkingAnalyticsSDK.events) {
                        // Matching the name followed by a space keeps an event such as
                        // checkEmulatorX from matching checkEmulator.
                        if (e.startsWith(name + " ")) {
                            return e;
                        }
                    }
                }
            }
            // Gives pending app work 100 ms to post more events before the next scan.
            AppHost.run(100);
        } while (System.currentTimeMillis() < end);
        return "";
    }
}
