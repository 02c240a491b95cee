/*
 * Privacy strategy for channel-controlled games: it shows no dialog of its own, asks for agreement
 * whenever the stored flag is unset, and extends the shared agree and refuse handling by recording
 * whether the channel privacy should show.
 */
package com.q1.sdk.core.module.privacy;

import com.q1.common.logsys.entity.Q1Tag;
import com.q1.sdk.common.data.cache.CacheFactory;
import com.q1.sdk.common.repository.PrivacyRepository;
import com.q1.sdk.common.utils.log.Q1LogUtils;

public class GamesPrivacyStrategy extends IPrivacyStrategy {
    @Override
    public void checkPrivacyPolicy() {
        //not handle
    }

    @Override
    public boolean shouldAgreePrivacyPolicy() {
        boolean isAgreePrivacyPolicy = CacheFactory.obtainRepository(PrivacyRepository.class).isAgreePrivacyPolicy();
        Q1LogUtils.d(Q1Tag.Q1_LOGIN, "GamesPrivacyStrategy isAgreePrivacyPolicy:" + isAgreePrivacyPolicy);
        // Unlike SDKPrivacyStrategy, the show-policy config is not consulted, so only the stored
        // flag decides.
        return !isAgreePrivacyPolicy;
    }

    @Override
    public void onAgreed() {
        super.onAgreed();
        CacheFactory.obtainRepository(PrivacyRepository.class).setShowChannelPrivacy(true);
    }

    @Override
    public void onRefused() {
        super.onRefused();
        CacheFactory.obtainRepository(PrivacyRepository.class).setShowChannelPrivacy(false);
    }
}
