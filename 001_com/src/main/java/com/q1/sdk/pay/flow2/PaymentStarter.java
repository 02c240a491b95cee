/*
 * Entry point of a payment. It stores the request, URL-encodes its developer payload and reports
 * the start. It then applies a visitor gate and a real-name gate before handing the params to a
 * fresh PayRouter. A gate that stops the flow posts a LiveDataBus event for a dialog and returns
 * without routing. The stored params are the ones CouponPayHandler.launchCouponPay reads later.
 */
package com.q1.sdk.pay.flow2;

import android.text.TextUtils;

import com.q1.common.reporter.ReportApi;
import com.q1.common.reporter.ReportTarget;
import com.q1.meituan.robust.ChangeQuickRedirect;
import com.q1.meituan.robust.PatchProxy;
import com.q1.sdk.common.constants.BusForeverConstant;
import com.q1.sdk.common.constants.ReportConstants;
import com.q1.sdk.common.data.cache.CacheFactory;
import com.q1.sdk.common.data.livedata.LiveDataBus;
import com.q1.sdk.common.usecase.ConfigUseCase;
import com.q1.sdk.common.usecase.interf.IUseCase;
import com.q1.sdk.entity.PayParams;
import com.q1.sdk.entity.UserInfo;
import com.q1.sdk.pay.flow.route.PayRouter;
import com.q1.sdk.pay.flow.callback.PayCallback;
import com.q1.sdk.pay.repository.PayRepository;
import com.q1.sdk.pay.util.PayParamsMapper;
import com.q1.sdk.plugin.data.UserData;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;

/**
 * @Description 支付流程入口
 */


public class PaymentStarter implements IUseCase, PayCallback {
    public static ChangeQuickRedirect changeQuickRedirect;
    public static final String TAG = "FreeManager";

    public final Map<String, Object> extras = new HashMap<>();

    /**
     * URL-encodes developerPayload in place as UTF-8, so "a b&c" becomes "a+b%26c". A null or
     * empty payload is left untouched.
     */
    private void encodeDeveloperPayload(PayParams freePayParams) {
        if (PatchProxy.proxy(new Object[]{freePayParams}, this, changeQuickRedirect, false, 355,
                new Class[]{PayParams.class}, void.class).isSupported) {
            return;
        }
        if (TextUtils.isEmpty(freePayParams.developerPayload)) {
            return;
        }
        String developerPayload;
        try {
            developerPayload = URLEncoder.encode(freePayParams.developerPayload, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            developerPayload = freePayParams.developerPayload;
        }
        freePayParams.developerPayload = developerPayload;
    }

    /**
     * 支付入口
     * 上报支付开始，检查游客及实名状态，再交给路由分发
     */
    @Override
    public void start(PayParams iPayParams) {
        if (PatchProxy.proxy(new Object[]{iPayParams}, this, changeQuickRedirect, false, 354,
                new Class[]{PayParams.class}, void.class).isSupported) {
            return;
        }
        //先清除
        CacheFactory.obtainRepository(PayRepository.class).onDestroy();
        //保存本次支付参数
        CacheFactory.obtainRepository(PayRepository.class).saveFreeParams(iPayParams);
        //对developerPayload进行encode
        encodeDeveloperPayload(iPayParams);

        Map<String, Object> freePayParamMap = PayParamsMapper.toParamMap(iPayParams);
        // payBegin is tracked before either gate, so it is reported even when a dialog later stops
        // the flow.
        ReportApi.action("payBegin").ext(freePayParamMap).params(ReportConstants.ORDER_NO,
                iPayParams.orderNo).params(ReportConstants.ORDER_ITEM,
                iPayParams.orderItem).params(ReportConstants.ORDER_SIGN,
                iPayParams.orderSign).params(ReportConstants.ORDER_NUM, iPayParams.money)
                .target(ReportTarget.BC_USER).target(ReportTarget.THINKING_SDK,
                        ReportTarget.THINKING_GAME).track();

        UserInfo userInfo = UserData.getInstance().getUserInfo();
        boolean loginByVisitor = userInfo.isVisitor();
        //游客账户支付
        if (loginByVisitor && CacheFactory.obtainUseCase(ConfigUseCase.class).getVisitorPay() !=
                1) {
            //提示游客绑定账户
            LiveDataBus.get().with(BusForeverConstant.User.showVisitorFreeHintDialog).postValue(null);
            return;
        }

        //是否需要进行实名认证
        boolean isRealNamePause = userInfo.getReadNameStatus() != 2;
        if (!loginByVisitor && CacheFactory.obtainUseCase(ConfigUseCase.class).getPayAuthenticate() !=
                1 && userInfo.getNoneKid() == 0 && isRealNamePause) {
            //实名认证
            LiveDataBus.get().with(BusForeverConstant.User.showPayAuthenticationDialog).postValue(null);
            return;
        }

        // A new router is created on every call and receives the params after encoding.
        PayRouter router = new PayRouter();
        router.dispatch(iPayParams);
    }

}
