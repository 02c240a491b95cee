/*
 * Both tests start past the first privacy screen and record callback outcomes in order in a list.
 * They find buttons by id name through AppHost, click them, run the host so the dialogs can
 * update, and check both the recorded outcomes and which views remain. The first test refuses,
 * backs out of the confirmation and then agrees; the second cancels a revocation.
 */
package com.q1.sdk.common.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import android.app.Activity;
import android.view.View;

import com.obvifen.x3dgame.AppHost;
import com.obvifen.x3dgame.GameShell;
import com.q1.sdk.Q1PlatformSDK;
import com.q1.sdk.callback.PrivacyPolicyCallback;
import com.q1.sdk.common.ui.manager.CommonUIWindow;
import com.q1.sdk.common.ui.manager.UIManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import server.BackendTest;

/** Privacy dialogs: the policy (shown by the game with one argument), refuse then think again, revocation cancelled. */
@RunWith(RobolectricTestRunner.class)
public class PrivacyDialogsTest extends BackendTest {
    /**
     * Comparing its toString with "[agreed]" proves exactly one agreement and no refusal.
     */
    private final List<String> results = new ArrayList<>();

    private final PrivacyPolicyCallback callback = new PrivacyPolicyCallback() {
        @Override
        public void onAgreed() {
            results.add("agreed");
        }

        @Override
        public void onRefused() {
            results.add("refused");
        }
    };

    @Test
    public void gameShownPolicyRefuseThenThinkAgainThenAgree() {
        GameShell.launchPastPrivacy();
        Q1PlatformSDK.showComplianceView(callback);
        // Refusing does not call onRefused; it opens a confirmation dialog instead.
        AppHost.waitFor("btn_refuse_bc_pr02", 5000).performClick();
        View thinkAgain = AppHost.waitFor("btn_cancel_bc_ep02", 5000);
        assertNotNull("refusing asks for confirmation", thinkAgain);
        thinkAgain.performClick();
        // Runs the host so the confirmation is dismissed before the null check.
        AppHost.run(200);
        assertNull("confirmation closed", AppHost.find("btn_cancel_bc_ep02"));
        // find without waiting works here because the policy dialog stayed open under the
        // confirmation.
        AppHost.find("btn_agree_bc_pr03").performClick();
        AppHost.run(200);
        assertEquals("[agreed]", results.toString());
        assertNull("policy closed", AppHost.find("btn_agree_bc_pr03"));
    }

    @Test
    public void revocationCancelledKeepsTheConsent() {
        Activity launcher = GameShell.launchPastPrivacy();
        // The revocation dialog is opened directly through UIManager on the launcher activity.
        UIManager.getInstance().show(CommonUIWindow.PrivacyRevocationDialog, launcher, callback);
        AppHost.waitFor("btn_cancal", 5000).performClick();
        AppHost.run(200);
        // Cancelling the revocation reports onAgreed, so the consent stays in place.
        assertEquals("[agreed]", results.toString());
        assertNull(AppHost.find("btn_cancal"));
    }
}
