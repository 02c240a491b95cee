/*
 * Walks three outward routes of the SDK in one test: the share dialog, a scheme URL that opens a
 * mini program, and a map-navigation event sent from an H5 page through the JS bridge. install
 * registers packages with the shadow package manager before launch, so the SDK sees those apps as
 * present and the other share target as absent. A callback registered with CallbackManager
 * captures the share result. UIManager.releaseALl closes open windows between steps so that the
 * next view lookup finds the new view.
 */
package com.q1.sdk.common.webview;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.widget.ListView;
import android.widget.TextView;

import com.obvifen.x3dgame.AppHost;
import com.obvifen.x3dgame.GameShell;
import com.q1.sdk.Q1PlatformSDK;
import com.q1.sdk.callback.DefaultCallback;
import com.q1.sdk.common.helper.WebHelper;
import com.q1.sdk.common.ui.manager.UIManager;
import com.q1.sdk.core.R;
import com.q1.sdk.entity.ThirdShareInfo;
import com.q1.sdk.entity.ThirdShareResult;
import com.q1.sdk.plugin.callback.CallbackManager;
import com.q1.sdk.common.utils.ResUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

import java.util.HashMap;

import server.BackendTest;

/** Share sheet (QQ answers through its stand-in, WeChat is not installed), WeChat mini program, map navigation. */
@RunWith(RobolectricTestRunner.class)
public class ShareAndMapTest extends BackendTest {

    /**
     * Only the package name is set; that is enough for the shadow package manager to report the
     * package as installed.
     */
    private static void install(String pkg) {
        PackageInfo info = new PackageInfo();
        info.packageName = pkg;
        Shadows.shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(info);
    }

    @Test
    public void shareMiniProgramAndMap() {
        // Both packages must be installed before launch so that the share options and the map list
        // can find them.
        install("com.tencent.mobileqq");
        install("com.autonavi.minimap");
        Activity launcher = GameShell.launchPastPrivacy();
        final ThirdShareResult[] result = {null};
        CallbackManager.getInstance().registerCallback(new DefaultCallback() {
            @Override
            public void onShareCallback(ThirdShareResult shareResult) {
                result[0] = shareResult;
            }
        });

        ThirdShareInfo info = new ThirdShareInfo();
        info.setTitle("Come and play");
        info.setLinkUrl("http://kefu.dev.gamesdk.example/invite.html");
        info.setContentType(3);
        Q1PlatformSDK.showShareDialog(launcher, info);
        // This first option targets an app that was not installed, so the callback must not fire
        // and result stays null.
        AppHost.waitFor("ll_share_bc_ts02", 5000).performClick(); // WeChat: not installed, nothing sent
        AppHost.run(300);
        assertEquals(null, result[0]);
        AppHost.find("ll_share_bc_ts04").performClick(); // QQ friends: the QQ stand-in answers
        AppHost.run(500);
        assertNotNull("share result", result[0]);
        // An answer arrives from the second option, but it reports no success.
        assertFalse(result[0].toString(), result[0].isSuccess());

        UIManager.getInstance().releaseALl();
        HashMap<String, String> mini = new HashMap<>();
        mini.put("programId", "gh_0123456789ab");
        WebHelper.openSchemeUrl("q1wx", mini);
        AppHost.run(300);
        // With that app absent, the scheme shows the not-installed tip, and the tip's text comes
        // from the SDK's own string resource.
        assertEquals(ResUtils.getString(R.string.q1_wechat_not_install_tip),
                ((TextView) AppHost.waitFor("tv_msg", 3000)).getText().toString());
        UIManager.getInstance().releaseALl();

        String url = "http://kefu.dev.gamesdk.example/activity.html";
        WebHelper.openH5Url(url);
        AppHost.run(200);
        // AppHost.next returns the activity that the H5 helper started from the launcher.
        H5WebViewActivity page = (H5WebViewActivity) AppHost.next(launcher);
        // Finishing the page with its own URL injects the bridge; the message below would not be
        // handled without this step.
        page.webViewClient.onPageFinished(page.mWebView, url);
        page.webViewClient.handleMessage("{\"handlerName\":\"triggerNativeEvent\",\"data\":{\"eventName\":\"openNaviApp\","
                + "\"msg\":{\"toAddress\":\"Harbour Gate\",\"toLatitude\":\"22.3\",\"toLongitude\":\"114.1\"}},\"callbackId\":\"cb_map\"}");
        AppHost.run(300);
        // The title is a fixed prefix followed by the toAddress from the event's msg.
        assertEquals("导航到Harbour Gate", ((TextView) AppHost.waitFor("tv_map_title", 3000)).getText().toString());
        ListView list = (ListView) AppHost.find("list_map");
        // The row view is taken from the adapter rather than from laid-out children, and its name
        // view is clicked as a player would.
        list.getAdapter().getView(0, null, list).findViewById(R.id.tv_item_map_name).performClick();
        AppHost.run(300);
        Intent nav = Shadows.shadowOf(page).getNextStartedActivity();
        // The navigation intent must use the route-plan URI and carry the destination as dname.
        assertTrue(String.valueOf(nav), nav != null && nav.getDataString().startsWith("amapuri://route/plan/")
                && nav.getDataString().contains("dname=Harbour Gate"));
    }
}
