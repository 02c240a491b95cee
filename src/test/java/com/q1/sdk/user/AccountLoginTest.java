package com.q1.sdk.user;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.CheckBox;

import com.obvifen.x3dgame.AppHost;
import com.obvifen.x3dgame.GameShell;
import com.q1.sdk.Q1PlatformSDK;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import server.BackendServer;
import server.BackendTest;

/** Account register-login from the account window the game opens with Q1PlatformSDK.register(). */
@RunWith(RobolectricTestRunner.class)
public class AccountLoginTest extends BackendTest {
    /** The "later" controls of the steps that follow a login (bind phone, set password, real name). */
    static final String[] SKIPS = {"tv_next_time_bc_bp04", "tv_next_setpass_bc_sp03", "tv_authentication_cancel_bc_rn03"};

    @Test
    public void typedAccountRegistersAndTheGameGetsTheUser() {
        GameShell.startGame();
        Q1PlatformSDK.register();
        assertNotNull("account window shown", AppHost.waitFor("edit_username", 20000));
        ((CheckBox) AppHost.find("chk_agree_bc_la97")).setChecked(true);
        String account = "player" + System.nanoTime() % 100000;

        // an empty password is refused before anything is sent
        Player.type("edit_username", account);
        Player.type("edit_password", "");
        BackendServer.RECEIVED.clear();
        AppHost.find("btn_login_bc_la02").performClick();
        AppHost.run(2100); // the login button takes one click in 2 s
        assertFalse("nothing sent without a password", Player.sent("registerlogin/account") > 0);

        Player.type("edit_password", "secret123");
        AppHost.find("btn_login_bc_la02").performClick();
        AppHost.run(2000);
        assertTrue("register-login request sent", Player.sent("registerlogin/account") > 0);
        for (int i = 0; i < 5 && !Player.logged("userid", account); i++) {
            for (String skip : SKIPS) {
                View v = AppHost.find(skip);
                if (v != null) {
                    v.performClick();
                }
            }
            AppHost.run(1500);
        }
        assertTrue("the game got the user: " + AppHost.texts(), Player.logged("userid", account));
    }
}
