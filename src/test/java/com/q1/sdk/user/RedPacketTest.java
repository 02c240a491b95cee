package com.q1.sdk.user;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.graphics.Rect;
import android.net.Uri;
import android.view.View;
import android.widget.TextView;

import com.obvifen.x3dgame.AppHost;
import com.obvifen.x3dgame.PlatformHelper;
import com.q1.sdk.Q1PlatformSDK;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

import server.BackendServer;
import server.BackendTest;

/**
 * The game shows the red packet tip; the player opens the centre (tasks), the wallet, picks an amount, binds Alipay
 * and withdraws more than the wallet holds, which the server refuses; receives the login task and then withdraws
 * that amount. A second, real-named account starts unbound and withdraws its first tab's tasks with one click.
 */
@RunWith(RobolectricTestRunner.class)
public class RedPacketTest extends BackendTest {

    @Test
    public void centreWalletBindAndWithdraw() {
        Player.startGame();
        openCentre("red" + System.nanoTime() % 100000, null);
        toWithdrawPage();
        assertEquals("未绑定", text("tv_zfb_tip_name"));

        // the player has Alipay; its stand-in hands back an auth code that the server binds
        ResolveInfo alipay = new ResolveInfo();
        alipay.activityInfo = new ActivityInfo();
        alipay.activityInfo.packageName = "com.eg.android.AlipayGphone";
        alipay.activityInfo.name = "AlipayLauncher";
        Shadows.shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addResolveInfoForIntent(
                new Intent(Intent.ACTION_VIEW, Uri.parse("alipays://platformapi/startApp")), alipay);
        Player.click("tv_zfb_withdrawal");
        AppHost.run(2500);
        assertTrue("Alipay bound", Player.sent("redpacket/bind/alipay") == 1 && text("tv_zfb_account").startsWith("ali_"));

        Player.click("tv_zfb_withdrawal");
        AppHost.run(2500);
        BackendServer.Request w = last("redpacket/withdraw");
        assertNotNull("withdraw sent", w);
        assertEquals("world of the game's server", "3", w.param("worldid"));
        assertEquals("2", w.param("withdrawtype"));
        assertTrue("refusal shown: " + Player.toast(), Player.toast().contains("余额不足"));
        assertNotNull("back in the centre", AppHost.find("tv_pool_amount"));

        Player.click("tv_recommend_withdrawal"); // receive the login task: 0.30 into the wallet
        assertEquals(1, Player.sent("redpacket/wallet/receive"));
        toWithdrawPage();
        Player.click("tv_zfb_withdrawal");
        AppHost.run(2500);
        assertEquals("30", last("redpacket/withdraw").param("amount"));
        assertTrue("withdrawn: " + Player.toast(), Player.toast().contains("提现申请已提交"));

        Q1PlatformSDK.logout();
        AppHost.run(1000);
        // a real-named player: one click withdraws the first tab's (login) task only, not the real-name tab's
        openCentre("red2" + System.nanoTime() % 100000, "110101199003071233");
        // back from the wallet types the centre reloads; one click acts on the pages it then shows
        View oldRow = AppHost.find("tv_item_receive");
        Player.click("tv_withdrawal");
        Player.click("iv_back");
        for (int i = 0; i < 100 && (AppHost.find("tv_item_receive") == null || AppHost.find("tv_item_receive") == oldRow); i++) {
            AppHost.run(50);
        }
        Player.click("tv_onekey_receive");
        assertNotNull("withdraw page", AppHost.waitFor("tv_zfb_withdrawal", 5000));
        AppHost.run(1000);
        assertEquals("binding is per account", "未绑定", text("tv_zfb_tip_name"));
        Player.click("tv_zfb_withdrawal");
        AppHost.run(2500);
        Player.click("tv_zfb_withdrawal");
        AppHost.run(2500);
        assertEquals("[1]", last("redpacket/wallet/receive").param("rewardidlist").replace(" ", ""));
        assertEquals("30", last("redpacket/withdraw").param("amount"));
        assertTrue("withdrawn: " + Player.toast(), Player.toast().contains("提现申请已提交"));
    }

    /** Logs in (real-named with the ID number, if any), the game reports a new role on server 3 and shows the red packet tip; the centre. */
    private static void openCentre(String account, String idCard) {
        Player.register(account);
        Player.click("tv_next_time_bc_bp04");
        Player.click("tv_next_setpass_bc_sp03");
        if (idCard == null) {
            Player.click("tv_authentication_cancel_bc_rn03");
        } else {
            Q1PlatformSDK.authentication();
            assertNotNull("real-name window", AppHost.waitFor("et_real_name", 5000));
            Player.type("et_real_name", "张三");
            Player.type("et_id_card", idCard);
            Player.click("btn_authentication_confirm_bc_rn02");
        }
        AppHost.run(idCard == null ? 1500 : 3000);
        PlatformHelper.sendSDKStatistic("Level_Change_Action",
                "{\"role_id\":\"7001\",\"role_name\":\"hero\",\"server_id\":\"3\",\"server_name\":\"s3\",\"role_level\":\"1\"}");
        AppHost.run(1000);
        Q1PlatformSDK.showRedPacketView();
        assertNotNull("red packet tip", AppHost.waitFor("iv_receive", 5000));
        Player.click("iv_receive");
        assertNotNull("centre with the tasks", AppHost.waitFor("tl_sliding", 5000));
        assertTrue(AppHost.texts().contains("完成实名认证"));
        // the first tab's task row is laid out with a height and on screen
        View button = AppHost.find("tv_item_receive");
        View row = button == null ? null : (View) button.getParent();
        assertTrue("task row shown", row != null && row.getHeight() > 0 && row.isShown() && row.getGlobalVisibleRect(new Rect()));
        assertEquals("+0.30元 登录游戏 提现", text("tv_item_money") + " " + text("tv_item_name") + " " + text("tv_item_receive"));
    }

    /** From the centre: the wallet types, the first type's amounts, the first amount, the withdraw page. */
    private static void toWithdrawPage() {
        Player.click("tv_withdrawal");
        assertNotNull("wallet types", AppHost.waitFor("item", 5000));
        Player.click("item");
        View amount = AppHost.waitFor("tv_content", 5000);
        assertTrue("amount templates", Player.sent("redpacket/withdraw/template") > 0);
        ((View) amount.getParent()).performClick();
        Player.click("tv_tx");
        assertNotNull("withdraw page", AppHost.waitFor("tv_zfb_withdrawal", 5000));
        AppHost.run(1000);
    }

    private static String text(String idName) {
        return ((TextView) AppHost.find(idName)).getText().toString();
    }

    private static BackendServer.Request last(String pathEnd) {
        BackendServer.Request found = null;
        synchronized (BackendServer.RECEIVED) {
            for (BackendServer.Request r : BackendServer.RECEIVED) {
                found = r.path.endsWith(pathEnd) ? r : found;
            }
        }
        return found;
    }
}
