/*
 * Turns a payment outcome into analytics events and one PaymentResult delivered to the SDK
 * callback manager. dispatchFree marks the FreeBo so the same object is handled only once, then
 * passes its codes to dispatchFreeResult2. That method closes the coupon pay screen on success and
 * reports the result synchronously. It then posts the callback to the MAIN pool. reportFreeResult
 * chooses the event name from the local code, using the PayParams cached in PayRepository.
 */
package com.q1.sdk.pay.callback;

import com.q1.common.logsys.entity.Q1Tag;
import com.q1.common.reporter.ReportApi;
import com.q1.common.reporter.ReportTarget;
import com.q1.common.thread.wheel.ThreadPoolSchedulerDef;
import com.q1.common.thread.wheel.ThreadPoolType;
import com.q1.sdk.common.constants.ReportConstants;
import com.q1.sdk.common.data.cache.CacheFactory;
import com.q1.sdk.common.utils.log.Q1LogUtils;
import com.q1.sdk.entity.PayParams;
import com.q1.sdk.entity.PaymentResult;
import com.q1.sdk.pay.entity.FreeBo;
import com.q1.sdk.pay.repository.PayRepository;
import com.q1.sdk.pay.ui.CouponPayActivity;
import com.q1.sdk.pay.util.PayParamsMapper;
import com.q1.sdk.plugin.callback.CallbackManager;

public class FreeResultDispatcher {

    public static final int CODE_LOCAL_CANCEL = -100;
    public static final int CODE_LOCAL_ERROR = -101;

    public static void dispatchFree(FreeBo bo) {
        if (bo.isHasDispatch()) {
            return;
        }
        // The flag is set before dispatching, so a second call with the same FreeBo returns early;
        // separate FreeBo objects are not deduplicated.
        bo.setHasDispatch(true);

        dispatchFreeResult2(bo.getLocalCode() ,bo.getCode() ,bo.getMessage());
    }



    public static void dispatchFreeResult2(int localCode ,int serverCode ,String message) {
        Q1LogUtils.i(Q1Tag.Q1_PAY, "dispatchFreeResult(): localCode = ["
                + localCode + "], serverCode = ["
                + serverCode + "], message = [" + message + "]");
        // Only local code 0 counts as success; any other code leaves the pay activity open.
        if (localCode == 0) {
            CouponPayActivity.finishPayActivity();
        }
        reportFreeResult(localCode,serverCode,message);
        PaymentResult paymentResult = new PaymentResult();
        paymentResult.setMessage(message);
        // The caller's callback receives the local code as its result; the server code only goes
        // into the reported event.
        paymentResult.setResult(localCode);
        // Reporting above has already run on the calling thread; only the user callback is moved
        // to the MAIN pool.
        ThreadPoolSchedulerDef.getInstance().getPoolService()
                .threadPool(ThreadPoolType.MAIN).run(new Runnable() {
            @Override
            public void run() {
                CallbackManager.getInstance().onPaymentCallback(paymentResult);
            }
        });
    }


    /**
     * payParams is dereferenced for the order fields, so it must be non-null; sdkOrderId and
     * platform are read from PayRepository at the moment of reporting.
     */
    public static void reportPayEvent(String eventName,int code, String msg,PayParams payParams) {
        ReportApi.action(eventName)
                .ext(PayParamsMapper.toParamMap(payParams))
                .ext("code", code)
                .ext("msg", msg)
                .params("message", msg)
                .params("error_code", String.valueOf(code))
                .params("sdkOrderId", CacheFactory.obtainRepository(PayRepository.class).getSdkOrderId())
                .params("platform", CacheFactory.obtainRepository(PayRepository.class).getPayPlatform())
                .params(ReportConstants.ORDER_NO, payParams.orderNo)
                .params(ReportConstants.ORDER_ITEM, payParams.orderItem)
                .params(ReportConstants.ORDER_SIGN, payParams.orderSign)
                .params(ReportConstants.ORDER_NUM, payParams.money)
                .target(ReportTarget.BC_USER, ReportTarget.THINKING_SDK, ReportTarget.THINKING_GAME)
                .track();
    }


    public static void reportFreeResult(int localCode ,int serverCode, String msg) {
        PayParams payParams = CacheFactory.obtainRepository(PayRepository.class).getFreeParams();
        // Without cached params nothing is reported, but the caller still goes on to deliver the
        // PaymentResult callback.
        if (payParams == null) {
            Q1LogUtils.e(Q1Tag.Q1_PAY, "dispatchFreeResult():reportPayEvent payParams is null");
            return;
        }
        String eventName;
        if (localCode == 0) {
            // On success the current pay platform is stored as the pay type.
            CacheFactory.obtainRepository(PayRepository.class).savePayType(CacheFactory.obtainRepository(PayRepository.class).getPayPlatform());
            eventName = "payEnd";
        } else {
            // Example: 1001 reports payCancel, while the 1002 that OrderCallback passes for failed
            // orders reports payError.
            eventName = localCode == 1001 ? "payCancel" : "payError";
        }
        reportPayEvent(eventName,serverCode ,msg,payParams);
    }
}
