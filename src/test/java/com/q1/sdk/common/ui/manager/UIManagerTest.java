/*
 * Checks the window stack: a tip is shown, then a confirm-and-cancel dialog on top, giving a size
 * of 2. back() removes only the top dialog and does not call its listener. The tip's own button
 * then closes it and leaves the stack empty. The clicked holder staying empty at the end proves
 * that neither listener method ran.
 */
package com.q1.sdk.common.ui.manager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.view.View;
import android.widget.TextView;

import com.obvifen.x3dgame.AppHost;
import com.obvifen.x3dgame.GameShell;
import com.q1.sdk.common.ui.ConfirmAndCancelDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import server.BackendTest;

/** Dialog stack: windows shown by key, back() closes only the top one, a dialog's own button closes it. */
@RunWith(RobolectricTestRunner.class)
public class UIManagerTest extends BackendTest {

    @Test
    public void backClosesTheTopWindowOnly() {
        GameShell.launchPastPrivacy();
        UIManager ui = UIManager.getInstance();

        ui.show(CommonUIWindow.AuthTipDialog, "domain missing");
        // A one-element array lets the anonymous listener record a click from inside, since a
        // local variable it captures must be effectively final.
        final String[] clicked = {""};
        ui.show(CommonUIWindow.ConfirmAndCancelDialog, "Remove?", "Yes", "No", true,
                new ConfirmAndCancelDialog.OnConfirmAndCancelClickListener() {
                    @Override
                    public void onConfirmClick(View v) {
                        clicked[0] = "confirm";
                    }

                    @Override
                    public void onCancelClick(View v) {
                        clicked[0] = "cancel";
                    }
                });
        // Running the host lets both windows attach before their views are searched for.
        AppHost.run(300);
        assertEquals(2, ui.size());
        assertEquals("Remove?", ((TextView) AppHost.find("tv_msg")).getText().toString());

        ui.back();
        AppHost.run(300);
        assertEquals(1, ui.size());
        assertNull(AppHost.find("tv_msg"));
        // With the top dialog gone, the tip underneath is still shown with its text.
        assertEquals("domain missing", ((TextView) AppHost.find("tv_tip")).getText().toString());

        // Only the tip is left, so btn_confirm here is the tip's button, not the removed dialog's.
        AppHost.find("btn_confirm").performClick();
        AppHost.run(300);
        assertEquals(0, ui.size());
        assertNull(AppHost.find("tv_tip"));
        // back() closed the dialog without reporting a cancel click.
        assertEquals("", clicked[0]);
    }
}
