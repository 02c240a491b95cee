/*
 * Walks the regulatory overlays the SDK shows over the game. A click on the age badge must start
 * an activity carrying the configured age URL. The privacy link leads through the terms page and
 * the permissions list to the camera permission's detail. Camera is granted before the game starts
 * so that it is listed. clickRow uses topList to find the topmost visible ListView across all
 * windows, then clicks the row whose first child reads the given text.
 */
package com.obvifen.x3dgame;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.Manifest;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.q1.sdk.Q1PlatformEnum;
import com.q1.sdk.Q1PlatformSDK;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

import server.BackendTest;

/** The corner overlay the game switches on: the age badge -> age page; privacy -> terms page -> granted permissions -> one permission's detail. */
@RunWith(RobolectricTestRunner.class)
public class PopOverlayTest extends BackendTest {
    @Test
    public void privacyOverlayLeadsToThePermissionDetail() {
        Shadows.shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        ObvifenMainActivity game = GameShell.startGame();
        // the age badge opens the configured age page
        Q1PlatformSDK.showRegulatoryView(Q1PlatformEnum.RegulatoryType.SHOW_SDK_AGE_VIEW);
        AppHost.waitFor("iv_q1_fzp", 3000).performClick();
        // The click starts an activity rather than showing a view, so the intent is read from the
        // activity's shadow.
        Intent page = Shadows.shadowOf(game).getNextStartedActivity();
        assertNotNull("age page opened", page);
        assertEquals("http://kefu.dev.gamesdk.example/age.html", page.getStringExtra("url"));

        Q1PlatformSDK.showRegulatoryView(Q1PlatformEnum.RegulatoryType.SHOW_SDK_AGREEMENT_VIEW);
        AppHost.waitFor("tv_privacy", 3000).performClick();
        AppHost.run(300);
        assertEquals("服务条款", ((TextView) AppHost.find("tv_title")).getText().toString());

        clickRow("权限说明");
        clickRow("相机权限");
        TextView detail = (TextView) AppHost.waitFor("tv_permission_title", 3000);
        assertNotNull(detail);
        assertEquals("相机权限", detail.getText().toString());
    }

    /** Clicks the row that reads {@code text} in the list shown on top. */
    private static void clickRow(String text) {
        AppHost.run(300);
        ListView list = null;
        for (View w : AppHost.windows()) {
            list = topList(w, list);
        }
        // Only laid-out rows are children of the list, so the wanted row must be on screen. A row
        // qualifies only if it is a ViewGroup whose first child's text equals the given text
        // exactly.
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            if (row instanceof android.view.ViewGroup && text.equals(String.valueOf(
                    ((TextView) ((android.view.ViewGroup) row).getChildAt(0)).getText()))) {
                list.performItemClick(row, i, list.getItemIdAtPosition(i));
                AppHost.run(300);
                return;
            }
        }
        throw new AssertionError("no row " + text + " in " + AppHost.texts());
    }

    /** The last shown list in drawing order, i.e. the one on top. */
    private static ListView topList(View v, ListView found) {
        // A hidden view hides its whole subtree, so no list inside it can be chosen.
        if (v.getVisibility() != View.VISIBLE) {
            return found;
        }
        // A ListView ends the search on its branch, and lists nested inside it are not examined.
        // Each later visible list replaces found, so the last one in depth-first order wins.
        if (v instanceof ListView) {
            return (ListView) v;
        }
        if (v instanceof android.view.ViewGroup) {
            android.view.ViewGroup g = (android.view.ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) {
                found = topList(g.getChildAt(i), found);
            }
        }
        return found;
    }
}
