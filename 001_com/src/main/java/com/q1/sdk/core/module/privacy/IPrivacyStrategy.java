/*
 * Base for privacy strategies: subclasses decide whether agreement is needed and how to check for
 * it, while the shared onAgreed and onRefused broadcast the user's choice. Agreement is pushed to
 * the privacy LiveData bus, stored, passed to plugin callbacks and the init observer, and
 * reported; refusal only reaches the bus and callbacks.
 */
package com.q1.sdk.core.module.privacy;

import com.q1.common.logsys.entity.Q1Tag;
import com.q1.common.reporter.ReportApi;
import com.q1.common.reporter.ReportTarget;
import com.q1.sdk.common.constants.BusForeverConstant;
import com.q1.sdk.common.constants.Q1Object;
import com.q1.sdk.common.data.cache.CacheFactory;
import com.q1.sdk.common.data.livedata.LiveDataBus;
import com.q1.sdk.common.repository.PrivacyRepository;
import com.q1.sdk.common.utils.log.Q1LogUtils;
import com.q1.sdk.core.StateManage;
import com.q1.sdk.plugin.callback.CallbackManager;

/**
 * @ClassName IPrivacyStrategy
 * @Description 隐私策略接口
 */
public abstract class IPrivacyStrategy {

    private Q1Tag getTag() {
        return Q1Object.Q1PrivacyObject.getTag();
    }

    /**
     * 检查隐私协议
     */
    public abstract void checkPrivacyPolicy();

    /**
     * 是否要同意隐私协议
     */
    public abstract boolean shouldAgreePrivacyPolicy();

    /**
     * 触发点击同意隐私协议
     */
    public void onAgreed() {
        Q1LogUtils.d(getTag(), "onAgreed PrivacyPolicy:");
        // Bus listeners receive the change before the stored flag is updated.
        LiveDataBus.get().with(BusForeverConstant.Privacy.privacyState).setValue(true);
        CacheFactory.obtainRepository(PrivacyRepository.class).setAgreePrivacyPolicy(true);

        CallbackManager.getInstance().onAgreePriCallback(true);
        StateManage.getInstance().getInitObserver().dispatchAgreePrivacy(true);
        // The agreement event goes to both report targets in one call.
        ReportApi.action("privacyAgree").target(ReportTarget.THINKING_SDK).target(ReportTarget.BC_START).newCall().track();
    }

    /**
     * 触发点击拒绝隐私协议
     */
    public void onRefused() {
        Q1LogUtils.d(getTag(), "onRefused PrivacyPolicy:");
        LiveDataBus.get().with(BusForeverConstant.Privacy.privacyState).setValue(false);
        // The stored agreement flag is left unchanged on refusal, so an earlier agreement stays
        // recorded.
        CallbackManager.getInstance().onAgreePriCallback(false);
    }
}
