/*
 * Re-fetches the init config through ConfigUseCase and resets state for a changed environment only
 * after that load succeeds. The reset clears cached bitmaps, tells CallbackManager, and posts null
 * on the onChangeEnvironment LiveDataBus channel for listeners.
 */
package com.q1.sdk.common.usecase;

import com.q1.common.logsys.entity.Q1Tag;
import com.q1.sdk.callback.InnerCallback;
import com.q1.sdk.common.constants.BusForeverConstant;
import com.q1.sdk.common.constants.Q1Object;
import com.q1.sdk.common.data.cache.CacheFactory;
import com.q1.sdk.common.data.livedata.LiveDataBus;
import com.q1.sdk.common.entity.ConfigEntity;
import com.q1.sdk.common.usecase.interf.IUseCase;
import com.q1.sdk.common.utils.BitmapUtils;
import com.q1.sdk.common.utils.log.Q1LogUtils;
import com.q1.sdk.plugin.callback.CallbackManager;

public class EnvironmentUseCase implements IUseCase {

    public static final String TAG = "EnvironmentUseCase.";

    private Q1Tag getTag() {
        return Q1Object.Q1InitObject.getTag();
    }

    private void onChangeEnvironment() {
        //清空图片缓存
        BitmapUtils.clear();
        //清空回调监听
        CallbackManager.getInstance().onChangeEnvironment();
        //通知接口
        LiveDataBus.get().with(BusForeverConstant.Config.onChangeEnvironment).setValue(null);
    }

    /**
     * 配置信息
     */
    public void getConfigForEnvironmentChange() {
        Q1LogUtils.d(getTag(), TAG + "getConfigForEnvironmentChange");
        // The result entity is not used here; the call only gates the reset.
        CacheFactory.obtainUseCase(ConfigUseCase.class).doGetInitConfig(false, new InnerCallback<ConfigEntity>() {
            @Override
            public void onSuccess(ConfigEntity configEntity, String msg) {
                // Runs inside the success callback, so listeners are told only after the new
                // config has loaded.
                onChangeEnvironment();
            }

            @Override
            public void onFailure(int i, String msg) {
                // On failure nothing is cleared, so the old caches and callbacks stay in place.
                Q1LogUtils.e(getTag(), TAG + "getConfigForEnvironmentChange() doGetInitConfig onFailure, msg: " + msg);
            }
        });
    }
}
