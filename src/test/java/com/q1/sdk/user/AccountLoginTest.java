package com.q1.sdk.user;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;

import com.obvifen.x3dgame.AppHost;
import com.obvifen.x3dgame.GameShell;
import com.q1.sdk.Q1PlatformSDK;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import server.BackendServer;

/** Account register-login from the account window the game opens with Q1PlatformSDK.register(). */
@RunWith(RobolectricTestRunner.class)
public class AccountLoginTest {

    /** The "later" controls of the steps that follow a login (bind phone, set password, real name). */
    static final String[] SKIPS = {"tv_next_time_bc_bp04", "tv_next_setpass_bc_sp03", "tv_authentication_cancel_bc_rn03"};

    @BeforeClass
    public static void server() throws Exception {
        BackendServer.start();
    }

    @AfterClass
    public static void stop() {
        BackendServer.stop();
    }

    @Test
    public void typedAccountRegistersAndTheGameGetsTheUser() {
        GameShell.startGame();
        Q1PlatformSDK.register();
        assertNotNull("account window shown", AppHost.waitFor("edit_username", 20000));
        ((CheckBox) AppHost.find("chk_agree_bc_la97")).setChecked(true);
        String account = "player" + System.nanoTime() % 100000;

        // an empty password is refused before anything is sent
        type("edit_username", account);
        type("edit_password", "");
        BackendServer.RECEIVED.clear();
        AppHost.find("btn_login_bc_la02").performClick();
        AppHost.run(2100); // the login button takes one click in 2 s
        assertFalse("nothing sent without a password", sent("registerlogin/account"));

        type("edit_password", "secret123");
        AppHost.find("btn_login_bc_la02").performClick();
        AppHost.run(2000);
        assertTrue("register-login request sent", sent("registerlogin/account"));
        for (int i = 0; i < 5 && !gameGot(account); i++) {
            for (String skip : SKIPS) {
                View v = AppHost.find(skip);
                if (v != null) {
                    v.performClick();
                }
            }
            AppHost.run(1500);
        }
        assertTrue("the game got the user: " + AppHost.texts(), gameGot(account));
    }

    private static boolean gameGot(String account) {
        for (ShadowLog.LogItem item : ShadowLog.getLogs()) {
            if (item.msg != null && item.msg.contains("userid") && item.msg.contains(account)) {
                return true;
            }
        }
        return false;
    }

    private static void type(String idName, String text) {
        findEdit(AppHost.find(idName)).setText(text);
    }

    private static EditText findEdit(View v) {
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

    private static boolean sent(String pathEnd) {
        synchronized (BackendServer.RECEIVED) {
            for (BackendServer.Request r : BackendServer.RECEIVED) {
                if (r.path.endsWith(pathEnd)) {
                    return true;
                }
            }
        }
        return false;
    }
}
