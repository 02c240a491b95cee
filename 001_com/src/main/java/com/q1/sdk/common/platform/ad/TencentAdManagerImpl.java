/*
 * Connects the game's ad-attribution events to Tencent's GDT action SDK. init checks that
 * GDTAction is present, reads the user action set id and app secret from manifest metadata and
 * calls GDTAction.init, setting mInit only on success. Every init outcome is recorded in mMessage
 * and mAction and reported through trackGdtSdkInit. The privacy, user id, role, level, register,
 * purchase, resume and login calls return at once unless mInit is set. Otherwise they forward to
 * GDTAction or ActionUtils and send failures to the shared exception listener; the account and
 * game events also call the base-class method.
 */
package com.q1.sdk.common.platform.ad;

import android.app.Application;
import android.text.TextUtils;

import com.q1.common.logsys.entity.Q1Tag;
import com.q1.sdk.common.constants.ActionConstants;
import com.q1.sdk.common.data.cache.CacheFactory;
import com.q1.sdk.common.exception.Q1ExceptionManager;
import com.q1.sdk.common.exception.UnknownEnum;
import com.q1.sdk.common.repository.AdInfoRepository;
import com.q1.sdk.common.utils.Q1SpUtils;
import com.q1.sdk.common.utils.log.Q1LogUtils;
import com.q1.sdk.entity.AdParams;
import com.q1.sdk.utils.Q1MetaUtils;
import com.q1.sdk.utils.Q1Utils;
import com.qq.gdt.action.ActionUtils;
import com.qq.gdt.action.GDTAction;
import com.qq.gdt.action.PrivateController;
import com.tencent.vasdolly.helper.ChannelReaderUtil;

import org.json.JSONException;
import org.json.JSONObject;

public class TencentAdManagerImpl extends BaseAdManager {

    public static final String TAG = "Q1SDK_SDK";
    /**
     * Becomes true only after GDTAction.init returns without throwing; until then every SDK call
     * in the methods below is skipped.
     */
    public boolean mInit = false;

    /**
     * Reports the value now in mAction, so set it first. It is skipped only when both checks
     * return true; otherwise the action is saved under the Tencent key before initReport runs.
     */
    private void trackGdtSdkInit() {
        if (Q1SpUtils.isNeedReporterADInitState("q1_ad_tencent_init_reporter", mAction) && Q1Utils.checkIdIsNull()) {
            return;
        }
        Q1SpUtils.saveReporterAdInitState("q1_ad_tencent_init_reporter", mAction);
        initReport();
    }

    /**
     * Returns the app secret metadata, the same value init passes to GDTAction.init as secretKey.
     */
    @Override
    public String adName() {
        return Q1MetaUtils.getTencentAppSecret();
    }

    @Override
    public String adSDKId() {
        return Q1MetaUtils.getTencentUserActionSetId();
    }

    @Override
    public String adSDKName() {
        return ActionConstants.Q1_NAME_GDT;
    }

    @Override
    public void init(Application application) {
        // Reads the same two metadata values that adSDKId and adName return.
        final String actionSetId = Q1MetaUtils.getTencentUserActionSetId();
        final String secretKey = Q1MetaUtils.getTencentAppSecret();
        try {

            // Checks for the GDT class first; if it is absent, ClassNotFoundException sends
            // control to the failure branch below.
            Class.forName("com.qq.gdt.action.GDTAction");
            // The set id is checked before the secret, so when both are missing only the set id
            // message is recorded. Either early return leaves mInit false.
            if (TextUtils.isEmpty(actionSetId)) {
                mMessage = "未在AndroidManifest配置 Q1_TENCENT_SET_ID";
                mAction = ActionConstants.Q1_THIRD_INIT_FAILED;
                Q1LogUtils.d(Q1Tag.Q1_AD, "未在AndroidManifest配置 Q1_TENCENT_SET_ID");
                trackGdtSdkInit();
                return;
            }
            if (TextUtils.isEmpty(secretKey)) {
                mMessage = "未在AndroidManifest配置 Q1_TENCENT_APP_SECRET";
                mAction = ActionConstants.Q1_THIRD_INIT_FAILED;
                Q1LogUtils.d(Q1Tag.Q1_AD, "未在AndroidManifest配置 Q1_TENCENT_APP_SECRET");
                trackGdtSdkInit();
                return;
            }
            GDTAction.init(application, actionSetId, secretKey);
            mInit = true;
            mMessage = "广点通SDK初始化成功";
            mAction = ActionConstants.Q1_THIRD_INIT_SUC;
            trackGdtSdkInit();
            Q1LogUtils.d(Q1Tag.Q1_AD, mMessage);
        } catch (Exception | Error t) {
            mMessage = "广点通SDK没有集成, " + t.getMessage();
            Q1LogUtils.d(Q1Tag.Q1_AD, mMessage);
            mAction = ActionConstants.Q1_THIRD_INIT_FAILED;
            trackGdtSdkInit();
        }
    }

