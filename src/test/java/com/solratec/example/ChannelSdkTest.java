/*
 * Runs the channel SDK's jobs end to end under Robolectric through a set of shared helpers.
 * start() builds the example activity, answers any permission request it made and waits for a
 * login status. Result collects one callback's outcome, and its await polls the main looper.
 * received() counts requests held in BackendServer.RECEIVED. type() and register() build login
 * bundles, login() runs them through the ChannelUtil singleton, and sms() sends a code and reads
 * it back from the backend's map. Each helper sets its callback on ChannelUtil right before the
 * call, so the latest Result set receives the answer.
 */
package com.solratec.example;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.os.Bundle;
import android.view.ViewGroup;
import android.widget.TextView;

import com.obvifen.x3dgame.AppHost;
import com.qq.gdt.action.GDTAction;
import com.solratec.listener.IZSListener;
import com.solratec.listener.IZSOpenListenter;
import com.solratec.listener.IZSRewardVideoListener;
import com.solratec.opencore.ZSOpenCore;
import com.solratec.opencore.ZSPayInfo;
import com.solratec.opencore.ZSPayWebActivity;
import com.solratec.plugin.ZSPluginUtil;
import com.solratec.zschannel.ChannelUtil;
import com.solratec.zscommon.ZSDataCache;
import com.solratec.zsopensdk.ZSOpenSdk;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLog;

import java.lang.reflect.Field;
import java.math.BigDecimal;
import java.util.Map;

import server.BackendServer;
import server.BackendTest;

/** The channel SDK's jobs, started as the example (the game's part) starts them, against the backend stand-in. */
@RunWith(RobolectricTestRunner.class)
public class ChannelSdkTest extends BackendTest {

    /** A callback's outcome: the message or the error code. */
    static final class Result implements IZSOpenListenter, IZSListener {
        /**
         * Both fields are volatile, so a write made by a callback on any thread is seen by the
         * polling loop in await.
         */
        volatile String value;
        volatile Integer code;

        @Override
        public void onSuccess(String msg) {
            // A null message is stored as "", because await and ok() treat only a non-null value
            // as an answer.
            value = msg == null ? "" : msg;
        }

        @Override
        public void onSuccess() {
            value = "";
        }

        @Override
        public void onFailed(int errorCode) {
            // Only the code is set, so ok() fails on this Result and failed() returns the code.
            code = errorCode;
        }

        Result await() {
            // Polls for up to 15 s of wall time, running the looper 50 ms per round; on timeout it
            // returns without asserting, and the caller's assertions report it.
            long end = System.currentTimeMillis() + 15000;
            while (value == null && code == null && System.currentTimeMillis() < end) {
                AppHost.run(50);
            }
            return this;
        }

        String ok() {
            await();
            assertNull("failed", code);
            assertNotNull("no answer", value);
            return value;
        }

        int failed() {
            await();
            // The message carries any success value, so an unexpected success shows what came
            // back.
            assertNotNull("no failure, got " + value, code);
            return code;
        }
    }

