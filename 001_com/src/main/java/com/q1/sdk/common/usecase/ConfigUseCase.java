/*
 * Loads the SDK's remote app configuration and answers feature questions from it. doGetInitConfig
 * first asks CommonApiRequest for a config version. When that version matches the cached one and
 * the cached ConfigEntity has an id and a name, the cached entity is reused; otherwise
 * doGetConfigAppSetting fetches a fresh one. Both routes end in setConfigEntityData, which reports
 * the outcome, stores the entity and related values in ConfigRepository, posts onConfigState and
 * only then calls the caller's callback. Nearly all other public methods read that cached entity
 * and turn one field into a boolean or return it as is, so their answers depend on a config having
 * been stored, while the VIP answers come from the vipResultBean field that setVipResultBean
 * replaces.
 */
package com.q1.sdk.common.usecase;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;

import com.q1.common.logsys.entity.Q1Tag;
import com.q1.common.reporter.ReportApi;
import com.q1.common.reporter.ReportTarget;
import com.q1.common.thread.wheel.ThreadPoolSchedulerDef;
import com.q1.common.thread.wheel.ThreadPoolType;
import com.q1.common.util.GsonUtils;
import com.q1.common.util.SpUtils;
import com.q1.meituan.robust.ChangeQuickRedirect;
import com.q1.meituan.robust.PatchProxy;
import com.q1.meituan.robust.PatchProxyResult;
import com.q1.sdk.callback.InnerCallback;
import com.q1.sdk.common.constants.BusForeverConstant;
import com.q1.sdk.common.constants.CommConstants;
import com.q1.sdk.common.constants.Q1Object;
import com.q1.sdk.common.constants.ToastCode;
import com.q1.sdk.common.data.cache.CacheFactory;
import com.q1.sdk.common.data.livedata.LiveDataBus;
import com.q1.sdk.common.entity.AuthEntity;
import com.q1.sdk.common.entity.ConfigEntity;
import com.q1.sdk.common.entity.PayEntity;
import com.q1.sdk.common.entity.Q1HelperEntity;
import com.q1.sdk.common.entity.VipEntity;
import com.q1.sdk.common.http.CommonApiRequest;
import com.q1.sdk.common.repository.ConfigRepository;
import com.q1.sdk.common.repository.ContextRepository;
import com.q1.sdk.common.repository.GameConfigRepository;
import com.q1.sdk.common.repository.PrivacyRepository;
import com.q1.sdk.common.ui.ConfirmDialog;
import com.q1.sdk.common.usecase.interf.IUseCase;
import com.q1.sdk.common.utils.AssetsUtils;
import com.q1.sdk.common.utils.Q1ToastUtils;
import com.q1.sdk.common.utils.ResUtils;
import com.q1.sdk.common.utils.ShowBizUtil;
import com.q1.sdk.common.utils.StringUtil;
import com.q1.sdk.common.utils.log.Q1LogUtils;
import com.q1.sdk.core.R;
import com.q1.sdk.utils.Q1MetaUtils;
import com.q1.sdk.utils.Q1Utils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * <p>描述：Config 业务 </p>
 */
public class ConfigUseCase implements IUseCase {
    /**
     * Prefix added to most log messages of this class so its lines can be told apart under the
     * shared Q1Tag; it ends with a space so the message text that follows is separated from it.
     */
    public static final String TAG = "ConfigService ";

    public static final int RESULT_CODE = 0;

    /**
     * Static hook shared by all instances and passed to every PatchProxy.isSupport call in the
     * class, including the checks inside the anonymous callbacks and the Runnable; while isSupport
     * answers false, each method simply runs its own body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * VIP state read by isSdkShow and the vip* methods instead of the config entity; it starts as
     * an empty ResultBean so those readers have an object to call into before setVipResultBean
     * supplies server data.
     */
    public VipEntity.ResultBean vipResultBean = new VipEntity.ResultBean();

    /**
     * Log tag for this class, fetched from Q1Object.Q1InitObject on every call rather than held in
     * a field.
     */
    private Q1Tag getTag() {
        // Preamble repeated in almost every method here: when PatchProxy.isSupport reports a
        // redirect for this method, accessDispatch supplies the result and the rest of the body is
        // skipped; otherwise execution falls through to the code below.
        if (PatchProxy.isSupport(new Object[]{}, this, changeQuickRedirect, false, 1487, new Class[]{}, Q1Tag.class)) {
            return (Q1Tag) PatchProxy.accessDispatch(new Object[]{}, this, changeQuickRedirect, false, 1487, new Class[]{}, Q1Tag.class);
        }
        return Q1Object.Q1InitObject.getTag();
    }


