package com.q1.sdk.user;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;

import com.obvifen.x3dgame.AppHost;
import com.obvifen.x3dgame.LauncherActivity;
import com.q1.sdk.Q1PlatformSDK;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowLog;

import server.BackendServer;

/** What a player does in the SDK's windows: start the game, register an account, type, read the game's log. */
final class Player {
    private Player() {
    }

    /** Launches, agrees to the privacy policy and enters the game activity. */
    static Activity startGame() {
        Activity launcher = Robolectric.buildActivity(LauncherActivity.class).setup().get();
        AppHost.waitFor("btn_agree_bc_pr03", 20000).performClick();
        AppHost.run(300);
        return AppHost.next(launcher);
    }

    /** Registers and logs in a typed account from the window the game opens with register(); stops at the first step after login. */
    static void register(String account) {
        Q1PlatformSDK.register();
        AppHost.waitFor("edit_username", 20000);
        ((CheckBox) AppHost.find("chk_agree_bc_la97")).setChecked(true);
        type("edit_username", account);
        type("edit_password", "secret123");
        AppHost.find("btn_login_bc_la02").performClick();
        AppHost.run(2000);
    }

    /** Clicks the view with this id name, if shown; returns whether it was. */
    static boolean click(String idName) {
        View v = AppHost.find(idName);
        if (v != null) {
            v.performClick();
            AppHost.run(800);
        }
        return v != null;
    }

    static void type(String idName, String text) {
        findEdit(AppHost.find(idName)).setText(text);
    }

    static EditText findEdit(View v) {
        if (v instanceof EditText) {
            return (EditText) v;
        }
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) {
                EditText e = findEdit(g.getChildAt(i));
                if (e != null) {
                    return e;
                }
            }
        }
        return null;
    }

    /** Whether the game's log holds a line with all these parts. */
    static boolean logged(String... parts) {
        for (ShadowLog.LogItem item : ShadowLog.getLogs()) {
            boolean all = item.msg != null;
            for (int i = 0; all && i < parts.length; i++) {
                all = item.msg.contains(parts[i]);
            }
            if (all) {
                return true;
            }
        }
        return false;
    }

    /** The text of the last SDK toast (a custom view with tv_hint), or "". */
    static String toast() {
        android.widget.Toast t = org.robolectric.shadows.ShadowToast.getLatestToast();
        return t == null ? "" : String.valueOf(((android.widget.TextView) t.getView().findViewById(com.q1.sdk.R.id.tv_hint)).getText());
    }

    /** Requests the backend got whose path ends so. */
    static long sent(String pathEnd) {
        synchronized (BackendServer.RECEIVED) {
            return BackendServer.RECEIVED.stream().filter(r -> r.path.endsWith(pathEnd)).count();
        }
    }
}
