package com.q1.sdk.user;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.widget.CheckBox;

import com.obvifen.x3dgame.AppHost;
import com.q1.sdk.Q1PlatformSDK;
import com.q1.sdk.wxapi.WXEntryActivity;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;


import server.BackendServer;
import server.BackendTest;

/**
 * WeChat login through the served WeChat SDK: WeChat is installed (signed as the SDK checks), the player taps WeChat,
 * the auth request goes to WeChat, WeChat's answer comes back to the game's WXEntryActivity, and its code is traded
 * at WeChat's sign-in stand-in (server.WeChatApi).
 */
@RunWith(RobolectricTestRunner.class)
public class WeChatLoginTest extends BackendTest {

    @Test
    public void cancelShowsTheErrorAndAnOkAnswerLogsIn() throws Exception {
        Player.startGame();
        // WeChat is on the phone, signed with the key the served SDK checks it for
        Application app = RuntimeEnvironment.getApplication();
        PackageInfo weChat = AppHost.weChat();
        Shadows.shadowOf(app.getPackageManager()).installPackage(weChat);

        SendAuth.Req req = tapWeChat();
        assertEquals("snsapi_userinfo", req.scope);
        SendAuth.Resp cancel = new SendAuth.Resp();
        cancel.errCode = BaseResp.ErrCode.ERR_USER_CANCEL;
        cancel.state = req.state;
        weChatAnswers(cancel);
        assertEquals("the player cancelled", "[110212403]取消登录", Player.toast());

        // WeChat grants a code for this request's state: the game trades it for a token and the player's open id at
        // WeChat's sign-in host, then logs in at the backend as a WeChat user
        req = tapWeChat();
        SendAuth.Resp ok = new SendAuth.Resp();
        ok.errCode = BaseResp.ErrCode.ERR_OK;
        ok.state = req.state;
        ok.code = "code" + System.nanoTime();
        weChatAnswers(ok);
        AppHost.run(2000);
        assertEquals("the code is traded for a token", 1, Player.sent("sns/oauth2/access_token"));
        BackendServer.Request login;
        synchronized (BackendServer.RECEIVED) {
            login = BackendServer.RECEIVED.stream().filter(r -> r.path.endsWith("registerlogin/openuser"))
                    .findFirst().orElse(null);
        }
        assertNotNull("WeChat's user is sent to the backend", login);
        assertEquals("as a WeChat user", "105", login.param("usertype"));
        assertEquals("the game got the WeChat user", 1, Login.skipStepsUntilLogins(1));
    }

    /** Taps WeChat in the other-ways window; returns the auth request WeChat was started with. */
    private static SendAuth.Req tapWeChat() {
        AppHost.run(2100);
        Q1PlatformSDK.login();
        ((CheckBox) AppHost.waitFor("chk_agree_bc_lo97", 5000)).setChecked(true);
        Player.click("iv_wx_login_bc_lo06");
        Intent started;
        do {
            started = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        } while (started != null && !"com.tencent.mm".equals(started.getComponent().getPackageName()));
        assertNotNull("WeChat is started", started);
        return new SendAuth.Req(started.getExtras());
    }

    /** WeChat's answer, sent back as WeChat sends it (with the served SDK's checksum), to the game's entry activity. */
    private static void weChatAnswers(BaseResp resp) {
        Robolectric.buildActivity(WXEntryActivity.class, AppHost.weChatAnswers(resp, null)).setup();
        AppHost.run(1500);
    }
}
