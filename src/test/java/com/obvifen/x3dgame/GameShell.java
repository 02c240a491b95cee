package com.obvifen.x3dgame;

import android.app.Activity;
import android.content.Intent;

import com.q1.sdk.common.ui.manager.UIManager;

import org.robolectric.Robolectric;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowLog;

import java.util.List;

import static org.junit.Assert.assertNotNull;

/** The shell's tests start where the player does: launch, agree, game activity. */
public final class GameShell {
    private GameShell() {
    }

    /** Launch and agree to the privacy policy; returns the intent the launcher starts the game with. */
    static Intent agree() {
        Activity launcher = Robolectric.buildActivity(LauncherActivity.class).setup().get();
        AppHost.waitFor("btn_agree_bc_pr03", 20000).performClick();
        AppHost.run(300);
        return Shadows.shadowOf(launcher).getNextStartedActivity();
    }

    /** Launch and close the privacy policy unanswered, so the launcher hosts the SDK's windows; returns the launcher. */
    public static Activity launchPastPrivacy() {
        Activity launcher = Robolectric.buildActivity(LauncherActivity.class).setup().get();
        assertNotNull("start shows the privacy policy", AppHost.waitFor("btn_agree_bc_pr03", 20000));
        UIManager.getInstance().releaseALl();
        AppHost.run(200);
        return launcher;
    }

    /** Launch, agree to the privacy policy, and return the game activity. */
    public static ObvifenMainActivity startGame() {
        return Robolectric.buildActivity(ObvifenMainActivity.class, agree()).setup().get();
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
