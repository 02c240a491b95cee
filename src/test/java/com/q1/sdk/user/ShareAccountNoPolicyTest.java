package com.q1.sdk.user;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.obvifen.x3dgame.AppHost;
import com.q1.sdk.Q1PlatformSDK;
import com.q1.sdk.common.data.cache.CacheFactory;
import com.q1.sdk.common.entity.ConfigEntity;
import com.q1.sdk.common.repository.ConfigRepository;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import server.BackendTest;

/** Shared-account login where the console asks for no login policy: the pick logs in at once (a JVM of its own, as the pick is offered once). */
@RunWith(RobolectricTestRunner.class)
public class ShareAccountNoPolicyTest extends BackendTest {

    @Test
    public void otherGamesAccountLogsInAtOnce() throws Exception {
        Player.startGame();
        Login.console(5);
        ConfigEntity c = CacheFactory.obtainRepository(ConfigRepository.class).getInitConfigEntity();
        c.setIsPrivacyPolicy(0);
        c.setIsChildPrivacyPolicy(0);
        String name = ShareAccountTest.keepOtherGamesAccount();

        Q1PlatformSDK.login();
        assertNotNull("the phone's accounts are offered", AppHost.waitFor("tv_sw_login", 5000));
        Player.click("tv_sw_login");
        AppHost.run(2000);
        assertTrue("the game got the shared account", Login.skipStepsUntilLogged("Login successful!", name));
    }
}
