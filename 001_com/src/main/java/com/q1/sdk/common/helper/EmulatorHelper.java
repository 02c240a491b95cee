/*
 * Decides whether login or registration is blocked by combining the device's cached emulator flag
 * with a mode read from the init config. Both methods follow the same rule and differ only in the
 * config value and the ConfigUseCase check they read.
 */
package com.q1.sdk.common.helper;

import com.q1.meituan.robust.ChangeQuickRedirect;
import com.q1.meituan.robust.PatchProxy;
import com.q1.meituan.robust.PatchProxyResult;
import com.q1.sdk.common.data.cache.CacheFactory;
import com.q1.sdk.common.repository.ConfigRepository;
import com.q1.sdk.common.repository.DeviceRepository;
import com.q1.sdk.common.usecase.ConfigUseCase;

/**
 * 是否禁止登录/注册（匹配模拟器配置）
 */
public class EmulatorHelper {
    public static ChangeQuickRedirect changeQuickRedirect;

    public static boolean isForbidLogin() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 375, new Class[0], Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        boolean isEmulator = CacheFactory.<DeviceRepository> obtainRepository(DeviceRepository.class).isEmulator();
        int type = CacheFactory.obtainRepository(ConfigRepository.class).getInitConfigEntity().getSimulatorLogin();
        // && binds tighter than ||, so mode 0 blocks emulators, mode 2 blocks when the
        // ConfigUseCase check is true, mode 3 blocks when either holds, and any other mode returns
        // false; the check is only made for modes 2 and 3.
        return type == 0 && isEmulator
                || type == 2 && CacheFactory.obtainUseCase(ConfigUseCase.class).unNeedOsVersionLogin()
                || type == 3
                && (CacheFactory.obtainUseCase(ConfigUseCase.class).unNeedOsVersionLogin() || isEmulator);
    }

    public static boolean isForbidRegister() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 376, new Class[0], Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        boolean isEmulator = CacheFactory.<DeviceRepository> obtainRepository(DeviceRepository.class).isEmulator();
        int type = CacheFactory.obtainRepository(ConfigRepository.class).getInitConfigEntity().getSimulatorRegister();
        // Same rule as isForbidLogin, applied to the register mode and the register check; e.g.
        // mode 3 on a non-emulator device blocks only when the check is true.
        return type == 0 && isEmulator
                || type == 2 && CacheFactory.obtainUseCase(ConfigUseCase.class).unNeedOSVersionRegister()
                || type == 3
                && (CacheFactory.obtainUseCase(ConfigUseCase.class).unNeedOSVersionRegister() || isEmulator);
    }

}
