/*
 * Sends SDK and integration problems either to a thrown error or to the error log. Game- and
 * SDK-developer mistakes throw a Q1SdkError when the game config reports a debug environment, and
 * are logged otherwise. A missing activity context always throws. Unknown and timing problems are
 * only logged, and config problems are ignored. Every log entry uses the login tag.
 */
package com.q1.sdk.common.exception;

import com.q1.common.logsys.entity.Q1Tag;
import com.q1.sdk.common.data.cache.CacheFactory;
import com.q1.sdk.common.repository.GameConfigRepository;
import com.q1.sdk.common.utils.StackUtils;
import com.q1.sdk.common.utils.log.Q1LogUtils;

public class SdkException implements IExceptionListener {
    public static final String TAG = "SdkException.";

    @Override
    public void onGameDevException(GameErrorEnum errorType, String text) {
        if (CacheFactory.obtainRepository(GameConfigRepository.class).isDebugEnvironment()) {
            // The error keeps errorType, so the game-side category can be read back from
            // mErrorEnum.
            throw new Q1SdkError(text, errorType);
        }
        String errorMsg = StackUtils.getStackTrace("【onGameDevException】->" + text);
        Q1LogUtils.e(Q1Tag.Q1_LOGIN, errorMsg);
    }

    @Override
    public void onSdkContextException() {
        String errorMsg = StackUtils.getStackTrace("Q1InitProvider注册registerActivityLifecycleCallbacks异常, Activity为空");
        // Thrown in every environment, with a null category.
        throw new Q1SdkError(errorMsg, null);
    }

    @Override
    public void onSdkDevException(String text) {
        if (CacheFactory.obtainRepository(GameConfigRepository.class).isDebugEnvironment()) {
            // Same debug rule as onGameDevException, but with no category to attach.
            throw new Q1SdkError(text, null);
        }
        String errorMsg = StackUtils.getStackTrace("【onSdkDevException】->" + text);
        Q1LogUtils.e(Q1Tag.Q1_LOGIN, errorMsg);
    }

    @Override
    public void onSdkUnknownException(UnknownEnum unknownType, String text) {
        // The type name and text are joined with no separator. A null unknownType throws
        // NullPointerException here.
        String errorMsg = StackUtils.getStackTrace("【onSdkUnknownException】->" + unknownType.toString() + text);
        Q1LogUtils.e(Q1Tag.Q1_LOGIN, errorMsg);
    }

    @Override
    public void onSdkConfigException() {
    }

    @Override
    public void onSdkInvokeTimeException(String text) {
        String errorMsg = StackUtils.getStackTrace("【onSdkInvokeTimeException】->" + text);
        Q1LogUtils.e(Q1Tag.Q1_LOGIN, errorMsg);
    }
}
