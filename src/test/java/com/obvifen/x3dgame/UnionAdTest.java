/*
 * Asks for an ad and expects an error -1 answer. It then sends two ad clicks to the backend's
 * click path and checks that both arrive, with their ids, in the order sent.
 */
package com.obvifen.x3dgame;

import static org.junit.Assert.assertEquals;

import com.q1.sdk.Q1PlatformSDK;
import com.q1.sdk.ad.DefaultAdCallback;
import com.q1.sdk.ad.UnionAdParam;
import com.q1.sdk.common.entity.AdClickParams;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import server.BackendServer;
import server.BackendTest;

/** The game asks for an ad (the stand-in has none and says so) and reports two ad clicks. */
@RunWith(RobolectricTestRunner.class)
public class UnionAdTest extends BackendTest {
    @Test
    public void anAdRequestIsAnsweredAndEachClickIsSent() {
        GameShell.startGame();
        List<String> answers = new ArrayList<>();
        UnionAdParam param = new UnionAdParam();
        param.setExtraInfo("{\"scene\":\"shop\"}");
        Q1PlatformSDK.loadAndShowAD(param, new DefaultAdCallback() {
            @Override
            public void onError(int code, String msg) {
                answers.add("error " + code);
            }
        });
        // Read right after the call, so the error must be delivered before loadAndShowAD returns.
        assertEquals("[error -1]", answers.toString());

        // Cleared first so that only the clicks sent below are counted.
        BackendServer.RECEIVED.clear();
        String url = "http://sdkapi.4g.gamesdk.example:" + BackendServer.PORT + "/ad/click";
        Q1PlatformSDK.adClick(url, new AdClickParams.Builder().radid("r1").adid("a1").build());
        Q1PlatformSDK.adClick(url, new AdClickParams.Builder().radid("r2").adid("a2").build());
        List<String> clicks = new ArrayList<>();
        // Polls for at most 50 steps of 100 ms of looper time, rebuilding the list on each pass
        // from everything received so far.
        for (int i = 0; i < 50 && clicks.size() < 2; i++) {
            AppHost.run(100);
            clicks.clear();
            // Locked while iterating because the server adds requests from its own thread.
            synchronized (BackendServer.RECEIVED) {
                for (BackendServer.Request r : BackendServer.RECEIVED) {
                    if (r.path.endsWith("/ad/click")) {
                        clicks.add(r.param("radid") + "/" + r.param("adid"));
                    }
                }
            }
        }
        assertEquals("[r1/a1, r2/a2]", clicks.toString());
    }
}