    @Override
    public void initChannel(Application application) {
        try {
            // Reads the channel written into the package by the VasDolly channel tool and stores
            // it as the radid with an empty rsid; failures are only logged as warnings.
            Class.forName("com.tencent.vasdolly.helper.ChannelReaderUtil");
            String channelName = ChannelReaderUtil.getChannel(application);
            Q1LogUtils.d(Q1Tag.Q1_AD, "tencent gdt ChannelId ,radid-->" + channelName);
            CacheFactory.obtainRepository(AdInfoRepository.class).setRadidAndRsid(channelName, "");
        } catch (Exception e) {
            Q1LogUtils.w(Q1Tag.Q1_AD, "tencent gdt ChannelId fail. exception msg:" + e.toString());
        }
    }

    @Override
    public void setPrivacyStatus(int requestCode) {
        if (!mInit) {
            return;
        }
        if (requestCode == 1) {
            GDTAction.setPrivateController(new PrivateController() {
                @Override
                public boolean isCanUsePhoneState() {
                    return true;
                }
            });
        }
    }

    @Override
    public void setUserUniqueId(String uniqueId) {
        if (!mInit) {
            return;
        }
        try {
            GDTAction.setUserUniqueId(uniqueId);
        } catch (Exception e) {
            Q1ExceptionManager.getInstance().getExceptionListener().onSdkUnknownException(UnknownEnum.AdModule.Tencent, "GDTAction.setUserUniqueId()" + ": " + e.toString());
        }
        super.setUserUniqueId(uniqueId);
    }

    @Override
    public void roleLogin(AdParams adParams) {
    }

    @Override
    public void createRole(AdParams adParams) {
        if (!mInit) {
            return;
        }
        try {

            ActionUtils.onCreateRole(adParams.roleName);
        } catch (Exception e) {
            Q1ExceptionManager.getInstance().getExceptionListener().onSdkUnknownException(UnknownEnum.AdModule.Tencent, "ActionUtils.onCreateRole()" + ": " + e.toString());
        }
        super.createRole(adParams);
    }

    @Override
    public void levelUp(AdParams adParams) {
        if (!mInit) {
            return;
        }
        Q1LogUtils.d(Q1Tag.Q1_AD, "tencent ad level up");
        try {
            ActionUtils.onUpdateLevel(adParams.level);
        } catch (Exception e) {
            Q1ExceptionManager.getInstance().getExceptionListener().onSdkUnknownException(UnknownEnum.AdModule.Tencent, "ActionUtils.onUpdateLevel()" + ": " + e.toString());
        }
        super.levelUp(adParams);
    }

    @Override
    public void register(AdParams adParams) {
        if (!mInit) {
            return;
        }
        Q1LogUtils.d(Q1Tag.Q1_AD, "tencent ad register");
        try {
            // Registration is logged as a generic REGISTER action whose isSuccess field carries
            // registerResult.
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("isSuccess", adParams.registerResult);
            GDTAction.logAction("REGISTER", jsonObject);
        } catch (JSONException e) {
            Q1ExceptionManager.getInstance().getExceptionListener().onSdkUnknownException(UnknownEnum.AdModule.Tencent, "GDTAction.logAction(register)" + ": " + e.toString());
        }
        super.register(adParams);
    }

    @Override
    public void purchase(AdParams adParams) {
        if (!mInit) {
            return;
        }
        Q1LogUtils.d(Q1Tag.Q1_AD, "tencent ad purchase");
        // getPayNum derives the amount, and only results of zero or more are logged. The value is
        // scaled by 100, so 6.0 is sent as 600.0. super.purchase runs whether or not the amount
        // was logged.
        double realPurchase = getPayNum(adParams.payNum);
        Q1LogUtils.d(Q1Tag.Q1_AD, "tencent setPurchase： " + adParams.payNum + ",random Purchase:" + realPurchase);
        if (realPurchase >= 0) {
            Q1LogUtils.d(Q1Tag.Q1_AD,
                    "setPurchase 满足上报条件： " + adParams.payNum + ",random Purchase:" + realPurchase);
            try {
                JSONObject jsonObject = new JSONObject();
                jsonObject.put("value", (realPurchase * 100));
                GDTAction.logAction("PURCHASE", jsonObject);
            } catch (JSONException e) {
                Q1ExceptionManager.getInstance().getExceptionListener().onSdkUnknownException(UnknownEnum.AdModule.Tencent, "GDTAction.logAction(purchase)" + ": " + e.toString());
            }
        }
        super.purchase(adParams);
    }

    @Override
    public void onCreate() {
    }

    /**
     * START_APP is logged on every resume, not only the first, and there is no matching pause call
     * here.
     */
    @Override
    public void onResume() {
        if (!mInit) {
            return;
        }
        try {
            GDTAction.logAction("START_APP");
        } catch (Exception e) {
            Q1ExceptionManager.getInstance().getExceptionListener().onSdkUnknownException(UnknownEnum.AdModule.Tencent, "GDTAction.logAction(onResume)" + ": " + e.toString());
        }
    }

    @Override
    public void login(AdParams adParams) {
        if (!mInit) {
            return;
        }
        Q1LogUtils.d(Q1Tag.Q1_AD, "tencent ad login");
        try {
            // The login method name is fixed to "sdkLogin", and loginResult supplies the outcome.
            ActionUtils.onLogin("sdkLogin", adParams.loginResult);
        } catch (Exception e) {
            Q1ExceptionManager.getInstance().getExceptionListener().onSdkUnknownException(UnknownEnum.AdModule.Tencent, "ActionUtils.onLogin()" + ": " + e.toString());
        }
        super.login(adParams);
    }

}
