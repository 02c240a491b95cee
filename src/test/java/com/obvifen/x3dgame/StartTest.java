/*
 * Launches the launcher activity and waits up to 20 s of app time for the privacy dialog, then
 * agrees. It checks that the next activity is the game activity, that the launcher is finishing,
 * and that a UnityPlayer sits in the game's view tree.
 */
package com.obvifen.x3dgame;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;

import com.unity3d.player.UnityPlayer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import server.BackendTest;

/** The start: launch, the SDK's config from the backend, privacy dialog, agree: the game activity with the Unity view. */
@RunWith(RobolectricTestRunner.class)
public class StartTest extends BackendTest {

    @Test
    public void agreeOpensTheGameWithTheUnityView() {
        Activity launcher = Robolectric.buildActivity(LauncherActivity.class).setup().get();
        View agree = AppHost.waitFor("btn_agree_bc_pr03", 20000);
        assertNotNull("privacy dialog shown", agree);
        agree.performClick();
        Activity game = AppHost.next(launcher);
        assertTrue(game instanceof ObvifenMainActivity);
        assertTrue(launcher.isFinishing());
        assertNotNull(find(game.getWindow().getDecorView(), UnityPlayer.class));
    }

    /**
     * Depth-first search that returns the first view of the given type, checking the view itself
     * before its children; it returns null if the tree has none.
     */
    private static <T extends View> T find(View v, Class<T> type) {
        if (type.isInstance(v)) {
            return type.cast(v);
        }
        if (v instanceof android.view.ViewGroup) {
            android.view.ViewGroup g = (android.view.ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) {
                T t = find(g.getChildAt(i), type);
                if (t != null) {
                    return t;
                }
            }
        }
        return null;
    }
}
