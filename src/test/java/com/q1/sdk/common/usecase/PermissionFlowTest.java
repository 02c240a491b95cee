/*
 * Drives the permission use case and the settings dialog inside the running SDK. One shared
 * callback appends an outcome label to results. The first test reads those labels after a denied
 * system answer is fed back through Q1PlatformSDK.onRequestPermissionsResult. The second test
 * shows the settings dialog through UIManager and checks the intent that its button starts.
 */
package com.q1.sdk.common.usecase;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.provider.Settings;

import com.obvifen.x3dgame.AppHost;
import com.obvifen.x3dgame.GameShell;
import com.q1.sdk.Q1PlatformSDK;
import com.q1.sdk.callback.InnerPermissionCallback;
import com.q1.sdk.common.data.cache.CacheFactory;
import com.q1.sdk.common.ui.manager.CommonUIWindow;
import com.q1.sdk.common.ui.manager.UIManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;

import java.util.ArrayList;
import java.util.List;
import java.util.TreeSet;

import server.BackendTest;

/** SDK permissions: explanation dialog, the system answer routed back, and the settings dialog. */
@RunWith(RobolectricTestRunner.class)
public class PermissionFlowTest extends BackendTest {
    /**
     * Outcome labels in the order they arrive; repeats are possible, which is why the test
     * compares them as a set.
     */
    private final List<String> results = new ArrayList<>();

    /**
     * Each method only records a fixed label, so the tests check which branch the use case chose
     * and ignore the permission list.
     */
    private final InnerPermissionCallback callback = new InnerPermissionCallback() {
        @Override
        public void onPermissionGranted(List<String> permissions) {
            results.add("granted");
        }

        @Override
        public void onPermissionDenied(List<String> permissions) {
            results.add("denied");
        }

        @Override
        public void onPermissionDeniedPermanently(List<String> permissions) {
            results.add("denied permanently");
        }
    };


    @Test
    public void cameraRequestExplainsThenReportsTheSystemAnswer() {
        Activity activity = GameShell.launchPastPrivacy();
        String[] camera = {Manifest.permission.CAMERA};
        CacheFactory.obtainUseCase(PermissionUseCase.class).requestCameraPermission(activity, callback);
        AppHost.run(300);
        assertNotNull("explanation shown", AppHost.find("tv_content"));
        // Shows that the use case both opened its explanation and asked the system for exactly
        // this permission first.
        assertEquals(Manifest.permission.CAMERA, Shadows.shadowOf(activity).getLastRequestedPermission().requestedPermissions[0]);

        // The denied answer goes in through the SDK's public entry point, the same route a game
        // forwards system results through.
        Q1PlatformSDK.onRequestPermissionsResult(1024, camera, new int[]{PackageManager.PERMISSION_DENIED});
        AppHost.run(300);
        // The answer may reach the use case once per registered activity callback.
        assertEquals("[denied permanently]", new TreeSet<>(results).toString());
        assertNull("explanation closed", AppHost.find("tv_content"));
    }

    @Test
    public void settingDialogOpensTheAppSettings() {
        Activity activity = GameShell.launchPastPrivacy();
        // Opens the dialog directly, without an earlier denial, so only the behaviour of its
        // button is under test.
        UIManager.getInstance().show(CommonUIWindow.SettingPermissionDialog, 13);
        AppHost.waitFor("btn_setting", 5000).performClick();
        AppHost.run(200);
        // getNextStartedActivity removes and returns the first intent still queued, so the
        // settings intent must be the first one this activity started.
        Intent intent = Shadows.shadowOf(activity).getNextStartedActivity();
        assertNotNull(intent);
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, intent.getAction());
        // The data URI must name this app's own package, so the settings screen opens on this app.
        assertEquals("package:" + activity.getPackageName(), intent.getDataString());
        // Clicking the button must also dismiss the dialog.
        assertNull(AppHost.find("btn_setting"));
    }
}
