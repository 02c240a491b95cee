package com.q1.sdk.user;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.widget.CheckBox;

import com.obvifen.x3dgame.AppHost;
import com.q1.sdk.Q1PlatformSDK;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import server.BackendTest;

/** The other login ways through their stand-ins: one-key as the main page, then QQ and TapTap from the other-ways window. */
@RunWith(RobolectricTestRunner.class)
public class ThirdLoginTest extends BackendTest {

    @Test
    public void oneKeyQqAndTapTapLogIn() {
        Player.startGame();
        Login.console(3);
        Q1PlatformSDK.login();
        AppHost.run(2000);
        assertEquals("the carrier's token is sent", 1, Player.sent("login/quickly"));
        assertEquals("the game got the phone's user", 1, Login.skipStepsUntilLogins(1));

        // the console turns one-key off: the other ways are offered
        Q1PlatformSDK.logout();
        Login.console(3, 1, 2, 4, 5, 6);
        AppHost.run(2100);
        Q1PlatformSDK.login();
        assertNotNull("the other login ways", AppHost.waitFor("iv_qq_login_bc_lo07", 5000));
        ((CheckBox) AppHost.find("chk_agree_bc_lo97")).setChecked(true);
        Player.click("iv_qq_login_bc_lo07");
        AppHost.run(2000);
        assertEquals("QQ's answer is sent as a QQ user", 1, Player.sent("registerlogin/openuser"));
        assertEquals("the game got the QQ user", 2, Login.skipStepsUntilLogins(2));

        assertEquals("the game got the TapTap user", 3, Login.tapTap(3));
        assertEquals("TapTap's answer is sent", 1, Player.sent("registerlogin/openuser-taptap"));
    }
}
