/*
 * Reports account, role and payment events to the GBCommonSDK data-link service (IDataLinkService)
 * and then passes each event on to BaseAdManager. init(Application) must run first: it sets hasSDK
 * only when the SDK class loads. Every reporting method except levelUp returns early while hasSDK
 * is false. onCreate starts the SDK on the UI thread of the activity held by ContextRepository and
 * reports game activation once. Each init outcome sets mAction and goes through
 * trackDouYinSdkInit, which decides whether initReport runs.
 */
package com.q1.sdk.common.platform.ad;

import android.app.Application;
import android.text.TextUtils;

import java.math.BigDecimal;

import com.bytedance.ttgame.tob.common.host.api.GBCommonSDK;
import com.bytedance.ttgame.tob.common.host.api.callback.InitCallback;
import com.bytedance.ttgame.tob.common.host.api.config.InitConfig;
import com.bytedance.ttgame.tob.optional.datalink.api.IDataLinkService;
import com.q1.common.logsys.entity.Q1Tag;
import com.q1.meituan.robust.ChangeQuickRedirect;
import com.q1.meituan.robust.PatchProxy;
import com.q1.meituan.robust.PatchProxyResult;
import com.q1.sdk.common.constants.ActionConstants;
import com.q1.sdk.common.constants.Q1Object;
import com.q1.sdk.common.data.cache.CacheFactory;
import com.q1.sdk.common.repository.AppRepository;
import com.q1.sdk.common.repository.ContextRepository;
import com.q1.sdk.common.utils.Q1SpUtils;
import com.q1.sdk.common.utils.log.Q1LogUtils;
import com.q1.sdk.entity.AdParams;
import com.q1.sdk.utils.Q1Utils;

public class DouYinAdManager extends BaseAdManager {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Stays false unless init loads the SDK class and GBCommonSDK.onCreate returns normally. When
     * false, the gated methods also skip their super call, so BaseAdManager never sees those
     * events.
     */
    public boolean hasSDK = false;

    @Override
    public void init(Application application) {
        // If a registered patch handles this method, the proxy marks the result as supported and
        // the body below is skipped; every method here starts with the same check.
        if (PatchProxy.proxy(new Object[]{application}, this, changeQuickRedirect, false, 593, new Class[]{Application.class}, Void.TYPE).isSupported) {
            return;
        }
        try {
            // Probes for the SDK so a build without it throws ClassNotFoundException here and
            // lands in the catch, instead of failing on the first SDK call.
            Class.forName("com.bytedance.ttgame.tob.common.host.api.GBCommonSDK");
            GBCommonSDK.onCreate(application);
            hasSDK = true;
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
            Q1LogUtils.e(getTag(), "抖音SDK初始化失败,抖音SDK未集成");
            // mAction must be set before trackDouYinSdkInit, because that method stores and
            // reports this value.
            this.mAction = ActionConstants.Q1_THIRD_INIT_FAILED;
            trackDouYinSdkInit();
        }
    }

    @Override
    public void login(AdParams adParams) {
        if (PatchProxy.proxy(new Object[]{adParams}, this, changeQuickRedirect, false, 598, new Class[]{AdParams.class}, Void.TYPE).isSupported) {
            return;
        }
        if (!hasSDK) {
            return;
        }
        if (adParams == null) {
            Q1LogUtils.d(getTag(),"douyin roleLogin AdParams is null");
            return;
        }
        // A null or empty userId is sent as an empty string; the purchase, register and role
        // methods apply the same rule to each field they read.
        String userId = "";
        if (!TextUtils.isEmpty(adParams.userId)) {
            userId = adParams.userId;
        }

        IDataLinkService service = GBCommonSDK.getService(IDataLinkService.class);
        // The second argument is always 0L; nothing from adParams is passed for it.
        boolean loginResult = service.onAccountLogin(userId, 0L);
        Q1LogUtils.d(getTag(), "douyin login 登录上报结果：" + loginResult);

        super.login(adParams);
    }

    @Override
    public void createRole(AdParams adParams) {
        if (PatchProxy.proxy(new Object[]{adParams}, this, changeQuickRedirect, false, 601, new Class[]{AdParams.class}, Void.TYPE).isSupported) {
            return;
        }
        if (!hasSDK) {
            return;
        }
        if (adParams == null) {
            Q1LogUtils.d(getTag(),"douyin roleLogin AdParams is null");
            return;
        }
        String userId = "";
        if (!TextUtils.isEmpty(adParams.userId)) {
            userId = adParams.userId;
        }
        String roleId = "";
        if (!TextUtils.isEmpty(adParams.roleId)) {
            roleId = adParams.roleId;
        }

        IDataLinkService service = GBCommonSDK.getService(IDataLinkService.class);
        // Role creation is reported through onRoleRegister with the user and role ids.
        boolean loginResult = service.onRoleRegister(userId, roleId);
        Q1LogUtils.d(getTag(), "douyin createRole 上报结果：" + loginResult);
        super.createRole(adParams);
    }

