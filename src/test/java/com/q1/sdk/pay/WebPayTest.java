/*
 * Registers a resolver entry so that an alipays: view intent resolves to the Alipay package, which
 * makes the pay app look installed. The test then picks the second pay model in the coupon pay
 * list and confirms. The web pay page must load a URL containing close=1. Once the backend marks
 * the order paid, even a cancelled result from the pay app makes the page check the order, finish
 * and report PAID to the game.
 */
package com.q1.sdk.pay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;

import androidx.recyclerview.widget.RecyclerView;

import com.obvifen.x3dgame.AppHost;
import com.q1.sdk.pay.ui.CouponPayActivity;
import com.q1.sdk.pay.ui.FreeActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import server.BackendTest;

/** With the pay app installed the order opens the web pay page, which checks the order when the pay app returns. */
@RunWith(RobolectricTestRunner.class)
public class WebPayTest extends BackendTest {

    @Test
    public void webPayChecksTheOrderWhenThePayAppReturns() throws Exception {
        ResolveInfo alipay = new ResolveInfo();
        alipay.activityInfo = new ActivityInfo();
        alipay.activityInfo.packageName = "com.eg.android.AlipayGphone";
        alipay.activityInfo.name = "AlipayActivity";
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
                .addResolveInfoForIntent(new Intent(Intent.ACTION_VIEW, Uri.parse("alipays://platformapi/startApp")), alipay);
        PayHost.startGameAs(false, 2);
        PayHost.openPay("cp-web", "6");
        PayHost.opened(CouponPayActivity.class);
        ((RecyclerView) AppHost.find("rv_coupon_pay_model")).getChildAt(1).performClick();
        // Runs the main looper for 300 ms so that the click on the second row (index 1) is handled
        // before confirming.
        AppHost.run(300);
        AppHost.find("btn_confirm_pay_bc_py05").performClick();
        AppHost.run(1500);
        FreeActivity web = PayHost.opened(FreeActivity.class);
        assertNotNull(web);
        assertTrue(shadowOf(web.webView).getLastLoadedUrl().contains("close=1"));
        PayHost.paid("cp-web");
        // RESULT_CANCELED is passed on purpose: the outcome must come from the order check, not
        // from the result code the pay app hands back.
        web.onActivityResult(FreeActivity.REQUEST_CODE_PAY, Activity.RESULT_CANCELED, null);
        AppHost.run(1500);
        assertTrue(web.isFinishing());
        assertEquals(PayHost.PAID, PayHost.gameResult());
    }
}
