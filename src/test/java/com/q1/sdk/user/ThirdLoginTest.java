package com.q1.sdk.user;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import android.widget.CheckBox;

import com.obvifen.x3dgame.AppHost;
import com.q1.sdk.Q1PlatformSDK;
import com.q1.sdk.common.data.cache.CacheFactory;
import com.q1.sdk.common.entity.ConfigEntity;
import com.q1.sdk.common.repository.ConfigRepository;
import com.q1.sdk.common.ui.manager.UIManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

import server.BackendTest;

/** The other login ways through their stand-ins: one-key as the main page, then QQ and TapTap from the other-ways window, then the third-party page with the console's list. */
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

        // the console lists only QQ (2) for the third-party page and turns visitor login off
        Q1PlatformSDK.logout();
        ConfigEntity c = CacheFactory.obtainRepository(ConfigRepository.class).getInitConfigEntity();
        c.setIsVisitorLogin(0);
        c.setLoginSecondPageThirdParty(Arrays.asList(2));
        CacheFactory.obtainRepository(ConfigRepository.class).setInitConfigEntity(c);
        AppHost.run(2100);
        UIManager.getInstance().show(WindowRegistry.thirdLoginWindow);
        assertNotNull("the third-party page", AppHost.waitFor("chk_agree_bc_lt97", 5000));
        assertNotNull("QQ is offered", AppHost.find("iv_qq_login_bc_lt03"));
        assertNull("WeChat is not listed", AppHost.find("iv_wx_login_bc_lt02"));
    }
}
