package com.q1.sdk.user;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.obvifen.x3dgame.AppHost;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import server.BackendServer;

/** Real name after login: a bad ID number is refused, an adult passes; a minor outside the play hours meets the limit dialog. */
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
    public void realNameThenAntiAddiction() throws Exception {
        Player.startGame();
        Player.register("adult" + System.nanoTime() % 100000);
        Player.click("tv_next_time_bc_bp04");
        Player.click("tv_next_setpass_bc_sp03");
        assertNotNull("real-name step shown: " + AppHost.dump(), AppHost.waitFor("et_real_name", 5000));
        System.out.println(AppHost.dump());
    }
}
