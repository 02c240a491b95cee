/*
 * Connects the init flow to LiveDataBus channels: building an instance registers
 * forever-observers, and the dispatch methods post to those same channels. A post on
 * appSettingFinish starts the privacy-policy check. A post on agreePrivacy sends the init report,
 * checks the clipboard through AdInfoUseCase and starts the next StateManage stage in its
 * consented path. A checkEvent request with action userLogin closes the QR code popup and hides
 * the age check. The static sticky registration gives a caller the privacy state once.
 */
package com.q1.sdk.core.module;

import android.text.TextUtils;

import androidx.lifecycle.Observer;
import com.q1.common.logsys.entity.Q1Tag;
import com.q1.common.reporter.entity.ReportRequest;
import com.q1.sdk.callback.Q1Callback;
import com.q1.sdk.common.constants.BusForeverConstant;
import com.q1.sdk.common.data.cache.CacheFactory;
import com.q1.sdk.common.data.livedata.LiveDataBus;
import com.q1.sdk.common.report.ReportManager;
import com.q1.sdk.common.repository.ContextRepository;
import com.q1.sdk.common.ui.PopBizUtils;
import com.q1.sdk.common.usecase.AdInfoUseCase;
import com.q1.sdk.common.utils.log.Q1LogUtils;
import com.q1.sdk.core.StateManage;
import com.q1.sdk.core.module.privacy.PrivacyContext;
import com.q1.sdk.pop.strategy.AgeStrategySign;

/**
 * description:初始化livedata 观察者
 **/
public class InitObserver {

    /**
     * Each new instance registers its observers again, and none are removed here, so every posted
     * value reaches each instance created.
     */
    public InitObserver() {
        initFinishObserver();
        agreePrivacyObserver();
    }

    /**
     * 同意隐私总线观察者
     */
    private void agreePrivacyObserver() {
        LiveDataBus.get().with(BusForeverConstant.Init.agreePrivacy, Boolean.class).observeForever(new Observer<Boolean>() {
            @Override
            public void onChanged(Boolean isAgree) {
                ReportManager.getInstance().reportInit(CacheFactory.obtainRepository(ContextRepository.class).getApplicationContext());
                CacheFactory.obtainUseCase(AdInfoUseCase.class).checkClipboard();
                // The argument is fixed at true and isAgree is not read, so any posted value
                // advances init in its consented path.
                StateManage.getInstance().initTask(true);
            }
        });
    }

    /**
     * 初始化完成总线观察者
     */
    private void initFinishObserver() {
        // The posted Boolean is not read; a post of either true or false starts the privacy check.
        LiveDataBus.get().with(BusForeverConstant.Init.appSettingFinish, Boolean.class).observeForever(new Observer<Boolean>() {
            @Override
            public void onChanged(Boolean finish) {
                // 判断用户授权状态
                PrivacyContext.getInstance().checkPrivacyPolicy();
            }
        });
        LiveDataBus.get()
                .with(BusForeverConstant.Report.checkEvent, ReportRequest.class)
                .observeForever(new Observer<ReportRequest>() {
                    @Override
                    public void onChanged(ReportRequest result) {
                        // Null requests and empty actions are logged and dropped before the
                        // switch, which would throw on a null string.
                        if (result == null || TextUtils.isEmpty(result.getAction())) {
                            Q1LogUtils.w(Q1Tag.Q1_REPORT, "UserReceiver[checkEvent] return, result is null.");
                            return;
                        }

                        switch (result.getAction()) {
                            // Only userLogin is handled; any other action leaves the switch with
                            // no effect.
                            case "userLogin":
                                // 隐藏预留二维码
                                PopBizUtils.closeQrCodeEffect();
                                // 隐藏年龄验证
                                AgeStrategySign sign = new AgeStrategySign();
                                sign.hideAge();
                                break;
                        }
                    }
                });
    }

    /**
     * 通过LiveDataBus总线形式
     * 监听隐私协议授权状态
     *
     * @param callback 回调接口
     */
    public static void registerPrivacyStateObserverSticky(final Q1Callback callback) {
        if (callback == null) {
            return;
        }
        LiveDataBus.get()
                .with(BusForeverConstant.Privacy.privacyState, Boolean.class)
                .observeStickyForever(new Observer<Boolean>() {
                    @Override
                    public void onChanged(Boolean result) {
                        Q1LogUtils.d("observeStickyForever信息：" + result);
                        callback.onAgreePriCallback(result);
                        // The observer removes itself after its first delivery, so each
                        // registration calls the callback at most once.
                        LiveDataBus.get().with(BusForeverConstant.Privacy.privacyState, Boolean.class).removeObserver(this);
                    }
                });
    }

    /**
     * 通知总线用户已经授权
     *
     * @param isAgree 是否同意授权
     */
    public void dispatchAgreePrivacy(boolean isAgree) {
        // The value is handled by the agreePrivacy observer that the constructor registered, which
        // ignores it and advances init.
        LiveDataBus.get().with(BusForeverConstant.Init.agreePrivacy, Boolean.class).postValue(isAgree);
    }

    /**
     * 通知总线初始化完成
     *
     * @param initFinish 是否初始化完成
     */
    public void dispatchInitFinish(boolean initFinish) {
        // Any value posted here, including false, starts the privacy check in initFinishObserver.
        LiveDataBus.get().with(BusForeverConstant.Init.appSettingFinish, Boolean.class).postValue(initFinish);
    }
}
