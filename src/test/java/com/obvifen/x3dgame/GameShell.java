package com.obvifen.x3dgame;

import android.app.Activity;

import com.q1.sdk.common.ui.manager.UIManager;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

import java.util.List;

import static org.junit.Assert.assertNotNull;

/** The shell's tests start where the player does: launch, agree, game activity. */
public final class GameShell {
    private GameShell() {
    }

    /** Launch and agree to the privacy policy; returns the game activity, created as soon as the launcher starts it. */
    public static ActivityController<? extends Activity> agree() {
        Activity launcher = Robolectric.buildActivity(LauncherActivity.class).setup().get();
        AppHost.waitFor("btn_agree_bc_pr03", 20000).performClick();
        return AppHost.start(launcher);
    }

    /** Launch and close the privacy policy unanswered, so the launcher hosts the SDK's windows; returns the launcher. */
    public static Activity launchPastPrivacy() {
        Activity launcher = Robolectric.buildActivity(LauncherActivity.class).setup().get();
        assertNotNull("start shows the privacy policy", AppHost.waitFor("btn_agree_bc_pr03", 20000));
        UIManager.getInstance().releaseALl();
        AppHost.run(200);
        return launcher;
    }

    /** Launch, agree to the privacy policy, and return the game activity once the SDK's after-agree work has had 300 ms. */
    public static ObvifenMainActivity startGame() {
        ObvifenMainActivity game = (ObvifenMainActivity) agree().get();
        AppHost.run(300);
        return game;
    }

    /** The game script opens the login; the player agrees to the terms and logs in as a guest. Returns the script's login message. */
    public static String guestLogin() {
        PlatformHelper.openLogin();
        AppHost.waitFor("chk_agree_bc_lo97", 5000).performClick();
        AppHost.waitFor("ly_guest_login_bc_lo05", 3000).performClick();
        AppHost.waitFor("tv_cancel_bc_tu04", 5000).performClick();
        for (int i = 0; i < 50 && !lastScriptMessage().contains("DefaultLoginCallback"); i++) {
            AppHost.run(100);
        }
        return lastScriptMessage();
    }

    /** What the game script received last through UnityPlayer.UnitySendMessage. */
    static String lastScriptMessage() {
        List<ShadowLog.LogItem> logs = ShadowLog.getLogsForTag("Unity");
        return logs.isEmpty() ? "" : logs.get(logs.size() - 1).msg;
    }
}
