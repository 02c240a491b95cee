package com.obvifen.x3dgame;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;

import android.os.Bundle;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import server.BackendTest;

/** The splash the game script shows over the game activity: it stays until the images are done and the script allows closing. */
@RunWith(RobolectricTestRunner.class)
public class SplashTest extends BackendTest {
    @Test
    public void splashClosesOnlyAfterItsImagesAndTheScriptsAllow() {
        ObvifenMainActivity game = GameShell.startGame();
        BackDialog splash = BackDialog.getInstance();
        Bundle args = new Bundle();
        args.putString("packname", game.getPackageName());
        splash.setArguments(args);
        splash.show(game.getFragmentManager(), "splash");
        AppHost.run(2000);  // one image: shown at once, the sequence ends after 1.5 s
        View image = AppHost.find("qd_iv_splash");
        assertNotNull("splash still up while the script has not allowed closing", image);
        assertNotNull(image.getBackground());

        splash.setAllowCloseFlag(true);
        AppHost.run(300);
        assertNull(AppHost.find("qd_iv_splash"));
        assertNotSame(splash, BackDialog.getInstance());
    }
}
