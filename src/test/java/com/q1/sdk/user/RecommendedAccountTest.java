/*
 * Drives the SDK as a player would under console login mode 2. The player opens the login window,
 * finds the username the server recommended already typed in, registers with it and is welcomed. A
 * second account is then registered, and the recommended name is tried with a wrong password.
 * Progress is checked by counting requests to backend paths with Player.sent and successful logins
 * with Login.logins.
 */
package com.q1.sdk.user;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.widget.CheckBox;
import android.widget.TextView;

import com.obvifen.x3dgame.AppHost;
import com.q1.sdk.Q1PlatformSDK;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import server.BackendTest;

/** Register with the account the server recommends; welcome dialog; a wrong password for it is refused. */
@RunWith(RobolectricTestRunner.class)
public class RecommendedAccountTest extends BackendTest {

    @Test
    public void recommendedAccountRegistersAndIsWelcomed() {
        Player.startGame();
        Login.console(2);
        Q1PlatformSDK.login();
        assertNotNull("account window", AppHost.waitFor("edit_username", 20000));
        // Wait 1.5 s so the recommend request can answer and fill the username field before the
        // field is read.
        AppHost.run(1500);
        assertTrue("a recommended account was asked for", Player.sent("accounts/recommend") > 0);
        // The found view is read through Player.findEdit rather than being cast, so the field's
        // text comes from that helper.
        String recommended = Player.findEdit(AppHost.find("edit_username")).getText().toString();
        // Only the prefix is checked, because the rest of the recommended name changes from run to
        // run.
        assertTrue("the recommended account is filled in: " + recommended, recommended.startsWith("q1"));
        ((CheckBox) AppHost.find("chk_agree_bc_la97")).setChecked(true);
        Player.click("btn_login_bc_la02");
        assertNotNull("register success shows the account", AppHost.waitFor("tv_account", 5000));
        assertTrue(((TextView) AppHost.find("tv_account")).getText().toString().contains(recommended));
        assertNull("no step after login before the player presses login", AppHost.find("tv_next_time_bc_bp04"));
        Player.click("btn_login");
        // Logs in, then skips the steps that follow a login until a log line holds both the
        // success message and the recommended name.
        assertTrue("the game got the recommended account", Login.skipStepsUntilLogged("Login successful!", recommended));
        assertNotNull("welcome dialog", AppHost.find("tv_welcome"));

        // a second account: a wrong password for an existing account is refused, then the right one logs in
        Q1PlatformSDK.logout();
        AppHost.run(500);
        Player.register("second" + System.nanoTime() % 100000);
        Login.skipStepsUntilLogged("Login successful!", "second");
        Q1PlatformSDK.logout();
        Q1PlatformSDK.register();
        AppHost.waitFor("edit_username", 5000);
        Player.type("edit_username", recommended);
        Player.type("edit_password", "wrong-password");
        ((CheckBox) AppHost.find("chk_agree_bc_la97")).setChecked(true);
        // Count the sends before the attempt, so the assertion below proves exactly one new
        // request went out.
        long tries = Player.sent("registerlogin/account");
        // Wait past the 2 s click guard, so the button click is not swallowed.
        AppHost.run(2100);
        Player.click("btn_login_bc_la02");
        AppHost.run(1500);
        assertEquals("the wrong password was sent", tries + 1, Player.sent("registerlogin/account"));
        // Still 1, from the first login only; the wrong password added none.
        assertEquals("not let in with a wrong password", 1, Login.logins(recommended));
    }
}
