/*
 * Starts the game, waits for the event helper's floating button and taps it, then expects an H5
 * web page activity started with the helper page url. A long press and a confirmed dialog must
 * then remove the button while the helper singleton remains.
 */
package com.obvifen.x3dgame;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import android.content.Intent;

import com.q1.sdk.common.webview.H5WebViewActivity;
import com.q1.sdk.pop.UnitySDKEventPopWindowHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;

import server.BackendTest;

/** The floating helper button the game script shows: a tap opens the game-events helper page, a confirmed long press removes it. */
@RunWith(RobolectricTestRunner.class)
public class HelperButtonTest extends BackendTest {
    @Test
    public void tapOpensTheHelperPageAndConfirmedLongPressRemovesTheButton() {
        ObvifenMainActivity game = GameShell.startGame();
        // getInstance is called before the wait for the button, which is looked up by id name
        // across all windows.
        UnitySDKEventPopWindowHelper.getInstance();
        AppHost.waitFor("unity_sdk_event_rl", 3000).performClick();
        Intent page = Shadows.shadowOf(game).getNextStartedActivity();
        assertEquals(H5WebViewActivity.class.getName(), page.getComponent().getClassName());
        assertEquals("http://kefu.dev.gamesdk.example/helper.html", page.getStringExtra("url"));

        AppHost.find("unity_sdk_event_rl").performLongClick();
        AppHost.waitFor("btn_confirm", 3000).performClick();
        // Gives the removal 300 ms of looper time before find checks that no visible view with
        // that id remains.
        AppHost.run(300);
        assertNull(AppHost.find("unity_sdk_event_rl"));
        assertNotNull(UnitySDKEventPopWindowHelper.getInstance());
    }
}
