package com.q1.sdk.user;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.widget.CheckBox;
import android.widget.TextView;

import com.obvifen.x3dgame.AppHost;
import com.q1.sdk.Q1PlatformSDK;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import server.BackendTest;

/** Saved sessions: auto login from tokens, switch account, logout, quick login from the saved accounts. */
@RunWith(RobolectricTestRunner.class)
public class SessionTest extends BackendTest {

    @Test
    public void autoQuickSwitchAndLogout() {
        Player.startGame();
        Login.console(2, 1, 2, 4, 5, 6); // one-key off: back from a login window leads to the other ways
        String first = "first" + System.nanoTime() % 100000;
        Player.register(first);
        assertEquals(1, Login.skipStepsUntilLogins(1));

        // the next start logs in from the saved tokens, with no window
        long refreshed = Player.sent("tokens/action/refresh");
        AppHost.run(2100);
        Q1PlatformSDK.login();
        AppHost.run(2000);
        assertTrue("tokens refreshed", Player.sent("tokens/action/refresh") > refreshed);
        assertEquals(2, Login.skipStepsUntilLogins(2));
        assertEquals("the game got the same user again", 2, Login.logins(first));

        // switch account: the game hears of it, the login window opens, another account logs in
        String second = "second" + System.nanoTime() % 100000;
        Q1PlatformSDK.switchAccount();
        assertNotNull("login window", AppHost.waitFor("chk_agree_bc_la97", 5000));
        assertTrue("the game was told", Player.logged("onSwitchAccountCallback"));
        ((CheckBox) AppHost.find("chk_agree_bc_la97")).setChecked(true);
        Player.type("edit_username", second);
        Player.type("edit_password", "secret123");
        Player.click("btn_login_bc_la02");
        assertEquals(3, Login.skipStepsUntilLogins(3));
        assertEquals(1, Login.logins(second));

        // after logout no saved token logs in; quick login offers the saved account
        Q1PlatformSDK.logout();
        refreshed = Player.sent("tokens/action/refresh");
        AppHost.run(2100);
        Q1PlatformSDK.login();
        assertNotNull("login window", AppHost.waitFor("chk_agree_bc_la97", 5000));
        assertEquals("no auto login after logout", refreshed, Player.sent("tokens/action/refresh"));
        Player.click("iv_login_back");
        ((CheckBox) AppHost.find("chk_agree_bc_lo97")).setChecked(true);
        Player.click("ly_quick_login_bc_lo04");
        assertNotNull("quick login", AppHost.waitFor("btn_login_bc_lq02", 5000));
        AppHost.find("edit_username").findViewById(R.id.cb_toggle).performClick();
        AppHost.run(500);
        android.widget.ListView saved = (android.widget.ListView) AppHost.waitFor("listview", 3000);
        assertEquals("both saved accounts are offered", 2, saved.getAdapter().getCount());
        for (int i = 0; i < saved.getChildCount(); i++) {
            if (((android.widget.TextView) saved.getChildAt(i).findViewById(R.id.tv_account)).getText().toString().equals(first)) {
                saved.getChildAt(i).findViewById(R.id.rl_item).performClick();
            }
        }
        AppHost.run(500);
        assertEquals(first, Player.findEdit(AppHost.find("edit_username")).getText().toString());
        Player.click("btn_login_bc_lq02");
        assertEquals(4, Login.skipStepsUntilLogins(4));
        assertEquals("the saved account logged in", 3, Login.logins(first));
    }
}
