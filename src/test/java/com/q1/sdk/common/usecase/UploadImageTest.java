/*
 * Runs an image upload through the public SDK twice. First the picker is dismissed with back,
 * which must report code 5 to the registered callback. Then the album option is clicked, the pick
 * intent is answered with a small cache file, and the callback must receive 0. A review-status
 * query for the same image id follows and is polled until its callback fills a holder. The
 * one-element arrays let the anonymous callbacks write results that the test thread then reads.
 */
package com.q1.sdk.common.usecase;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import com.obvifen.x3dgame.AppHost;
import com.obvifen.x3dgame.GameShell;
import com.q1.sdk.Q1PlatformSDK;
import com.q1.sdk.callback.DefaultCallback;
import com.q1.sdk.callback.IQ1Callback;
import com.q1.sdk.entity.ImageStatusResult;
import com.q1.sdk.entity.UploadEntity;
import com.q1.sdk.plugin.callback.CallbackManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import server.BackendTest;

/**
 * The game asks for a picture: the player backs out of the picker, which reports a cancel; asked again, picks one from
 * the album, it is uploaded, and its review status is read.
 */
@RunWith(RobolectricTestRunner.class)
public class UploadImageTest extends BackendTest {

    @Test
    public void pickUploadAndReadTheReviewStatus() throws IOException {
        Activity game = GameShell.startGame();
        // Granting storage and media permissions up front keeps a permission request from
        // interrupting the picker flow.
        Shadows.shadowOf(game.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_MEDIA_IMAGES);
        AppHost.run(500);
        // Slot 0 holds the result code and slot 1 the message, which is used only in assertion
        // texts.
        final Object[] uploaded = {null, null};
        CallbackManager.getInstance().registerCallback(new DefaultCallback() {
            @Override
            public void onUpLoadImageResult(int code, String message, UploadEntity.ResultEntity resultEntity) {
                uploaded[0] = code;
                uploaded[1] = message;
            }
        });

        // The second call repeats these arguments, so the image id img77 is the one whose status
        // is queried at the end.
        Q1PlatformSDK.uploadImage("1001", "1", "s1", "9001", "Hero", 0, "img77", false);
        AppHost.waitFor("tv_album", 5000);
        ShadowDialog.getLatestDialog().onBackPressed();  // the player backs out of the picker
        AppHost.run(100);
        assertEquals("back key cancels " + uploaded[1], 5, uploaded[0]);
        // Cleared so that the poll below waits for the second upload's answer and does not see the
        // 5 left by the cancel.
        uploaded[0] = null;

        Q1PlatformSDK.uploadImage("1001", "1", "s1", "9001", "Hero", 0, "img77", false);
        AppHost.waitFor("tv_album", 5000).performClick();
        AppHost.run(300);
        Intent pick = Shadows.shadowOf(game).getNextStartedActivity();
        // The album option must start a pick intent; its result is delivered below.
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        File picture = new File(game.getCacheDir(), "picked.jpg");
        try (FileOutputStream out = new FileOutputStream(picture)) {
            // Writes nine bytes so that the picked file exists and is not empty.
            out.write(new byte[]{(byte) 0xFF, (byte) 0xD8, (byte) 0xFF, (byte) 0xE0, 1, 2, 3, (byte) 0xFF, (byte) 0xD9});
        }
        // Hands the pick result to the game activity, as the system would after the player chose
        // the file.
        Shadows.shadowOf(game).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture)));
        // Polls up to 100 times at 100 ms, about 10 seconds, and stops early once a code arrives.
        for (int i = 0; i < 100 && uploaded[0] == null; i++) {
            AppHost.run(100);
        }
        assertEquals("upload result " + uploaded[1], 0, uploaded[0]);

        final ImageStatusResult[] status = {null};
        Q1PlatformSDK.getImageReviewStatus("img77", new IQ1Callback<ImageStatusResult>() {
            @Override
            public void onSuccess(ImageStatusResult result) {
                status[0] = result;
            }

            @Override
            public void onError(int code, String msg) {
            }
        });
        // Same bounded poll as above, waiting until the status callback fills status[0]; onError
        // leaves it null, so the test then fails at assertNotNull.
        for (int i = 0; i < 100 && status[0] == null; i++) {
            AppHost.run(100);
        }
        assertNotNull(status[0]);
        assertEquals("img77", status[0].getResultEntity().getImageId());
        // A status of 0 is what this backend answers for img77.
        assertEquals(0, status[0].getResultEntity().getStatus());
    }
}
