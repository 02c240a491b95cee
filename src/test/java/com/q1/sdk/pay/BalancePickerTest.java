/*
 * Runs two pay screens in a row as a signed-in non-visitor. On the first, a redeem code from
 * PayApi is entered through the coupon picker, and the screen is left with back once the code
 * dialog closes. On the second, the redeemed balance is expected to be preselected. Toggling the
 * first balance row checks that the price moves between 20 and 15 yuan. After confirming, the
 * order/add request in BackendServer.RECEIVED is found by order number and its coupon id and
 * deduction are checked.
 */
package com.q1.sdk.pay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import android.view.View;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.obvifen.x3dgame.AppHost;
import com.q1.sdk.pay.ui.CouponPayActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import server.BackendServer;
import server.BackendTest;
import server.PayApi;

/** A redeem code adds rebate balance; the balance picker takes it off the price and the order asks for that deduction. */
@RunWith(RobolectricTestRunner.class)
public class BalancePickerTest extends BackendTest {

    @Test
    public void redeemedBalancePickedAndDeductedInTheOrder() {
        // Signs in as a non-visitor with real-name status 2, so the pay start checks let the
        // screen open.
        PayHost.startGameAs(false, 2);
        PayHost.openPay("cp-redeem", "20");
        CouponPayActivity first = PayHost.opened(CouponPayActivity.class);
        AppHost.find("rv_coupon_use_bc_py02").performClick();
        AppHost.run(300);
        AppHost.find("tv_now_exchange_bc_cp06").performClick();
        AppHost.run(300);
        ((EditText) AppHost.find("code_et")).setText(PayApi.REDEEM_CODE);
        AppHost.find("btn_ok_bc_jh03").performClick();
        AppHost.run(1500);
        // The code dialog closes only after the backend accepts the code; 1.5 seconds of running
        // gives that reply time to arrive.
        assertNull(AppHost.find("code_et"));
        first.onBackPressed();
        AppHost.run(300);

        // The redeemed balance comes with the next pay screen, preselected as it beats the 1-yuan coupon.
        PayHost.openPay("cp-balance", "20");
        assertNotNull(PayHost.opened(CouponPayActivity.class));
        assertEquals("-￥5.00", PayHost.text("tv_coupon_balance"));
        // 20.00 minus the 5.00 balance gives 15.00.
        assertEquals("￥15.00", PayHost.text("tv_price"));
        AppHost.find("rv_coupon_balance_bc_py06").performClick();
        AppHost.run(300);
        assertEquals("账户余额：5.00元", PayHost.text("tv_total_balance"));
        View row = ((RecyclerView) AppHost.find("recycler_coupon")).getChildAt(0);
        row.performClick();
        AppHost.run(300);
        // A click on the selected row deselects the balance, so the full 20.00 returns.
        assertEquals("￥20.00", PayHost.text("tv_price"));
        row.performClick();
        AppHost.run(300);
        // A second click selects the balance again and restores the 15.00 price.
        assertEquals("-￥5.00", PayHost.text("tv_coupon_balance"));
        assertEquals("￥15.00", PayHost.text("tv_price"));
        AppHost.find("btn_confirm_pay_bc_cb05").performClick();
        AppHost.run(300);

        // The picker's confirm only returns to the pay screen; this second confirm places the
        // order.
        AppHost.find("btn_confirm_pay_bc_py05").performClick();
        AppHost.run(1500);
        BackendServer.Request order = BackendServer.RECEIVED.stream()
                .filter(r -> r.path.endsWith("order/add") && "cp-balance".equals(r.param("OrderNO"))).findFirst().get();
        assertEquals("-1", order.param("couponID"));
        // 500 is the 5.00 balance expressed in hundredths of a yuan (fen).
        assertEquals("500", order.param("deductionAmount"));
    }
}
