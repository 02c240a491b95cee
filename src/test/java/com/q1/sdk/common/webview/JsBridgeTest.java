package com.q1.sdk.common.webview;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.obvifen.x3dgame.AppHost;
import com.obvifen.x3dgame.GameShell;
import com.q1.sdk.common.data.cache.CacheFactory;
import com.q1.sdk.common.helper.WebHelper;
import com.q1.sdk.common.usecase.DeviceUseCase;
import com.q1.sdk.user.repository.UserRepository;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;

import server.BackendTest;

/** H5 page with the JS bridge: the page asks values by key (the device, the logged-in user) and gets the answer, then closes itself by event; an outside page a link leads to gets no bridge. */
@RunWith(RobolectricTestRunner.class)
public class JsBridgeTest extends BackendTest {

    @Test
    public void pageAsksAValueThenClosesByEvent() {
        Activity game = GameShell.startGame();
        GameShell.guestLogin();
        String userId = CacheFactory.obtainRepository(UserRepository.class).getSafeUserId();
        assertFalse("logged in", userId.isEmpty());
        String url = "http://kefu.dev.gamesdk.example/suggest.html";
        WebHelper.openH5Url(url);
        AppHost.run(200);
        H5WebViewActivity page = (H5WebViewActivity) AppHost.next(game);
        // The web view has loaded the page: the bridge script goes in.
        page.webViewClient.onPageFinished(page.mWebView, url);
        assertTrue(Shadows.shadowOf(page.mWebView).getLastEvaluatedJavascript().contains("WebViewJavascriptBridge"));

        page.webViewClient.handleMessage("{\"handlerName\":\"paramValueForKey\",\"data\":\"uuid\",\"callbackId\":\"js_cb_1\"}");
        String answer = Shadows.shadowOf(page.mWebView).getLastEvaluatedJavascript();
        assertTrue(answer, answer.contains("\"responseId\":\"js_cb_1\""));
        assertTrue(answer, answer.contains(CacheFactory.obtainUseCase(DeviceUseCase.class).getUuid()));

        page.webViewClient.handleMessage("{\"handlerName\":\"paramValueForKey\",\"data\":\"userid\",\"callbackId\":\"js_cb_3\"}");
        answer = Shadows.shadowOf(page.mWebView).getLastEvaluatedJavascript();
        assertTrue(answer, answer.contains("\"responseId\":\"js_cb_3\"") && answer.contains(userId));

        // A link followed to an outside page loads in the same view: that page is not heard.
        String outside = "http://news.example.org/today.html";
        page.mWebView.loadUrl(outside);
        page.webViewClient.onPageFinished(page.mWebView, outside);
        page.webViewClient.handleMessage("{\"handlerName\":\"triggerNativeEvent\",\"data\":{\"eventName\":\"close\"}}");
        assertFalse(page.isFinishing());
        page.mWebView.loadUrl(url);
        page.webViewClient.onPageFinished(page.mWebView, url);

        page.webViewClient.handleMessage("{\"handlerName\":\"triggerNativeEvent\",\"data\":{\"eventName\":\"close\"},\"callbackId\":\"js_cb_2\"}");
        assertTrue(page.isFinishing());
    }
}
