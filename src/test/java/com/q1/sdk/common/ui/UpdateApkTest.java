/*
 * Opens the update dialog for a package URL and version. The version label shows the version
 * prefixed with "v", while the size label is filled later from the server, so the test polls it
 * for up to five seconds. Confirming must hand exactly one request for the same URL to the system
 * DownloadManager and show the progress view.
 */
package com.q1.sdk.common.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.app.DownloadManager;
import android.content.Context;
import android.widget.TextView;

import com.obvifen.x3dgame.AppHost;
import com.obvifen.x3dgame.GameShell;
import com.q1.sdk.Q1PlatformSDK;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDownloadManager;

import server.BackendTest;

/** The game offers a new version: the dialog shows the package size from the server and hands the download to the system. */
@RunWith(RobolectricTestRunner.class)
public class UpdateApkTest extends BackendTest {

    @Test
    public void updateDialogSizesAndStartsTheDownload() {
        GameShell.launchPastPrivacy();
        String url = "http://sdk-update-api.dev.example:800/update/game_1.1.apk";
        Q1PlatformSDK.showUpdateApkDialog(url, "1.1", false);
        assertEquals("v1.1", ((TextView) AppHost.waitFor("tv_version", 5000)).getText().toString());
        TextView size = (TextView) AppHost.find("tv_apk_volume");
        // The size arrives asynchronously; the loop runs up to 50 passes of 100 ms and stops early
        // once the expected text appears.
        for (int i = 0; i < 50 && !"1.50M".equals(size.getText().toString()); i++) {
            AppHost.run(100);
        }
        assertEquals("1.50M", size.getText().toString());

        AppHost.find("btn_confirm_bc_ua02").performClick();
        AppHost.run(300);
        // Robolectric's shadow records every request enqueued with the system download service.
        ShadowDownloadManager downloads = Shadows.shadowOf((DownloadManager)
                RuntimeEnvironment.getApplication().getSystemService(Context.DOWNLOAD_SERVICE));
        assertEquals(1, downloads.getRequestCount());
        // The request's URI must be the URL given to the dialog, unchanged.
        assertEquals(url, Shadows.shadowOf(downloads.getRequest(0)).getUri().toString());
        assertNotNull("progress shown", AppHost.find("update_loading_ll"));
    }
}
