package com.solratec.example;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.os.Bundle;

import com.alipay.sdk.app.PayTask;
import com.chinaums.pppay.unify.UnifyPayPlugin;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.obvifen.x3dgame.AppHost;
import com.solratec.opencore.ZSPayInfo;
import com.solratec.plugin.wechat.WXEntryActivity;
import com.solratec.zschannel.ChannelUtil;
import com.solratec.zsopensdk.ZSOpenSdk;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.modelpay.PayResp;
import com.unionpay.UPPayAssistEx;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

import java.math.BigDecimal;

import server.BackendServer;
import server.BackendTest;

/**
 * The channel SDK's orders, placed as the game places them (ChannelUtil.doPay from the example), each going through the
 * pay plugin of its pay type to the vendor's SDK, which answers unpaid (cancelled) back to the game.
 */
@RunWith(RobolectricTestRunner.class)
public class ChannelPayTest extends BackendTest {

    @Test
    public void eachPayTypeGoesThroughItsPluginAndComesBackUnpaid() throws Exception {
        ChannelSdkTest.start();
        // WeChat (signed with the key the served WeChat SDK checks) and the UnionPay app are on the phone
        Application app = RuntimeEnvironment.getApplication();
        PackageInfo weChat = AppHost.weChat();
        // WeChat names its pay entry, where the served SDK sends a pay request
        weChat.applicationInfo = new ApplicationInfo();
        weChat.applicationInfo.packageName = weChat.packageName;
        weChat.applicationInfo.metaData = new Bundle();
        weChat.applicationInfo.metaData.putString("com.tencent.mm.BuildInfo.OPEN_SDK_PAY_ENTRY_CLASSNAME", "com.tencent.mm.PayEntryActivity");
        Shadows.shadowOf(app.getPackageManager()).installPackage(weChat);
        PackageInfo unionPay = new PackageInfo();
        unionPay.packageName = "com.unionpay";
        Shadows.shadowOf(app.getPackageManager()).installPackage(unionPay);

        ChannelSdkTest.Result alipay = pay("alipay");
        assertEquals("Alipay: cancelled", 2050004, alipay.failed());
        assertEquals(1, PayTask.orders.size());
        assertTrue(PayTask.orders.get(0), PayTask.orders.get(0).contains("gems-alipay"));

        // WeChat Pay, the way the pay ways offer: the order carries WeChat's appId (zsopencore.properties), the plugin
        // places its unified order at WeChat Pay's host, then starts WeChat with the order's prepay id; WeChat answers
        // cancelled to the app's pay entry
        ChannelSdkTest.Result ways = new ChannelSdkTest.Result();
        ZSOpenSdk.getInstance().getPayWay(new BigDecimal("6.00"), ways);
        String offered = null;
        for (JsonElement way : JsonParser.parseString(ways.ok()).getAsJsonArray()) {
            if ("WeChatPay".equals(way.getAsJsonObject().get("name").getAsString())) {
                offered = way.getAsJsonObject().get("typeCode").getAsString();
            }
        }
        ChannelSdkTest.Result wechat = pay(offered);
        Intent started = null;
        long end = System.currentTimeMillis() + 15000;
        while (started == null && wechat.code == null && System.currentTimeMillis() < end) {
            AppHost.run(50);
            Intent next;
            while ((next = Shadows.shadowOf(app).getNextStartedActivity()) != null) {
                if (next.getComponent() != null && "com.tencent.mm".equals(next.getComponent().getPackageName())) {
                    started = next;
                }
            }
        }
        assertNotNull("WeChat is started, got " + wechat.code, started);
        assertEquals(1, ChannelSdkTest.received("pay/unifiedorder"));
        synchronized (BackendServer.RECEIVED) {
            assertTrue("the order carries WeChat's appId", BackendServer.RECEIVED.stream()
                    .anyMatch(r -> r.path.endsWith("v2/pay") && "wx-example-app".equals(r.param("appId"))));
        }
        PayReq req = new PayReq();
        req.fromBundle(started.getExtras());
        assertTrue(req.prepayId, req.prepayId.matches("wx\\d+"));
        PayResp cancel = new PayResp();
        cancel.errCode = -2;
        cancel.prepayId = req.prepayId;
        Intent answer = AppHost.weChatAnswers(cancel, app.getPackageName() + ".wxapi.WXPayEntryActivity");
        // the app's pay entry is the channel SDK's WeChat entry
        ActivityInfo entry = app.getPackageManager().getActivityInfo(answer.getComponent(), 0);
        assertEquals(WXEntryActivity.class.getName(), entry.targetActivity);
        Robolectric.buildActivity(WXEntryActivity.class, answer).setup();
        assertEquals("WeChat Pay: cancelled", 2050004, wechat.failed());

        ChannelSdkTest.Result union = pay("union");
        assertEquals("UnionPay: cancelled", 2050004, union.failed());
        assertEquals(1, UPPayAssistEx.orders.size());
        assertTrue(UPPayAssistEx.orders.get(0), UPPayAssistEx.orders.get(0).matches("\\d+"));

        ChannelSdkTest.Result chinaums = pay("chinaums");
        assertEquals("ChinaUMS: cancelled", 2050004, chinaums.failed());
        assertEquals(1, UnifyPayPlugin.orders.size());
        assertTrue(UnifyPayPlugin.orders.get(0), UnifyPayPlugin.orders.get(0).matches("02 \\{.*gems-chinaums.*"));
    }

    /** The game's order of 6 yuan with this pay type; returns the pay callback. */
    private static ChannelSdkTest.Result pay(String typeCode) {
        ZSPayInfo order = new ZSPayInfo();
        order.setAmount(new BigDecimal("6.00"));
        order.setName("gems-" + typeCode);
        order.setDesc("60 gems");
        order.setOrderNO("cp-" + typeCode + "-" + System.nanoTime());
        order.setProductId("gems60");
        order.setQuantity(1);
        order.setTypeCode(typeCode);
        ChannelSdkTest.Result result = new ChannelSdkTest.Result();
        ChannelUtil.getInstance().setPayCallBack(result);
        ChannelUtil.getInstance().doPay(order);
        return result;
    }
}
