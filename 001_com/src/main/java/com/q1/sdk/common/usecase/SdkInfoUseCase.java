/*
 * Builds one string that joins the environment value from the cached GameConfigRepository with a
 * fixed SDK version suffix, using a hyphen between them.
 */
package com.q1.sdk.common.usecase;

import com.q1.meituan.robust.ChangeQuickRedirect;
import com.q1.meituan.robust.PatchProxy;
import com.q1.meituan.robust.PatchProxyResult;
import com.q1.sdk.common.data.cache.CacheFactory;
import com.q1.sdk.common.repository.GameConfigRepository;
import com.q1.sdk.common.usecase.interf.IUseCase;

public class SdkInfoUseCase implements IUseCase {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * 获取当前 json 版本 和 SDK版本号
     */
    public String getVersionAndEnv() {
        // When the patch proxy reports the call as supported, its result replaces the whole method
        // body; every method in these files starts with the same check.
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1803, new Class[0], String.class);
        if (patchProxyResult.isSupported) {
            return (String) patchProxyResult.result;
        }
        // String.valueOf turns the environment into text, so an environment of 2 gives
        // "2-3.15.0.2501".
        String environment = String.valueOf(CacheFactory.obtainRepository(GameConfigRepository.class).getEnvironment()); // json 版本
        return environment + "-3.15.0.2501"; // SDK 版本
    }
}