    /** Starts the example and answers the SDK's permission request as the system would (denied). */
    static ZSExampleActivity start() {
        ZSOpenSdk.destroyInstances();
        ZSExampleActivity activity = Robolectric.buildActivity(ZSExampleActivity.class).setup().get();
        // Null when the activity asked for no permission; then no answer is sent.
        ShadowActivity.PermissionsRequest request = Shadows.shadowOf(activity).getLastRequestedPermission();
        if (request != null) {
            // new int[n] holds a zero for every requested permission.
            activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions,
                    new int[request.requestedPermissions.length]);
        }
        long end = System.currentTimeMillis() + 20000;
        // Waits up to 20 s for the status text to contain "login " with a trailing space, then
        // returns whether or not it appeared.
        while (!status(activity).contains("login ") && System.currentTimeMillis() < end) {
            AppHost.run(50);
        }
        return activity;
    }

    static String status(ZSExampleActivity activity) {
        ViewGroup content = activity.findViewById(android.R.id.content);
        // Expects the first child of the content frame to be a TextView; any other view there
        // makes this cast fail.
        return ((TextView) content.getChildAt(0)).getText().toString();
    }

    static int received(String pathEnd) {
        int n = 0;
        // Locks the list while iterating, as every reader of RECEIVED in these tests does; the
        // suffix match ignores case, so "Loginconfig" also counts a path ending in "loginConfig".
        synchronized (BackendServer.RECEIVED) {
            for (BackendServer.Request r : BackendServer.RECEIVED) {
                if (r.path.toLowerCase().endsWith(pathEnd.toLowerCase())) {
                    n++;
                }
            }
        }
        return n;
    }

    static Bundle type(int type, String... keyValues) {
        Bundle b = new Bundle();
        b.putInt("type", type);
        // Extras come in key, value pairs: type(3, "account", "player01") gives type=3 and
        // account=player01; an odd count fails on the last key.
        for (int i = 0; i < keyValues.length; i += 2) {
            b.putString(keyValues[i], keyValues[i + 1]);
        }
        return b;
    }

    static Bundle register(Bundle how) {
        how.putBoolean("regist", true);
        return how;
    }

    static JSONObject login(Bundle how) throws Exception {
        Result r = new Result();
        // The callback is set on the shared ChannelUtil before doLogin, so this call's Result gets
        // the answer; ok() then waits for it and fails on an error code.
        ChannelUtil.getInstance().setLoginCallBack(r);
        ChannelUtil.getInstance().doLogin(how);
        JSONObject answer = new JSONObject(r.ok());
        // Every login must return a non-empty openId.
        assertTrue(answer.toString(), answer.optString("openId").length() > 0);
        return answer;
    }

    /** The SMS code the backend stand-in sent for this number and key (the test reads the phone). */
    static String smsCode(String mobile, String smsKey) throws Exception {
        // Reads the static SMS map of server.ChannelApi by reflection; entries are keyed
        // "mobile|smsKey", and an unknown pair gives null.
        Field sms = Class.forName("server.ChannelApi").getDeclaredField("SMS");
        sms.setAccessible(true);
        return (String) ((Map<?, ?>) sms.get(null)).get(mobile + "|" + smsKey);
    }

    /** Sends an SMS code and returns its key and the code. */
    static String[] sms(String mobile, int type) throws Exception {
        // nanoTime makes each key unique, so repeated sends to one number get separate entries.
        String smsKey = "key-" + mobile + "-" + System.nanoTime();
        Result r = new Result();
        ZSOpenSdk.getInstance().sendSms(mobile, type, 1, smsKey, r);
        // Waits for the send to succeed before reading, so the code is already in the map.
        r.ok();
        return new String[]{smsKey, smsCode(mobile, smsKey)};
    }

    @Test
    public void initReadsConfigAndLoginConfigThenLogsInAsVisitor() throws Exception {
        ZSExampleActivity activity = start();
        String text = status(activity);
        assertTrue(text, text.contains("init ok"));
        // The init request must have reached the login-config path at least once before login.
        assertTrue(received("Loginconfig") > 0);
        assertTrue(text, text.contains("login ok"));
        assertTrue(ZSDataCache.getInstance().isLoginStatus());
        assertTrue(new JSONObject(ZSOpenSdk.getInstance().getAccountInfo()).optString("token").length() > 0);
    }

    @Test
    public void loginByEveryWayThenLogout() throws Exception {
        start();
        JSONObject registered = login(register(type(3, "account", "player01", "password", "secret-1")));
        login(type(3, "account", "player01", "password", "secret-1"));
        // Logins of types 5 and 6 given the registered openid must return that same openid.
        assertEquals(registered.optString("openId"), login(type(5, "openid", registered.optString("openId"))).optString("openId"));
        assertEquals(registered.optString("openId"), login(type(6, "openid", registered.optString("openId"))).optString("openId"));
        login(type(4));
        login(type(8));
        String[] sms = sms("13800000001", 1);
        // Each phone login gets a freshly sent code; the first registers with a password, the
        // second logs in by code alone.
        login(register(type(1, "mobile", "13800000001", "smscode", sms[1], "smskey", sms[0], "password", "secret-0")));
        sms = sms("13800000001", 1);
        login(type(1, "mobile", "13800000001", "smscode", sms[1], "smskey", sms[0]));
        Result wechat = new Result();
        ChannelUtil.getInstance().setLoginCallBack(wechat);
        ChannelUtil.getInstance().doLogin(type(7));
        // Type 7 fails with 2050002, matching the assertion's note that no WeChat app is present.
        assertEquals("no WeChat app on this machine", 2050002, wechat.failed());

        Result out = new Result();
        ChannelUtil.getInstance().setLogoutCallBack(out);
        ChannelUtil.getInstance().doLogout();
        out.ok();
        // After the logout callback succeeds, the cache no longer reports a login.
        assertFalse(ZSDataCache.getInstance().isLoginStatus());
    }

    @Test
    public void visitorUpgradeByMobileThenTicket() throws Exception {
        start();
        // The SMS type follows the job in these tests: 1 before login or register, 2 before
        // upgrade or ticket, 3 before a password change.
        String[] sms = sms("13800000002", 2);
        Result upgrade = new Result();
        ZSOpenSdk.getInstance().doPromoteByMobile("13800000002", sms[1], sms[0], "secret-2", upgrade);
        upgrade.ok();
        // After the phone upgrade the account info reports isFormal as true.
        assertTrue(new JSONObject(ZSOpenSdk.getInstance().getAccountInfo()).optBoolean("isFormal"));
        Result byWechat = new Result();
        ZSOpenSdk.getInstance().doPromoteByWX(byWechat);
        assertEquals("no WeChat app on this machine", 2050002, byWechat.failed());

        sms = sms("13800000002", 2);
        Result ticket = new Result();
        ZSOpenSdk.getInstance().getTicket("13800000002", sms[1], sms[0], ticket);
        assertTrue(ticket.ok().length() > 0);
    }

    @Test
    public void passwordsRealNameCancellationAccountAndToken() throws Exception {
        start();
        String[] sms = sms("13800000003", 1);
        login(register(type(1, "mobile", "13800000003", "smscode", sms[1], "smskey", sms[0], "password", "secret-3")));
        sms = sms("13800000003", 3);
        Result update = new Result();
        ZSOpenSdk.getInstance().doUpdatePassword("13800000003", sms[1], sms[0], "secret-4", update);
        update.ok();
        sms = sms("13800000003", 3);
        Result reset = new Result();
        ZSOpenSdk.getInstance().doResetPassword("13800000003", sms[1], sms[0], "secret-5", reset);
        reset.ok();

        Result bad = new Result();
        ZSOpenSdk.getInstance().bindIDCard("Zhang San", "110101199003071234", bad);
        // The two ID numbers differ only in their last character; the first is refused with
        // 2050021 and the second is accepted.
        assertEquals(2050021, bad.failed());
        Result good = new Result();
        ZSOpenSdk.getInstance().bindIDCard("Zhang San", "110101199003071233", good);
        good.ok();
        Result query = new Result();
        ZSOpenSdk.getInstance().queryAccount(query);
        // The account query is awaited before getAccountInfo is read for the real-name state.
        query.ok();
        assertTrue(new JSONObject(ZSOpenSdk.getInstance().getAccountInfo()).optInt("realNameState") > 0);

        Result token = new Result();
        ZSOpenSdk.getInstance().getAccessToken(token);
        // The token handed to the callback must equal the SDK's stored access token info.
        assertEquals(ZSOpenSdk.getInstance().getAccessTokenInfo(), token.ok());

        Result ticket = new Result();
        ZSOpenSdk.getInstance().getBusinessTicket(1, "Zhang San", "110101199003071233", ticket);
        // The business ticket is what cancellation takes; once the account is cancelled, the login
        // status is cleared.
        String t = ticket.ok();
        Result gone = new Result();
        ZSOpenSdk.getInstance().cancellation(t, gone);
        gone.ok();
        assertFalse(ZSDataCache.getInstance().isLoginStatus());
    }

    @Test
    public void payWaysGoodsAndAnOrderToTheWebPayPage() throws Exception {
        ZSExampleActivity activity = start();
        Result ways = new Result();
        ZSOpenSdk.getInstance().getPayWay(new BigDecimal("6.00"), ways);
        ways.ok();
        Result goods = new Result();
        ZSOpenSdk.getInstance().getGoodsList("10", "1", "金币 & 钻石", goods);
        // The currency id sent, with its ampersand and non-ASCII characters, must come back
        // unchanged in the first goods item.
        assertEquals("金币 & 钻石", new JSONObject(goods.ok()).getJSONArray("list").getJSONObject(0).getString("currencyId"));

        ZSPayInfo order = new ZSPayInfo();
        order.setAmount(new BigDecimal("6.00"));
        order.setName("60 gems");
        order.setDesc("60 gems");
        order.setOrderNO("cp-order-1");
        order.setProductId("gems60");
        order.setQuantity(1);
        order.setTypeCode("web");
        Result paid = new Result();
        ChannelUtil.getInstance().setPayCallBack(paid);
        ChannelUtil.getInstance().doPay(order);
        ShadowActivity.IntentForResult page = null;
        long end = System.currentTimeMillis() + 15000;
        while (page == null && paid.code == null && System.currentTimeMillis() < end) {
            AppHost.run(50);
            ShadowActivity.IntentForResult next;
            // Drains every activity started for a result in this round and keeps the last one that
            // has a component; the loop ends on a page, a failure code or 15 s.
            while ((next = Shadows.shadowOf(activity).getNextStartedActivityForResult()) != null) {
                if (next.intent.getComponent() != null) {
                    page = next;
                }
            }
        }
        assertNotNull("web pay page started", page);
        assertEquals(ZSPayWebActivity.class.getName(), page.intent.getComponent().getClassName());
        assertEquals(10701, page.requestCode);
        // A result code of 0 with no data (Activity.RESULT_CANCELED) must come back to the game as
        // failure 2050023.
        activity.onActivityResult(10701, 0, null);
        assertEquals(2050023, paid.failed());
        // an order whose pay type is left unset is placed too, and the server picks the way
        order.setOrderNO("cp-order-2");
        order.setTypeCode(null);
        Result unset = new Result();
        // Counts v2/pay requests before the order, so the wait below can detect exactly one new
        // one.
        int orders = received("v2/pay");
        ChannelUtil.getInstance().setPayCallBack(unset);
        ChannelUtil.getInstance().doPay(order);
        end = System.currentTimeMillis() + 15000;
        while (received("v2/pay") == orders && unset.code == null && System.currentTimeMillis() < end) {
            AppHost.run(50);
        }
        // No failure code may have arrived by the time the order reached the backend.
        assertNull("order placed, got " + unset.code, unset.code);
        assertEquals(orders + 1, received("v2/pay"));
    }

    @Test
    public void productReportAndPlatformLogsUploadedInBatches() throws Exception {
        ZSExampleActivity activity = start();
        Result report = new Result();
        ZSOpenSdk.getInstance().reportProduct(ZSOpenSdk.getInstance().getProductReportBatchID(true), 300, 1, "", "{}", report);
        report.ok();
        // The product report must have reached the Product/report path.
        assertTrue(received("Product/report") > 0);
        // onResume and onStop bracket the wait, as the activity lifecycle would, while the log
        // batch is uploaded.
        ZSOpenSdk.getInstance().onResume(activity);
        long end = System.currentTimeMillis() + 15000;
        while (received("Log/report/batch") == 0 && System.currentTimeMillis() < end) {
            AppHost.run(50);
        }
        ZSOpenSdk.getInstance().onStop(activity);
        assertTrue(received("Log/report/batch") > 0);
    }

    @Test
    public void pluginCallsReachAdsPushAttributionAndTheScript() throws Exception {
        ZSExampleActivity activity = start();
        Result shown = new Result();
        IZSRewardVideoListener reward = new IZSRewardVideoListener() {
            @Override
            public void onComplete() {
            }

            @Override
            public void onClose() {
            }

            @Override
            public void onReward() {
            }
        };
        // The argument array is passed to the advert plugin as given; shown receives the show
        // outcome and reward gets the video events.
        ZSOpenCore.getInstance().callFunction("advert", "showVideo", new Object[]{"gems", 10, activity, shown, reward});
        shown.await();
        // Either a success or a failure counts, as long as an answer arrived.
        assertTrue("the ad stand-in answered", shown.value != null || shown.code != null);
        assertTrue(received("getClientConfig") > 0);

        assertNotNull(ZSOpenCore.getInstance().callFunction("jpush", "getRegistrationID", activity));
        assertTrue(ZSOpenCore.getInstance().isSupportPluginFunction("gdtaction", "onQuestFinish"));
        ZSOpenCore.getInstance().callFunction("gdtaction", "onQuestFinish", "q1", "main", "first quest", 1, "done", true);
        // The quest arguments must appear, in order, in GDTAction's recorded actions.
        assertTrue(GDTAction.actions.toString(), GDTAction.actions.toString().contains("QUEST [q1, main, first quest, 1, done, true]"));

        // The log is cleared so logged() matches only lines written after this call.
        ShadowLog.clear();
        // The JSON describes one callback parameter with id pre-1; its answer is found in the log
        // under that id.
        ZSPluginUtil.getInstance().callPluginFunction("jverification", "preLogin",
                "[{\"dataType\":\"com.solratec.listener.IZSOpenListenter\",\"paramType\":2,\"callbackId\":\"pre-1\"}]");
        end(() -> logged("CallCSharpFunc pre-1 success=true"));
    }

    @Test
    public void pluginsOfTheConfigAnswerThroughTheirStandIns() throws Exception {
        start();
        ShadowLog.clear();
        ZSPluginUtil.getInstance().callPluginFunction("openinstall", "getInstallData",
                "[{\"dataType\":\"com.solratec.listener.IZSAppAdapter\",\"paramType\":2,\"callbackId\":\"install-1\"}]");
        // The install data answer must reach the logged callback with code 0 and a channel field.
        end(() -> logged("CallCSharpFunc install-1 success=true code=0: {\"channel\":"));
        ZSPluginUtil.getInstance().callPluginFunction("quicklogin", "preLogin",
                "[{\"dataType\":\"com.solratec.listener.IZSOpenListenter\",\"paramType\":2,\"callbackId\":\"number-1\"}]");
        end(() -> logged("CallCSharpFunc number-1 success=true code=0: 13"));
        ZSOpenCore.getInstance().callFunction("xiaomipush", "setAlias", "player-1", "");
        // The alias set just above must be the only one read back.
        assertEquals("[player-1]", String.valueOf(ZSOpenCore.getInstance().callFunction("xiaomipush", "getAllAlias")));
    }

    @Test
    public void deviceInfo() throws Exception {
        start();
        ZSOpenSdk sdk = ZSOpenSdk.getInstance();
        // The network type must fall in the range 0 to 4.
        assertTrue(sdk.getNetworkType() >= 0 && sdk.getNetworkType() <= 4);
        assertNotNull(sdk.getDeviceIMEI());
        assertTrue(sdk.getDeviceIdentifier().length() > 0);
        assertNotNull(sdk.getAPKComment());
        assertNotNull(sdk.getOaid());
        // The IP is polled with end() rather than read once.
        end(() -> sdk.getIp().length() > 0);
    }

    static boolean logged(String text) {
        for (ShadowLog.LogItem item : ShadowLog.getLogs()) {
            // Returns true on the first log line containing the text; an empty log gives false.
            if (item.msg.contains(text)) {
                return true;
            }
        }
        return false;
    }

    /** Runs the looper until the condition holds (asserting it holds within 15 s). */
    static void end(java.util.function.BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 15000;
        while (!condition.getAsBoolean() && System.currentTimeMillis() < end) {
            AppHost.run(50);
        }
        // The condition is checked once more after the loop, so a timeout fails the test.
        assertTrue(condition.getAsBoolean());
    }
}
