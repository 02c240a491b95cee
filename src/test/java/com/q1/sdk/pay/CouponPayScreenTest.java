/*
 * Opens the pay screen for a 30-yuan order and checks the pay types, the preselected 5-yuan
 * coupon, a switch to the 1-yuan coupon and the refusal of an invalid redeem code. It then backs
 * out and reads the payment result the game logged. A second order with a fractional price checks
 * that such a price also reaches order/add exactly once.
 */
package com.q1.sdk.pay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.obvifen.x3dgame.AppHost;
import com.q1.sdk.common.data.cache.CacheFactory;
import com.q1.sdk.common.usecase.ConfigUseCase;
import com.q1.sdk.pay.ui.CouponPayActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import server.BackendTest;

/** The pay-type and coupon screen: pay types and coupons loaded, the best coupon preselected, another picked, a bad redeem code refused. */
@RunWith(RobolectricTestRunner.class)
public class CouponPayScreenTest extends BackendTest {

    @Test
    public void bestCouponPreselectedAnotherPickedBadCodeRefusedAndCloseCancels() {
        PayHost.startGameAs(false, 2);
        PayHost.openPay("cp-coupon", "30");
        CouponPayActivity pay = PayHost.opened(CouponPayActivity.class);
        assertNotNull(pay);
        assertEquals(CacheFactory.obtainUseCase(ConfigUseCase.class).getPayShow().size(),
                ((RecyclerView) AppHost.find("rv_coupon_pay_model")).getChildCount());
        assertEquals("-￥5.00", PayHost.text("tv_coupon_use"));
        // 30.00 minus the 5.00 coupon gives 25.00.
        assertEquals("￥25.00", PayHost.text("tv_price"));

        AppHost.find("rv_coupon_use_bc_py02").performClick();
        AppHost.run(300);
        assertEquals("可用优惠券（2）", PayHost.text("tv_coupon_number"));
        ((RecyclerView) AppHost.find("recycler_coupon")).getChildAt(1).performClick();
        AppHost.run(300);
        assertEquals("-￥1.00", PayHost.text("tv_coupon_use"));
        // The second row is the 1-yuan coupon, so the price becomes 30.00 − 1.00 = 29.00.
        assertEquals("￥29.00", PayHost.text("tv_price"));
        AppHost.find("tv_now_exchange_bc_cp06").performClick();
        AppHost.run(300);
        ((EditText) AppHost.find("code_et")).setText("NO-SUCH code");
        // The field strips spaces and the hyphen as the text is set, so NO-SUCH code becomes
        // NOSUCHcode.
        assertEquals("NOSUCHcode", PayHost.text("code_et"));
        AppHost.find("btn_ok_bc_jh03").performClick();
        AppHost.run(1500);
        assertEquals("兑换码无效", PayHost.toastText());
        // After a refusal the code dialog stays open, so the player can try again.
        assertNotNull(AppHost.find("code_et"));

        pay.onBackPressed();
        AppHost.run(300);
        assertTrue(pay.isFinishing());
        // Backing out must report a failed payment to the game, read from the last
        // onPaymentCallback line it logged.
        assertEquals(PayHost.NOT_PAID, PayHost.gameResult());

        // A price in yuan and fen opens the screen and orders too.
        PayHost.openPay("cp-cents", "6.50");
        assertNotNull(PayHost.opened(CouponPayActivity.class));
        assertEquals("￥6.50", PayHost.text("tv_order_price"));
        AppHost.find("btn_confirm_pay_bc_py05").performClick();
        AppHost.run(1500);
        // Confirming with 6.50 must lead to exactly one order/add request for cp-cents.
        assertEquals(1, PayHost.orders("cp-cents"));
    }
}
