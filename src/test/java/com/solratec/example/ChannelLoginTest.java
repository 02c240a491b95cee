/*
 * Logs in twice through channel login type 8 and twice through type 4, using ChannelSdkTest's
 * start, login and type helpers, and checks that each repeat gives back the same open id.
 */
package com.solratec.example;

import static com.solratec.example.ChannelSdkTest.login;
import static com.solratec.example.ChannelSdkTest.start;
import static com.solratec.example.ChannelSdkTest.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import server.BackendTest;

/** Repeat logins through the QQ and one-key stand-ins, started as the game starts them (ChannelUtil.doLogin). */
@RunWith(RobolectricTestRunner.class)
public class ChannelLoginTest extends BackendTest {

    @Test
    public void aRepeatQqOrOneKeyLoginFindsTheSamePlayer() throws Exception {
        start();
        String qq = login(type(8)).optString("openId");
        assertEquals("the same QQ user", qq, login(type(8)).optString("openId"));
        String phone = login(type(4)).optString("openId");
        // The two types must yield different open ids, so the repeat checks cannot pass on one
        // shared account.
        assertNotEquals(qq, phone);
        assertEquals("the same phone", phone, login(type(4)).optString("openId"));
    }
}
