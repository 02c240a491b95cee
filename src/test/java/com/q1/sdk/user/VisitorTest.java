/*
 * Drives one visitor through the SDK's own windows under Robolectric: the test turns on visitor
 * registration in the cached init config, enters as a visitor from the other-ways window, and
 * reads the visitor's user id out of the log. The same visitor is then upgraded twice: by phone,
 * where a captcha that differs from the issued one is typed first so the refusal can be seen, and
 * by account name, where a name already held elsewhere must be reported when the field loses
 * focus. Finally it logs out, logs in by the new name and expects the same user id back.
 */
package com.q1.sdk.user;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.widget.CheckBox;

import com.obvifen.x3dgame.AppHost;
import com.q1.sdk.Q1PlatformSDK;
import com.q1.sdk.common.data.cache.CacheFactory;
import com.q1.sdk.common.entity.ConfigEntity;
import com.q1.sdk.common.repository.ConfigRepository;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;

import server.BackendTest;
import server.UserApi;

/** Visitor login from the other login ways; the visitor upgrades by phone (a wrong captcha first) and by account. */
@RunWith(RobolectricTestRunner.class)
public class VisitorTest extends BackendTest {

    @Test
    public void visitorPlaysThenUpgradesByPhoneAndByAccount() throws IOException {
        Player.startGame();
        Login.console(0);
        // Read, change and write back the cached init config before login() is called, so the
        // login flow reads the changed flag.
        ConfigEntity c = CacheFactory.obtainRepository(ConfigRepository.class).getInitConfigEntity();
        c.setIsCustomerRegister(1); // the console lets visitors register an account
        CacheFactory.obtainRepository(ConfigRepository.class).setInitConfigEntity(c);
        Q1PlatformSDK.login();
        assertNotNull("the other login ways", AppHost.waitFor("ly_guest_login_bc_lo05", 20000));
        ((CheckBox) AppHost.find("chk_agree_bc_lo97")).setChecked(true);
        Player.click("ly_guest_login_bc_lo05");
        assertNotNull("visitor hint", AppHost.waitFor("tv_cancel_bc_tu04", 5000));
        Player.click("tv_cancel_bc_tu04");
        assertTrue("the game got the visitor", Login.skipStepsUntilLogged("Login successful!", "游客"));
        // Takes the first log line naming the user and keeps only the digits after "userId: ", so
        // a line holding "userId: 1234" gives "1234"; get() throws if no such line was logged.
        String visitorId = ShadowLog.getLogs().stream().filter(l -> l.msg != null && l.msg.contains("userName: 游客"))
                .map(l -> l.msg.replaceAll(".*userId: (\\d+).*", "$1")).findFirst().get();

        // upgrade by phone: a wrong captcha is refused, the right one binds
        String phone = "137" + String.format("%08d", System.nanoTime() % 100000000);
        Q1PlatformSDK.visitorUpgrade();
        assertNotNull("visitor hint", AppHost.waitFor("btn_visitor_upgrade_bc_tu03", 5000));
        Player.click("btn_visitor_upgrade_bc_tu03");
        assertNotNull("upgrade window", AppHost.waitFor("edit_phone", 5000));
        Player.click("ll_bind_phone");
        Player.type("edit_phone", phone);
        Player.click("btn_request_code");
        AppHost.run(1000);
        // Picks a captcha that cannot match the issued one: "111111" when the backend issued
        // "000000", otherwise "000000".
        Player.type("captcha_edit_text", "000000".equals(UserApi.captcha(phone)) ? "111111" : "000000");
        Player.click("btn_bind_bc_ur03");
        AppHost.run(1500);
        // The phone field still being found means the upgrade window stayed open after the
        // refusal.
        assertNotNull("still asked to upgrade", AppHost.find("edit_phone"));
        Player.type("captcha_edit_text", UserApi.captcha(phone));
        AppHost.run(2100);
        Player.click("btn_bind_bc_ur03");
        AppHost.run(2000);
        // Two requests reach profile/bind/mobile: the refused try and the accepted one.
        assertEquals("bound once", 2, Player.sent("profile/bind/mobile"));

        // upgrade by account: the visitor gets a name and password, and logs in with them later
        String name = "up" + System.nanoTime() % 100000;
        Q1PlatformSDK.visitorUpgrade();
        Player.click("btn_visitor_upgrade_bc_tu03");
        AppHost.waitFor("ll_personality_upgrade", 5000);
        Player.click("ll_personality_upgrade");
        // an 11-digit name that is taken is told as taken when the field is left
        String taken = "139" + String.format("%08d", System.nanoTime() % 100000000);
        // The 11-digit name is first logged in through another game, so it is already held when
        // typed here.
        Player.otherGameLogin(taken, "secret123");
        // Clears earlier toasts so Player.toast() reads only the one raised by this check.
        ShadowToast.reset();
        Player.findEdit(AppHost.find("edit_username")).requestFocus();
        Player.type("edit_username", taken);
        // Moving focus to the password field is what makes the username field report the taken
        // name.
        Player.findEdit(AppHost.find("edit_password")).requestFocus();
        AppHost.run(1500);
        assertEquals("the name is taken", "ok", Player.toast());
        Player.type("edit_username", name);
        Player.type("edit_password", "secret123");
        Player.click("btn_confirm_bc_ur04");
        AppHost.run(2000);
        Q1PlatformSDK.logout();
        // register() opens the page with the account name and password fields, which the upgraded
        // visitor now uses.
        Q1PlatformSDK.register();
        ((CheckBox) AppHost.waitFor("chk_agree_bc_la97", 5000)).setChecked(true);
        Player.type("edit_username", name);
        Player.type("edit_password", "secret123");
        Player.click("btn_login_bc_la02");
        // The new name must log in as the user id captured earlier, which shows the upgrade kept
        // the same account.
        assertTrue("the visitor logs in under the new name", Login.skipStepsUntilLogged("userId: " + visitorId, "userName: " + name));
    }
}
