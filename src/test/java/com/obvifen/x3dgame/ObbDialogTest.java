/*
 * Turns on the X3D_OPEN_OBB meta-data flag in the app's package info, starts the game, and expects
 * the first activity it starts to be ObbDialog. The dialog is then built from that intent. The
 * test checks its text, that the back key leaves it open, and that the confirm button finishes it.
 */
package com.obvifen.x3dgame;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.KeyEvent;
import android.widget.TextView;

import com.obvifen.base_lib.ResUtil;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import server.BackendTest;

/** The game activity's OBB check: a missing expansion file opens the dialog, which only its button closes. */
@RunWith(RobolectricTestRunner.class)
public class ObbDialogTest extends BackendTest {
    @Test
    public void missingExpansionFileShowsTheObbDialogUntilConfirmed() throws Exception {
        // Set before startGame so the game activity is created with the flag already in the
        // meta-data.
        Shadows.shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
                .getInternalMutablePackageInfo(RuntimeEnvironment.getApplication().getPackageName())
                .applicationInfo.metaData.putBoolean("X3D_OPEN_OBB", true);
        Activity game = GameShell.startGame();
        Intent intent = Shadows.shadowOf(game).getNextStartedActivity();
        assertEquals(ObbDialog.class.getName(), intent.getComponent().getClassName());
        ObbDialog dialog = Robolectric.buildActivity(ObbDialog.class, intent).setup().get();
        TextView text = dialog.findViewById(ResUtil.getId(dialog, "x3d_textbox_content"));
        assertEquals("请下载游戏扩展包", text.getText().toString());
        // A null event is passed because only the back key code matters here, and the dialog must
        // not be finishing afterwards.
        dialog.onKeyDown(KeyEvent.KEYCODE_BACK, null);
        assertTrue(!dialog.isFinishing());
        dialog.findViewById(ResUtil.getId(dialog, "x3d_confirm_btn")).performClick();
        assertTrue(dialog.isFinishing());
    }
}
