package com.q1.sdk.user;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.os.Bundle;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.obvifen.x3dgame.AppHost;
import com.q1.sdk.Q1PlatformSDK;
import com.q1.sdk.common.data.cache.CacheFactory;
import com.q1.sdk.user.helper.SerializeUtils;
import com.q1.sdk.user.helper.TokenParser;
import com.q1.sdk.user.repository.AccountRepository;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import server.BackendTest;

/** Shared-account login: on this game's first login the player picks the account another game of the maker keeps on the phone. */
@RunWith(RobolectricTestRunner.class)
public class ShareAccountTest extends BackendTest {

    @Test
    public void otherGamesAccountLogsInOnFirstLogin() throws Exception {
        Player.startGame();
        keepOtherGamesAccount();
        String name = keepOtherGamesAccount();

        Q1PlatformSDK.login();
        assertNotNull("the phone's accounts are offered", AppHost.waitFor("tv_sw_login", 5000));
        // the player first picks the other account and backs out of the privacy policy
        ListView rows = (ListView) AppHost.find("listview_account_manager");
        int mine = ("账号名：" + name).contentEquals(((TextView) rows.getChildAt(0).findViewById(com.q1.sdk.user.R.id.tv_account_name)).getText()) ? 0 : 1;
        rows.getChildAt(1 - mine).findViewById(com.q1.sdk.user.R.id.tv_sw_login).performClick();
        AppHost.run(800);
        assertTrue("back out of the privacy policy", Player.click("tv_agree_privacy_cancel_bc_ac03"));
        rows.getChildAt(mine).findViewById(com.q1.sdk.user.R.id.tv_sw_login).performClick();
        AppHost.run(800);
        assertTrue("the privacy policy is asked first", Player.click("btn_login_bc_ac02"));
        AppHost.run(2000);
        assertEquals("the other game's session is refreshed", 1, Player.sent("tokens/action/refresh"));
        assertTrue("the game got the shared account", Login.skipStepsUntilLogged("Login successful!", name));
    }

    /** Logs in to another game of the maker, whose SDK keeps the account on the phone; returns its name. */
    static String keepOtherGamesAccount() throws Exception {
        String name = "shared" + System.nanoTime() % 100000;
        JsonObject tokens = Player.otherGameLogin(name, "secret123");
        // the other game's SDK keeps its logged-in account in the phone's accounts, under the maker's account type
        Bundle data = new Bundle();
        data.putString("username", name);
        data.putString("password", "secret123");
        data.putString("loginType", "2");
        data.putString("time", "2026-01-01 10:00:00");
        data.putString("source", CacheFactory.obtainRepository(AccountRepository.class).getCurrentAccountKey());
        data.putString("refreshToken", tokens.get("refreshToken").getAsString());
        data.putString("accessToken", tokens.get("accessToken").getAsString());
        data.putString("userInfo", SerializeUtils.objectToBase64(TokenParser.parseUserInfo(tokens.get("accessToken").getAsString())));
        AccountManager.get(RuntimeEnvironment.getApplication())
                .addAccountExplicitly(new Account(name, "com.q1sdk.account"), null, data);
        return name;
    }
}
