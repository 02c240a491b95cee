/*
 * Boots the launcher activity under Robolectric with native graphics and waits for the privacy
 * dialog. It prints the view tree and a screenshot, agrees, then prints and captures whatever
 * activity comes next. main runs that single test method through JUnit so it can start as a plain
 * program.
 */
package com.obvifen.x3dgame;

import android.app.Activity;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Request;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import server.BackendServer;

/** The README's start command: boots the app from its manifest with the backend stand-in, prints and draws what it shows. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ShowApp {

    public static void main(String[] args) throws Exception {
        // Up before the app boots: MainApplication already reports to it.
        BackendServer.start();
        org.junit.runner.Result result = new JUnitCore().run(Request.method(ShowApp.class, "show"));
        // Failures are printed as stack traces; the process exits with 0 only if the test passed.
        result.getFailures().forEach(f -> System.out.println(f.getTrace()));
        BackendServer.stop();
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    @Test
    public void show() throws Exception {
        Activity launcher = Robolectric.buildActivity(LauncherActivity.class).setup().get();
        AppHost.waitFor("btn_agree_bc_pr03", 20000);
        System.out.println("== " + launcher.getLocalClassName() + "\n" + AppHost.dump());
        System.out.println("screenshot: " + AppHost.screenshot("1-privacy"));
        AppHost.find("btn_agree_bc_pr03").performClick();
        Activity game = AppHost.next(launcher);
        // Gives the next activity 2 s of looper time to build its views before the dump. A missing
        // activity is printed, not failed.
        AppHost.run(2000);
        System.out.println("== " + (game == null ? "no game activity" : game.getLocalClassName()) + "\n" + AppHost.dump());
        System.out.println("screenshot: " + AppHost.screenshot("2-game"));
    }
}
