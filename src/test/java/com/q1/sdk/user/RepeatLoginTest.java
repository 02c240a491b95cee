/*
 * Fakes devices by writing the Android ID and checks which player each login finds. Two one-key
 * logins under console mode 3 on device "first" must yield the same userId, and the ThinkingData
 * user property for total successful logins must reach 2. Three TapTap logins follow, on "first",
 * "second" and "first" again. The userIds are parsed from log lines in login order, so list index
 * n is login n+1.
 */
package com.q1.sdk.user;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

import android.provider.Settings;

import com.obvifen.x3dgame.AppHost;
import com.q1.common.reporter.ReportRepository;
import com.q1.sdk.Q1PlatformSDK;
import com.q1.sdk.common.constants.ReportConstants;
import com.q1.sdk.common.report.strategy.thinking.ThinkingSDKStrategy;

import cn.thinkingdata.analytics.ThinkingAnalyticsSDK;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import java.util.List;
import java.util.stream.Collectors;

import server.BackendTest;

/** A repeat one-key login on one device, and a repeat TapTap login of one TapTap user, find the same player; another TapTap user (on another device) another. */
@RunWith(RobolectricTestRunner.class)
public class RepeatLoginTest extends BackendTest {

    @Test
    public void repeatOneKeyAndTapTapLoginsFindTheSamePlayer() {
        device("first");
        Player.startGame();
        Login.console(3);
        Q1PlatformSDK.login();
        AppHost.run(2000);
        Login.skipStepsUntilLogins(1);
        Q1PlatformSDK.logout();
        // Wait past the 2 s guard before logging in again.
        AppHost.run(2100);
        Q1PlatformSDK.login();
        AppHost.run(2000);
        assertEquals("two one-key tokens are sent", 2, Player.sent("login/quickly"));
        // Login.skipStepsUntilLogins returns the number of logins seen so far, so 2 means the
        // second one-key login completed.
        assertEquals(2, Login.skipStepsUntilLogins(2));
        assertEquals("the phone's one player", userIds().get(0), userIds().get(1));
        // Takes the first ThinkingSDKStrategy among the reporting strategies. If none is
        // configured, get() throws NoSuchElementException and the test fails here.
        ThinkingAnalyticsSDK analytics = ReportRepository.getInstance().getConfig().getReportStrategies().stream()
                .filter(s -> s instanceof ThinkingSDKStrategy).map(s -> ((ThinkingSDKStrategy) s).thinkingAnalyticsSDK).findFirst().get();
        // The delta of 0 requires exactly 2.0; the property gains one per login.
        assertEquals("one added to the login count a login", 2, analytics.userProperties.optDouble(ReportConstants.TOTAL_LOGIN_SUCCESS), 0);

        Login.console(3, 1, 2, 4, 5, 6);
        // The TapTap logins are logins 3, 4 and 5, so their userIds sit at indexes 2, 3 and 4.
        assertEquals(3, Login.tapTap(3));
        device("second"); // another TapTap user signs in on another device
        assertEquals(4, Login.tapTap(4));
        device("first"); // the first user, with a new access token
        assertEquals(5, Login.tapTap(5));
        assertEquals("three TapTap tokens are sent", 3, Player.sent("registerlogin/openuser-taptap"));
        List<String> ids = userIds();
        assertNotEquals("another TapTap user is another player", ids.get(2), ids.get(3));
        assertEquals("one TapTap user's one player", ids.get(2), ids.get(4));
    }

    /**
     * Writes ANDROID_ID in Robolectric's secure settings, so code that reads it afterwards sees
     * this device name.
     */
    private static void device(String id) {
        Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(), Settings.Secure.ANDROID_ID, id);
    }

    /**
     * Keeps the log lines that mark a successful login, in log order, and captures the non-space
     * run after "userId: " up to a comma. For example, "Login successful! userId: 42, ..." gives
     * "42". A line with no comma after the id does not match, and replaceAll then returns the
     * whole message.
     */
    private static List<String> userIds() {
        return ShadowLog.getLogs().stream().filter(l -> l.msg != null && l.msg.contains("Login successful! userId: "))
                .map(l -> l.msg.replaceAll(".*userId: (\\S+),.*", "$1")).collect(Collectors.toList());
    }
}
