package com.q1.sdk.core;

import com.q1.sdk.callback.InnerCallback;
import com.q1.sdk.common.constants.Q1Object;
import com.q1.sdk.common.data.cache.CacheFactory;
import com.q1.sdk.common.entity.ConfigEntity;
import com.q1.sdk.common.usecase.ConfigUseCase;
import com.q1.sdk.common.utils.log.Q1LogUtils;
import com.q1.sdk.utils.Q1MetaUtils;

/**
 * Loads the SDK's start-up config from the backend and tells the listener when it is done. A
 * failed load is retried unless the manifest sets Q1_CLOSE_INIT_RETRY; retries are not reported
 * again.
 */
public class ConfigHelper {

    private static final int MAX_RETRY = 2;

    public void getConfigForSdkInit(IQ1SdkListener listener) {
        long startMillis = System.currentTimeMillis();
        request(listener, startMillis, 0);
    }

    private void request(final IQ1SdkListener listener, final long startMillis, final int retry) {
        CacheFactory.obtainUseCase(ConfigUseCase.class).doGetInitConfig(retry > 0, new InnerCallback<ConfigEntity>() {
            @Override
            public void onSuccess(ConfigEntity data, String msg) {
                listener.onGetConfigFinish(true, startMillis);
            }

            @Override
            public void onFailure(int code, String msg) {
                Q1LogUtils.w(Q1Object.Q1InitObject.getTag(), "getConfigForSdkInit onFailure code: " + code + ", msg: " + msg);
                if (retry < MAX_RETRY && !Q1MetaUtils.closeInitRetry()) {
                    request(listener, startMillis, retry + 1);
                } else {
                    listener.onGetConfigFinish(false, startMillis);
                }
            }
        });
    }
}
