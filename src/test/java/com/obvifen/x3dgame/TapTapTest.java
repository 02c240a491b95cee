/*
 * After the game starts, checks that TapTap calls made through the platform SDK reach the TapTap
 * SDK: the configured client id, achievement steps, a published moment and the share module's
 * answer. One callback collects what it hears in order, so the final list pins both the content
 * and the order of the two achievement failures and the update cancel.
 */
package com.obvifen.x3dgame;

import static org.junit.Assert.assertEquals;

import android.app.Activity;

import com.q1.sdk.Q1PlatformSDK;
import com.q1.sdk.entity.ThirdShareInfo;
import com.q1.sdk.plugin.PluginManager;
import com.q1.sdk.plugin.callback.IQ1ThirdCallback;
import com.taptap.sdk.achievement.TapTapAchievement;
import com.taptap.sdk.core.TapTapSdk;
import com.taptap.sdk.moment.TapTapMoment;
import com.taptap.sdk.moment.model.PublishMetaData;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import server.BackendTest;

/** After the start, the game's TapTap calls (achievements, moments, review, share, update) reach the TapTap SDK. */
@RunWith(RobolectricTestRunner.class)
public class TapTapTest extends BackendTest {
    @Test
    public void tapTapFeaturesReachTheTapTapSdk() {
        Activity game = GameShell.startGame();
        assertEquals("example-tap-client", TapTapSdk.options.clientId);

        List<String> heard = new ArrayList<>();
        IQ1ThirdCallback callback = new IQ1ThirdCallback() {
            @Override
            public void onCancel() {
                heard.add("update cancelled");
            }

            @Override
            public void onAchievementFailure(String taskId, int code, String message) {
                heard.add(taskId + " " + code);
            }
        };
        Q1PlatformSDK.setAchievementCallback(callback);
        Q1PlatformSDK.unlock("first_win");
        Q1PlatformSDK.increment("ten_wins", 3);
        Q1PlatformSDK.showAchievements();
        // The increment of 3 must arrive unchanged under its achievement id.
        assertEquals(Integer.valueOf(3), TapTapAchievement.steps.get("ten_wins"));

        Q1PlatformSDK.setMomentCallback(callback);
        Q1PlatformSDK.momentOpen();
        PublishMetaData post = new PublishMetaData();
        Q1PlatformSDK.publish(post);
        // The post must be the first one the moment module recorded.
        assertEquals(post, TapTapMoment.published.get(0));
        Q1PlatformSDK.openReview();

        ThirdShareInfo share = new ThirdShareInfo();
        share.setTitle("my castle");
        // Q1PlatformSDK.openShare drops the answer, so it is read one step in. -1 is the TapTap share module's own answer (no TapTap app); -2 would mean the module was never reached.
        assertEquals(-1, PluginManager.sharedInstance().openShare(game, share));

        Q1PlatformSDK.updateGame(callback);
        // unlock and increment each report failure -1 with their ids, and updateGame reports a
        // cancel; nothing else may be heard.
        assertEquals("[first_win -1, ten_wins -1, update cancelled]", heard.toString());
    }
}
