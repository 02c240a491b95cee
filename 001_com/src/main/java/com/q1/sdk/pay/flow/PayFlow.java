/*
 * Creates a server-side order for a payment and retries failed creation with growing delays,
 * keeping its state in static fields shared by every flow. start() resets the shared counter,
 * sends the first request through requestOrder() and wires an OrderCallback whose failure handler
 * reposts submitOrder() on the main-thread handler. On success, handleOrderSuccess() caches the
 * order ids and closes open pages. For a sandbox order URL it sends a sandbox notification and
 * dispatches the outcome through FreeResultDispatcher; any other URL is dispatched as a failure.
 */
package com.q1.sdk.pay.flow;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.q1.common.logsys.entity.Q1Tag;
import com.q1.common.util.GsonUtils;
import com.q1.common.util.ToastUtils;
import com.q1.sdk.callback.DefaultResponseCallback;
import com.q1.sdk.common.constants.Q1Object;
import com.q1.sdk.common.data.cache.CacheFactory;
import com.q1.sdk.common.repository.ContextRepository;
import com.q1.sdk.common.repository.PayPurchaseRepository;
import com.q1.sdk.common.ui.manager.UIManager;
import com.q1.sdk.common.utils.ResUtils;
import com.q1.sdk.common.utils.log.Q1LogUtils;
import com.q1.sdk.entity.PayParams;
import com.q1.sdk.pay.R;
import com.q1.sdk.pay.callback.FreeResultDispatcher;
import com.q1.sdk.pay.callback.OrderCallback;
import com.q1.sdk.pay.entity.OrderEntity;
import com.q1.sdk.pay.entity.SandboxNotifyResult;
import com.q1.sdk.pay.repository.PayRepository;
import com.q1.sdk.pay.track.PayApiRequest;

/**
 * 支付流程
 */
public class PayFlow {

    /**
     * This counts retries per flow after the first request, so with 4 a flow sends at most five
     * createOrder requests before the dialog is dismissed.
     */
    public static final int MAX_RETRY   = 4;
    /**
     * This is the step of the back-off: the wait before a retry is the number of retries the flow
     * has made so far times this value.
     */
    public static final long DELAY_MILLIS = 1000L;

    /**
     * Shared by every flow. start() resets it; pending retry runnables keep their own count.
     */
    public static int retryCount;
    public static final Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * Built at class initialization from the activity that ContextRepository holds at that moment,
     * with an empty message so the text view starts hidden.
     */
    public static final LoadingDialog2 loadingDialog = new LoadingDialog2(CacheFactory.obtainRepository(ContextRepository.class).getActivity(), "");
    /**
     * The callback of the latest start(). Retries resubmit with the callback of their own start(),
     * so their failures come back into that flow's retry logic.
     */
    public static OrderCallback   payTask;

    public static int getRetryCount() {
        return retryCount;
    }

