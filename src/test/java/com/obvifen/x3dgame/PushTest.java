/*
 * Checks that push settings made through the library reach the push module after the game starts.
 * Each callback is read right after its call, so isPushStopped and getRegistrationId must answer
 * before they return. A call that does not answer leaves null, and the comparison fails.
 */
package com.obvifen.x3dgame;

import static org.junit.Assert.assertEquals;

import com.q1.sdk.callback.InnerCallback;
import com.q1.sdk.push.Q1Push;
import com.q1.sdk.push.Q1PushLibrary;
import com.q1.sdk.push.Q1PushToken;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Collections;

import server.BackendTest;

/** The game sets its push alias and tags, stops and restarts push and asks for its registration id. */
@RunWith(RobolectricTestRunner.class)
public class PushTest extends BackendTest {
    @Test
    public void aliasTagsStopRestartAndRegistrationIdReachThePushModule() {
        GameShell.startGame();
        Q1PushLibrary.setAlias("player-7");
        Q1PushLibrary.addTags("vip", "cn");
        Q1PushLibrary.deleteTags("cn");
        assertEquals("player-7", Q1Push.getInstance().getAlias());
        // Adding vip and cn, then deleting cn, leaves only vip.
        assertEquals(Collections.singleton("vip"), Q1Push.getInstance().getAllTags());

        Q1PushLibrary.stopPush();
        // stopPush and restartPush must flip the flag the module reports, in both directions.
        assertEquals("stopped true", stopped());
        Q1PushLibrary.restartPush();
        assertEquals("stopped false", stopped());

        // The stand-in registers nothing, and the game hears that as a failure.
        String[] answer = new String[1];
        Q1PushLibrary.getRegistrationId(new InnerCallback<Q1PushToken>() {
            @Override
            public void onSuccess(Q1PushToken token, String msg) {
                answer[0] = "token " + token.getToken();
            }

            @Override
            public void onFailure(int code, String msg) {
                answer[0] = "error " + code;
            }
        });
        assertEquals("error -1", answer[0]);
    }

    /**
     * Turns the stop flag's answer into text, or into the error code if the query fails; it
     * returns null if no callback ran before the call returned.
     */
    private static String stopped() {
        String[] answer = new String[1];
        Q1PushLibrary.isPushStopped(new InnerCallback<Boolean>() {
            @Override
            public void onSuccess(Boolean stopped, String msg) {
                answer[0] = "stopped " + stopped;
            }

            @Override
            public void onFailure(int code, String msg) {
                answer[0] = "error " + code;
            }
        });
        return answer[0];
    }
}