    /**
     * 先获取配置版本号，版本一致且本地配置有效时直接使用本地配置，否则请求配置接口
     *
     * @param isRetrying 是否为重试请求（重试时不上报配置错误）
     * @param callback
     */
    public void doGetInitConfig(boolean isRetrying, InnerCallback<ConfigEntity> callback) {
        // Asynchronous: the method returns at once and work continues in the version callback.
        // Each version outcome ends in exactly one of two places, setConfigEntityData for a usable
        // cache or doGetConfigAppSetting for a network fetch, so the caller's callback is driven
        // from there.
        if (PatchProxy.isSupport(new Object[]{isRetrying, callback}, this, changeQuickRedirect, false, 1486, new Class[]{boolean.class, InnerCallback.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{isRetrying, callback}, this, changeQuickRedirect, false, 1486, new Class[]{boolean.class, InnerCallback.class}, Void.TYPE);
            return;
        }
        // isRetrying goes both to the version request and on to doGetConfigAppSetting; inside this
        // class its only effect is to stop reportConfigError from sending events.
        CommonApiRequest.getInstance().getConfigVersion(isRetrying, new InnerCallback<String>() {
            @Override
            public void onSuccess(String version, String message) {
                // Here this is the anonymous callback, but changeQuickRedirect still resolves to
                // the outer class's static field, so the same hook governs the callbacks too.
                if (PatchProxy.isSupport(new Object[]{version, message}, this, changeQuickRedirect, false, 1601, new Class[]{String.class, String.class}, Void.TYPE)) {
                    PatchProxy.accessDispatch(new Object[]{version, message}, this, changeQuickRedirect, false, 1601, new Class[]{String.class, String.class}, Void.TYPE);
                    return;
                }
                // The cached version is written only by a successful doGetConfigAppSetting, so
                // equality means the server reports the same version that was stored together with
                // the last fetched entity.
                String localVersion = CacheFactory.obtainRepository(ConfigRepository.class).getConfigVersion();
                Q1LogUtils.i(getTag(), TAG + "getConfigVersion() onSuccess 获取到的版本号 " + version + "; 本地的版本号: " + localVersion);
                // Example: cached "12" and server "12" leads to the cache checks below; cached
                // "12" and server "13" skips them and fetches straight away.
                if (StringUtil.equals(localVersion, version)) {
                    Q1LogUtils.i(getTag(), TAG + "getConfigVersion() onSuccess 版本号一致，不请求接口");
                    // A matching version alone is not trusted: a missing cached entity, or one
                    // lacking id or name, still triggers a fetch. The id and name test is the same
                    // one setConfigEntityData uses to flag a bad config.
                    ConfigEntity configEntity = CacheFactory.obtainRepository(ConfigRepository.class).getInitConfigEntity();
                    if (configEntity == null) {
                        Q1LogUtils.i(getTag(), TAG + "getConfigVersion() onSuccess， 本地 configEntity 对象为空，需要请求接口");
                        doGetConfigAppSetting(isRetrying, version, callback);
                    } else if (TextUtils.isEmpty(configEntity.getId()) || TextUtils.isEmpty(configEntity.getName())) {
                        Q1LogUtils.i(getTag(), TAG + "getConfigVersion() onSuccess， 本地 configEntity 数据为空，需要请求接口");
                        doGetConfigAppSetting(isRetrying, version, callback);
                    } else {
                        // Cache hit: the message from the version response stands in as the config
                        // message for the success report and callback. Neither the version nor the
                        // result entity in ConfigRepository is rewritten on this path, unlike the
                        // fetch path.
                        setConfigEntityData(configEntity, message, callback);
                    }
                } else {
                    Q1LogUtils.i(getTag(), TAG + "getConfigVersion() onSuccess 版本号不一致，请求接口");
                    // A version mismatch passes the new server version along so it is stored once
                    // the fetch succeeds.
                    doGetConfigAppSetting(isRetrying, version, callback);
                }
            }

            @Override
            public void onFailure(int code, String msg) {
                if (PatchProxy.isSupport(new Object[]{code, msg}, this, changeQuickRedirect, false, 1602, new Class[]{int.class, String.class}, Void.TYPE)) {
                    PatchProxy.accessDispatch(new Object[]{code, msg}, this, changeQuickRedirect, false, 1602, new Class[]{int.class, String.class}, Void.TYPE);
                    return;
                }
                Q1LogUtils.w(getTag(), "Q1SDK.getConfigVersion onFailure" + msg);
                // A failed version request still fetches the config but passes an empty version,
                // which is what gets stored on success. A later version check that succeeds with a
                // non-empty value will then not match, so that run fetches again instead of
                // trusting the cache.
                doGetConfigAppSetting(isRetrying, "", callback);
            }
        });

    }


    /**
     * 后台配置获取
     *
     * @param isRetrying
     * @param version
     * @param callback
     */
    public void doGetConfigAppSetting(boolean isRetrying, String version, InnerCallback<ConfigEntity> callback) {
        // Fetches the full config. On success it stores the version and a code 0 result entity
        // before handing the entity to setConfigEntityData; on failure it tells the callback,
        // reports, and stores the error code and message as the result entity.
        if (PatchProxy.isSupport(new Object[]{isRetrying, version, callback}, this, changeQuickRedirect, false, 1488, new Class[]{boolean.class, String.class, InnerCallback.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{isRetrying, version, callback}, this, changeQuickRedirect, false, 1488, new Class[]{boolean.class, String.class, InnerCallback.class}, Void.TYPE);
            return;
        }

        CommonApiRequest.getInstance().getConfig(isRetrying, new InnerCallback<ConfigEntity>() {
            @Override
            public void onSuccess(ConfigEntity configEntity, String msg) {
                if (PatchProxy.isSupport(new Object[]{configEntity, msg}, this, changeQuickRedirect, false, 1604, new Class[]{ConfigEntity.class, String.class}, Void.TYPE)) {
                    PatchProxy.accessDispatch(new Object[]{configEntity, msg}, this, changeQuickRedirect, false, 1604, new Class[]{ConfigEntity.class, String.class}, Void.TYPE);
                    return;
                }
                // A successful response without an entity counts as a failure for the caller with
                // code -1, but nothing is reported and neither the version nor the result entity
                // is written, so the stored version stays as it was.
                if (configEntity == null) {
                    if (null != callback) {
                        callback.onFailure(-1, "doGetConfigAppSetting.getConfig() ConfigEntity data is null");
                    }
                    Q1LogUtils.w(getTag(), TAG + "doGetConfigAppSetting() getConfig data is null ");
                    return;
                }
                // Saved only once a non-null entity has arrived, so an empty or failed response
                // never makes the old cached entity look current for the new version.
                CacheFactory.obtainRepository(ConfigRepository.class).setConfigVersion(version);
                // The result slot records success as code 0 with the server message; the failure
                // branch writes the real error code into the same slot.
                Q1HelperEntity configResultEntity = new Q1HelperEntity(0, msg);
                CacheFactory.obtainRepository(ConfigRepository.class).setConfigResultEntity(configResultEntity);

                setConfigEntityData(configEntity, msg, callback);
            }

            @Override
            public void onFailure(int code, String msg) {
                if (PatchProxy.isSupport(new Object[]{code, msg}, this, changeQuickRedirect, false, 1605, new Class[]{int.class, String.class}, Void.TYPE)) {
                    PatchProxy.accessDispatch(new Object[]{code, msg}, this, changeQuickRedirect, false, 1605, new Class[]{int.class, String.class}, Void.TYPE);
                    return;
                }
                Q1LogUtils.w(getTag(), TAG + "doGetConfigAppSetting() getConfig onFailure:" + msg + "," + "code:" + code);
                // The callback hears the failure before reporting and before the result entity is
                // updated, so code that runs synchronously inside onFailure and reads the stored
                // result still sees the previous one.
                if (null != callback) {
                    callback.onFailure(code, msg);
                }
                // Reporting is suppressed for retries inside reportConfigError, but the result
                // entity below is written either way.
                reportConfigError(isRetrying, code, msg);

                // The error code and message are kept in ConfigRepository so other parts can
                // inspect why the last config fetch failed.
                Q1HelperEntity configResultEntity = new Q1HelperEntity(code, msg);
                CacheFactory.obtainRepository(ConfigRepository.class).setConfigResultEntity(configResultEntity);
            }
        });

    }


    /**
     * <p>描述：Config 错误上报 </p>
     *
     * @param isRetrying
     * @param code
     * @param msg
     */
    private void reportConfigError(boolean isRetrying, int code, String msg) {
        // Sends config failure events unless the call is a retry.
        if (PatchProxy.isSupport(new Object[]{isRetrying, code, msg}, this, changeQuickRedirect, false, 1489, new Class[]{boolean.class, int.class, String.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{isRetrying, code, msg}, this, changeQuickRedirect, false, 1489, new Class[]{boolean.class, int.class, String.class}, Void.TYPE);
            return;
        }
        // Retries are only logged under Q1Tag.Q1_HTTP, so repeated attempts do not add error
        // events.
        if (isRetrying) {
            Q1LogUtils.w(Q1Tag.Q1_HTTP, "配置接口 重复频繁请求，不进行上报; code = " + code + "; message = " + msg);
            return;
        }
        // Code -2 sends an extra configDecryptError event ahead of the general one. For example,
        // code -2 produces two events while code 500 produces only getConfigError.
        if (-2 == code) {
            ReportApi.action("configDecryptError").target(ReportTarget.THINKING_SDK)
                    .target(ReportTarget.BC_USER).newCall().track();
        }
        // The general event carries the message and the numeric code and goes to three report
        // targets in one call.
        ReportApi.action("getConfigError")
                .ext("message", msg)
                .ext("errorCode", Integer.valueOf(code))
                .target(ReportTarget.BC_START, ReportTarget.THINKING_SDK, ReportTarget.THINKING_GAME)
                .track();
    }


    /**
     * <p>描述：Config 接口成功数据处理 </p>
     *
     * @param configEntity
     * @param msg
     * @param callback
     */
    private void setConfigEntityData(ConfigEntity configEntity, String msg, InnerCallback<ConfigEntity> callback) {
        // Shared end of both the cache reuse path and the network fetch path. The environment
        // change notice goes out first, ConfigRepository and PrivacyRepository are updated next,
        // and only then are onConfigState and the caller's callback fired, so listeners reading
        // the repository see the new entity.
        if (PatchProxy.isSupport(new Object[]{configEntity, msg, callback}, this, changeQuickRedirect, false, 1490, new Class[]{ConfigEntity.class, String.class, InnerCallback.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{configEntity, msg, callback}, this, changeQuickRedirect, false, 1490, new Class[]{ConfigEntity.class, String.class, InnerCallback.class}, Void.TYPE);
            return;
        }

        // Sent with a null payload; observers react to the event itself, not to a value.
        LiveDataBus.get().with(BusForeverConstant.Config.onChangeEnvironment).setValue(null);
        Q1LogUtils.i(getTag(), TAG + "appsetting 后台配置：" + configEntity.toString());
        // The activity is read once here and used for both the error tip and the debug tip below.
        Activity activity = CacheFactory.obtainRepository(ContextRepository.class).getActivity();

        // An entity without id or name is shown to the user and reported with the BC_CONFIG_01
        // code, yet processing does not stop: the entity is still marked successful, cached and
        // handed to onSuccess below.
        if (TextUtils.isEmpty(configEntity.getId())
                || TextUtils.isEmpty(configEntity.getName())) {
            ToastCode toastCode = ToastCode.getInitCode(ToastCode.CodeFrom.BC, ToastCode.CodeDetailInit.BC_CONFIG_01);
            Q1ToastUtils.showTipsAndReport(activity, toastCode);
            ReportApi.action("getConfigError")
                    .ext("message", toastCode.errorMsg)
                    .ext("code", toastCode.errorCode)
                    .target(ReportTarget.BC_START, ReportTarget.THINKING_SDK, ReportTarget.THINKING_GAME)
                    .track();
        }


        // Set to true on every path through this method, including the missing id or name case
        // above.
        boolean isSuccess = true;
        //记录配置获取成功
        CacheFactory.obtainRepository(ConfigRepository.class).setConfigSuc(isSuccess);

        //App Config 接口, 是否展示隐私弹窗
        Q1LogUtils.d(getTag(), TAG + " setConfigEntityData() " + "isPrivacyPolicy:" + configEntity.getIsPrivacyPolicy());

        // The success event gets configName, configId, the message and a fixed errorCode of 0; a
        // null name or id goes into the map as is.
        HashMap<String, Object> params = new HashMap<>();
        params.put("configName", configEntity.getName());
        params.put("configId", configEntity.getId());
        params.put("message", msg);
        params.put("errorCode", 0);

        // The success event goes to the same three targets as the getConfigError events, so
        // success and failure can be compared per target.
        ReportApi.action("getConfigSuc")
                .ext(params)
                .target(ReportTarget.BC_START, ReportTarget.THINKING_SDK, ReportTarget.THINKING_GAME)
                .track();
        // isCheckUpdate of 1 turns the mender flag on; any other value, including 0, turns it off.
        CacheFactory.obtainRepository(ConfigRepository.class).setNeedMender(configEntity.getIsCheckUpdate() == 1);
        CacheFactory.obtainRepository(ConfigRepository.class).setHostType(configEntity.getHostType());

        // From here on every reader in this class that calls getInitConfigEntity sees this entity,
        // including the cache check in doGetInitConfig on the next run.
        CacheFactory.obtainRepository(ConfigRepository.class).setInitConfigEntity(configEntity);

        // An empty domain keeps whatever domain was stored earlier instead of clearing it, so
        // getDomain can return a value that came from a previous config.
        if (!TextUtils.isEmpty(configEntity.getDomain())) {
            CacheFactory.obtainRepository(ConfigRepository.class).setDomain(configEntity.getDomain());
        }

        //正式服，清除缓存的测试服的标记， 为了清除标记请放在前面
        if (configEntity.getInternalTest() != CommConstants.Q1_DEBUG) {
            // Example: internalTest equal to CommConstants.Q1_DEBUG leaves the stored flag alone;
            // any other value clears it, so the check below can only show the tip when the flag
            // was set earlier and this config is still a debug one.
            SpUtils.putBoolean("q1_debug", false);
        }
        // Both conditions must hold; the first is already false whenever the clearing step above
        // ran.
        if (SpUtils.getBoolean("q1_debug") && configEntity.getInternalTest() == CommConstants.Q1_DEBUG) {
            Q1ToastUtils.showTips(activity, ResUtils.getString(R.string.q1_debug_jump));
        }

        //更新协议最新的版本号
        CacheFactory.obtainRepository(PrivacyRepository.class).setProtocolVersionUpdate(configEntity.getProtocolVersion());

        // Posted with true on every successful run, before the optional callback, so bus observers
        // are notified even when the caller passed no callback.
        LiveDataBus.get().with(BusForeverConstant.Config.onConfigState).postValue(true);

        // A null callback is allowed; the config is still stored and announced.
        if (null != callback) {
            callback.onSuccess(configEntity, msg);
        }
    }


    /**
     * 是否初始化
     *
     * @return
     */

    public boolean checkInited() {
        // Returns the SDK init flag from GameConfigRepository. When it is false the method also
        // queues an error dialog and an init error report, then returns false at once without
        // waiting for either to run.
        if (PatchProxy.isSupport(new Object[]{}, this, changeQuickRedirect, false, 1491, new Class[]{}, Boolean.TYPE)) {
            return (boolean) PatchProxy.accessDispatch(new Object[]{}, this, changeQuickRedirect, false, 1491, new Class[]{}, Boolean.TYPE);
        }
        // SDK 是否已初始化
        boolean mInit = CacheFactory.obtainRepository(GameConfigRepository.class).isSdkInit();
        Q1LogUtils.i(getTag(), "xxxxxxxxxxmInit:" + mInit);
        if (mInit) {
            return true;
        }

        // The dialog and report run as a task on the MAIN thread pool; each call that finds the
        // SDK uninitialized queues its own dialog and report.
        ThreadPoolSchedulerDef.getInstance().getPoolService().threadPool(ThreadPoolType.MAIN).run(new Runnable() {
            @Override
            public void run() {
                if (PatchProxy.isSupport(new Object[]{}, this, changeQuickRedirect, false, 1607, new Class[]{}, Void.TYPE)) {
                    PatchProxy.accessDispatch(new Object[]{}, this, changeQuickRedirect, false, 1607, new Class[]{}, Void.TYPE);
                    return;
                }
                ShowBizUtil.showTipConfirmDialog("资源加载异常，请重启游戏！", new ConfirmDialog.OnConfirmListener() {
                    @Override
                    public void onConfirmClick(View view) {
                        if (PatchProxy.isSupport(new Object[]{view}, this, changeQuickRedirect, false, 1608, new Class[]{View.class}, Void.TYPE)) {
                            PatchProxy.accessDispatch(new Object[]{view}, this, changeQuickRedirect, false, 1608, new Class[]{View.class}, Void.TYPE);
                            return;
                        }
                        // The dialog offers a single action, and confirming it exits through
                        // DeviceUseCase.
                        CacheFactory.obtainUseCase(DeviceUseCase.class).exit();
                    }
                });
                // The report uses the code and message from the BC_PARAM_01 ToastCode so the
                // reported error matches the shared code table.
                ToastCode toastCode = ToastCode.getInitCode(ToastCode.CodeFrom.BC, ToastCode.CodeDetailInit.BC_PARAM_01);
                CacheFactory.obtainUseCase(InitUseCase.class).reportInitError(toastCode.errorCode, toastCode.errorMsg);
            }
        });

        return false;
    }


    /**
     * 是否需要隐私弹窗
     *
     * @return
     */
    public boolean needShowPrivacyPolicy() {
        // The only reader here with a fallback for a missing config: until the config fetch has
        // finished, a freshly built ConfigEntity's default isPrivacyPolicy value decides the
        // answer.
        if (PatchProxy.isSupport(new Object[]{}, this, changeQuickRedirect, false, 1499, new Class[]{}, Boolean.TYPE)) {
            return (boolean) PatchProxy.accessDispatch(new Object[]{}, this, changeQuickRedirect, false, 1499, new Class[]{}, Boolean.TYPE);
        }
        //config接口没有返回成功，使用sdk默认配置
        if (!CacheFactory.obtainRepository(ConfigRepository.class).isGetConfigFinish()) {
            ConfigEntity configEntity = new ConfigEntity();
            return configEntity.getIsPrivacyPolicy() == 1;
        }

        return CacheFactory.obtainRepository(ConfigRepository.class).getInitConfigEntity().getIsPrivacyPolicy() == 1;
    }

    /**
     * True only when the user protocol, privacy policy and child policy URLs are all null or
     * empty; any one of them set makes it false.
     */
    public boolean isPolicyEmpty() {
        if (PatchProxy.isSupport(new Object[]{}, this, changeQuickRedirect, false, 1587, new Class[]{}, Boolean.TYPE)) {
            return (boolean) PatchProxy.accessDispatch(new Object[]{}, this, changeQuickRedirect, false, 1587, new Class[]{}, Boolean.TYPE);
        }
        // Each getter below reads the cached entity directly, so this needs a stored config just
        // like them.
        boolean userProtocolEmpty = TextUtils.isEmpty(getUserProtocal());
        boolean privacyPolicyEmpty = TextUtils.isEmpty(getPrivacyPolicy());
        boolean childPolicyEmpty = TextUtils.isEmpty(getPrivacyChildren());
        Q1LogUtils.d(getTag(), "userProtocal:" + userProtocolEmpty + "," + "privacyPolicy:" + privacyPolicyEmpty
                + "，childPolicy:" + childPolicyEmpty);
        // 三个协议地址都为空
        return userProtocolEmpty && privacyPolicyEmpty && childPolicyEmpty;
    }

    /**
     * 是否需要儿童隐私政策
     *
     * @return
     */
    public boolean needShowChildPolicy() {
        // Reads the cached entity without a null check, so like most readers below it relies on
        // setConfigEntityData having stored one.
        if (PatchProxy.isSupport(new Object[]{}, this, changeQuickRedirect, false, 1514, new Class[]{}, Boolean.TYPE)) {
            return (boolean) PatchProxy.accessDispatch(new Object[]{}, this, changeQuickRedirect, false, 1514, new Class[]{}, Boolean.TYPE);
        }
        return CacheFactory.obtainRepository(ConfigRepository.class).getInitConfigEntity().getIsChildPrivacyPolicy() == 1;
    }

    public boolean needShowLoginUiPolicy() {
        if (PatchProxy.isSupport(new Object[]{}, this, changeQuickRedirect, false, 1586, new Class[]{}, Boolean.TYPE)) {
            return (boolean) PatchProxy.accessDispatch(new Object[]{}, this, changeQuickRedirect, false, 1586, new Class[]{}, Boolean.TYPE);
        }
        // needShowChildPolicy runs before needShowPrivacyPolicy and has no fallback, so a missing
        // config fails here before the privacy fallback is reached.
        boolean childPolicy = needShowChildPolicy();
        boolean privacyPolicy = needShowPrivacyPolicy();
        Q1LogUtils.d(getTag(), "showPrivacyPolicy:" + privacyPolicy + "，childPolicy:" + childPolicy);
        // True when either policy flag is on; both values are computed and logged first.
        return privacyPolicy || childPolicy;
    }

    /**
     * 实名认证配置不为 1 时需要实名
     *
     * @return
     */
    public boolean needAuth() {
        // realName 1 means no auth is required; any other value, such as 0, 2 or 3, makes this
        // true, and shouldForceAuth singles out 3.
        if (PatchProxy.isSupport(new Object[]{}, this, changeQuickRedirect, false, 1515, new Class[]{}, Boolean.TYPE)) {
            return (boolean) PatchProxy.accessDispatch(new Object[]{}, this, changeQuickRedirect, false, 1515, new Class[]{}, Boolean.TYPE);
        }
        return CacheFactory.obtainRepository(ConfigRepository.class).getInitConfigEntity().getRealName() != 1;
    }

    public boolean needAntiFraudPropaganda() {
        if (PatchProxy.isSupport(new Object[]{}, this, changeQuickRedirect, false, 1533, new Class[]{}, Boolean.TYPE)) {
            return (boolean) PatchProxy.accessDispatch(new Object[]{}, this, changeQuickRedirect, false, 1533, new Class[]{}, Boolean.TYPE);
        }
        // antiFraudPropaganda must be exactly 1; 0 and any other value give false.
        return CacheFactory.obtainRepository(ConfigRepository.class).getInitConfigEntity().getAntiFraudPropaganda() == 1;
    }

    // 实时提示实名认证
    public boolean needAuthRealTime() {
        if (PatchProxy.isSupport(new Object[]{}, this, changeQuickRedirect, false, 1548, new Class[]{}, Boolean.TYPE)) {
            return (boolean) PatchProxy.accessDispatch(new Object[]{}, this, changeQuickRedirect, false, 1548, new Class[]{}, Boolean.TYPE);
        }
        // True only when needAuth is true and realNameFailPrompt is 1; for example realName 3 with
        // prompt 1 gives true, realName 1 with prompt 1 gives false.
        int failPrompt = CacheFactory.obtainRepository(ConfigRepository.class).getInitConfigEntity().getRealNameFailPrompt();
        boolean value = (needAuth() && failPrompt == 1);
        Q1LogUtils.d(getTag(), "是否实时提示实名失败:" + value);
        return value;
    }

    // 游戏登录后在提示提示实名失败
    public boolean needAuthGameLogin() {
        if (PatchProxy.isSupport(new Object[]{}, this, changeQuickRedirect, false, 1549, new Class[]{}, Boolean.TYPE)) {
            return (boolean) PatchProxy.accessDispatch(new Object[]{}, this, changeQuickRedirect, false, 1549, new Class[]{}, Boolean.TYPE);
        }
        // Same gate as needAuthRealTime but with prompt 2, so for one config at most one of the
        // two returns true.
        int failPrompt = CacheFactory.obtainRepository(ConfigRepository.class).getInitConfigEntity().getRealNameFailPrompt();
        boolean value = (needAuth() && failPrompt == 2);
        Q1LogUtils.d(getTag(), "是否游戏登录后在提示提示实名失败:" + value);
        return value;
    }

    public boolean needShowRegistration() {
        if (PatchProxy.isSupport(new Object[]{}, this, changeQuickRedirect, false, 1500, new Class[]{}, Boolean.TYPE)) {
            return (boolean) PatchProxy.accessDispatch(new Object[]{}, this, changeQuickRedirect, false, 1500, new Class[]{}, Boolean.TYPE);
        }
        // isCustomerRegister must be exactly 1; 0 and any other value give false.
        return CacheFactory.obtainRepository(ConfigRepository.class).getInitConfigEntity().getIsCustomerRegister() == 1;
    }


    /**
     * 是否强制实名
     *
     * @return
     */
    public boolean shouldForceAuth() {
        if (PatchProxy.isSupport(new Object[]{}, this, changeQuickRedirect, false, 1493, new Class[]{}, Boolean.TYPE)) {
            return (boolean) PatchProxy.accessDispatch(new Object[]{}, this, changeQuickRedirect, false, 1493, new Class[]{}, Boolean.TYPE);
        }
        // Only realName 3; every config that makes this true also makes needAuth true, since 3 is
        // not 1.
        return CacheFactory.obtainRepository(ConfigRepository.class).getInitConfigEntity().getRealName() == 3;
    }


    public boolean needPolicyAgreement() {
        if (PatchProxy.isSupport(new Object[]{}, this, changeQuickRedirect, false, 1530, new Class[]{}, Boolean.TYPE)) {
            return (boolean) PatchProxy.accessDispatch(new Object[]{}, this, changeQuickRedirect, false, 1530, new Class[]{}, Boolean.TYPE);
        }
        // policyAgreementStatus must be exactly 1.
        return CacheFactory.obtainRepository(ConfigRepository.class).getInitConfigEntity().getPolicyAgreementStatus() == 1;
    }

    public boolean needShowAddiction() {
        if (PatchProxy.isSupport(new Object[]{}, this, changeQuickRedirect, false, 1537, new Class[]{}, Boolean.TYPE)) {
            return (boolean) PatchProxy.accessDispatch(new Object[]{}, this, changeQuickRedirect, false, 1537, new Class[]{}, Boolean.TYPE);
        }
        // preventionAddiction must be exactly 1.
        return CacheFactory.obtainRepository(ConfigRepository.class).getInitConfigEntity().getPreventionAddiction() == 1;
    }


    /**
     * 获取 gameId 参数
     *
     * @return return
     */

    public String setAppId() {
        if (PatchProxy.isSupport(new Object[]{}, this, changeQuickRedirect, false, 1528, new Class[]{}, String.class)) {
            return (String) PatchProxy.accessDispatch(new Object[]{}, this, changeQuickRedirect, false, 1528, new Class[]{}, String.class);
        }
        // Builds a query fragment that starts with "&", so it only forms valid query syntax when
        // appended after an existing parameter; nothing is stored.
        return "&gameId=" + Q1MetaUtils.appId();
    }

    public boolean needShowQuickSwitchOpen() {
        if (PatchProxy.isSupport(new Object[]{}, this, changeQuickRedirect, false, 1588, new Class[]{}, Boolean.TYPE)) {
            return (boolean) PatchProxy.accessDispatch(new Object[]{}, this, changeQuickRedirect, false, 1588, new Class[]{}, Boolean.TYPE);
        }
        // loginQuickSwitchOpen must be exactly 1; the raw value is logged first.
        int loginQuickSwitchOpen = CacheFactory.obtainRepository(ConfigRepository.class).getInitConfigEntity().getLoginQuickSwitchOpen();
        Q1LogUtils.d(getTag(), "needShowQuickSwitchOpen:" + loginQuickSwitchOpen);
        return loginQuickSwitchOpen == 1;
    }


    public boolean isOpenSlidingVerify() {
        if (PatchProxy.isSupport(new Object[]{}, this, changeQuickRedirect, false, 1594, new Class[]{}, Boolean.TYPE)) {
            return (boolean) PatchProxy.accessDispatch(new Object[]{}, this, changeQuickRedirect, false, 1594, new Class[]{}, Boolean.TYPE);
        }
        // swipeVerify must be exactly 1.
        return CacheFactory.obtainRepository(ConfigRepository.class).getInitConfigEntity().getSwipeVerify() == 1;
    }

    public boolean isOpenCustomKeyboardAndroid() {
        if (PatchProxy.isSupport(new Object[]{}, this, changeQuickRedirect, false, 1595, new Class[]{}, Boolean.TYPE)) {
            return (boolean) PatchProxy.accessDispatch(new Object[]{}, this, changeQuickRedirect, false, 1595, new Class[]{}, Boolean.TYPE);
        }
        // Reads a custom parameter from DeveloperConfigRepository, not from the config entity.
        // Only a parsable "0" turns the keyboard off: "1" or "5" give true, and a missing key, a
        // non-numeric string or a non-String value all end in the catch and the default true.
        try {
            Object configValue = CacheFactory.obtainRepository(DeveloperConfigRepository.class).getCustomParamsMapByKey("isOpenCustomKeyboardAndroid");
            // A null value becomes "", which parseInt rejects with NumberFormatException, so a
            // missing key lands in the catch and returns true.
            int isOpen = Integer.parseInt(configValue == null ? "" : (String) configValue);
            Q1LogUtils.w(getTag(), "get Config(isOpenCustomKeyboardAndroid) value:" + isOpen);
            return (isOpen != 0);
        } catch (Exception e) {
            Q1LogUtils.w(getTag(), "get Config(isOpenCustomKeyboardAndroid) exception msg = " + e.getMessage());
        }
        return true;
    }


    /**
     * 获取是否需要随机密码
     *
     * @return return
     */
    public boolean needFillRandomPassword() {
        if (PatchProxy.isSupport(new Object[]{}, this, changeQuickRedirect, false, 1531, new Class[]{}, Boolean.TYPE)) {
            return (boolean) PatchProxy.accessDispatch(new Object[]{}, this, changeQuickRedirect, false, 1531, new Class[]{}, Boolean.TYPE);
        }
        // Any nonzero fillRandomPassword enables random passwords: 1 gives true here and false in
        // needFillRandomNoUi, 2 gives true in both, 0 gives false in both.
        return CacheFactory.obtainRepository(ConfigRepository.class).getInitConfigEntity().getFillRandomPassword() != 0;
    }

    /**
     * 获取是否需要随机密码勾选UI
     *
     * @return return
     */
    public boolean needFillRandomNoUi() {
        if (PatchProxy.isSupport(new Object[]{}, this, changeQuickRedirect, false, 1532, new Class[]{}, Boolean.TYPE)) {
            return (boolean) PatchProxy.accessDispatch(new Object[]{}, this, changeQuickRedirect, false, 1532, new Class[]{}, Boolean.TYPE);
        }
        // Only value 2 selects the variant without the checkbox UI; it also satisfies
        // needFillRandomPassword.
        boolean result = CacheFactory.obtainRepository(ConfigRepository.class).getInitConfigEntity().getFillRandomPassword() == 2;
        Q1LogUtils.i(getTag(), "needFillRandomShowLoginUi:" + result);
        return result;
    }

    /**
     * 是否自定义分享内容配置ui
     *
     * @return return
     */
    public boolean needCustomShowLogoDisplay() {
        if (PatchProxy.isSupport(new Object[]{}, this, changeQuickRedirect, false, 1535, new Class[]{}, Boolean.TYPE)) {
            return (boolean) PatchProxy.accessDispatch(new Object[]{}, this, changeQuickRedirect, false, 1535, new Class[]{}, Boolean.TYPE);
        }
        // Only logoDisplay 3; that value also makes needShowLogoDisplay true.
        return CacheFactory.obtainRepository(ConfigRepository.class).getInitConfigEntity().getLogoDisplay() == 3;
    }

    /**
     * 获取是否展示分享Ui
     *
     * @return return
     */
    public boolean needShowLogoDisplay() {
        if (PatchProxy.isSupport(new Object[]{}, this, changeQuickRedirect, false, 1534, new Class[]{}, Boolean.TYPE)) {
            return (boolean) PatchProxy.accessDispatch(new Object[]{}, this, changeQuickRedirect, false, 1534, new Class[]{}, Boolean.TYPE);
        }
        // Every logoDisplay except 1 shows the share UI, so 0, 2 and 3 all give true.
        return CacheFactory.obtainRepository(ConfigRepository.class).getInitConfigEntity().getLogoDisplay() != 1;
    }

    /**
     * 获取后台分享内容接口配置
     *
     * @return
     */
    public String getPersonInfoListShare() {
        if (PatchProxy.isSupport(new Object[]{}, this, changeQuickRedirect, false, 1511, new Class[]{}, String.class)) {
            return (String) PatchProxy.accessDispatch(new Object[]{}, this, changeQuickRedirect, false, 1511, new Class[]{}, String.class);
        }
        // The share list text is returned unchanged from the cached entity and logged.
        String content = CacheFactory.obtainRepository(ConfigRepository.class).getInitConfigEntity().getPersonInfoListShare();
        Q1LogUtils.d(getTag(), "getPersonInfoListShare:" + content);
        return content;
    }

    public String getPersonInfoList() {
        if (PatchProxy.isSupport(new Object[]{}, this, changeQuickRedirect, false, 1510, new Class[]{}, String.class)) {
            return (String) PatchProxy.accessDispatch(new Object[]{}, this, changeQuickRedirect, false, 1510, new Class[]{}, String.class);
        }
        // Returned unchanged from the cached entity and logged.
        String content = CacheFactory.obtainRepository(ConfigRepository.class).getInitConfigEntity().getPersonInfoList();
        Q1LogUtils.d(getTag(), "getPersonInfoList:" + content);
        return content;
    }

    public int getCompanyLogo() {
        if (PatchProxy.isSupport(new Object[]{}, this, changeQuickRedirect, false, 1517, new Class[]{}, Integer.TYPE)) {
            return (int) PatchProxy.accessDispatch(new Object[]{}, this, changeQuickRedirect, false, 1517, new Class[]{}, Integer.TYPE);
        }
        // The company is looked up only for this log line; the method returns the fixed floatball
        // mipmap whatever the config says.
        Q1LogUtils.i(getTag(), "getCompany:" + getCompany());
        return com.q1.sdk.R.mipmap.bc_common_icon_floatball;
    }

    public int getUserCenterEntrance() {
        if (PatchProxy.isSupport(new Object[]{}, this, changeQuickRedirect, false, 1518, new Class[]{}, Integer.TYPE)) {
            return (int) PatchProxy.accessDispatch(new Object[]{}, this, changeQuickRedirect, false, 1518, new Class[]{}, Integer.TYPE);
        }
        // The raw bit mask that getConfigValue tests, for example with 32 in
        // needShowUserCenterTermsService.
        return CacheFactory.obtainRepository(ConfigRepository.class).getInitConfigEntity().getUserCenterEntrance();
    }


    public boolean getConfigValue(int userCenterEntrance, int userCenterType) {
        if (PatchProxy.isSupport(new Object[]{userCenterEntrance, userCenterType}, this, changeQuickRedirect, false, 1516, new Class[]{int.class, int.class}, Boolean.TYPE)) {
            return (boolean) PatchProxy.accessDispatch(new Object[]{userCenterEntrance, userCenterType}, this, changeQuickRedirect, false, 1516, new Class[]{int.class, int.class}, Boolean.TYPE);
        }
        // Turns userCenterType into a bit index with floor(log2), so the type should be a power of
        // two. For 32 the index is 5 and the mask 32: entrance 33 (binary 100001) gives true, 31
        // gives false. A non-power such as 48 rounds down to index 5 and tests the same bit as 32.
        int cantains = (int) (Math.log(userCenterType) / Math.log(2));
        return (userCenterEntrance & (1 << cantains)) != 0;
    }

    public int getCusRegisterBindMoblie() {
        if (PatchProxy.isSupport(new Object[]{}, this, changeQuickRedirect, false, 1495, new Class[]{}, Integer.TYPE)) {
            return (int) PatchProxy.accessDispatch(new Object[]{}, this, changeQuickRedirect, false, 1495, new Class[]{}, Integer.TYPE);
        }
        // Returns the same field as getBindMobileState.
        return CacheFactory.obtainRepository(ConfigRepository.class).getInitConfigEntity().getCusRegisterBindMoblie();
    }

    public boolean needBindMobile() {
        if (PatchProxy.isSupport(new Object[]{}, this, changeQuickRedirect, false, 1494, new Class[]{}, Boolean.TYPE)) {
            return (boolean) PatchProxy.accessDispatch(new Object[]{}, this, changeQuickRedirect, false, 1494, new Class[]{}, Boolean.TYPE);
        }
        // Every cusRegisterBindMoblie value except 1 requires binding, so 0 and 2 give true.
        return CacheFactory.obtainRepository(ConfigRepository.class).getInitConfigEntity().getCusRegisterBindMoblie() != 1;
    }

    public boolean needShowUserCenterTermsService() {
        if (PatchProxy.isSupport(new Object[]{}, this, changeQuickRedirect, false, 1497, new Class[]{}, Boolean.TYPE)) {
            return (boolean) PatchProxy.accessDispatch(new Object[]{}, this, changeQuickRedirect, false, 1497, new Class[]{}, Boolean.TYPE);
        }
        // Passes 32, which selects bit 5 of userCenterEntrance through getConfigValue.
        boolean result = getConfigValue(CacheFactory.obtainRepository(ConfigRepository.class).getInitConfigEntity().getUserCenterEntrance(), 32);
        Q1LogUtils.i(getTag(), "needShowUserCenterTermsService:" + result);
        return result;
    }

    /**
     * SDK 日志等级大于 0 时需要上报
     *
     * @return
     */
    public boolean needReport() {
        if (PatchProxy.isSupport(new Object[]{}, this, changeQuickRedirect, false, 1492, new Class[]{}, Boolean.TYPE)) {
            return (boolean) PatchProxy.accessDispatch(new Object[]{}, this, changeQuickRedirect, false, 1492, new Class[]{}, Boolean.TYPE);
        }
        // Any sdkLogLevel above 0 enables reporting; 0 or a negative level disables it.
        return CacheFactory.obtainRepository(ConfigRepository.class).getInitConfigEntity().getSdkLogLevel() > 0;
    }

    public int getVisitorPay() {
        if (PatchProxy.isSupport(new Object[]{}, this, changeQuickRedirect, false, 1512, new Class[]{}, Integer.TYPE)) {
            return (int) PatchProxy.accessDispatch(new Object[]{}, this, changeQuickRedirect, false, 1512, new Class[]{}, Integer.TYPE);
        }
        // Raw visitorPay value; callers interpret it.
        return CacheFactory.obtainRepository(ConfigRepository.class).getInitConfigEntity().getVisitorPay();
    }


    public int getBindMobileState() {
        if (PatchProxy.isSupport(new Object[]{}, this, changeQuickRedirect, false, 1496, new Class[]{}, Integer.TYPE)) {
            return (int) PatchProxy.accessDispatch(new Object[]{}, this, changeQuickRedirect, false, 1496, new Class[]{}, Integer.TYPE);
        }
        // Returns the same field as getCusRegisterBindMoblie.
        return CacheFactory.obtainRepository(ConfigRepository.class).getInitConfigEntity().getCusRegisterBindMoblie();
    }

    public int getSetPasswordHint() {
        if (PatchProxy.isSupport(new Object[]{}, this, changeQuickRedirect, false, 1501, new Class[]{}, Integer.TYPE)) {
            return (int) PatchProxy.accessDispatch(new Object[]{}, this, changeQuickRedirect, false, 1501, new Class[]{}, Integer.TYPE);
        }
        // Returns the mobileRegister field as the password hint setting.
        return CacheFactory.obtainRepository(ConfigRepository.class).getInitConfigEntity().getMobileRegister();
    }

    public boolean needVisitorHint() {
        if (PatchProxy.isSupport(new Object[]{}, this, changeQuickRedirect, false, 1498, new Class[]{}, Boolean.TYPE)) {
            return (boolean) PatchProxy.accessDispatch(new Object[]{}, this, changeQuickRedirect, false, 1498, new Class[]{}, Boolean.TYPE);
        }
        // isVisitorRegisterUpdate must be exactly 1.
        return CacheFactory.obtainRepository(ConfigRepository.class).getInitConfigEntity().getIsVisitorRegisterUpdate() == 1;
    }

    public String getCompany() {
        if (PatchProxy.isSupport(new Object[]{}, this, changeQuickRedirect, false, 1513, new Class[]{}, String.class)) {
            return (String) PatchProxy.accessDispatch(new Object[]{}, this, changeQuickRedirect, false, 1513, new Class[]{}, String.class);
        }
        // The path and URL getters from here on return the cached entity's strings unchanged, with
        // no default applied when a value is empty.
        return CacheFactory.obtainRepository(ConfigRepository.class).getInitConfigEntity().getCompany();
    }

    public String getChangePwdPath() {
        if (PatchProxy.isSupport(new Object[]{}, this, changeQuickRedirect, false, 1519, new Class[]{}, String.class)) {
            return (String) PatchProxy.accessDispatch(new Object[]{}, this, changeQuickRedirect, false, 1519, new Class[]{}, String.class);
        }
        return CacheFactory.obtainRepository(ConfigRepository.class).getInitConfigEntity().getChangePwdPath();
    }

    public String getFindPwdPath() {
        if (PatchProxy.isSupport(new Object[]{}, this, changeQuickRedirect, false, 1524, new Class[]{}, String.class)) {
            return (String) PatchProxy.accessDispatch(new Object[]{}, this, changeQuickRedirect, false, 1524, new Class[]{}, String.class);
        }
        return CacheFactory.obtainRepository(ConfigRepository.class).getInitConfigEntity().getFindPwdPath();
    }


    public String getDeviceManagerPath() {
        if (PatchProxy.isSupport(new Object[]{}, this, changeQuickRedirect, false, 1525, new Class[]{}, String.class)) {
            return (String) PatchProxy.accessDispatch(new Object[]{}, this, changeQuickRedirect, false, 1525, new Class[]{}, String.class);
        }
        return CacheFactory.obtainRepository(ConfigRepository.class).getInitConfigEntity().getDeviceManagerPath();
    }

    public String getDestroyAccountPath() {
        if (PatchProxy.isSupport(new Object[]{}, this, changeQuickRedirect, false, 1526, new Class[]{}, String.class)) {
            return (String) PatchProxy.accessDispatch(new Object[]{}, this, changeQuickRedirect, false, 1526, new Class[]{}, String.class);
        }
        return CacheFactory.obtainRepository(ConfigRepository.class).getInitConfigEntity().getDestroyAccountPath();
    }

    public String getRealNamePath() {
        if (PatchProxy.isSupport(new Object[]{}, this, changeQuickRedirect, false, 1520, new Class[]{}, String.class)) {
            return (String) PatchProxy.accessDispatch(new Object[]{}, this, changeQuickRedirect, false, 1520, new Class[]{}, String.class);
        }
        return CacheFactory.obtainRepository(ConfigRepository.class).getInitConfigEntity().getRealNamePath();
    }

    public String getPrivacyPolicy() {
        if (PatchProxy.isSupport(new Object[]{}, this, changeQuickRedirect, false, 1505, new Class[]{}, String.class)) {
            return (String) PatchProxy.accessDispatch(new Object[]{}, this, changeQuickRedirect, false, 1505, new Class[]{}, String.class);
        }
        // One of the three URLs checked by isPolicyEmpty.
        return CacheFactory.obtainRepository(ConfigRepository.class).getInitConfigEntity().getPrivacyPolicyprotocalUrl();
    }

    public String getPrivacyChildren() {
        if (PatchProxy.isSupport(new Object[]{}, this, changeQuickRedirect, false, 1509, new Class[]{}, String.class)) {
            return (String) PatchProxy.accessDispatch(new Object[]{}, this, changeQuickRedirect, false, 1509, new Class[]{}, String.class);
        }
        return CacheFactory.obtainRepository(ConfigRepository.class).getInitConfigEntity().getChildPolicyprotocalUrl();
    }

    public String getPrivacyPolicyDigest() {
        if (PatchProxy.isSupport(new Object[]{}, this, changeQuickRedirect, false, 1585, new Class[]{}, String.class)) {
            return (String) PatchProxy.accessDispatch(new Object[]{}, this, changeQuickRedirect, false, 1585, new Class[]{}, String.class);
        }
        // Digest text for the privacy policy, returned as stored.
        return CacheFactory.obtainRepository(ConfigRepository.class).getInitConfigEntity().getPrivacyPolicyprotocalDigest();
    }

    public String getUserProtocal() {
        if (PatchProxy.isSupport(new Object[]{}, this, changeQuickRedirect, false, 1506, new Class[]{}, String.class)) {
            return (String) PatchProxy.accessDispatch(new Object[]{}, this, changeQuickRedirect, false, 1506, new Class[]{}, String.class);
        }
        // Checked by isPolicyEmpty together with the privacy and child policy URLs.
        return CacheFactory.obtainRepository(ConfigRepository.class).getInitConfigEntity().getProtocalUrl();
    }

    public String getCustomerServicePath() {
        if (PatchProxy.isSupport(new Object[]{}, this, changeQuickRedirect, false, 1522, new Class[]{}, String.class)) {
            return (String) PatchProxy.accessDispatch(new Object[]{}, this, changeQuickRedirect, false, 1522, new Class[]{}, String.class);
        }
        return CacheFactory.obtainRepository(ConfigRepository.class).getInitConfigEntity().getCustomerServicePath();
    }

    public String getCustomerServiceContact() {
        if (PatchProxy.isSupport(new Object[]{}, this, changeQuickRedirect, false, 1529, new Class[]{}, String.class)) {
            return (String) PatchProxy.accessDispatch(new Object[]{}, this, changeQuickRedirect, false, 1529, new Class[]{}, String.class);
        }
        // Contact details from the config entity; vipContactInfo reads a separate value from the
        // VIP bean.
        return CacheFactory.obtainRepository(ConfigRepository.class).getInitConfigEntity().getCustomerServiceContact();
    }

    public String getSecurityMobilePath() {
        if (PatchProxy.isSupport(new Object[]{}, this, changeQuickRedirect, false, 1523, new Class[]{}, String.class)) {
            return (String) PatchProxy.accessDispatch(new Object[]{}, this, changeQuickRedirect, false, 1523, new Class[]{}, String.class);
        }
        return CacheFactory.obtainRepository(ConfigRepository.class).getInitConfigEntity().getSecurityMobilePath();
    }

    public String getUserCenterUrl() {
        if (PatchProxy.isSupport(new Object[]{}, this, changeQuickRedirect, false, 1504, new Class[]{}, String.class)) {
            return (String) PatchProxy.accessDispatch(new Object[]{}, this, changeQuickRedirect, false, 1504, new Class[]{}, String.class);
        }
        return CacheFactory.obtainRepository(ConfigRepository.class).getInitConfigEntity().getUserCenter();
    }


    public String getRuleOutAndroidIds() {
        if (PatchProxy.isSupport(new Object[]{}, this, changeQuickRedirect, false, 1521, new Class[]{}, String.class)) {
            return (String) PatchProxy.accessDispatch(new Object[]{}, this, changeQuickRedirect, false, 1521, new Class[]{}, String.class);
        }
        // Raw string from the cached entity; parsing it is left to callers.
        return CacheFactory.obtainRepository(ConfigRepository.class).getInitConfigEntity().getRuleOutAndroidIds();
    }


    public String getExtKeys() {
        if (PatchProxy.isSupport(new Object[]{}, this, changeQuickRedirect, false, 1503, new Class[]{}, String.class)) {
            return (String) PatchProxy.accessDispatch(new Object[]{}, this, changeQuickRedirect, false, 1503, new Class[]{}, String.class);
        }
        // Raw JSON string that getExtConfig parses for its extConfig array.
        return CacheFactory.obtainRepository(ConfigRepository.class).getInitConfigEntity().getExtKeys();
    }

    public int getLoginMainPage() {
        if (PatchProxy.isSupport(new Object[]{}, this, changeQuickRedirect, false, 1502, new Class[]{}, Integer.TYPE)) {
            return (int) PatchProxy.accessDispatch(new Object[]{}, this, changeQuickRedirect, false, 1502, new Class[]{}, Integer.TYPE);
        }
        // Raw loginMainPage value; callers decide which page it selects.
        return CacheFactory.obtainRepository(ConfigRepository.class).getInitConfigEntity().getLoginMainPage();
    }

    /**
     * 第三方登录方式是否在配置列表中
     * @param loginType 登录方式 1 微信 2 QQ 3 Tap
     * @param thirdLoginList
     * @return
     */
    private boolean loginMainPageThirdParty(int loginType, List<Integer> thirdLoginList) {
        if (PatchProxy.isSupport(new Object[]{loginType, thirdLoginList}, this, changeQuickRedirect, false, 1581, new Class[]{int.class, List.class}, Boolean.TYPE)) {
            return (boolean) PatchProxy.accessDispatch(new Object[]{loginType, thirdLoginList}, this, changeQuickRedirect, false, 1581, new Class[]{int.class, List.class}, Boolean.TYPE);
        }
        // A null or empty list gives false before contains is reached.
        if (thirdLoginList == null || thirdLoginList.size() == 0) {
            return false;
        }
        // loginType is boxed to Integer, so contains compares by value against the list's Integer
        // elements.
        return thirdLoginList.contains(loginType);
    }

    public List<Integer> getLoginMainPageThirdParty() {
        if (PatchProxy.isSupport(new Object[]{}, this, changeQuickRedirect, false, 1583, new Class[]{}, List.class)) {
            return (List) PatchProxy.accessDispatch(new Object[]{}, this, changeQuickRedirect, false, 1583, new Class[]{}, List.class);
        }
        // The list is returned as the entity holds it; loginMainPageThirdParty tests membership in
        // it.
        return CacheFactory.obtainRepository(ConfigRepository.class).getInitConfigEntity().getLoginMainPageThirdParty();
    }

    public List<Integer> getLoginSecondPageThirdParty() {
        if (PatchProxy.isSupport(new Object[]{}, this, changeQuickRedirect, false, 1584, new Class[]{}, List.class)) {
            return (List) PatchProxy.accessDispatch(new Object[]{}, this, changeQuickRedirect, false, 1584, new Class[]{}, List.class);
        }
        return CacheFactory.obtainRepository(ConfigRepository.class).getInitConfigEntity().getLoginSecondPageThirdParty();
    }

    public List<Integer> getLoginLogic() {
        if (PatchProxy.isSupport(new Object[]{}, this, changeQuickRedirect, false, 1582, new Class[]{}, List.class)) {
            return (List) PatchProxy.accessDispatch(new Object[]{}, this, changeQuickRedirect, false, 1582, new Class[]{}, List.class);
        }
        return CacheFactory.obtainRepository(ConfigRepository.class).getInitConfigEntity().getLoginLogic();
    }

    public boolean needSecondWxLogin() {
        if (PatchProxy.isSupport(new Object[]{}, this, changeQuickRedirect, false, 1578, new Class[]{}, Boolean.TYPE)) {
            return (boolean) PatchProxy.accessDispatch(new Object[]{}, this, changeQuickRedirect, false, 1578, new Class[]{}, Boolean.TYPE);
        }
        // The needSecond* methods test the second page list and the needThird* methods test the
        // main page list, each with the type number documented on loginMainPageThirdParty.
        return loginMainPageThirdParty(1, CacheFactory.obtainRepository(ConfigRepository.class).getInitConfigEntity().getLoginSecondPageThirdParty());
    }

    public boolean needThirdWxLogin() {
        if (PatchProxy.isSupport(new Object[]{}, this, changeQuickRedirect, false, 1575, new Class[]{}, Boolean.TYPE)) {
            return (boolean) PatchProxy.accessDispatch(new Object[]{}, this, changeQuickRedirect, false, 1575, new Class[]{}, Boolean.TYPE);
        }
        return loginMainPageThirdParty(1, CacheFactory.obtainRepository(ConfigRepository.class).getInitConfigEntity().getLoginMainPageThirdParty());
    }

    public boolean needSecondQqLogin() {
        if (PatchProxy.isSupport(new Object[]{}, this, changeQuickRedirect, false, 1579, new Class[]{}, Boolean.TYPE)) {
            return (boolean) PatchProxy.accessDispatch(new Object[]{}, this, changeQuickRedirect, false, 1579, new Class[]{}, Boolean.TYPE);
        }
        return loginMainPageThirdParty(2, CacheFactory.obtainRepository(ConfigRepository.class).getInitConfigEntity().getLoginSecondPageThirdParty());
    }

    public boolean needThirdQqLogin() {
        if (PatchProxy.isSupport(new Object[]{}, this, changeQuickRedirect, false, 1576, new Class[]{}, Boolean.TYPE)) {
            return (boolean) PatchProxy.accessDispatch(new Object[]{}, this, changeQuickRedirect, false, 1576, new Class[]{}, Boolean.TYPE);
        }
        return loginMainPageThirdParty(2, CacheFactory.obtainRepository(ConfigRepository.class).getInitConfigEntity().getLoginMainPageThirdParty());
    }

    public boolean needSecondTapLogin() {
        if (PatchProxy.isSupport(new Object[]{}, this, changeQuickRedirect, false, 1580, new Class[]{}, Boolean.TYPE)) {
            return (boolean) PatchProxy.accessDispatch(new Object[]{}, this, changeQuickRedirect, false, 1580, new Class[]{}, Boolean.TYPE);
        }
        return loginMainPageThirdParty(3, CacheFactory.obtainRepository(ConfigRepository.class).getInitConfigEntity().getLoginSecondPageThirdParty());
    }

    public boolean needThirdTapLogin() {
        if (PatchProxy.isSupport(new Object[]{}, this, changeQuickRedirect, false, 1577, new Class[]{}, Boolean.TYPE)) {
            return (boolean) PatchProxy.accessDispatch(new Object[]{}, this, changeQuickRedirect, false, 1577, new Class[]{}, Boolean.TYPE);
        }
        return loginMainPageThirdParty(3, CacheFactory.obtainRepository(ConfigRepository.class).getInitConfigEntity().getLoginMainPageThirdParty());
    }


    public int getPayAuthenticate() {
        if (PatchProxy.isSupport(new Object[]{}, this, changeQuickRedirect, false, 1527, new Class[]{}, Integer.TYPE)) {
            return (int) PatchProxy.accessDispatch(new Object[]{}, this, changeQuickRedirect, false, 1527, new Class[]{}, Integer.TYPE);
        }
        // Raw payAuthenticate value from the cached entity.
        return CacheFactory.obtainRepository(ConfigRepository.class).getInitConfigEntity().getPayAuthenticate();
    }


    /**
     * 获取支付方式配置列表
     *
     * @return
     */

    public List<Integer> getPayModeNew() {
        if (PatchProxy.isSupport(new Object[]{}, this, changeQuickRedirect, false, 1557, new Class[]{}, List.class)) {
            return (List) PatchProxy.accessDispatch(new Object[]{}, this, changeQuickRedirect, false, 1557, new Class[]{}, List.class);
        }
        // Returned as the entity holds it; getPasswordFreePayment reads the same list.
        return CacheFactory.obtainRepository(ConfigRepository.class).getInitConfigEntity().getPayModeNew();
    }

    /**
     * 获取免密支付配置（取自 payModeNew）
     *
     * @return
     */

    public List<Integer> getPasswordFreePayment() {
        if (PatchProxy.isSupport(new Object[]{}, this, changeQuickRedirect, false, 1559, new Class[]{}, List.class)) {
            return (List) PatchProxy.accessDispatch(new Object[]{}, this, changeQuickRedirect, false, 1559, new Class[]{}, List.class);
        }
        return CacheFactory.obtainRepository(ConfigRepository.class).getInitConfigEntity().getPayModeNew();
    }

    /**
     * 获取支付方式 列表
     *
     * @return
     */

    public List<PayEntity> getPayShow() {
        if (PatchProxy.isSupport(new Object[]{}, this, changeQuickRedirect, false, 1558, new Class[]{}, List.class)) {
            return (List) PatchProxy.accessDispatch(new Object[]{}, this, changeQuickRedirect, false, 1558, new Class[]{}, List.class);
        }
        // List of PayEntity objects from the cached entity, returned as held.
        return CacheFactory.obtainRepository(ConfigRepository.class).getInitConfigEntity().getPayShow();
    }

    /**
     * 是否微信支付（payMode 为 0）
     *
     * @return
     */

    public boolean isWetPay() {
        if (PatchProxy.isSupport(new Object[]{}, this, changeQuickRedirect, false, 1555, new Class[]{}, Boolean.TYPE)) {
            return (boolean) PatchProxy.accessDispatch(new Object[]{}, this, changeQuickRedirect, false, 1555, new Class[]{}, Boolean.TYPE);
        }
        // Only payMode 0 counts; 1 and any other value give false.
        int payMode = CacheFactory.obtainRepository(ConfigRepository.class).getInitConfigEntity().getPayMode();
        Q1LogUtils.d(getTag(), "0：微信， 1：支付宝 isWetPay：" + payMode);
        return payMode == 0;
    }

    /**
     * 是否推荐支付  1 是  0 否
     *
     * @return
     */

    public boolean isRecommendPay() {
        if (PatchProxy.isSupport(new Object[]{}, this, changeQuickRedirect, false, 1556, new Class[]{}, Boolean.TYPE)) {
            return (boolean) PatchProxy.accessDispatch(new Object[]{}, this, changeQuickRedirect, false, 1556, new Class[]{}, Boolean.TYPE);
        }
        // Only isRecommendPay 1 counts; the raw value is logged first.
        int isRecommendPay = CacheFactory.obtainRepository(ConfigRepository.class).getInitConfigEntity().getIsRecommendPay();
        Q1LogUtils.d(getTag(), "是否推荐支付  1：是  0：否 isRecommendPay：" + isRecommendPay);
        return isRecommendPay == 1;
    }


    /**
     * 获取隐私政策内容
     *
     * @return
     */
    public String getPrivacyPolicyText() {
        if (PatchProxy.isSupport(new Object[]{}, this, changeQuickRedirect, false, 1538, new Class[]{}, String.class)) {
            return (String) PatchProxy.accessDispatch(new Object[]{}, this, changeQuickRedirect, false, 1538, new Class[]{}, String.class);
        }
        // Policy text from the cached entity, returned as stored.
        return CacheFactory.obtainRepository(ConfigRepository.class).getInitConfigEntity().getPrivacyPolicyProtocolText();
    }

    public String getRealNameContent() {
        if (PatchProxy.isSupport(new Object[]{}, this, changeQuickRedirect, false, 1539, new Class[]{}, String.class)) {
            return (String) PatchProxy.accessDispatch(new Object[]{}, this, changeQuickRedirect, false, 1539, new Class[]{}, String.class);
        }
        return CacheFactory.obtainRepository(ConfigRepository.class).getInitConfigEntity().getRealNameContent();
    }

    public String getRealNameContentRichText() {
        if (PatchProxy.isSupport(new Object[]{}, this, changeQuickRedirect, false, 1540, new Class[]{}, String.class)) {
            return (String) PatchProxy.accessDispatch(new Object[]{}, this, changeQuickRedirect, false, 1540, new Class[]{}, String.class);
        }
        return CacheFactory.obtainRepository(ConfigRepository.class).getInitConfigEntity().getRealNameContentRichText();
    }

    public String getDomain() {
        if (PatchProxy.isSupport(new Object[]{}, this, changeQuickRedirect, false, 1541, new Class[]{}, String.class)) {
            return (String) PatchProxy.accessDispatch(new Object[]{}, this, changeQuickRedirect, false, 1541, new Class[]{}, String.class);
        }
        // Read from the repository's own domain slot, not the entity, so it keeps an earlier
        // domain when a newer config arrived with an empty one.
        return CacheFactory.obtainRepository(ConfigRepository.class).getDomain();
    }

    /**
     * 获取适龄提示配置
     *
     * @return
     */
    public int getAgeAppropriate() {
        if (PatchProxy.isSupport(new Object[]{}, this, changeQuickRedirect, false, 1542, new Class[]{}, Integer.TYPE)) {
            return (int) PatchProxy.accessDispatch(new Object[]{}, this, changeQuickRedirect, false, 1542, new Class[]{}, Integer.TYPE);
        }
        return CacheFactory.obtainRepository(ConfigRepository.class).getInitConfigEntity().getAgeAppropriate();
    }

    public boolean showAgeAppropriate() {
        if (PatchProxy.isSupport(new Object[]{}, this, changeQuickRedirect, false, 1543, new Class[]{}, Boolean.TYPE)) {
            return (boolean) PatchProxy.accessDispatch(new Object[]{}, this, changeQuickRedirect, false, 1543, new Class[]{}, Boolean.TYPE);
        }
        // Any nonzero ageAppropriate shows the hint, so values other than 1 also give true.
        return CacheFactory.obtainRepository(ConfigRepository.class).getInitConfigEntity().getAgeAppropriate() != 0;
    }

    /**
     * 获取适龄提示位置
     *
     * @return
     */
    public int getAgeAppropriatePosition() {
        if (PatchProxy.isSupport(new Object[]{}, this, changeQuickRedirect, false, 1544, new Class[]{}, Integer.TYPE)) {
            return (int) PatchProxy.accessDispatch(new Object[]{}, this, changeQuickRedirect, false, 1544, new Class[]{}, Integer.TYPE);
        }
        // Raw position value; callers map it to a place on screen.
        return CacheFactory.obtainRepository(ConfigRepository.class).getInitConfigEntity().getAgeAppropriatePosition();
    }

    /**
     * 获取适龄跳转链接
     *
     * @return
     */
    public String getAgeAppropriateUrl() {
        if (PatchProxy.isSupport(new Object[]{}, this, changeQuickRedirect, false, 1545, new Class[]{}, String.class)) {
            return (String) PatchProxy.accessDispatch(new Object[]{}, this, changeQuickRedirect, false, 1545, new Class[]{}, String.class);
        }
        return CacheFactory.obtainRepository(ConfigRepository.class).getInitConfigEntity().getAgeAppropriateUrl();
    }

    /**
     * 登录页关闭展示
     *
     * @return
     */
    public boolean showLoginClose() {
        if (PatchProxy.isSupport(new Object[]{}, this, changeQuickRedirect, false, 1546, new Class[]{}, Boolean.TYPE)) {
            return (boolean) PatchProxy.accessDispatch(new Object[]{}, this, changeQuickRedirect, false, 1546, new Class[]{}, Boolean.TYPE);
        }
        // Only loginPageCanBeClose 1 shows the close control; the raw value is logged.
        int showLogClose = CacheFactory.obtainRepository(ConfigRepository.class).getInitConfigEntity().getLoginPageCanBeClose();
        Q1LogUtils.d(getTag(), "getLoginPageCanBeClose 0：不显示；1：显示:" + showLogClose);
        return (showLogClose == 1);
    }

    /**
     * SDK 弹窗中是否显示注销按钮
     *
     * @return
     */
    public boolean showSdkPopLogoutBtn() {
        if (PatchProxy.isSupport(new Object[]{}, this, changeQuickRedirect, false, 1591, new Class[]{}, Boolean.TYPE)) {
            return (boolean) PatchProxy.accessDispatch(new Object[]{}, this, changeQuickRedirect, false, 1591, new Class[]{}, Boolean.TYPE);
        }
        // logoutBtnShow 1 puts the button in the SDK popup and 2 puts it in game; since both
        // methods read one field, they are never true together.
        return CacheFactory.obtainRepository(ConfigRepository.class).getInitConfigEntity().getLogoutBtnShow() == 1;
    }

    /**
     * 游戏中是否显示注销按钮
     *
     * @return
     */
    public boolean showGameLogoutBtn() {
        if (PatchProxy.isSupport(new Object[]{}, this, changeQuickRedirect, false, 1592, new Class[]{}, Boolean.TYPE)) {
            return (boolean) PatchProxy.accessDispatch(new Object[]{}, this, changeQuickRedirect, false, 1592, new Class[]{}, Boolean.TYPE);
        }
        // The in-game counterpart of showSdkPopLogoutBtn; any value other than 2 gives false.
        return CacheFactory.obtainRepository(ConfigRepository.class).getInitConfigEntity().getLogoutBtnShow() == 2;
    }

    /**
     * SDK 弹窗中是否显示协议按钮
     *
     * @return
     */
    public boolean showSdkPopAgreementBtn() {
        if (PatchProxy.isSupport(new Object[]{}, this, changeQuickRedirect, false, 1589, new Class[]{}, Boolean.TYPE)) {
            return (boolean) PatchProxy.accessDispatch(new Object[]{}, this, changeQuickRedirect, false, 1589, new Class[]{}, Boolean.TYPE);
        }
        // agreementBtnShow uses the same 1 for SDK popup, 2 for in game scheme, so at most one of
        // the two is true.
        return CacheFactory.obtainRepository(ConfigRepository.class).getInitConfigEntity().getAgreementBtnShow() == 1;
    }

    /**
     * 游戏中是否显示协议按钮
     *
     * @return
     */
    public boolean showGameAgreementBtn() {
        if (PatchProxy.isSupport(new Object[]{}, this, changeQuickRedirect, false, 1590, new Class[]{}, Boolean.TYPE)) {
            return (boolean) PatchProxy.accessDispatch(new Object[]{}, this, changeQuickRedirect, false, 1590, new Class[]{}, Boolean.TYPE);
        }
        // The in-game counterpart of showSdkPopAgreementBtn; any value other than 2 gives false.
        return CacheFactory.obtainRepository(ConfigRepository.class).getInitConfigEntity().getAgreementBtnShow() == 2;
    }

    /**
     * 是否显示权限撤回按钮
     *
     * @return
     */
    public boolean showPermissionDetail() {
        if (PatchProxy.isSupport(new Object[]{}, this, changeQuickRedirect, false, 1593, new Class[]{}, Boolean.TYPE)) {
            return (boolean) PatchProxy.accessDispatch(new Object[]{}, this, changeQuickRedirect, false, 1593, new Class[]{}, Boolean.TYPE);
        }
        // permissionWithdrawBtnShow must be exactly 1.
        return CacheFactory.obtainRepository(ConfigRepository.class).getInitConfigEntity().getPermissionWithdrawBtnShow() == 1;
    }

    /**
     * 获取手机绑定弹窗判断  0：不显示 1：显示
     *
     * @return
     */
    public int getMobileBindPopUp() {
        if (PatchProxy.isSupport(new Object[]{}, this, changeQuickRedirect, false, 1547, new Class[]{}, Integer.TYPE)) {
            return (int) PatchProxy.accessDispatch(new Object[]{}, this, changeQuickRedirect, false, 1547, new Class[]{}, Integer.TYPE);
        }
        // Returns the raw value after logging it, leaving the comparison to the caller.
        int mobileBindPopUp = CacheFactory.obtainRepository(ConfigRepository.class).getInitConfigEntity().getMobileBindPopUp();
        Q1LogUtils.d(getTag(), "手机绑定  0：不显示；1：显示:" + mobileBindPopUp);
        return mobileBindPopUp;
    }

    //===================模拟器登录注册UI=================


    /**
     * 模拟器注册规则 0 不允许 1 允许
     *
     * @return
     */
    public boolean unNeedSimulatorRegister() {
        if (PatchProxy.isSupport(new Object[]{}, this, changeQuickRedirect, false, 1550, new Class[]{}, Boolean.TYPE)) {
            return (boolean) PatchProxy.accessDispatch(new Object[]{}, this, changeQuickRedirect, false, 1550, new Class[]{}, Boolean.TYPE);
        }
        // True when simulatorRegister is 0; 1 or any other value gives false. The log joins the
        // value and the result without a separator, for example "0true".
        int isSimulatorRegister = CacheFactory.obtainRepository(ConfigRepository.class).getInitConfigEntity().getSimulatorRegister();
        boolean result = (isSimulatorRegister == 0);
        Q1LogUtils.d(getTag(), "isSimulator Register：" + isSimulatorRegister + result);
        return result;
    }

    /**
     * 模拟器登录规则 0 不允许 1 允许
     *
     * @return
     */
    public boolean unNeedSimulatorLogin() {
        if (PatchProxy.isSupport(new Object[]{}, this, changeQuickRedirect, false, 1551, new Class[]{}, Boolean.TYPE)) {
            return (boolean) PatchProxy.accessDispatch(new Object[]{}, this, changeQuickRedirect, false, 1551, new Class[]{}, Boolean.TYPE);
        }
        // The same rule applied to the simulatorLogin field.
        int isSimulatorRegister = CacheFactory.obtainRepository(ConfigRepository.class).getInitConfigEntity().getSimulatorLogin();
        boolean result = (isSimulatorRegister == 0);
        Q1LogUtils.d(getTag(), "isSimulator Register：" + isSimulatorRegister + result);
        return result;
    }

    /**
     * os版本登录规则
     *
     * @return
     */
    public boolean unNeedOsVersionLogin() {
        if (PatchProxy.isSupport(new Object[]{}, this, changeQuickRedirect, false, 1553, new Class[]{}, Boolean.TYPE)) {
            return (boolean) PatchProxy.accessDispatch(new Object[]{}, this, changeQuickRedirect, false, 1553, new Class[]{}, Boolean.TYPE);
        }
        // An empty setting, or one that Double.parseDouble rejects, gives false; a numeric one
        // such as "10" or "8.1" is parsed and the decision goes to Q1Utils.isRefuseOsVersion.
        String simulatorLoginVersion = CacheFactory.obtainRepository(ConfigRepository.class).getInitConfigEntity().getSimulatorLoginVersion();
        if (!TextUtils.isEmpty(simulatorLoginVersion)) {
            try {
                double lVersion = Double.parseDouble(simulatorLoginVersion);
                return Q1Utils.isRefuseOsVersion(lVersion);
            } catch (Exception e) {
                Q1LogUtils.e(getTag(), "unNeedSimulatorRegister 解析Config.simulatorLoginVersion类型错误, exception msg:" + e.getMessage() + "；" +
                        " simulatorLoginVersion:" + simulatorLoginVersion);
            }
        }
        return false;
    }


    /**
     * os版本注册规则
     *
     * @return
     */
    public boolean unNeedOSVersionRegister() {
        if (PatchProxy.isSupport(new Object[]{}, this, changeQuickRedirect, false, 1552, new Class[]{}, Boolean.TYPE)) {
            return (boolean) PatchProxy.accessDispatch(new Object[]{}, this, changeQuickRedirect, false, 1552, new Class[]{}, Boolean.TYPE);
        }
        // The same handling as unNeedOsVersionLogin, applied to simulatorRegisterVersion.
        String simulatorRegisterVersion = CacheFactory.obtainRepository(ConfigRepository.class).getInitConfigEntity().getSimulatorRegisterVersion();
        if (!TextUtils.isEmpty(simulatorRegisterVersion)) {
            try {
                double lVersion = Double.parseDouble(simulatorRegisterVersion);
                return Q1Utils.isRefuseOsVersion(lVersion);
            } catch (Exception e) {
                Q1LogUtils.e(getTag(), "unNeedSimulatorRegister 解析Config.simulatorRegisterVersion类型错误, exception msg:" + e.getMessage() + "；" +
                        " simulatorLoginVersion:" + simulatorRegisterVersion);
            }
        }
        return false;
    }

    public boolean isSdkShow() {
        if (PatchProxy.isSupport(new Object[]{}, this, changeQuickRedirect, false, 1566, new Class[]{}, Boolean.TYPE)) {
            return (boolean) PatchProxy.accessDispatch(new Object[]{}, this, changeQuickRedirect, false, 1566, new Class[]{}, Boolean.TYPE);
        }
        // Decided from the VIP bean's entrance location, not from the config entity, so it follows
        // whatever setVipResultBean last supplied.
        return Q1Utils.isSdkShow(vipResultBean.getVipEntranceLocation());
    }

    /**
     * 是否显示vip
     *
     * @return
     */
    public boolean vipIsOpen() {
        if (PatchProxy.isSupport(new Object[]{}, this, changeQuickRedirect, false, 1567, new Class[]{}, Boolean.TYPE)) {
            return (boolean) PatchProxy.accessDispatch(new Object[]{}, this, changeQuickRedirect, false, 1567, new Class[]{}, Boolean.TYPE);
        }
        // Unlike the other vip* readers, this one reads the config entity; vipIsOpen must be
        // exactly 1.
        return CacheFactory.obtainRepository(ConfigRepository.class).getInitConfigEntity().getVipIsOpen() == 1;
    }

    public boolean isFloatBtnH5() {
        if (PatchProxy.isSupport(new Object[]{}, this, changeQuickRedirect, false, 1568, new Class[]{}, Boolean.TYPE)) {
            return (boolean) PatchProxy.accessDispatch(new Object[]{}, this, changeQuickRedirect, false, 1568, new Class[]{}, Boolean.TYPE);
        }
        // floatBtnFlag 1 selects the H5 button and 2 the native one, both only when
        // isUserCenterFeature is on; for example feature 0 with flag 1 makes both methods false.
        int floatBtnFlag = CacheFactory.obtainRepository(ConfigRepository.class).getInitConfigEntity().getFloatBtnFlag();
        return isUserCenterFeature() && (floatBtnFlag == 1);
    }

    public boolean isFloatBtnNative() {
        if (PatchProxy.isSupport(new Object[]{}, this, changeQuickRedirect, false, 1569, new Class[]{}, Boolean.TYPE)) {
            return (boolean) PatchProxy.accessDispatch(new Object[]{}, this, changeQuickRedirect, false, 1569, new Class[]{}, Boolean.TYPE);
        }
        // Same gate as isFloatBtnH5 with flag 2, so at most one of the two is true.
        int floatBtnFlag = CacheFactory.obtainRepository(ConfigRepository.class).getInitConfigEntity().getFloatBtnFlag();
        return isUserCenterFeature() && (floatBtnFlag == 2);
    }

    private boolean isUserCenterFeature() {
        if (PatchProxy.isSupport(new Object[]{}, this, changeQuickRedirect, false, 1570, new Class[]{}, Boolean.TYPE)) {
            return (boolean) PatchProxy.accessDispatch(new Object[]{}, this, changeQuickRedirect, false, 1570, new Class[]{}, Boolean.TYPE);
        }
        // The feature switch that gates the float button getters; only 1 counts.
        int isUserCenterFeature = CacheFactory.obtainRepository(ConfigRepository.class).getInitConfigEntity().getIsUserCenterFeature();
        return isUserCenterFeature == 1;
    }

    public int getFloatBtnPercentage() {
        if (PatchProxy.isSupport(new Object[]{}, this, changeQuickRedirect, false, 1571, new Class[]{}, Integer.TYPE)) {
            return (int) PatchProxy.accessDispatch(new Object[]{}, this, changeQuickRedirect, false, 1571, new Class[]{}, Integer.TYPE);
        }
        // Returns 0 whenever the feature is off, whatever percentage is stored.
        return isUserCenterFeature() ? CacheFactory.obtainRepository(ConfigRepository.class).getInitConfigEntity().getFloatBtnPercentage() : 0;
    }

    public String getFloatBtnH5Url() {
        if (PatchProxy.isSupport(new Object[]{}, this, changeQuickRedirect, false, 1572, new Class[]{}, String.class)) {
            return (String) PatchProxy.accessDispatch(new Object[]{}, this, changeQuickRedirect, false, 1572, new Class[]{}, String.class);
        }
        // Returns "" when the feature is off, so callers cannot tell a disabled feature from an
        // unset URL.
        return isUserCenterFeature() ? CacheFactory.obtainRepository(ConfigRepository.class).getInitConfigEntity().getFloatBtnH5Url() : "";
    }

    public String getFloatBtnSchemeId() {
        if (PatchProxy.isSupport(new Object[]{}, this, changeQuickRedirect, false, 1573, new Class[]{}, String.class)) {
            return (String) PatchProxy.accessDispatch(new Object[]{}, this, changeQuickRedirect, false, 1573, new Class[]{}, String.class);
        }
        // Returns "" when the feature is off, like getFloatBtnH5Url.
        return isUserCenterFeature() ? CacheFactory.obtainRepository(ConfigRepository.class).getInitConfigEntity().getFloatBtnSchemeId() : "";
    }

    public int getInternalTest() {
        if (PatchProxy.isSupport(new Object[]{}, this, changeQuickRedirect, false, 1574, new Class[]{}, Integer.TYPE)) {
            return (int) PatchProxy.accessDispatch(new Object[]{}, this, changeQuickRedirect, false, 1574, new Class[]{}, Integer.TYPE);
        }
        // Raw internalTest value; setConfigEntityData compares it with CommConstants.Q1_DEBUG.
        return CacheFactory.obtainRepository(ConfigRepository.class).getInitConfigEntity().getInternalTest();
    }

    private boolean needFloatConfig() {
        if (PatchProxy.isSupport(new Object[]{}, this, changeQuickRedirect, false, 1508, new Class[]{}, Boolean.TYPE)) {
            return (boolean) PatchProxy.accessDispatch(new Object[]{}, this, changeQuickRedirect, false, 1508, new Class[]{}, Boolean.TYPE);
        }
        // Reads the raw URL and scheme id without the feature gate the public getters apply;
        // either one being non-empty is enough.
        String floatBtnH5Url = CacheFactory.obtainRepository(ConfigRepository.class).getInitConfigEntity().getFloatBtnH5Url();
        String floatBtnSchemeId = CacheFactory.obtainRepository(ConfigRepository.class).getInitConfigEntity().getFloatBtnSchemeId();
        return !TextUtils.isEmpty(floatBtnH5Url) || !TextUtils.isEmpty(floatBtnSchemeId);
    }

    public boolean isShowUserCenter() {
        if (PatchProxy.isSupport(new Object[]{}, this, changeQuickRedirect, false, 1507, new Class[]{}, Boolean.TYPE)) {
            return (boolean) PatchProxy.accessDispatch(new Object[]{}, this, changeQuickRedirect, false, 1507, new Class[]{}, Boolean.TYPE);
        }
        // The feature flag must be 1 and at least one float target must be set; for example
        // feature 1 with an empty URL and an empty scheme id gives false.
        int result = CacheFactory.obtainRepository(ConfigRepository.class).getInitConfigEntity().getIsUserCenterFeature();
        return result == 1 && needFloatConfig();
    }

    public String getLoginImagePath() {
        if (PatchProxy.isSupport(new Object[]{}, this, changeQuickRedirect, false, 1536, new Class[]{}, String.class)) {
            return (String) PatchProxy.accessDispatch(new Object[]{}, this, changeQuickRedirect, false, 1536, new Class[]{}, String.class);
        }
        // The imagesPath value from the cached entity, returned as stored.
        return CacheFactory.obtainRepository(ConfigRepository.class).getInitConfigEntity().getImagesPath();
    }

    public VipEntity.ResultBean getVipResultBean() {
        // Returns the field itself, so changes made through the result affect this instance's VIP
        // answers.
        return vipResultBean;
    }

    // 联系客服信息
    public String vipContactInfo() {
        if (PatchProxy.isSupport(new Object[]{}, this, changeQuickRedirect, false, 1565, new Class[]{}, String.class)) {
            return (String) PatchProxy.accessDispatch(new Object[]{}, this, changeQuickRedirect, false, 1565, new Class[]{}, String.class);
        }
        // Contact info comes from the VIP bean and is logged before being returned.
        Q1LogUtils.d(getTag(), "vipContactInfo:" + vipResultBean.getVipContactInfo());
        return vipResultBean.getVipContactInfo();
    }


    public void setVipResultBean(VipEntity.ResultBean vipResultBean) {
        // Replaces the bean read by isSdkShow and the vip* methods; those readers dereference it
        // without a null check, so callers must pass a non-null bean.
        this.vipResultBean = vipResultBean;
    }


    /**
     * 是否同时展示权益和预告
     *
     * @return
     */
    public boolean vipIsPreShow() {
        if (PatchProxy.isSupport(new Object[]{}, this, changeQuickRedirect, false, 1560, new Class[]{}, Boolean.TYPE)) {
            return (boolean) PatchProxy.accessDispatch(new Object[]{}, this, changeQuickRedirect, false, 1560, new Class[]{}, Boolean.TYPE);
        }
        Q1LogUtils.d(getTag(), "vipIsPreShow:" + vipResultBean.getVipIsPreShow());
        // vipIsPreShow must be exactly 1.
        return vipResultBean.getVipIsPreShow() == 1;
    }


    /**
     * VIP 是否已达标
     *
     * @return
     */
    public boolean vipReached() {
        if (PatchProxy.isSupport(new Object[]{}, this, changeQuickRedirect, false, 1561, new Class[]{}, Boolean.TYPE)) {
            return (boolean) PatchProxy.accessDispatch(new Object[]{}, this, changeQuickRedirect, false, 1561, new Class[]{}, Boolean.TYPE);
        }
        Q1LogUtils.d(getTag(), "vipReached:" + vipResultBean.isReached());
        // Reached flag comes straight from the VIP bean.
        return vipResultBean.isReached();
    }

    // 联系客服类型   0：什么都不显示 1：显示客服微信 2：生成客服二维码
    public boolean vipIsCode() {
        if (PatchProxy.isSupport(new Object[]{}, this, changeQuickRedirect, false, 1563, new Class[]{}, Boolean.TYPE)) {
            return (boolean) PatchProxy.accessDispatch(new Object[]{}, this, changeQuickRedirect, false, 1563, new Class[]{}, Boolean.TYPE);
        }
        Q1LogUtils.d(getTag(), "vipIsCode:" + vipResultBean.getVipContactType());
        // Only contact type 2 counts, so types 0 and 1 both give false.
        return vipResultBean.getVipContactType() == 2;
    }

    // SDK外部主页文案
    public String vipSDKShowText() {
        if (PatchProxy.isSupport(new Object[]{}, this, changeQuickRedirect, false, 1564, new Class[]{}, String.class)) {
            return (String) PatchProxy.accessDispatch(new Object[]{}, this, changeQuickRedirect, false, 1564, new Class[]{}, String.class);
        }
        Q1LogUtils.d(getTag(), "vipSDKShowText:" + vipResultBean.getVipSDKShowText());
        // Display text from the VIP bean, returned unchanged after logging.
        return vipResultBean.getVipSDKShowText();
    }

    // VIP 差额，大于 0 时除以 100 返回
    public double vipDiffAmount() {
        if (PatchProxy.isSupport(new Object[]{}, this, changeQuickRedirect, false, 1562, new Class[]{}, double.class)) {
            return (double) PatchProxy.accessDispatch(new Object[]{}, this, changeQuickRedirect, false, 1562, new Class[]{}, double.class);
        }
        // The amount is turned into a string and parsed back as a double. A positive value is
        // divided by 100, so 1250 becomes 12.5; zero or a negative value such as -300 comes back
        // unscaled as -300.0.
        double diffAmount = Double.valueOf("" + vipResultBean.getDiffAmount());
        Q1LogUtils.d(getTag(), "vipReached:" + diffAmount);
        if (diffAmount > 0) {
            return diffAmount / 100.00d;
        }
        return diffAmount;
    }


    public String getExtConfig(String modeKey) {
        if (PatchProxy.isSupport(new Object[]{modeKey}, this, changeQuickRedirect, false, 1597, new Class[]{String.class}, String.class)) {
            return (String) PatchProxy.accessDispatch(new Object[]{modeKey}, this, changeQuickRedirect, false, 1597, new Class[]{String.class}, String.class);
        }
        // Expects extKeys to be a JSON object with an "extConfig" array of objects holding "Key"
        // and "Value" strings. For example {"extConfig":[{"Key":"sdkVideoBgBtn","Value":"30"}]}
        // with modeKey "sdkVideoBgBtn" returns "30"; unparsable JSON or a missing array ends in
        // the catch and returns "".
        try {
            String extConfig = CacheFactory.obtainRepository(ConfigRepository.class).getInitConfigEntity().getExtKeys();
            JSONArray extConfigArray = new JSONObject(extConfig).getJSONArray("extConfig");
            String entryValue = null;

            // The first entry whose Key equals modeKey wins; later duplicates are never read.
            for (int i = 0; i < extConfigArray.length(); i++) {
                JSONObject entry = extConfigArray.getJSONObject(i);
                // getString throws when an entry has no "Key", so one malformed entry before the
                // match stops the search and the catch returns "".
                String entryKey = entry.getString("Key");
                if (!TextUtils.isEmpty(entryKey) && entryKey.equals(modeKey)) {
                    entryValue = entry.getString("Value");
                    break;
                }
            }
            // Both no match, which leaves entryValue null, and an empty Value come back as "".
            return TextUtils.isEmpty(entryValue) ? "" : entryValue;
        } catch (Exception e) {
            Q1LogUtils.w(getTag(), "getExtConfig Exception，msg  = " + e.getMessage());
        }
        return "";
    }

    public boolean isShowAuthenticationVideo() {
        if (PatchProxy.isSupport(new Object[]{}, this, changeQuickRedirect, false, 1596, new Class[]{}, Boolean.TYPE)) {
            return (boolean) PatchProxy.accessDispatch(new Object[]{}, this, changeQuickRedirect, false, 1596, new Class[]{}, Boolean.TYPE);
        }
        // The video needs assets/sdkVideoBg.mp4 first; without it the answer is false whatever is
        // configured. The sdkVideoBgBtn ext value then chooses a share of devices: 100 always
        // shows, a positive value is compared with a per-device bucket, and every other case falls
        // back to Q1MetaUtils.isShowAuthenticationVideo().
        String btnCoverageStr = getExtConfig("sdkVideoBgBtn");
        boolean isExists = AssetsUtils.doesFileExist(CacheFactory.obtainRepository(ContextRepository.class).getActivity(), "sdkVideoBg.mp4");
        if (!isExists) {
            Q1LogUtils.w(getTag(), "isShowAuthenticationVideo assets/sdkVideoBg.mp4 file not find.");
            return false;
        }
        if (!TextUtils.isEmpty(btnCoverageStr)) {
            int coveragePercentage = 0;
            try {
                // An unparsable value leaves coverage at 0, which skips both shortcuts and goes to
                // the fallback.
                coveragePercentage = Integer.parseInt(btnCoverageStr);
            } catch (Exception e) {
                Q1LogUtils.e(getTag(), "isShowAuthenticationVideo() Error: " + e.toString());
            }
            if (coveragePercentage == 100) {
                return true;
            }
            if (coveragePercentage > 0) {
                String uuid = CacheFactory.obtainUseCase(DeviceUseCase.class).getUuid();
                // An empty uuid skips the bucket test and falls through to the fallback.
                if (!TextUtils.isEmpty(uuid)) {
                    // The bucket is the uuid hash modulo 100 made non-negative, so it is always 0
                    // to 99 and a given uuid always lands in the same bucket. Example: coverage 30
                    // shows the video for buckets 0 to 29, while bucket 42 falls through.
                    int result = Math.abs(uuid.hashCode() % 100);
                    Q1LogUtils.i(getTag(), "isShowAuthenticationVideo coveragePercentage = " + coveragePercentage + " , result = " + result);
                    if (coveragePercentage > result) {
                        return true;
                    }
                }
            }
        }
        // Reached for an empty, zero, negative or unparsable coverage, and for a bucket not below
        // the coverage.
        return Q1MetaUtils.isShowAuthenticationVideo();
    }

    /**
     * 解析奖励方案列表
     *
     * @return
     */
    public List<AuthEntity.AuthBean> getAuthList() {
        if (PatchProxy.isSupport(new Object[]{}, this, changeQuickRedirect, false, 1554, new Class[]{}, List.class)) {
            return (List) PatchProxy.accessDispatch(new Object[]{}, this, changeQuickRedirect, false, 1554, new Class[]{}, List.class);
        }
        // Starts as an empty list, so every failure path returns an empty list rather than null.
        List<AuthEntity.AuthBean> resultList = new ArrayList<>();
        String authListStr = CacheFactory.obtainRepository(ConfigRepository.class).getInitConfigEntity().getRewardSchemes();
        try {
            if (!TextUtils.isEmpty(authListStr)) {
                // Parses rewardSchemes with Gson into AuthEntity; an empty or null string skips
                // parsing and a Gson failure lands in the catch.
                AuthEntity authEntity = GsonUtils.toBean(authListStr, AuthEntity.class);
                if (authEntity != null) {
                    // A null goods list makes this size() call throw; the catch then returns the
                    // empty list.
                    Q1LogUtils.d(getTag(), "xxxxxauthEntityList" + authEntity.getGoods().size());
                    // On success the returned list is the parsed entity's own goods list.
                    resultList = authEntity.getGoods();
                }
            }
        } catch (Exception e) {
            Q1LogUtils.e(getTag(), "getAuthList gson exception：" + e.getMessage());
        }
        return resultList;
    }
}
