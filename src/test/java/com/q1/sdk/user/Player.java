package com.q1.sdk.user;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;

import com.obvifen.x3dgame.AppHost;
import com.obvifen.x3dgame.GameShell;
import com.q1.sdk.Q1PlatformSDK;

import org.robolectric.shadows.ShadowLog;

import server.BackendServer;

/** What a player does in the SDK's windows: start the game, register an account, type, read the game's log. */
final class Player {
    private Player() {
    }

    /** Launches, agrees to the privacy policy and enters the game activity. */
    static Activity startGame() {
        return GameShell.startGame();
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

    /** Clicks the nearest clickable view around the last shown text that reads so; returns whether there was one. */
    static boolean clickText(String text) {
        View found = null;
        for (View w : AppHost.windows()) {
            View v = findText(w, text);
            found = v != null ? v : found;
        }
        while (found != null && !found.hasOnClickListeners()) {
            found = found.getParent() instanceof View ? (View) found.getParent() : null;
        }
        if (found != null) {
            found.performClick();
            AppHost.run(1500);
        }
        return found != null;
    }

    private static View findText(View v, String text) {
        if (v.getVisibility() != View.VISIBLE) {
            return null;
        }
        if (v instanceof android.widget.TextView && text.contentEquals(((android.widget.TextView) v).getText())) {
            return v;
        }
        View found = null;
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            View f = findText(((ViewGroup) v).getChildAt(i), text);
            found = f != null ? f : found;
        }
        return found;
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

    /** The player's other device: logs in with the password and changes it through the server's API. */
    static void changePasswordElsewhere(String account, String password, String newPassword) throws java.io.IOException {
        String api = "http://sdkapi.4g.gamesdk.example:800/api/sdk/v3/";
        String login = post(api + "accounts/action/login/account", "account=" + account + "&password=" + password, null);
        com.google.gson.JsonObject reply = com.google.gson.JsonParser.parseString(login).getAsJsonObject();
        String token = com.google.gson.JsonParser.parseString(reply.get("result").getAsString())
                .getAsJsonObject().get("accessToken").getAsString();
        post(api + "profile/change/pwd", "password=" + newPassword, token);
    }

    /** The player's other game of the same maker: logs in there (registering a new name); returns its tokens. */
    static com.google.gson.JsonObject otherGameLogin(String account, String password) throws java.io.IOException {
        String login = post("http://sdkapi.4g.gamesdk.example:800/api/sdk/v3/accounts/action/registerlogin/account",
                "account=" + account + "&password=" + password, null);
        return com.google.gson.JsonParser.parseString(com.google.gson.JsonParser.parseString(login).getAsJsonObject()
                .get("result").getAsString()).getAsJsonObject();
    }

    static String post(String url, String form, String token) throws java.io.IOException {
        java.net.HttpURLConnection c = (java.net.HttpURLConnection) new java.net.URL(url).openConnection();
        c.setDoOutput(true);
        if (token != null) {
            c.setRequestProperty("Authorization", "Bearer " + token);
        }
        c.getOutputStream().write(form.getBytes(java.nio.charset.StandardCharsets.UTF_8));
        return new String(c.getInputStream().readAllBytes(), java.nio.charset.StandardCharsets.UTF_8);
    }

    /** Requests the backend got whose path ends so. */
    static long sent(String pathEnd) {
        synchronized (BackendServer.RECEIVED) {
            return BackendServer.RECEIVED.stream().filter(r -> r.path.endsWith(pathEnd)).count();
        }
    }
}
