/*
 * Checks that a debug code typed as a user name is recognised by StringUtil and confirmed by the
 * server through DebugUseCase, and that only the correct code makes the debug tool's ll_items view
 * appear.
 */
package com.q1.sdk.common.usecase;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.obvifen.x3dgame.AppHost;
import com.obvifen.x3dgame.GameShell;
import com.q1.sdk.common.data.cache.CacheFactory;
import com.q1.sdk.common.utils.StringUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import server.BackendTest;
import server.GameApi;

/** Debug code: a code typed as account name is checked by the server; only the right one opens the debug tool. */
@RunWith(RobolectricTestRunner.class)
public class DebugCodeTest extends BackendTest {

    @Test
    public void onlyTheRightCodeOpensTheDebugTool() {
        GameShell.launchPastPrivacy();
        // The wrong code always differs from GameApi.DEBUG_CODE: if the real code is 000000 the
        // wrong one is 111111, otherwise it is 000000.
        String wrong = GameApi.DEBUG_CODE.equals("000000") ? "111111" : "000000";
        assertTrue(StringUtil.checkUserNameIsDebug(GameApi.DEBUG_CODE));
        assertFalse(StringUtil.checkUserNameIsDebug("13812345678"));

        DebugUseCase debug = CacheFactory.obtainUseCase(DebugUseCase.class);
        debug.checkDebugCode(wrong);
        // Runs the app for 1.5 seconds so that a server reply to the wrong code has time to arrive
        // before the check that the tool stayed closed.
        AppHost.run(1500);
        assertNull(AppHost.find("ll_items"));

        debug.checkDebugCode(GameApi.DEBUG_CODE);
        assertNotNull("debug tool shown", AppHost.waitFor("ll_items", 5000));
    }
}
