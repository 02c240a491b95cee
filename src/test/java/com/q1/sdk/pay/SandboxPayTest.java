/*
 * Turns on review mode by writing the Q1_IS_BS meta-data into the shadowed package info, then
 * makes two pay requests for the same order number. The first must place one order, show no pay
 * screen, toast a refusal and report NOT_PAID. The second is run through seven simulated seconds
 * so that its retries can fire.
 */
package com.q1.sdk.pay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.obvifen.x3dgame.AppHost;
import com.q1.sdk.pay.ui.CouponPayActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

import server.BackendTest;

/** Review mode (Q1_IS_BS=1): no pay screen; only a sandbox order pays, a refused order is retried four times. */
@RunWith(RobolectricTestRunner.class)
public class SandboxPayTest extends BackendTest {

    @Test
    public void reviewModeRefusesANonSandboxOrderAndRetriesARefusedOne() {
        // The flag is written before the game starts, so any read of the meta-data during start-up
        // already sees 1.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
                .getInternalMutablePackageInfo(RuntimeEnvironment.getApplication().getPackageName())
                .applicationInfo.metaData.putInt("Q1_IS_BS", 1);
        PayHost.startGameAs(false, 2);
        PayHost.openPay("cp-review", "6");
        assertNull(PayHost.opened(CouponPayActivity.class));
        assertEquals(1, PayHost.orders("cp-review"));
        assertEquals("非测试账号无法进行虚拟充值", PayHost.toastText());
        assertEquals(PayHost.NOT_PAID, PayHost.gameResult());
        PayHost.openPay("cp-review", "6");
        for (int second = 0; second < 7; second++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
            AppHost.run(300);
        }
        // Six orders in all: one from the first request, plus one first try and four retries from
        // the second.
        assertEquals(1 + 5, PayHost.orders("cp-review"));
    }
}