    public static void start(PayParams params) {
        retryCount = 0;
        // One-element arrays let the anonymous listener and runnable read and update this flow's
        // count and callback, because captured locals must be effectively final.
        final int[] flowRetries = {0};
        final OrderCallback[] flowTask = new OrderCallback[1];
        requestOrder(params,
                payTask = flowTask[0] = new OrderCallback(params, new OrderCallback.OrderListener() {
                    @Override
                    public void onOrderSuccess(OrderEntity orderEntity) {
                        final String PAY_PLATFORM = "1";
                        PayFlow.onOrderSuccess(PAY_PLATFORM, orderEntity, params.orderNo);
                    }

                    @Override
                    public void onFailure(int errorCode, String message) {
                        // The delay is fixed when the runnable is posted: failures one to five
                        // wait 0, 1000, 2000, 3000 and 4000 ms, the first four lead to retries and
                        // the fifth to dismissal.
                        mainHandler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                // Both counters rise together here, but retryCount is global and
                                // reset by a newer start(), while flowRetries limits only this
                                // flow.
                                if (flowRetries[0] < MAX_RETRY) {
                                    PayFlow.getLoadingDialog().setMessage("正在重试");
                                    PayFlow.incrementRetryCount();
                                    flowRetries[0]++;
                                    PayFlow.submitOrder(params, flowTask[0]);
                                    Q1LogUtils.d(PayFlow.getLogTag(), "重试提交SDK平台订单, " + "重试次数 = " + flowRetries[0] + ", 失败原因是 ：" + message);
                                } else {
                                    if (PayFlow.getLoadingDialog() != null) {
                                        PayFlow.getLoadingDialog().dismiss();
                                    }
                                }
                            }
                        }, flowRetries[0] * DELAY_MILLIS);
                    }
                })
        );
    }

    public static void submitOrder(PayParams params, DefaultResponseCallback callback) {
        requestOrder(params, callback);
    }

    public static void onOrderSuccess(String payPlatform, OrderEntity orderEntity, String orderNo) {
        handleOrderSuccess(payPlatform, orderEntity, orderNo);
    }

    /**
     * Post-increment returns the value before adding one, so the first call after start() returns
     * 0.
     */
    public static int incrementRetryCount() {
        return retryCount++;
    }

    public static void requestOrder(PayParams params, DefaultResponseCallback<OrderEntity> callback) {
        final String PAY_PLATFORM = "1";
        PayApiRequest.getInstance().createOrder(
                PAY_PLATFORM,
                params.serverId, params.roleId, params.userId, params.money,
                params.orderItem, params.orderNo, params.orderSign,
                params.developerPayload, params.notifyurl, callback
        );
    }

    /**
     * 处理返回的订单信息
     */
    public static void handleOrderSuccess(String payPlatform, OrderEntity order, String orderNo) {
        Q1LogUtils.i(getLogTag(),"版署版本的支付策略");
        // A null order stops before any cache write, and nothing is dispatched.
        if (order == null) {
            Q1LogUtils.e(getLogTag(), "onOrderSuccess orderEntity is null");
            return;
        }
        // The ids are saved before the URL check, so they stay cached even when the order is then
        // rejected as non-sandbox.
        CacheFactory.obtainRepository(PayRepository.class).savePayPlatform(payPlatform);
        CacheFactory.obtainRepository(PayRepository.class).saveSdkOrderId(order.getOrderid());
        CacheFactory.obtainRepository(PayPurchaseRepository.class).setOrderId(orderNo);
        CacheFactory.obtainRepository(PayPurchaseRepository.class).setSdkOrderId(order.getOrderid());
        String url = order.getUrl();
        //释放页面
        UIManager.getInstance().releaseALl();
        // Only URLs containing "sandbox" go on; empty, null or other URLs dispatch 1002 with code
        // -100 and show a toast.
        if (TextUtils.isEmpty(url) || !url.contains("sandbox")) {
            FreeResultDispatcher.dispatchFreeResult2(1002, -100, "非测试账号无法进行虚拟充值");
            ToastUtils.makeText("非测试账号无法进行虚拟充值");
            return;
        }
        String[] arr = url.split("\\?");
        // Notification runs only when splitting on '?' gives exactly two parts; for example
        // "pay/sandbox?a=1" sends "a=1". Otherwise nothing is dispatched and only the log below
        // runs.
        if (arr != null && arr.length > 0 && arr.length == 2) {
            //支付通知，不用拉起支付界面，需要沙盒通知
            PayApiRequest.getInstance().sandboxNotify(arr[1], new DefaultResponseCallback<SandboxNotifyResult>() {
                @Override
                public void onSuccess(SandboxNotifyResult result) {
                    Q1LogUtils.i(this.getTag(), "沙盒支付通知成功, result = " + GsonUtils.toJson(result));
                    int code = result.getCode();
                    // Server code 1 maps to result 0 with the success text; any other code, or a
                    // failed request, maps to 1002 carrying that code.
                    if (code == 1) {
                        FreeResultDispatcher.dispatchFreeResult2(0, code, ResUtils.getString(R.string.q1_pay_success));
                    } else {
                        FreeResultDispatcher.dispatchFreeResult2(1002, code, ResUtils.getString(R.string.q1_pay_error));
                    }
                }

                @Override
                public void onFailure(int code, Throwable t) {
                    FreeResultDispatcher.dispatchFreeResult2(1002, code, ResUtils.getString(R.string.q1_pay_error));
                }
            });
        }
        Q1LogUtils.i(getLogTag(),"直接走SandBox支付通知,不用拉起支付界面（版署需要,临时可删除）");
    }

    public static LoadingDialog2 getLoadingDialog() {
        return loadingDialog;
    }

    public static OrderCallback getPayTask() {
        return payTask;
    }

    public static Q1Tag getLogTag() {
        return getPayTag();
    }

    public static Handler getMainHandler() {
        return mainHandler;
    }

    public static Q1Tag getPayTag() {
        return Q1Object.Q1PayObject.getTag();
    }

}
