/*
 * Privacy strategy under Q1 SDK control: it shows the privacy dialog when the config asks for it
 * and the user has not agreed or the protocol changed, and otherwise treats the user as agreed.
 * The dialog is posted onto the current activity's view, and its buttons route back through
 * PrivacyContext to whichever strategy the privacy type selects.
 */
package com.q1.sdk.core.module.privacy;

import com.q1.common.logsys.entity.Q1Tag;
import com.q1.sdk.callback.PrivacyPolicyCallback;
import com.q1.sdk.common.data.cache.CacheFactory;
import com.q1.sdk.common.repository.ContextRepository;
import com.q1.sdk.common.repository.PrivacyRepository;
import com.q1.sdk.common.ui.manager.CommonUIWindow;
import com.q1.sdk.common.ui.manager.UIManager;
import com.q1.sdk.common.usecase.ConfigUseCase;
import com.q1.sdk.common.utils.log.Q1LogUtils;

/**
 * @ClassName SDKPrivacyStrategy
 * @Description Q1 SDK控制隐私协议策略
 */
public class SDKPrivacyStrategy extends IPrivacyStrategy {

    @Override
    public void checkPrivacyPolicy() {
        boolean isShowPrivacyPolicy = CacheFactory.obtainUseCase(ConfigUseCase.class).needShowPrivacyPolicy();
        boolean isAgreePrivacyPolicy=CacheFactory.obtainRepository(PrivacyRepository.class).isAgreePrivacyPolicy();
        boolean update = CacheFactory.obtainRepository(PrivacyRepository.class).isProtocolVersionUpdate();
        // E.g. show=true, agreed=true, update=true still shows the dialog; show=false skips it
        // even if never agreed.
        if (isShowPrivacyPolicy&&(!isAgreePrivacyPolicy||update)) {
            //需要同意隐私协议但是缓存未同意或协议有更新
            showPrivacyPolicy();
        } else {
            //同意隐私协议
            onAgreed();
            // Set after onAgreed, so the channel privacy flag is cleared on every path that skips
            // the dialog.
            CacheFactory.obtainRepository(PrivacyRepository.class).setShowChannelPrivacy(false);
        }
    }

    @Override
    public boolean shouldAgreePrivacyPolicy() {
        boolean isAgreed = CacheFactory.obtainRepository(PrivacyRepository.class).isAgreePrivacyPolicy();
        boolean showPrivacyPolicy = CacheFactory.obtainUseCase(ConfigUseCase.class).needShowPrivacyPolicy();
        Q1LogUtils.d(Q1Tag.Q1_LOGIN,"isAgreePrivacyPolicy:"+isAgreed+",needShow;"+showPrivacyPolicy);
        // The protocol-update flag is not read here, so an agreed user gets false even after an
        // update.
        return showPrivacyPolicy&&!isAgreed;
    }

    private void showPrivacyPolicy() {
        // Posting to the decor view runs the dialog on the UI thread after pending view work.
        CacheFactory.obtainRepository(ContextRepository.class).getActivity().getWindow().getDecorView().post(new Runnable() {
            @Override
            public void run() {
                UIManager.getInstance().show(CommonUIWindow.PrivacyPolicyDialog, new PrivacyPolicyCallback() {
                    @Override
                    public void onAgreed() {
                        // Goes through PrivacyContext rather than this object, so a fresh strategy
                        // for the current privacy type handles the choice.
                        PrivacyContext.getInstance().onAgreed();
                    }

                    @Override
                    public void onRefused() {
                        PrivacyContext.getInstance().onRefused();
                    }
                },0);
            }
        });
    }
}
