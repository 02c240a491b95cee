/*
 * Runs the camera permission flow twice on the started game. The first time, the rationale
 * dialog's positive button leads to a system request with code 4201. Feeding back a denial for
 * that code must send the script a message with granted false. The second check, after that
 * denial, shows a choice dialog instead, and its positive button opens this app's details page in
 * the system settings.
 */
package com.obvifen.x3dgame;

import static com.obvifen.x3dgame.GameShell.lastScriptMessage;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.Manifest;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.provider.Settings;

import com.obvifen.base_lib.PermissionHelper;

import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowAlertDialog;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import server.BackendTest;

/** The shell's permission flow from the game script: rationale, system request, refused for good, settings choice. */
@RunWith(RobolectricTestRunner.class)
public class ShellPermissionTest extends BackendTest {
    @Test
    public void refusedForGoodThenTheSettingsChoiceOpensAppSettings() {
        ObvifenMainActivity game = GameShell.startGame();
        PermissionHelper.checkCameraPermission(game);
        AlertDialog rationale = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("拍照和扫码需要使用相机，请允许访问相机。", Shadows.shadowOf(rationale).getMessage().toString());
        rationale.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // Runs posted work so that the permission request made by the click is recorded before it
        // is read.
        AppHost.run(0);
        assertEquals(4201, Shadows.shadowOf(game).getLastRequestedPermission().requestCode);

        // the system answers "denied, don't ask again"
        game.onRequestPermissionsResult(4201, new String[]{Manifest.permission.CAMERA},
                new int[]{PackageManager.PERMISSION_DENIED});
        // The quotes are escaped in the message, so the script's payload is JSON nested inside a
        // string.
        assertTrue(lastScriptMessage().contains("{\\\"code\\\":4201,\\\"granted\\\":false}"));

        PermissionHelper.checkCameraPermission(game);
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        AppHost.run(0);
        AlertDialog choice = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("相机权限已被拒绝，请在设置中开启。", Shadows.shadowOf(choice).getMessage().toString());
        assertEquals("去设置", choice.getButton(AlertDialog.BUTTON_POSITIVE).getText().toString());
        // The choice dialog's positive click must start the application-details settings intent,
        // which is read from the shadow.
        choice.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        AppHost.run(0);
        Intent settings = Shadows.shadowOf(game).getNextStartedActivity();
        assertNotNull(settings);
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, settings.getAction());
    }
}
