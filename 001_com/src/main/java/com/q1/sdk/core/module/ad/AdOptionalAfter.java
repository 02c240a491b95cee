/*
 * Runs the ad-module step that follows privacy agreement: it flags privacy as agreed on the
 * Advertiser singleton, initialises it with the application, tags it with the device UUID, then
 * fetches the app active time, parses the pay-purchase config and reports the ad module as
 * initialised.
 */
package com.q1.sdk.core.module.ad;

import com.q1.sdk.Advertiser;
import com.q1.sdk.common.data.cache.CacheFactory;
import com.q1.sdk.common.entity.InitModuleEntity;
import com.q1.sdk.common.repository.ContextRepository;
import com.q1.sdk.common.repository.DeviceRepository;
import com.q1.sdk.common.usecase.AppUseCase;
import com.q1.sdk.common.usecase.PayPurchaseUseCase;
import com.q1.sdk.core.module.IRequiredTask;
import com.q1.sdk.core.module.ITaskCallback;

public class AdOptionalAfter extends IRequiredTask {
    public AdOptionalAfter(ITaskCallback callback) {
        super(callback);
    }
    @Override
    public void onRunning() {
        // Set before init and onCreate, so those calls already see agreement.
        Advertiser.getInstance().setAgreePrivacy(true);

        Advertiser.getInstance().init(CacheFactory.obtainRepository(ContextRepository.class).getApplication());
        Advertiser.getInstance().onCreate();

        Advertiser.getInstance().setUserUniqueId(CacheFactory.obtainRepository(DeviceRepository.class).getUuid());
        Advertiser.getInstance().setPrivacyStatus(1);
        CacheFactory.obtainUseCase(AppUseCase.class).getActiveTime();
        CacheFactory.obtainUseCase(PayPurchaseUseCase.class).parsePayPurchaseConfig();
        // Success is reported whenever the calls above return without throwing.
        reportModule("q1SdkInit", new InitModuleEntity("init_ad", true, "广告初始化成功", true));
    }
}
