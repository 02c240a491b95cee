/*
 * Builds a DES-encrypted patch archive in memory and writes it to the app's cache directory. It
 * then drives MenderManager through parsing, installing at the next init, and uninstalling. Both
 * callbacks push their codes or results into one blocking queue, so each step polls for its own
 * outcome with a timeout. The second test instead makes the backend offer a patch, starts the
 * game, and waits for the switch, fetch and start-log requests in that order before checking that
 * the patch is installed.
 */
package com.q1.mender;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static com.q1.sdk.common.report.GameReportApiTest.waitForLog;

import android.app.Application;

import com.obvifen.x3dgame.GameShell;

import com.q1.mender.callback.MenderLoadCallback;
import com.q1.mender.callback.MenderParseCallback;
import com.q1.mender.entity.ParseResult;
import com.q1.mender.entity.PatchResult;
import com.q1.mender.core.Mender;
import com.q1.mender.manager.PatchManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import javax.crypto.Cipher;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESKeySpec;

import server.BackendTest;
import server.GameApi;

/**
 * A patch file made here is verified, unpacked, installed at the next start and uninstalled; from the app's start,
 * one that the backend's console offers is fetched after the switch check, downloaded and installed at once.
 */
@RunWith(RobolectricTestRunner.class)
public class HotPatchTest extends BackendTest {
    /**
     * Shared by both callbacks, which may run on other threads. Each poll takes the oldest entry,
     * so every step must consume exactly the entry it caused before the next step runs.
     */
    private final LinkedBlockingQueue<Object> results = new LinkedBlockingQueue<>();

    /**
     * The archive has an assets/package_info JSON naming the menderId, the type "so", the version
     * and the package, plus one native library entry. The whole zip is then encrypted, so the
     * parser must decrypt it before it can read the archive.
     */
    private static byte[] patchBytes(String menderId, int version) throws Exception {
        ByteArrayOutputStream zip = new ByteArrayOutputStream();
        try (ZipOutputStream out = new ZipOutputStream(zip)) {
            out.putNextEntry(new ZipEntry("assets/package_info"));
            out.write(("{\"menderId\":\"" + menderId + "\",\"type\":[\"so\"],\"patchVersionCode\":" + version
                    + ",\"packageName\":\"com.obvifen.x3dgame\"}").getBytes(StandardCharsets.UTF_8));
            out.putNextEntry(new ZipEntry("jni/armeabi-v7a/libfix.so"));
            out.write(new byte[]{1, 2, 3});
        }
        // A bare "DES" transformation uses the provider's default mode and padding, and the key
        // spec needs at least eight key bytes.
        Cipher cipher = Cipher.getInstance("DES");
        cipher.init(Cipher.ENCRYPT_MODE, SecretKeyFactory.getInstance("DES").generateSecret(
                new DESKeySpec("12345678".getBytes(StandardCharsets.UTF_8))));
        return cipher.doFinal(zip.toByteArray());
    }

    private File makePatch(Application app, int version) throws Exception {
        // The file name depends only on the version, so a second call with the same version
        // overwrites the same file.
        File file = new File(app.getCacheDir(), "patch" + version + ".apk");
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(patchBytes("pay", version));
        }
        return file;
    }

    /**
     * Both branches queue an Integer: the result code on success, the error code on failure. The
     * asserts then compare boxed ints.
     */
    private final MenderParseCallback parseCallback = new MenderParseCallback() {
        @Override
        public void onSuccess(ParseResult parseResult) {
            results.add(parseResult.getCode());
        }

        @Override
        public void onFailure(int code, String message) {
            results.add(code);
        }
    };

    /**
     * Success queues the PatchResult itself and failure queues an Integer code, so the cast after
     * the second init throws if a failure arrived instead.
     */
    private final MenderLoadCallback loadCallback = new MenderLoadCallback() {
        @Override
        public void onSuccess(PatchResult patchResult) {
            results.add(patchResult);
        }

        @Override
        public void onFailure(int code, String message) {
            results.add(code);
        }
    };

    @Test
    @Config(application = Application.class)
    public void patchIsParsedInstalledAtNextStartAndUninstalled() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        MenderManager.init(app, "3.15.0", "pay", loadCallback);
        // At the first init there is no installed patch, and nothing has been queued by the time
        // of this check.
        assertTrue(results.isEmpty());

        MenderManager.onPatchReceived(app, "pay", makePatch(app, 3), parseCallback);
        // Code 1 is what the test expects when version 3 is verified and unpacked.
        assertEquals(1, results.poll(10, TimeUnit.SECONDS));
        String baseDir = PatchManager.getInstance(app).getPatchInfo("pay").getBasePatchDir();
        // Unpacked files go under baseDir/version/type/entry path; for version 3 and type so that
        // is 3/so/jni/armeabi-v7a/libfix.so.
        assertTrue(new File(baseDir, "3/so/jni/armeabi-v7a/libfix.so").exists());

        MenderManager.onPatchReceived(app, "pay", makePatch(app, 3), parseCallback);
        // Delivering the same version 3 again ends in code 8 rather than 1.
        assertEquals(8, results.poll(10, TimeUnit.SECONDS));

        // The installed patch is only loaded at a later init, which reports it through the load
        // callback.
        MenderManager.init(app, "3.15.0", "pay", loadCallback);
        PatchResult loaded = (PatchResult) results.poll(10, TimeUnit.SECONDS);
        assertNotNull(loaded);
        // The version comes from patchVersionCode in the archive's package_info.
        assertEquals(3, loaded.getPatchVersion());

        MenderManager.uninstall("pay");
        assertEquals(null, PatchManager.getInstance(app).getPatchInfo("pay"));
        // Uninstalling drops the patch record and also deletes the unpacked directory found
        // earlier.
        assertFalse(new File(baseDir).exists());
    }

    @Test
    public void patchOnOfferIsFetchedAndInstalledFromTheStart() throws Exception {
        // The backend now offers a version 5 patch for the menderId "user".
        GameApi.setPatch(patchBytes("user", 5), 5, 2);
        try {
            GameShell.startGame();
            // the mender asks the release host https://sdkapi.<domain> of the config's domain
            assertEquals("sdkapi.gamesdk.example", waitForLog("hotupdate/switch", "", 20000).header("Host"));
            // The fetch comes only after the switch check above, and its request names the
            // menderId.
            assertNotNull("fetch", waitForLog("hotupdate/fetchpatch", "menderId", 20000));
            assertNotNull("parsed", waitForLog("appstartlog", "sdkParsePatch", 20000));
            assertTrue(Mender.with("user").isPatchInstalled());
        } finally {
            // Clearing the offer in finally keeps later tests from being handed this patch.
            GameApi.setPatch(null, 0, 0);
        }
    }
}
