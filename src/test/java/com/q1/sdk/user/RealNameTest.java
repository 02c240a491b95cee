package com.q1.sdk.user;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import com.obvifen.x3dgame.AppHost;
import com.q1.sdk.Q1PlatformSDK;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.Clock;
import java.time.ZoneId;
import java.time.ZonedDateTime;

import server.BackendTest;
import server.UserApi;

/**
 * Real name, the step after a login: a wrong ID number is refused before sending, an adult passes and the game gets
 * the user (and the log-off check starts); a session whose password was changed on another device is ended; an ID
 * card the console locked gets the block tip; a minor meets the limit dialog outside the play hours, and the
 * remaining-time tip inside them.
 */
@RunWith(RobolectricTestRunner.class)
public class RealNameTest extends BackendTest {

    @Test
    public void adultPassesAndMinorMeetsTheLimit() throws Exception {
        Player.startGame();
        String adult = "adult" + System.nanoTime() % 100000;
        Player.register(adult);
        Player.click("tv_next_time_bc_bp04"); // bind phone: later
        Player.click("tv_next_setpass_bc_sp03");
        assertNotNull("real-name step shown", AppHost.waitFor("et_real_name", 5000));

        Player.type("et_real_name", "张三");
        Player.type("et_id_card", "110101199003071234"); // wrong check digit
        Player.click("btn_authentication_confirm_bc_rn02");
        assertTrue("the ID number is refused: " + Player.toast(), Player.toast().contains("身份证"));
        assertEquals("nothing sent", 0, Player.sent("bind/realname"));
        AppHost.run(1500); // the button takes one click in 2 s

        Player.type("et_id_card", "110101199003071233");
        Player.click("btn_authentication_confirm_bc_rn02");
        AppHost.run(3000);
        assertTrue("the game got the real-name result", Player.logged("onAuthCallback", "RESULT_OK"));
        assertTrue("the game got the user", Player.logged("userid", adult));
        assertTrue("log-off check started", Player.sent("accounts/changepassword") > 0);

        // the same player changes the password on another device while this one logs in
        Q1PlatformSDK.logout();
        AppHost.run(1000);
        String moved = "moved" + System.nanoTime() % 100000;
        Player.register(moved);
        Player.changePasswordElsewhere(moved, "secret123", "secret456");
        Player.click("tv_next_time_bc_bp04");
        Player.click("tv_next_setpass_bc_sp03");
        Player.click("tv_authentication_cancel_bc_rn03");
        AppHost.run(2000);
        assertTrue("session ended: " + AppHost.texts(), AppHost.texts().contains("账号密码已修改"));

        Q1PlatformSDK.logout();
        AppHost.run(1000);
        UserApi.lockIdCard("110105199211115670", "该身份证已被锁定");
        verify("locked" + System.nanoTime() % 100000, "王五", "110105199211115670");
        assertNotNull("block tip shown", AppHost.find("btn_confirm_bc_fh002"));
        assertTrue(AppHost.texts().contains("该身份证已被锁定"));

        // a Thursday afternoon, then a Friday at 20:45 in Beijing
        Q1PlatformSDK.logout();
        AppHost.run(1000);
        UserApi.clock = Clock.fixed(ZonedDateTime.of(2026, 12, 17, 14, 0, 0, 0, ZoneId.of("Asia/Shanghai")).toInstant(), ZoneId.of("UTC"));
        String minor = "minor" + System.nanoTime() % 100000;
        verify(minor, "李四", "11010120150307123X");
        assertTrue("anti-addiction polled", Player.sent("prevent/addiction") > 0);
        assertNotNull("limit dialog shown", AppHost.find("btn_confirm_bc_aa02"));
        assertTrue(((TextView) AppHost.find("tv_content")).getText().toString().contains("20:00"));
        assertFalse("the minor is not let in", Player.logged("userid", minor));

        Q1PlatformSDK.logout();
        AppHost.run(1000);
        UserApi.clock = Clock.offset(UserApi.clock, java.time.Duration.ofHours(24 + 6).plusMinutes(45));
        String evening = "evening" + System.nanoTime() % 100000;
        verify(evening, "赵六", "11010120150307123X");
        assertTrue("the minor plays", Player.logged("userid", evening));
        assertTrue("15 minutes left: " + AppHost.texts(), AppHost.texts().contains("剩余游戏时间 15 分钟"));
        UserApi.clock = Clock.systemUTC();
    }

    /** Registers an account, skips binding a phone and setting a password, and verifies the real name. */
    private static void verify(String account, String name, String idCard) {
        Player.register(account);
        Player.click("tv_next_time_bc_bp04");
        Player.click("tv_next_setpass_bc_sp03");
        Player.type("et_real_name", name);
        Player.type("et_id_card", idCard);
        Player.click("btn_authentication_confirm_bc_rn02");
        AppHost.run(4000);
    }
}
