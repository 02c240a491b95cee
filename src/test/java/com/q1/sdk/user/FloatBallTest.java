package com.q1.sdk.user;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.webkit.WebView;
import android.widget.TextView;

import com.obvifen.x3dgame.AppHost;
import com.q1.sdk.user.helper.MenuItemFilter;
import com.q1.sdk.user.ui.floatview.floatball.FloatBallView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;

import java.util.Arrays;

import server.BackendTest;

/**
 * After login the float ball shows; a tap opens the user centre with the configured menu; its rows jump to SDK pages
 * (VIP contact, set password); a menu page's script closes it.
 */
@RunWith(RobolectricTestRunner.class)
public class FloatBallTest extends BackendTest {

    @Test
    public void ballOpensTheUserCentreAndItsPage() throws Exception {
        Activity game = Player.startGame();
        // a menu rule "Key,CheckCode" tests the value of the parameter named by Key: no user id before login
        assertTrue(MenuItemFilter.checkShowCondition(game, Arrays.asList("userid,1")));
        Player.register("ball" + System.nanoTime() % 100000);
        Player.click("tv_next_time_bc_bp04");
        Player.click("tv_next_setpass_bc_sp03");
        Player.click("tv_authentication_cancel_bc_rn03");
        AppHost.run(2000);
        View ball = null;
        for (View w : AppHost.windows()) {
            ball = w instanceof FloatBallView && w.isShown() ? w : ball;
        }
        assertNotNull("float ball shown after login", ball);
        assertTrue(MenuItemFilter.checkShowCondition(game, Arrays.asList("userid,2")));

        long t = SystemClock.uptimeMillis();
        ball.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 5, 5, 0));
        ball.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, 5, 5, 0));
        AppHost.run(2000);
        ViewGroup menu = (ViewGroup) AppHost.find("rg_navigation");
        assertNotNull("user centre shown", menu);
        assertTrue("menu from config", Player.sent("levitatedsphere/appsettings") > 0);
        assertEquals(2, menu.getChildCount());
        assertTrue("account tab: " + AppHost.texts(), Player.clickText("设置密码"));
        assertNotNull("set password window", AppHost.find("btn_commit_bc_sp02"));
        assertTrue(Player.clickText("专属客服"));
        assertTrue("VIP contact asked", Player.sent("appsetting/GetVipConcactInfo") > 0);
        assertTrue("VIP page: " + AppHost.texts(), AppHost.texts().contains("再充值648.0元即可享受专属客服服务"));
        View terms = menu.getChildAt(1);
        assertEquals("服务条款", ((TextView) terms.findViewById(R.id.tv_title)).getText().toString());

        terms.findViewById(R.id.ll_bg).performClick();
        AppHost.run(1500);
        WebView web = (WebView) AppHost.find("web_view");
        assertTrue("the page loads", Shadows.shadowOf(web).getLastLoadedUrl().endsWith("agreement.html"));

        // the page has loaded, and its script asks the bridge to close the user centre
        Shadows.shadowOf(web).getWebViewClient().onPageFinished(web, web.getUrl());
        Object bridge = Shadows.shadowOf(web).getJavascriptInterface("WVJBInterface");
        java.lang.reflect.Method notice = bridge.getClass().getMethod("notice", String.class);
        notice.setAccessible(true);
        notice.invoke(bridge, "{\"handlerName\":\"close\",\"callbackId\":\"cb1\"}");
        AppHost.run(1000);
        assertNull("user centre closed", AppHost.find("rg_navigation"));

        // the player drags the ball slowly to the middle of the bottom edge and lets go: it stays whole on screen
        int screenHeight = ball.getResources().getDisplayMetrics().heightPixels;
        WindowManager.LayoutParams at = (WindowManager.LayoutParams) ball.getLayoutParams();
        int toX = ball.getResources().getDisplayMetrics().widthPixels / 2 - at.x;
        int toY = screenHeight - ball.getHeight() / 2 - at.y;
        t = SystemClock.uptimeMillis();
        ball.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 5, 5, 0));
        ball.dispatchTouchEvent(MotionEvent.obtain(t, t + 1000, MotionEvent.ACTION_MOVE, 5 + toX, 5 + toY, 0));
        ball.dispatchTouchEvent(MotionEvent.obtain(t, t + 2000, MotionEvent.ACTION_UP, 5 + toX, 5 + toY, 0));
        AppHost.run(1000);
        assertEquals("ball parked at the bottom", screenHeight - ball.getHeight(), at.y);
    }
}
