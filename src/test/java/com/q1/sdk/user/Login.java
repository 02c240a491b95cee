package com.q1.sdk.user;

import static org.junit.Assert.assertNotNull;

import android.widget.CheckBox;

import com.obvifen.x3dgame.AppHost;
import com.q1.sdk.common.data.cache.CacheFactory;
import com.q1.sdk.common.entity.ConfigEntity;
import com.q1.sdk.common.repository.ConfigRepository;

import org.robolectric.shadows.ShadowLog;

import java.util.Arrays;

/** The login steps the login tests share: the console's login ways, the steps after a login, an SMS login. */
final class Login {
    private Login() {
    }

    /** What the game's console sets: every login way on, random accounts offered, this main page. */
    static void console(int mainPage) {
        for (int i = 0; i < 100 && !CacheFactory.obtainRepository(ConfigRepository.class).isGetConfigFinish(); i++) {
            AppHost.run(100);
        }
        ConfigEntity c = CacheFactory.obtainRepository(ConfigRepository.class).getInitConfigEntity();
        c.setLoginLogic(Arrays.asList(1, 2, 3, 4, 5, 6));
        c.setLoginMainPage(mainPage);
        c.setFillRandomPassword(1);
        c.setIsVisitorLogin(1);
        c.setIndependentEntrance(1);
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
}
