/*
 * Uses one random 139 phone for three logins. First, an SMS login creates a new phone account
 * whose log name contains m plus the phone and asks for a password. Next, a registered typed
 * account binds the same phone and passes the real-name step. Last, a second SMS login makes the
 * backend list both accounts, and the typed one is picked. Counts from Login.logins per name
 * confirm that each account reaches the game exactly as often as expected.
 */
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
import server.UserApi;

/** Phone login with an SMS captcha (a wrong one first); a phone bound to two accounts lets the player choose. */
@RunWith(RobolectricTestRunner.class)
public class PhoneLoginTest extends BackendTest {

    @Test
    public void phoneLoginWithSmsThenChoosesOneOfItsAccounts() {
        Player.startGame();
        // The login ways list is replaced, so only ways 1, 2, 4, 5 and 6 are offered, with main
        // page 1.
        Login.console(1, 1, 2, 4, 5, 6); // one-key off: back from a login window leads to the other ways
        String phone = "139" + String.format("%08d", System.nanoTime() % 100000000);
        Q1PlatformSDK.login();
        assertNotNull("phone window", AppHost.waitFor("edit_phone_number", 20000));
        // The first attempt uses a code that cannot be the real one: 111111 when the real captcha
        // is 000000, otherwise 000000.
        Login.smsLogin(phone, "000000".equals(UserApi.captcha(phone)) ? "111111" : "000000");
        assertEquals("a wrong captcha lets no one in", 0, Login.logins("m" + phone));
        // The captcha window stays open after the wrong code, so the right code is typed into the
        // same field.
        Player.type("captcha_edit_text", UserApi.captcha(phone));
        AppHost.run(2500);
        // the phone's new account has no password: the player sets one
        assertNotNull("set password step", AppHost.waitFor("btn_commit_bc_sp02", 5000));
        Player.type("edit_pass", "phonepw12");
        Player.click("btn_commit_bc_sp02");
        AppHost.run(1500);
        assertEquals("password set", 1, Player.sent("profile/change/pwd"));
        assertTrue("the game got the phone's account", Login.skipStepsUntilLogged("Login successful!", "m" + phone));
        // Exactly one login for the phone account, though the set-password step and the later
        // steps come between.
        assertEquals("the game is told once", 1, Login.logins("m" + phone));

        // a typed account binds the same phone in the step after its login
        Q1PlatformSDK.logout();
        String second = "bind" + System.nanoTime() % 100000;
        Player.register(second);
        assertNotNull("bind phone step", AppHost.waitFor("edit_phone", 5000));
        Player.type("edit_phone", phone);
        Player.click("btn_bind_bc_bp03");
        assertNotNull("bind captcha window", AppHost.waitFor("captcha_edit_text", 5000));
        Player.type("captcha_edit_text", UserApi.captcha(phone));
        AppHost.run(2500);
        assertEquals("the phone is bound", 1, Player.sent("profile/bind/mobile"));
        Player.click("tv_next_setpass_bc_sp03");
        assertNotNull("real-name step", AppHost.waitFor("et_real_name", 5000));
        Player.type("et_real_name", "张三");
        Player.type("et_id_card", "110101199003071233");
        Player.click("btn_authentication_confirm_bc_rn02");
        // Two logins in all: the phone account's and this typed account's.
        assertEquals(2, Login.skipStepsUntilLogins(2));

        // the phone now has two accounts: the player picks the typed one
        Q1PlatformSDK.logout();
        Q1PlatformSDK.login();
        assertNotNull("the last way, account, is offered first", AppHost.waitFor("edit_username", 5000));
        // Going back from the account window shows the other login ways, where the phone way is
        // then chosen.
        Player.click("iv_login_back");
        ((CheckBox) AppHost.find("chk_agree_bc_lo97")).setChecked(true);
        Player.click("ly_phone_login_bc_lo03");
        // An empty captcha is typed first by smsLogin; the real code is typed on the next line
        // into the same window.
        Login.smsLogin(phone, "");
        Player.type("captcha_edit_text", UserApi.captcha(phone));
        AppHost.run(2500);
        assertNotNull("the phone's accounts are listed", AppHost.waitFor("listview", 5000));
        android.widget.ListView list = (android.widget.ListView) AppHost.find("listview");
        // Both accounts bound to the phone are listed: the first phone account and the typed one.
        assertEquals(2, list.getAdapter().getCount());
        // Only the visible row whose name contains the typed account has its go-login control
        // clicked.
        for (int i = 0; i < list.getChildCount(); i++) {
            if (((TextView) list.getChildAt(i).findViewById(R.id.tv_name)).getText().toString().contains(second)) {
                list.getChildAt(i).findViewById(R.id.tv_go_login_bc_ss02).performClick();
            }
        }
        AppHost.run(2000);
        // One captcha login check request, for the chosen account.
        assertEquals(1, Player.sent("check/captchas/login"));
        assertEquals("the game got the chosen account", 3, Login.skipStepsUntilLogins(3));
        AppHost.run(2000);
        // Two logins for the typed account in all: its register and this choice, so choosing tells
        // the game only once.
        assertEquals("told once for the choice", 2, Login.logins(second));
    }
}
