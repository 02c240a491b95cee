package com.obvifen.x3dgame;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.provider.Settings;
import android.widget.TextView;

import com.q1.sdk.common.report.data.GameDataManager;
import com.q1.sdk.entity.LoginResult;
import com.q1.sdk.entity.UserInfo;
import com.q1.sdk.plugin.callback.CallbackManager;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;

import java.util.List;

import server.BackendServer;

/** The game shell once the player agreed: the script bridge, the OBB check and the shell's permission flow. */
@RunWith(RobolectricTestRunner.class)
public class GameShellTest {

    @BeforeClass
    public static void server() throws Exception {
        BackendServer.start();
    }

    @AfterClass
    public static void stop() {
        BackendServer.stop();
    }

    /** Launch, agree to the privacy policy, and return the game activity. */
    private static ObvifenMainActivity startGame() {
        Activity launcher = Robolectric.buildActivity(LauncherActivity.class).setup().get();
        AppHost.waitFor("btn_agree_bc_pr03", 20000).performClick();
        AppHost.run(300);
        return (ObvifenMainActivity) AppHost.next(launcher);
    }

    /** What the game script received last through UnityPlayer.UnitySendMessage. */
    private static String lastScriptMessage() {
        List<ShadowLog.LogItem> logs = ShadowLog.getLogsForTag("Unity");
        return logs.isEmpty() ? "" : logs.get(logs.size() - 1).msg;
    }

    @Test
    public void scriptCallsReachTheSdkAndRepliesReachTheScript() {
        startGame();
        PlatformInterfaceManager bridge = PlatformInterfaceManager.Instance();
        assertEquals("4", bridge.CallPlatformFunc("getSdkEnvironment", "", "cb1"));
        assertEquals("mobile", bridge.CallPlatformFunc("GetNetWorkType", "", ""));
        assertEquals("true", bridge.CallPlatformFunc("is_Anti", "", ""));
        assertEquals("", bridge.CallPlatformFunc("noSuchFunction", "", ""));
        assertEquals("", bridge.CallPlatformFunc("GetAnti_Addiction", "", ""));

        PlatformHelper.logout("");  // no role event yet: the SDK logout still runs
        PlatformHelper.sendSDKStatistic("Level_Change_Action",
                "{\"role_id\":\"7\",\"role_name\":\"hero\",\"server_id\":\"101\",\"server_name\":\"s1\",\"role_level\":\"1\"}");
        assertEquals("7", GameDataManager.getInstance().getRoleId());
        assertEquals(101, GameDataManager.getInstance().getServerId());

        PlatformHelper.showExitDialog("official");
        assertTrue(lastScriptMessage(), lastScriptMessage().contains("{\"callback\":\"showExitDialog\",\"data\":\"official\"}"));

        UserInfo user = new UserInfo();
        user.setUserId("10086");
        user.setUserName("player");
        user.setSession("s-1");
        LoginResult result = new LoginResult();
        result.setResult(0);
        result.setUserInfo(user);
        CallbackManager.getInstance().onLoginCallback(result);
        String msg = lastScriptMessage();
        assertTrue(msg, msg.contains("\"callback\":\"DefaultLoginCallback\""));
        assertTrue(msg, msg.contains("10086") && msg.contains("player"));

        CallbackManager.getInstance().onSwitchAccountCallback();
        assertTrue(lastScriptMessage().contains("{\"callback\":\"logout\"}"));
    }

    @Test
    public void missingExpansionFileShowsTheObbDialogUntilConfirmed() throws Exception {
        Shadows.shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
                .getInternalMutablePackageInfo(RuntimeEnvironment.getApplication().getPackageName())
                .applicationInfo.metaData.putBoolean("X3D_OPEN_OBB", true);
        Activity game = startGame();
        Intent intent = Shadows.shadowOf(game).getNextStartedActivity();
        assertEquals(ObbDialog.class.getName(), intent.getComponent().getClassName());
        ObbDialog dialog = Robolectric.buildActivity(ObbDialog.class, intent).setup().get();
        TextView text = dialog.findViewById(com.obvifen.base_lib.ResUtil.getId(dialog, "x3d_textbox_content"));
        assertEquals("请下载游戏扩展包", text.getText().toString());
        dialog.onKeyDown(android.view.KeyEvent.KEYCODE_BACK, null);
        assertTrue(!dialog.isFinishing());
        dialog.findViewById(com.obvifen.base_lib.ResUtil.getId(dialog, "x3d_confirm_btn")).performClick();
        assertTrue(dialog.isFinishing());
    }

    @Test
    public void refusedForGoodThenTheSettingsChoiceOpensAppSettings() {
        ObvifenMainActivity game = startGame();
        com.obvifen.base_lib.PermissionHelper.checkCameraPermission(game);
        AlertDialog rationale = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("拍照和扫码需要使用相机，请允许访问相机。", Shadows.shadowOf(rationale).getMessage().toString());
        rationale.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        assertEquals(4201, Shadows.shadowOf(game).getLastRequestedPermission().requestCode);

        // the system answers "denied, don't ask again"
        game.onRequestPermissionsResult(4201, new String[]{android.Manifest.permission.CAMERA},
                new int[]{PackageManager.PERMISSION_DENIED});
        assertTrue(lastScriptMessage().contains("{\\\"code\\\":4201,\\\"granted\\\":false}"));

        com.obvifen.base_lib.PermissionHelper.checkCameraPermission(game);
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        AlertDialog choice = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("相机权限已被拒绝，请在设置中开启。", Shadows.shadowOf(choice).getMessage().toString());
        assertEquals("去设置", choice.getButton(AlertDialog.BUTTON_POSITIVE).getText().toString());
        choice.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        Intent settings = Shadows.shadowOf(game).getNextStartedActivity();
        assertNotNull(settings);
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, settings.getAction());
    }

    @Test
    public void aCrashLeavesTheLogcatFileBehind() throws Exception {
        Thread.UncaughtExceptionHandler before = Thread.getDefaultUncaughtExceptionHandler();
        try {
            ObvifenMainActivity game = startGame();
            Thread.UncaughtExceptionHandler handler = Thread.getDefaultUncaughtExceptionHandler();
            assertTrue(handler instanceof com.obvifen.base_lib.log.logcat.QdLogcatCrashHandler);
            Thread.setDefaultUncaughtExceptionHandler(null);
            ((com.obvifen.base_lib.log.logcat.QdLogcatCrashHandler) handler).uncaughtException(Thread.currentThread(), new IllegalStateException("crash"));
            java.io.File log = new java.io.File(((com.obvifen.base_lib.log.logcat.QdLogcatCrashHandler) handler).GetSdcardRootPath(game) + "x3dgame_logcat.log");
            assertTrue(new String(java.nio.file.Files.readAllBytes(log.toPath())).contains("logcat"));
        } finally {
            Thread.setDefaultUncaughtExceptionHandler(before);
        }
    }
}
