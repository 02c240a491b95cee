package com.q1.sdk.pay;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.obvifen.x3dgame.AppHost;
import com.obvifen.x3dgame.GameShell;
import com.obvifen.x3dgame.PlatformHelper;
import com.q1.sdk.entity.LoginResult;
import com.q1.sdk.entity.UserInfo;
import com.q1.sdk.plugin.callback.CallbackManager;
import com.q1.sdk.plugin.data.UserData;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;


import server.BackendServer;

/** The pay tests start where the game script does: the game is up, the player signed in, openPay called. */
final class PayHost {
    private PayHost() {
    }

    /** Launch, agree to the privacy policy, open the game, and sign the player in as a login leaves it. */
    static Activity startGameAs(boolean visitor, int realNameStatus) {
        Activity game = GameShell.startGame();
        AppHost.run(500);
        login(visitor, realNameStatus);
        return game;
    }

    static void login(boolean visitor, int realNameStatus) {
        UserInfo user = new UserInfo();
        user.setUserId("10086");
        user.setUserName("player");
        user.setSession("s-1");
        user.setVisitor(visitor);
        user.setReadNameStatus(realNameStatus);
        UserData.getInstance().setUserInfo(user);
        LoginResult result = new LoginResult();
        result.setResult(0);
        result.setUserInfo(user);
        CallbackManager.getInstance().onLoginCallback(result);
    }

    /** The game script's pay call: the order JSON rides in the 14th argument. */
    static void openPay(String orderNo, String yuan) {
        PlatformHelper.openPay(1, 1, 600, 10086, 0, 0, "", "", "", "", 6f, "", "",
                "{\"orderNo\":\"" + orderNo + "\",\"payNum\":\"" + yuan + "\",\"orderItem\":\"gold\",\"actorId\":\"7\",\"orderSign\":\"sign\"}", "", "");
        AppHost.run(1500);
    }

    /** Starts the activity of this type that the app asked for, or returns null. */
    static <T extends Activity> T opened(Class<T> type) {
        Intent intent;
        while ((intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null) {
            if (type.getName().equals(intent.getComponent().getClassName())) {
                T activity = Robolectric.buildActivity(type, intent).setup().get();
                AppHost.run(1500);
                return activity;
            }
        }
        return null;
    }

    /** What the game's onPaymentCallback logged last. */
    static String gameResult() {
        String last = "";
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("K11Sdk")) {
            if (item.msg.startsWith("onPaymentCallback")) {
                last = item.msg;
            }
        }
        return last;
    }

    static final String PAID = "onPaymentCallback call back: CommResultCode.RESULT_OK";
    static final String NOT_PAID = "onPaymentCallback call back: CommResultCode.RESULT_Fail";

    /** The billing stand-in answers unpaid; only a test marks an order paid. */
    static void paid(String orderNo) throws Exception {
        java.lang.reflect.Field orders = Class.forName("server.PayApi").getDeclaredField("ORDERS");
        orders.setAccessible(true);
        ((java.util.Map<String, com.google.gson.JsonObject>) orders.get(null)).get(orderNo).addProperty("status", 1);
    }

    /** How many order/add requests the backend got for this order number. */
    static long orders(String orderNo) {
        return BackendServer.RECEIVED.stream().filter(r -> r.path.endsWith("order/add") && orderNo.equals(r.param("OrderNO"))).count();
    }

    /** The text of the last toast, the SDK's own toast view included. */
    static String toastText() {
        View view = ShadowToast.getLatestToast().getView();
        return view == null ? ShadowToast.getTextOfLatestToast() : ((TextView) view.findViewById(com.q1.sdk.core.R.id.tv_hint)).getText().toString();
    }

    static String text(String idName) {
        return ((TextView) AppHost.find(idName)).getText().toString();
    }
}
