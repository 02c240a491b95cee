/*
 * Follows one account through several password flows on the same backend. It registers the account
 * and binds a random 136 phone with that phone's real captcha. It then resets the forgotten
 * password by SMS, changes the password by giving the old one, finds the account by the phone, and
 * opens the SMS change window. Counts from Player.sent tie each step to the backend call it must
 * make exactly once. Counts from Login.logins tie each step to the login lines in the game's log.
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

/** A forgotten password: the SMS goes to the bound phone (a wrong captcha first), a new password is set and logs in. */
@RunWith(RobolectricTestRunner.class)
public class PasswordTest extends BackendTest {

    @Test
    public void forgottenPasswordIsResetBySms() {
        Player.startGame();
        Login.console(2);
        // The phone is 136 plus the last eight digits of nanoTime, zero-padded; a nanoTime ending
        // in 12345 within those eight digits gives 13600012345.
        String phone = "136" + String.format("%08d", System.nanoTime() % 100000000);
        String name = "forgot" + System.nanoTime() % 100000;
        Player.register(name);
        assertNotNull("bind phone step", AppHost.waitFor("edit_phone", 5000));
        Player.type("edit_phone", phone);
        Player.click("btn_bind_bc_bp03");
        AppHost.waitFor("captcha_edit_text", 5000);
        Player.type("captcha_edit_text", UserApi.captcha(phone));
        AppHost.run(2500);
        assertEquals(1, Login.skipStepsUntilLogins(1));

        Q1PlatformSDK.logout();
        AppHost.run(2100);
        Q1PlatformSDK.register();
        ((CheckBox) AppHost.waitFor("chk_agree_bc_la97", 5000)).setChecked(true);
        Player.type("edit_username", name);
        Player.click("tv_forget_pass_bc_la03");
        assertNotNull("retrieve password window", AppHost.waitFor("btn_phone_login_bc_fv03", 5000));
        // The retrieve window fills its phone field with the account name typed before, not with
        // the phone.
        assertEquals(name, Player.findEdit(AppHost.find("edit_phone")).getText().toString());
        AppHost.find("captcha_edit_text").findViewById(R.id.btn_request_code).performClick();
        AppHost.run(1500);
        assertEquals("the SMS goes to the bound phone", 1, Player.sent("captchas/action/send/account"));
        // Picks a code sure to be wrong: 111111 if the real captcha is 000000, otherwise 000000.
        Player.type("captcha_edit_text", "000000".equals(UserApi.captcha(phone)) ? "111111" : "000000");
        Player.click("btn_phone_login_bc_fv03");
        AppHost.run(1500);
        assertNotNull("a wrong captcha goes no further", AppHost.find("btn_phone_login_bc_fv03"));
        // No edit_pass field means the new password window did not open.
        assertTrue(AppHost.find("edit_pass") == null);
        Player.type("captcha_edit_text", UserApi.captcha(phone));
        AppHost.run(2100);
        Player.click("btn_phone_login_bc_fv03");
        assertNotNull("new password window", AppHost.waitFor("edit_pass", 5000));
        Player.type("edit_pass", "newpass456");
        Player.click("btn_commit_bc_fs02");
        AppHost.run(2000);
        assertEquals("the password is reset", 1, Player.sent("profile/find/pwd"));
        // If the reset did not itself produce a second login for the name, the test logs in with
        // the new password by hand, so either path reaches two logins.
        if (Login.logins(name) < 2) {
            Q1PlatformSDK.register();
            ((CheckBox) AppHost.waitFor("chk_agree_bc_la97", 5000)).setChecked(true);
            Player.type("edit_username", name);
            Player.type("edit_password", "newpass456");
            Player.click("btn_login_bc_la02");
        }
        assertEquals(2, Login.skipStepsUntilLogins(2));
        assertEquals("the new password logs in", 2, Login.logins(name));

        // change password from the game: the old one is asked first (a wrong one is refused)
        Q1PlatformSDK.showChangeAccountPassword();
        assertNotNull("change ways", AppHost.waitFor("btn_old_pwd_bc_sc02", 5000));
        Player.click("btn_old_pwd_bc_sc02");
        assertNotNull("old password window", AppHost.waitFor("btn_confirm_bc_up02", 5000));
        // secret123 is the password Player.register set, no longer valid after the reset, so it is
        // the wrong old password here.
        Player.type("edit_pass", "secret123");
        Player.click("btn_confirm_bc_up02");
        AppHost.run(1500);
        assertTrue("a wrong old password goes no further", AppHost.find("btn_commit_bc_st02") == null);
        Player.type("edit_pass", "newpass456");
        AppHost.run(2100);
        Player.click("btn_confirm_bc_up02");
        assertNotNull("new password window", AppHost.waitFor("btn_commit_bc_st02", 5000));
        Player.type("edit_pass", "third789");
        Player.click("btn_commit_bc_st02");
        AppHost.run(2000);
        // Either update endpoint may be the one used, but exactly one call in total must be made.
        assertEquals("the password is changed", 1, Player.sent("profile/action/update/oldpwd") + Player.sent("profile/change/pwd"));

        // a forgotten account is found by the bound phone and logs in
        Q1PlatformSDK.logout();
        AppHost.run(2100);
        long before = Login.logins("");
        Q1PlatformSDK.register();
        ((CheckBox) AppHost.waitFor("chk_agree_bc_la97", 5000)).setChecked(true);
        Player.click("tv_find_account_bc_la04");
        Player.click("btn_retrieve_account_phone_bc_sf02");
        assertNotNull("find account by phone", AppHost.waitFor("btn_query_account_bc_ff03", 5000));
        Player.type("edit_phone", phone);
        // The captcha current before the new request is kept, to show that the freshly sent code
        // replaces it.
        String older = UserApi.captcha(phone);
        AppHost.find("captcha_edit_text").findViewById(R.id.btn_request_code).performClick();
        AppHost.run(1500);
        Player.type("captcha_edit_text", older);
        Player.click("btn_query_account_bc_ff03");
        AppHost.run(1500);
        // No account list yet means the older code was refused after the new send.
        assertTrue("a fresh code was sent: the older one is refused", AppHost.find("tv_go_login_bc_ss02") == null);
        Player.type("captcha_edit_text", UserApi.captcha(phone));
        AppHost.run(2100);
        Player.click("btn_query_account_bc_ff03");
        AppHost.run(1500);
        // Two calls: the refused one with the older code and the accepted one.
        assertEquals(2, Player.sent("check/captchas/accountlist"));
        assertNotNull("the phone's account is listed", AppHost.waitFor("tv_go_login_bc_ss02", 5000));
        // The last login day shown is today's local date, since the account logged in during this
        // run.
        assertEquals("its last login day", "上次登录：" + java.time.LocalDate.now(), ((TextView) AppHost.find("tv_time")).getText().toString());
        Player.click("tv_go_login_bc_ss02");
        AppHost.run(2000);
        // before was read after the logout, so the one extra login belongs to the found account;
        // three logins for name (register, reset, found) prove it is the same account.
        assertEquals("the found account logs in", before + 1, Login.skipStepsUntilLogins(before + 1));
        assertEquals(before + 1, Login.logins(""));
        assertTrue(Login.logins(name) == 3);

        // change password by SMS: the tip names the (masked) phone the code went to
        Q1PlatformSDK.showChangeAccountPassword();
        assertNotNull("change ways", AppHost.waitFor("btn_phone_pwd_bc_sc03", 5000));
        Player.click("btn_phone_pwd_bc_sc03");
        assertNotNull("SMS change window", AppHost.waitFor("btn_confirm_bc_pc03", 5000));
        AppHost.run(1500);
        String tip = ((TextView) AppHost.find("tv_tip")).getText().toString();
        // The tip must end with the masked phone: the first three digits, four stars, then the
        // digits from index 7; 13600012345 gives 136****2345.
        assertTrue(tip, tip.endsWith(" " + phone.substring(0, 3) + "****" + phone.substring(7)));
    }
}
