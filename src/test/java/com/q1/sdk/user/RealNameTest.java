package com.q1.sdk.user;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import com.obvifen.x3dgame.AppHost;
import com.q1.sdk.Q1PlatformSDK;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.ZoneId;
import java.time.ZonedDateTime;

import server.BackendServer;

/**
 * Real name, the step after a login: a wrong ID number is refused before sending, an adult passes and the game gets
 * the user (and the log-off check starts); a minor then meets the anti-addiction limit dialog outside the play hours.
 */
@RunWith(RobolectricTestRunner.class)
public class RealNameTest {

    @BeforeClass
    public static void server() throws Exception {
        BackendServer.start();
    }

    @AfterClass
    public static void stop() {
        BackendServer.stop();
    }

    @Test
    public void adultPassesAndMinorMeetsTheLimit() {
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

        Q1PlatformSDK.logout();
        AppHost.run(1000);
        String minor = "minor" + System.nanoTime() % 100000;
        Player.register(minor);
        Player.click("tv_next_time_bc_bp04");
        Player.click("tv_next_setpass_bc_sp03");
        Player.type("et_real_name", "李四");
        Player.type("et_id_card", "11010120150307123X");
        Player.click("btn_authentication_confirm_bc_rn02");
        AppHost.run(4000);
        assertTrue("anti-addiction polled", Player.sent("prevent/addiction") > 0);
        ZonedDateTime bj = ZonedDateTime.now(ZoneId.of("Asia/Shanghai"));
        if (bj.getDayOfWeek().getValue() >= 5 && bj.getHour() == 20) {
            assertTrue("in play hours the minor plays", Player.logged("userid", minor));
        } else {
            assertNotNull("limit dialog shown", AppHost.find("btn_confirm_bc_aa02"));
            assertTrue(((TextView) AppHost.find("tv_content")).getText().toString().contains("20:00"));
            assertFalse("the minor is not let in", Player.logged("userid", minor));
        }
    }
}
