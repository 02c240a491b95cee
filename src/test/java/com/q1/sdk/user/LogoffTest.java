/*
 * Logs in a freshly registered account, then uses reflection to read LogoffChecker's timer field.
 * It also builds and runs the inner LogoffCheckTask directly, instead of waiting five real
 * minutes. With the account still active, the first run sends one islogoff request and leaves the
 * timer set. After UserApi.logOff marks the account on the backend, the second run sends another
 * request, shows the log-off tip and clears the timer. In between, the test checks that the
 * overlay's log-off button opens an H5 fragment whose url carries the session.
 */
package com.q1.sdk.user;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.obvifen.x3dgame.AppHost;
import com.q1.sdk.Q1PlatformEnum;
import com.q1.sdk.Q1PlatformSDK;
import com.q1.sdk.common.webview.H5WebViewFragment;
import com.q1.sdk.plugin.data.UserData;
import com.q1.sdk.common.data.cache.CacheFactory;
import com.q1.sdk.common.utils.ResUtils;
import com.q1.sdk.user.addiction.LogoffChecker;
import com.q1.sdk.user.repository.UserRepository;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;

import server.BackendTest;
import server.UserApi;

/** The log-off check a login starts: every 5 minutes it asks whether the account was logged off elsewhere. */
@RunWith(RobolectricTestRunner.class)
public class LogoffTest extends BackendTest {

    @Test
    public void loggedOffAccountIsToldAndPollingStops() throws Exception {
        android.app.Activity game = Player.startGame();
        // Waits for the init config, then sets its login main page to 2 before the account is
        // registered.
        Login.console(2);
        Player.register("leaving" + System.nanoTime() % 100000);
        assertEquals(1, Login.skipStepsUntilLogins(1));
        Field timer = LogoffChecker.class.getDeclaredField("timer");
        timer.setAccessible(true);
        // A non-null timer shows the login itself scheduled the check; null later means the check
        // was cancelled.
        assertNotNull("the login started the check", timer.get(LogoffChecker.getInstance()));

        // the overlay's log-off button opens the configured log-off page for this session
        Q1PlatformSDK.showRegulatoryView(Q1PlatformEnum.RegulatoryType.SHOW_SDK_LOGOFF_VIEW);
        AppHost.waitFor("tv_close_account", 3000).performClick();
        AppHost.run(500);
        android.app.Fragment page = game.getFragmentManager().findFragmentByTag(H5WebViewFragment.TAG);
        // The expected url is the configured log-off page with the current user session appended
        // as the session query parameter.
        assertEquals("http://kefu.dev.gamesdk.example/logoff.html?session=" + UserData.getInstance().getUserInfo().getSession(),
                page.getArguments().getString("url"));

        fiveMinutesPass();
        assertEquals(1, Player.sent("accounts/islogoff"));
        assertNotNull("still active: the check goes on", timer.get(LogoffChecker.getInstance()));

        UserApi.logOff(CacheFactory.obtainRepository(UserRepository.class).getUserInfo().getUserId());
        fiveMinutesPass();
        assertEquals(2, Player.sent("accounts/islogoff"));
        String tip = ResUtils.getString(R.string.q1_logoff_tip);
        assertTrue("the player is told: " + AppHost.texts(), AppHost.texts().contains(tip));
        assertNull("the check stopped", timer.get(LogoffChecker.getInstance()));
    }

    /** Runs the task the checker schedules on its Timer, as the Timer would after five minutes. */
    private static void fiveMinutesPass() throws Exception {
        // The task class is looked up by its binary name, Outer$LogoffCheckTask, through its
        // no-argument constructor; setAccessible lets the test call that constructor whatever its
        // access.
        Constructor<?> task = Class.forName(LogoffChecker.class.getName() + "$LogoffCheckTask").getDeclaredConstructor();
        task.setAccessible(true);
        ((Runnable) task.newInstance()).run();
        // 1.5 s lets the reply to the request be handled on the main looper before the caller
        // asserts.
        AppHost.run(1500);
    }
}
