/*
 * Handles the free-payment path. It supplies a Referer header built from the router's FREE host,
 * writes result fields into a FreeBo before handing it to FreeResultDispatcher, and checks a
 * coupon through the model. initModel returns createModel's PayReportDispatcher, and checkCoupon
 * casts mModel to CouponModel, so the model must implement that contract. The coupon check turns
 * the model's integer result into success or failure on the caller's own callback.
 */
package com.q1.sdk.pay.presenter;

import com.q1.common.logsys.entity.Q1Tag;
import com.q1.sdk.callback.InnerCallback;
import com.q1.sdk.common.http.Router;
import com.q1.sdk.common.ui.base.BasePresenter;
import com.q1.sdk.common.ui.base.IBaseModel;
import com.q1.sdk.common.utils.log.Q1LogUtils;
import com.q1.sdk.pay.contract.CouponContract.CouponModel;
import com.q1.sdk.pay.contract.CouponContract;
import com.q1.sdk.pay.callback.FreeResultDispatcher;
import com.q1.sdk.pay.entity.FreeBo;
import com.q1.sdk.pay.model.PayReportDispatcher;

import java.util.HashMap;
import java.util.Map;

public class FreePayPresenter extends BasePresenter implements CouponContract.CouponPresenter {

    @Override
    public Map<String, String> buildRequestParams() {
        HashMap<String, String> headers = new HashMap<>();
        // The map holds only this one header; the same host string is logged first so the Referer
        // actually sent can be traced.
        String host = Router.getHost(Router.Cmd.FREE);
        Q1LogUtils.d(Q1Tag.Q1_PAY, "Referer: " + host);
        headers.put("Referer", host);
        return headers;
    }

    @Override
    public void submitFreeOrder(FreeBo params,int resultStatus, int code, String message) {
        // resultStatus is stored as the local code, separate from the server code. All three
        // fields are filled before dispatch so the dispatcher reads a complete result.
        params.setLocalCode(resultStatus);
        params.setCode(code);
        params.setMessage(message);
        FreeResultDispatcher.dispatchFree(params);
    }

    public CouponModel createModel() {
        return new PayReportDispatcher();
    }

    /**
     * 检测优惠券
     */
    @Override
    public void checkCoupon(String tag, String type, InnerCallback callback) {
        ((CouponModel) mModel).checkCoupon(tag, type, new InnerCallback() {
            @Override
            public void onSuccess(Object data, String msg) {
                // The model must deliver an Integer payload here, because the cast fails on any
                // other type.
                handleResult((Integer) data, msg);
            }

            @Override
            public void onFailure(int code, String errorMsg) {
                // Failures from the model reach the caller unchanged, code and message included.
                callback.onFailure(code, errorMsg);
            }

            // 返回值为1表示支付成功
            public void handleResult(Integer code, String errorMsg) {
                // Example: data 1 calls onSuccess(1, "支付成功"). Any other value, such as 0, calls
                // onFailure(1002, "支付失败"), and the model's own message is dropped.
                if (code == 1) {
                    callback.onSuccess(code, "支付成功");
                } else {
                    callback.onFailure(1002, "支付失败");
                }
            }
        });
    }

    @Override
    public void getConfigData(Object o) {

    }

    @Override
    public IBaseModel initModel() {
        return createModel();
    }
}
