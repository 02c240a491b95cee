package com.obvifen.x3dgame;

import static com.obvifen.x3dgame.GameShell.lastScriptMessage;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.q1.common.reporter.entity.ReportRequest;
import com.q1.sdk.common.constants.BusForeverConstant;
import com.q1.sdk.common.data.livedata.LiveDataBus;
import com.q1.sdk.common.report.data.GameDataManager;
import com.q1.sdk.plugin.callback.CallbackManager;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import server.BackendTest;

/** The game script's bridge: registered functions answer, SDK results and events reach the script. */
@RunWith(RobolectricTestRunner.class)
public class ScriptBridgeTest extends BackendTest {
    @Test
    public void scriptCallsReachTheSdkAndRepliesReachTheScript() {
        GameShell.startGame();
        List<String> checked = new CopyOnWriteArrayList<>();
        LiveDataBus.get().with(BusForeverConstant.Report.checkEvent, ReportRequest.class)
                .observeForever(request -> checked.add(request.getAction()));
        PlatformHelper.logout("");  // before any role event: no role to report, the SDK logout still runs
        waitForLogoutReport(checked);  // its "logout" report clears the role data on a report thread
        PlatformInterfaceManager bridge = PlatformInterfaceManager.Instance();
        // no callback id: a LuaCallback with one tells the script at GC, at no fixed time
        assertEquals("4", bridge.CallPlatformFunc("getSdkEnvironment", "", ""));
        assertEquals("mobile", bridge.CallPlatformFunc("GetNetWorkType", "", ""));
        assertEquals("true", bridge.CallPlatformFunc("is_Anti", "", ""));
        assertEquals("", bridge.CallPlatformFunc("noSuchFunction", "", ""));
        assertEquals("", bridge.CallPlatformFunc("GetAnti_Addiction", "", ""));
        assertEquals("true", bridge.CallPlatformFunc("NotificationIsOpen", "", ""));

        PlatformHelper.sendSDKStatistic("Level_Change_Action",
                "{\"role_id\":\"7\",\"role_name\":\"hero\",\"server_id\":\"101\",\"server_name\":\"s1\",\"role_level\":\"1\"}");
        assertEquals("7", GameDataManager.getInstance().getRoleId());
        assertEquals(101, GameDataManager.getInstance().getServerId());
        PlatformHelper.logout("");  // reports the role's logout, then the SDK logout runs
        waitForLogoutReport(checked);
        assertEquals("", GameDataManager.getInstance().getRoleId());

        PlatformHelper.showExitDialog("official");
        assertTrue(lastScriptMessage(), lastScriptMessage().contains("{\"callback\":\"showExitDialog\",\"data\":\"official\"}"));

        String login = GameShell.guestLogin();
        assertTrue(login, login.contains("\"callback\":\"DefaultLoginCallback\""));
        assertTrue(login, login.contains("userid") && login.contains("session"));

        CallbackManager.getInstance().onSwitchAccountCallback();
        assertTrue(lastScriptMessage().contains("{\"callback\":\"logout\"}"));
    }

    /** Runs the looper until the report pipeline has checked a "logout" report, then forgets it. */
    private static void waitForLogoutReport(List<String> checked) {
        for (int i = 0; i < 200 && !checked.contains("logout"); i++) {
            AppHost.run(50);
        }
        assertTrue(checked.toString(), checked.remove("logout"));
    }
}
