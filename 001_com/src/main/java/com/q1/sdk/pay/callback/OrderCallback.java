/*
 * Handles the response of an order-creation request. onStart shows a loading dialog and reports
 * payOrderStart, and onFinish dismisses the dialog. A response whose code is 1 goes to the
 * listener's onOrderSuccess and is reported as payOrderOk. Any other response code, and any
 * transport failure, goes to the listener's onFailure and is dispatched through
 * FreeResultDispatcher with local code 1002. So the game receives a failed PaymentResult and a
 * payError event.
 */
package com.q1.sdk.pay.callback;

import android.util.Log;

import com.q1.common.logsys.entity.Q1Tag;
import com.q1.common.reporter.ReportApi;
import com.q1.common.reporter.ReportTarget;
import com.q1.sdk.callback.DefaultResponseCallback;
import com.q1.sdk.common.constants.ReportConstants;
import com.q1.sdk.common.data.cache.CacheFactory;
import com.q1.sdk.common.repository.ContextRepository;
import com.q1.sdk.common.utils.log.Q1LogUtils;
import com.q1.sdk.entity.PayParams;
import com.q1.sdk.pay.entity.FreeBo;
import com.q1.sdk.pay.entity.OrderEntity;
import com.q1.sdk.pay.flow.LoadingDialog2;
import com.q1.sdk.pay.repository.PayRepository;
import com.q1.sdk.pay.util.PayParamsMapper;

import java.util.Map;

public class OrderCallback extends DefaultResponseCallback<OrderEntity> {

    public final PayParams payParams;
    public final OrderListener listener;
    private LoadingDialog2 loadingDialog;

    public interface OrderListener{

        void onOrderSuccess(OrderEntity entity);

        void onFailure(int code, String msg);
    }

    public interface PayStateListener{

        void onPayFinish();

        void onPayError(String msg);

        void onPayCancel();
    }

    public OrderCallback(PayParams payParams, OrderListener listener){
        this.payParams = payParams;
        this.listener = listener;
        if (loadingDialog == null) {
            // The dialog is bound to whichever activity ContextRepository holds when the callback
            // is constructed.
            loadingDialog = new LoadingDialog2(CacheFactory.obtainRepository(ContextRepository.class).getActivity(),"");
        }
    }

    private void reportPayEvent(int code, String msg) {
        if(payParams == null){
            Q1LogUtils.w(Q1Tag.Q1_PAY, "Order():reportPayEvent payParams is null");
            return;
        }
        // Code 0 means the order was created; handleOrderSuccess passes 0 even though the server
        // signals success with 1, while onFailure passes its own code through.
        String eventName = code == 0 ? "payOrderOk" : "payOrderError";
        Map<String, Object> paramMap = PayParamsMapper.toParamMap(payParams);
        Log.w("Q1SDK_SDKLDQ", "sdkorderid = " + CacheFactory.obtainRepository(PayRepository.class).getSdkOrderId());
        Log.w("Q1SDK_SDKLDQ", "platform = " + CacheFactory.obtainRepository(PayRepository.class).getPayPlatform());
        ReportApi.action(eventName)
                .ext(paramMap)
                .ext("code", code)
                .ext("msg", msg)
                .params("sdkOrderId", CacheFactory.obtainRepository(PayRepository.class).getSdkOrderId())
                .params("platform", CacheFactory.obtainRepository(PayRepository.class).getPayPlatform())
                .params(ReportConstants.ORDER_NO, payParams.orderNo)
                .params(ReportConstants.ORDER_ITEM, payParams.orderItem)
                .params(ReportConstants.ORDER_SIGN, payParams.orderSign)
                .params(ReportConstants.ORDER_NUM, payParams.money)
                .target(ReportTarget.BC_USER, ReportTarget.THINKING_SDK, ReportTarget.THINKING_GAME)
                .track();
    }

    private void dispatchFree(int localCode ,int serverCode, String message) {
        FreeResultDispatcher.dispatchFree(new FreeBo(localCode, serverCode, message));
    }

    public void handleOrderSuccess(OrderEntity orderEntity) {
        // The superclass success handling runs before this class's own logic.
        super.onSuccess(orderEntity);
        Q1LogUtils.i(Q1Tag.Q1_PAY, "xxxxxxxxxxxxonSuccess: " + orderEntity.toString());
        reportRequestInfo(orderEntity.getCode(),orderEntity.getMessage());
        // Example: a response with code 5 calls onFailure(5, msg), then dispatchFree(1002, 5,
        // msg), which reports payError and delivers PaymentResult 1002.
        if(orderEntity.getCode() ==1){
            if (listener != null) {
                listener.onOrderSuccess(orderEntity);
            }
            reportPayEvent(0, orderEntity.getMessage());
        }else{
            if (listener != null) {
                listener.onFailure(orderEntity.getCode(), orderEntity.getMessage());
            }
            dispatchFree(1002 ,orderEntity.getCode(), orderEntity.getMessage());
        }

    }

    @Override
    public void onFailure(int code, Throwable error) {
        super.onFailure(code, error);
        // The throwable's message may be null, and that null then flows into the report, the
        // dispatched result and the listener.
        String msg = error.getMessage();
        Q1LogUtils.i(Q1Tag.Q1_PAY, "pay onFailure: " + msg);
        reportPayEvent(code, msg);
        // Dispatch happens before the listener is told, so the PaymentResult callback is queued on
        // the MAIN pool first.
        dispatchFree(1002 , code, error.getMessage());
        if (listener != null) {
            listener.onFailure(code ,msg);
        }
    }

    @Override
    public void onFinish() {
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
    }

    @Override
    public void onStart() {
        if (loadingDialog != null) {
            loadingDialog.show();
        }
        // Sent with no order parameters and only two targets, unlike the order result events.
        ReportApi.action("payOrderStart")
                .target(ReportTarget.BC_USER)
                .target(ReportTarget.THINKING_SDK)
                .track();
    }

    @Override
    public void onSuccess(OrderEntity entity) {
        // Delegates so handleOrderSuccess can also be called directly with an already-parsed
        // entity; the cast has no effect at runtime.
        handleOrderSuccess((OrderEntity) entity);
    }

}
