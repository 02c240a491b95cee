/*
 * Declares how a payment presenter and its model split the work. The presenter takes the user's
 * choices: pay type, coupon tips and payment with or without a coupon. The model's methods are all
 * asynchronous and hand back orders, coupon lists, balances and marketing tips through
 * DefaultResponseCallback or InnerCallback.
 */
package com.q1.sdk.pay.contract;

import com.q1.sdk.callback.DefaultResponseCallback;
import com.q1.sdk.callback.InnerCallback;
import com.q1.sdk.common.entity.Response;
import com.q1.sdk.common.ui.base.IBaseModel;
import com.q1.sdk.common.ui.base.IBasePresenter;
import com.q1.sdk.entity.PayParams;
import com.q1.sdk.pay.entity.AliPayTipsEntity;
import com.q1.sdk.pay.entity.BalanceResponse;
import com.q1.sdk.pay.entity.CouponListEntity;
import com.q1.sdk.pay.entity.OrderEntity;
import com.q1.sdk.pay.ui.type.PayChoice;

import java.util.List;

public interface PaymentContract {

    interface PaymentPresenter<K> extends IBasePresenter<K> {

        void checkCouponTips(String deviceId, String amount,String payType);

        void selectPayType(int type);
        /**
         * 发起支付
         * @param type  支付方式
         * @param payParams 支付参数
         */
        void startPayment(String type, PayParams payParams);

        /**
         * mCurrentCoupons is typed Object, so an implementation has to cast it to whatever coupon
         * type it holds before using it.
         */
        void startPaymentWithCoupon(String type,
                                    PayChoice.PayPriority mDeductionPriority,
                                    PayParams payParams,
                                    Object mCurrentCoupons);
    }

    interface PaymentModel extends IBaseModel {

        void requestOrder(String type, PayParams payParams, final DefaultResponseCallback<OrderEntity> callback);

        void fetchCouponList(String type, PayParams payParams,
                             final InnerCallback<List<CouponListEntity>> callback);

        /**
         * Takes the type as an int, while the other model methods take it as a String.
         */
        void fetchCouponBalance(int type,
                                final InnerCallback<BalanceResponse> callback);

        void requestOrderWithCoupon(String type, PayParams payParams, CouponListEntity coupons, final DefaultResponseCallback<OrderEntity> callback);

        void requestOrderWithPayNum(String type, PayParams payParams, String payNum,final DefaultResponseCallback<OrderEntity> callback);
        /**
         * The callback type matches the one PayApiRequest.consultMarketing delivers,
         * Response<AliPayTipsEntity>.
         */
        void fetchMarketingConsult(String price, String payWay, String uuid,  final DefaultResponseCallback<Response<AliPayTipsEntity>> callback);
    }
}
