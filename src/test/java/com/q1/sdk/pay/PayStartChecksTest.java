/*
 * Checks the pay-start gates through LiveDataBus: observers record which dialog event fires. A
 * visitor's pay request must fire the bind hint. After a re-login as a player without real-name
 * verification, a pay request must fire the real-name event, in that order. No pay screen may be
 * started.
 */
package com.q1.sdk.pay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.q1.sdk.common.constants.BusForeverConstant;
import com.q1.sdk.common.data.livedata.LiveDataBus;
import com.q1.sdk.pay.ui.CouponPayActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import server.BackendTest;

/** Pay start checks: a visitor is sent to the bind hint, a player without real name to the real-name dialog. */
@RunWith(RobolectricTestRunner.class)
public class PayStartChecksTest extends BackendTest {

    @Test
    public void visitorGetsTheBindHintAndAnUnverifiedPlayerTheRealNameDialog() {
        PayHost.startGameAs(true, 0);
        List<String> shown = new ArrayList<>();
        // observeForever needs no lifecycle owner, and each lambda adds its label every time its
        // event is posted.
        LiveDataBus.get().with(BusForeverConstant.User.showVisitorFreeHintDialog).observeForever(o -> shown.add("visitor"));
        LiveDataBus.get().with(BusForeverConstant.User.showPayAuthenticationDialog).observeForever(o -> shown.add("realName"));
        PayHost.openPay("cp-visitor", "6");
        // Re-login as a non-visitor with status 0, so the second call passes the visitor check and
        // reaches the real-name check.
        PayHost.login(false, 0);
        PayHost.openPay("cp-unverified", "6");
        assertEquals(List.of("visitor", "realName"), shown);
        // opened returns null when no CouponPayActivity intent was queued, so neither gate let the
        // pay screen open.
        assertNull(PayHost.opened(CouponPayActivity.class));
    }
}