    @Override
    public void levelUp(AdParams adParams) {
        if (PatchProxy.proxy(new Object[]{adParams}, this, changeQuickRedirect, false, 599, new Class[]{AdParams.class}, Void.TYPE).isSupported) {
            return;
        }
        // Nothing is reported to the SDK for level-ups, and this path is not gated by hasSDK, so
        // the base class always receives it.
        super.levelUp(adParams);
    }

    @Override
    public void register(AdParams adParams) {
        if (PatchProxy.proxy(new Object[]{adParams}, this, changeQuickRedirect, false, 600, new Class[]{AdParams.class}, Void.TYPE).isSupported) {
            return;
        }
        if (!hasSDK) {
            return;
        }
        if (adParams == null) {
            Q1LogUtils.d(getTag(),"douyin roleLogin AdParams is null");
            return;
        }
        String userId = "";
        if (!TextUtils.isEmpty(adParams.userId)) {
            userId = adParams.userId;
        }
        IDataLinkService service = GBCommonSDK.getService(IDataLinkService.class);
        // Only the user id is sent for an account registration.
        boolean loginResult = service.onAccountRegister(userId);
        Q1LogUtils.d(getTag(), "douyin register 注册上报结果：" + loginResult);
        super.register(adParams);
    }

    @Override
    public void purchase(AdParams adParams) {
        if (PatchProxy.proxy(new Object[]{adParams}, this, changeQuickRedirect, false, 597, new Class[]{AdParams.class}, Void.TYPE).isSupported) {
            return;
        }
        if (!hasSDK) {
            return;
        }
        if (adParams == null) {
            Q1LogUtils.d(getTag(),"douyin roleLogin AdParams is null");
            return;
        }
        String userId = "";
        if (!TextUtils.isEmpty(adParams.userId)){
            userId = adParams.userId;
        }

        String roleId = "";
        if (!TextUtils.isEmpty(adParams.roleId)){
            roleId = adParams.roleId;
        }

        String orderId = "";
        if (!TextUtils.isEmpty(adParams.orderId)){
            orderId = adParams.orderId;
        }

        String productId = "";
        if (!TextUtils.isEmpty(adParams.productId)){
            productId = adParams.productId;
        }

        String productName = "";
        if (!TextUtils.isEmpty(adParams.productName)){
            productName = adParams.productName;
        }

        String productDesc = "";
        if (!TextUtils.isEmpty(adParams.productDesc)){
            productDesc = adParams.productDesc;
        }

        // The amount comes from getPayNum. A negative value skips the SDK report, but
        // super.purchase still runs.
        double payNum = getPayNum(adParams.payNum);
        if (payNum>=0){
            // Going through the decimal string keeps the written digits exactly. For example,
            // 19.99 becomes BigDecimal("19.99") × 100 = 1999.00, and longValue gives 1999.
            // longValue truncates any leftover fraction, so 1.005 gives 100.5, which becomes 100.
            long payAmount = new BigDecimal(payNum + "").multiply(BigDecimal.valueOf(100)).longValue();
            IDataLinkService service = GBCommonSDK.getService(IDataLinkService.class);
            boolean loginResult = service.onPay(userId, roleId, orderId, payAmount, productId, productName, productDesc);
            Q1LogUtils.d(getTag(), "douyin purchase 付费上报结果：" + loginResult);
        }
        super.purchase(adParams);
    }

    @Override
    public void roleLogin(AdParams adParams) {
        if (PatchProxy.proxy(new Object[]{adParams}, this, changeQuickRedirect, false, 602, new Class[]{AdParams.class}, Void.TYPE).isSupported) {
            return;
        }
        if (!hasSDK) {
            return;
        }
        if (adParams == null) {
            Q1LogUtils.d(getTag(),"douyin roleLogin AdParams is null");
            return;
        }

        // Unlike the other reports, an empty roleId rejects the whole event, super included, so
        // the roleId fallback below always takes adParams.roleId.
        if (TextUtils.isEmpty(adParams.roleId)) {
            Q1LogUtils.d(getTag(),"douyin roleLogin AdParams roleId is null");
            return;
        }

        String userId = "";
        if (!TextUtils.isEmpty(adParams.userId)) {
            userId = adParams.userId;
        }
        String roleId = "";
        if (!TextUtils.isEmpty(adParams.roleId)) {
            roleId = adParams.roleId;
        }

        IDataLinkService service = GBCommonSDK.getService(IDataLinkService.class);
        // gameRoleLastLoginTime is passed through unchanged.
        boolean loginResult = service.onRoleLogin(userId, roleId, adParams.gameRoleLastLoginTime);
        Q1LogUtils.d(getTag(), "douyin roleLogin 上报结果：" + loginResult);
        super.roleLogin(adParams);
    }

