/*
 * Drives one order end to end under Robolectric. The game starts, a pay window opens for order
 * cp-qr, and the confirm click leads to the code-pay page, because no pay app is registered here.
 * The test then checks three things: the backend received a status query for that order, marking
 * the order paid through PayHost closes both pay windows, and the game is handed PAID.
 */
package com.q1.sdk.pay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.obvifen.x3dgame.AppHost;
import com.q1.sdk.pay.ui.CodePayActivity;
import com.q1.sdk.pay.ui.CouponPayActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import server.BackendServer;
import server.BackendTest;

/** Without a pay app the order opens the QR page, which polls order/status until the order is paid. */
@RunWith(RobolectricTestRunner.class)
public class QrPayTest extends BackendTest {

    @Test
    public void orderOpensQrPayThatPollsUntilPaid() throws Exception {
        PayHost.startGameAs(false, 2);
        PayHost.openPay("cp-qr", "6");
        CouponPayActivity pay = PayHost.opened(CouponPayActivity.class);
        AppHost.find("btn_confirm_pay_bc_py05").performClick();
        AppHost.run(1500);
        CodePayActivity qr = PayHost.opened(CodePayActivity.class);
        assertNotNull("no pay app here: the QR page opens", qr);
        // 2.5 s of run time lets status polls reach the backend while the order is still unpaid,
        // so the page must stay open.
        AppHost.run(2500);
        assertFalse(qr.isFinishing());
        assertTrue(BackendServer.RECEIVED.stream().anyMatch(r -> r.path.endsWith("order/status") && "cp-qr".equals(r.param("orderNo"))));
        // The poll that follows can only close the pages once the backend reports the order paid.
        PayHost.paid("cp-qr");
        AppHost.run(2500);
        assertTrue(qr.isFinishing());
        assertTrue(pay.isFinishing());
        assertEquals(PayHost.PAID, PayHost.gameResult());
    }
}
