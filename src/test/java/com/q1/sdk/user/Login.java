package com.q1.sdk.user;

import static org.junit.Assert.assertNotNull;

import android.widget.CheckBox;

import com.obvifen.x3dgame.AppHost;
import com.q1.sdk.Q1PlatformSDK;
import com.q1.sdk.common.data.cache.CacheFactory;
import com.q1.sdk.common.entity.ConfigEntity;
import com.q1.sdk.common.repository.ConfigRepository;

import org.robolectric.shadows.ShadowLog;

/** The login steps the login tests share: the console's login ways, the steps after a login, an SMS login. */
final class Login {
    private Login() {
    }

    /** The console picks this main page once the config (every login way on) is in, and these login ways if given. */
    static void console(int mainPage, Integer... loginWays) {
        for (int i = 0; i < 100 && !CacheFactory.obtainRepository(ConfigRepository.class).isGetConfigFinish(); i++) {
            AppHost.run(100);
        }
        ConfigEntity c = CacheFactory.obtainRepository(ConfigRepository.class).getInitConfigEntity();
        c.setLoginMainPage(mainPage);
        if (loginWays.length > 0) {
            c.setLoginLogic(java.util.Arrays.asList(loginWays));
        }
        CacheFactory.obtainRepository(ConfigRepository.class).setInitConfigEntity(c);
    }

    /** Clicks the "later" of each step after a login until the game has a line with all these parts. */
    static boolean skipStepsUntilLogged(String... parts) {
        for (int i = 0; i < 6 && !Player.logged(parts); i++) {
            for (String skip : AccountLoginTest.SKIPS) {
                Player.click(skip);
            }
            AppHost.run(1200);
        }
        return Player.logged(parts);
    }

    /** As skipStepsUntilLogged, until the game has had this many logins. */
    static long skipStepsUntilLogins(long n) {
        for (int i = 0; i < 6 && logins("") < n; i++) {
            for (String skip : AccountLoginTest.SKIPS) {
                Player.click(skip);
            }
            AppHost.run(1200);
        }
        return logins("");
    }

    static long logins(String userName) {
        return ShadowLog.getLogs().stream().filter(l -> l.msg != null && l.msg.contains("Login successful!")
                && l.msg.contains(userName.isEmpty() ? "" : "userName: " + userName)).count();
    }

    static void smsLogin(String phone, String captcha) {
        Player.type("edit_phone_number", phone);
        ((CheckBox) AppHost.find("chk_agree_bc_lp97")).setChecked(true);
        Player.click("btn_login_bc_lp02");
        assertNotNull("captcha window", AppHost.waitFor("captcha_edit_text", 5000));
        AppHost.run(500);
        Player.type("captcha_edit_text", captcha);
        AppHost.run(2500);
    }

    /** After a logout, the player logs in again through TapTap; returns the game's logins by then. */
    static long tapTap(long n) {
        Q1PlatformSDK.logout();
        AppHost.run(2100);
        Q1PlatformSDK.login();
        ((CheckBox) AppHost.waitFor("chk_agree_bc_lo97", 5000)).setChecked(true);
        Player.click("iv_tap_login_bc_lo09");
        AppHost.run(2000);
        return skipStepsUntilLogins(n);
    }
}