    @Override
    public void onCreate() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 595, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // The base onCreate runs before the hasSDK check, so it runs even when the SDK is absent.
        super.onCreate();
        if (!hasSDK) {
            return;
        }
        ContextRepository repository = CacheFactory.obtainRepository(ContextRepository.class);
        // This needs ContextRepository to hold an activity at this point, because runOnUiThread is
        // called on it directly.
        repository.getActivity().runOnUiThread(new Runnable() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void run() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 605, new Class[0], Void.TYPE).isSupported) {
                    return;
                }
                // The package channel is a fixed value; it is not read from any configuration.
                InitConfig initConfig = new InitConfig.Builder().packageChannel("bilibili").build();

                // The callbacks set mAction before calling trackDouYinSdkInit, so the stored and
                // reported state matches this outcome.
                GBCommonSDK.init(CacheFactory.obtainRepository(ContextRepository.class).getActivity(), new InitCallback() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    @Override
                    public void onFailed(int code, String msg) {
                        if (PatchProxy.proxy(new Object[]{Integer.valueOf(code), msg}, this, changeQuickRedirect, false, 607, new Class[]{Integer.TYPE, String.class}, Void.TYPE).isSupported) {
                            return;
                        }
                        DouYinAdManager.this.mAction = ActionConstants.Q1_THIRD_INIT_FAILED;
                        DouYinAdManager.this.trackDouYinSdkInit();
                        Q1LogUtils.d(DouYinAdManager.this.getTag(), "抖音SDK初始化失败, code = " + code + " msg = " + msg);
                    }

                    @Override
                    public void onSuccess() {
                        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 606, new Class[0], Void.TYPE).isSupported) {
                            return;
                        }
                        DouYinAdManager.this.mAction = ActionConstants.Q1_THIRD_INIT_SUC;
                        DouYinAdManager.this.trackDouYinSdkInit();
                        Q1LogUtils.d(DouYinAdManager.this.getTag(), "抖音SDK初始化成功");
                    }
                }, initConfig);
                // The game activity is registered right after init is requested, without waiting
                // for the init callback.
                GBCommonSDK.setGameActivity(CacheFactory.obtainRepository(ContextRepository.class).getActivity());

                // The flag is persisted through AppRepository, so activation is reported at most
                // once per install once it succeeds.
                boolean isActived = CacheFactory.obtainRepository(AppRepository.class).getAdActive();
                if (isActived) {
                    Q1LogUtils.d(getTag(),"游戏激活事件上报过了，只有首次需要上报");
                    return;
                }
                IDataLinkService service = GBCommonSDK.getService(IDataLinkService.class);
                boolean onGameActive = service.onGameActive();
                // The flag is set only when onGameActive returns true. A failed report leaves it
                // false, so the report is retried on the next onCreate.
                if (onGameActive) {
                    Q1LogUtils.d(getTag(),"游戏激活事件上报");
                    CacheFactory.obtainRepository(AppRepository.class).setAdActive(true);
                }
            }
        });
    }

    /**
     * The remaining lifecycle and configuration overrides do nothing for this SDK.
     */
    @Override
    public void onStart() {
    }

    @Override
    public void onStop() {
    }

    @Override
    public void onPause() {
    }

    @Override
    public void onResume() {
    }

    @Override
    public void onDestroy() {
    }

    @Override
    public void initChannel(Application application) {
    }

    @Override
    public void setUserUniqueId(String customUserId) {
    }

    @Override
    public String adSDKId() {
        // No SDK id or ad name is supplied; only adSDKName returns a value.
        return null;
    }

    @Override
    public String adSDKName() {
        return ActionConstants.Q1_NAME_DOUYIN;
    }

    @Override
    public String adName() {
        return null;
    }

    @Override
    public void setPrivacyStatus(int privacyStatus) {
    }

    /**
     * Reports the current mAction as this SDK's init state, keyed by the fixed preference name
     * below.
     */
    private void trackDouYinSdkInit() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 596, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // The method returns without saving or reporting only when both checks are true. In every
        // other case, the state is saved and initReport runs.
        if (Q1SpUtils.isNeedReporterADInitState("q1_ad_douyin_init_reporter", this.mAction) && Q1Utils.checkIdIsNull()) {
            return;
        }
        Q1SpUtils.saveReporterAdInitState("q1_ad_douyin_init_reporter", this.mAction);
        initReport();
    }

    private Q1Tag getTag() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 594, new Class[0], Q1Tag.class);
        if (result.isSupported) {
            return (Q1Tag) result.result;
        }
        // Uses the shared ad log tag unless a patch returns its own.
        return Q1Object.Q1AdObject.getTag();
    }
}
