/*
 * Declares the coupon presenter and model pair; both expose the same checkCoupon signature, which
 * reports an Integer result through InnerCallback.
 */
package com.q1.sdk.pay.contract;

import com.q1.sdk.callback.InnerCallback;
import com.q1.sdk.common.ui.base.IBaseModel;
import com.q1.sdk.common.ui.base.IBasePresenter;
import com.q1.sdk.pay.entity.FreeBo;

import java.util.Map;

public interface CouponContract {


    interface CouponPresenter<K> extends IBasePresenter<K> {

        void submitFreeOrder(FreeBo pid, int originGameId, int actorId, String notifyUrl);

        void checkCoupon(String couponCode, String deviceId, InnerCallback<Integer> capture);

        /**
         * Returns String values, unlike the Object-valued parameter maps built in PayApiRequest.
         */
        Map<String, String> buildRequestParams();
    }


    interface CouponModel extends IBaseModel {

        void checkCoupon(String couponCode, String deviceId, InnerCallback<Integer> capture);
    }
}
