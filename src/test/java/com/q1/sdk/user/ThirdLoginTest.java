package com.q1.sdk.user;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.widget.CheckBox;
import android.widget.TextView;

import com.obvifen.x3dgame.AppHost;
import com.q1.sdk.Q1PlatformSDK;
import com.q1.sdk.common.data.cache.CacheFactory;
import com.q1.sdk.common.entity.ConfigEntity;
import com.q1.sdk.common.repository.ConfigRepository;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.util.Arrays;

import server.BackendServer;
import server.UserApi;

/** The other login ways through their stand-ins: QQ and TapTap from the other-ways window, one-key as the main page. */
@RunWith(RobolectricTestRunner.class)
public class ThirdLoginTest {

    @BeforeClass
    public static void server() throws Exception {
        BackendServer.start();
    }

    @AfterClass
    public static void stop() {
        BackendServer.stop();
    }

    @Test
    public void qqTapTapAndOneKeyLogIn() {
        Player.startGame();
        Login.console(0);
        Q1PlatformSDK.login();
        assertNotNull("the other login ways", AppHost.waitFor("iv_qq_login_bc_lo07", 20000));
        ((CheckBox) AppHost.find("chk_agree_bc_lo97")).setChecked(true);
        Player.click("iv_qq_login_bc_lo07");
        AppHost.run(2000);
        assertEquals("QQ's answer is sent as a QQ user", 1, Player.sent("registerlogin/openuser"));
        assertTrue("the game got the QQ user", Login.skipStepsUntilLogged("Login successful!"));

        Q1PlatformSDK.logout();
        AppHost.run(2100);
        long before = Login.logins("");
        Q1PlatformSDK.login();
        ((CheckBox) AppHost.waitFor("chk_agree_bc_lo97", 5000)).setChecked(true);
        Player.click("iv_tap_login_bc_lo09");
        AppHost.run(2000);
        assertEquals("TapTap's answer is sent", 1, Player.sent("registerlogin/openuser-taptap"));
        Login.skipStepsUntilLogged("Login successful!");
        assertEquals("the game got the TapTap user" + AppHost.dump(), before + 1, Login.logins(""));

        Q1PlatformSDK.logout();
        Login.console(3);
        AppHost.run(2100);
        Q1PlatformSDK.login();
        AppHost.run(2000);
        assertEquals("the carrier's token is sent", 1, Player.sent("login/quickly"));
        Login.skipStepsUntilLogged("Login successful!");
        assertEquals("the game got the phone's user", before + 2, Login.logins(""));
    }
}
