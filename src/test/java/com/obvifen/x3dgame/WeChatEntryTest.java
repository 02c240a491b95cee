package com.obvifen.x3dgame;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.ContextWrapper;
import android.content.Intent;
import android.os.Bundle;

import com.q1.sdk.wxapi.WXEntryActivity;
import com.tencent.mm.opensdk.channel.MMessageActV2;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;

import server.BackendTest;

/** WeChat answers a share through the app's WeChat entry page, which hands the answer on and closes. */
@RunWith(RobolectricTestRunner.class)
public class WeChatEntryTest extends BackendTest {
    @Test
    public void weChatsAnswerIsHandledAndTheEntryPageCloses() {
        Activity game = GameShell.startGame();
        // WeChat sends its answer with the WeChat SDK's own channel, from its own package.
        ContextWrapper weChat = new ContextWrapper(game) {
            @Override
            public String getPackageName() {
                return "com.tencent.mm";
            }
        };
        SendMessageToWX.Resp resp = new SendMessageToWX.Resp();
        resp.errCode = BaseResp.ErrCode.ERR_OK;
        Bundle answer = new Bundle();
        resp.toBundle(answer);
        answer.putString("wx_token_key", "com.tencent.mm.openapi.token");
        MMessageActV2.Args args = new MMessageActV2.Args();
        args.targetPkgName = game.getPackageName();
        args.content = "weixin://sendresp";
        args.bundle = answer;
        MMessageActV2.send(weChat, args);

        Intent intent = Shadows.shadowOf(game).getNextStartedActivity();
        assertEquals("com.obvifen.x3dgame.wxapi.WXEntryActivity", intent.getComponent().getClassName());
        // The manifest's alias leads to the SDK's entry activity.
        WXEntryActivity entry = Robolectric.buildActivity(WXEntryActivity.class,
                intent.setClass(game, WXEntryActivity.class)).setup().get();
        AppHost.run(300);
        assertTrue(entry.isFinishing());
    }
}
