/*
 * Read-only access point for SDK configuration and device identifiers, with no instance state of
 * its own. Each getter first asks PatchProxy for a replacement result and returns it when
 * isSupported is true. Otherwise it delegates: app id and key go to Q1MetaUtils; environment and
 * pid to GameConfigRepository; IMEI, IMEI MD5, OAID and UUID to DeviceUseCase; radid and rsid to
 * AdInfoRepository; the thinking URL to ReportManager; and the host domain to ConfigRepository.
 * Those last four first check whether ConfigRepository reports the config fetch as finished. If it
 * does not, they notify the game's exception listener and then still return the value currently
 * held.
 */
package com.q1.sdk.entity;

import com.q1.meituan.robust.ChangeQuickRedirect;
import com.q1.meituan.robust.PatchProxy;
import com.q1.meituan.robust.PatchProxyResult;
import com.q1.sdk.common.data.cache.CacheFactory;
import com.q1.sdk.common.exception.GameErrorEnum;
import com.q1.sdk.common.exception.Q1ExceptionManager;
import com.q1.sdk.common.report.ReportManager;
import com.q1.sdk.common.repository.AdInfoRepository;
import com.q1.sdk.common.repository.ConfigRepository;
import com.q1.sdk.common.repository.GameConfigRepository;
import com.q1.sdk.common.usecase.DeviceUseCase;
import com.q1.sdk.utils.Q1MetaUtils;

public class Q1Configuration {
    /**
     * Static hook shared by every PatchProxy.proxy call in this class; each getter pairs it with
     * its own fixed number.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    public String getAppId() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2717,
                new Class[0], String.class);
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        }
        return Q1MetaUtils.appId();
    }

    public String getAppKey() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2718,
                new Class[0], String.class);
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        }
        return Q1MetaUtils.appKey();
    }

    public int getEnvironment() {
        // int.class is the declared return type, and a supported result is unboxed from Integer,
        // so a patch must supply an Integer for this getter.
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2712,
                new Class[0], int.class);
        if (proxyResult.isSupported) {
            return (Integer) proxyResult.result;
        }
        // The repository is fetched from CacheFactory on every call rather than kept in a field,
        // so each call reads what the cache holds at that moment.
        return CacheFactory.obtainRepository(GameConfigRepository.class).getEnvironment();
    }

    public String getImei() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2714,
                new Class[0], String.class);
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        }
        return CacheFactory.obtainUseCase(DeviceUseCase.class).getImei();
    }

    public String getImeiMd5() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2715,
                new Class[0], String.class);
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        }
        // Hashing is left entirely to DeviceUseCase.imeiMD5; this getter only forwards the result.
        return CacheFactory.obtainUseCase(DeviceUseCase.class).imeiMD5();
    }

    public String getmOaid() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2716,
                new Class[0], String.class);
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        }
        return CacheFactory.obtainUseCase(DeviceUseCase.class).getOaidSync();
    }

    public String getPid() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2719,
                new Class[0], String.class);
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        }
        return CacheFactory.obtainRepository(GameConfigRepository.class).getPid();
    }

    public String getRadid() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2720,
                new Class[0], String.class);
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        }
        // Calling this too early is not blocked. The listener receives GET_CONFIG_ERROR with a
        // message asking for this value to be read after onGetConfigCallback, and execution
        // continues to the return below.
        if (!CacheFactory.obtainRepository(ConfigRepository.class).isGetConfigFinish()) {
            Q1ExceptionManager.getInstance().getExceptionListener().onGameDevException(GameErrorEnum.GET_CONFIG_ERROR, "请在onGetConfigCallback回调后获取该配置");
        }
        return CacheFactory.obtainRepository(AdInfoRepository.class).getRadid();
    }

    public String getRsid() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2721,
                new Class[0], String.class);
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        }
        if (!CacheFactory.obtainRepository(ConfigRepository.class).isGetConfigFinish()) {
            Q1ExceptionManager.getInstance().getExceptionListener().onGameDevException(GameErrorEnum.GET_CONFIG_ERROR, "请在onGetConfigCallback回调后获取该配置");
        }
        return CacheFactory.obtainRepository(AdInfoRepository.class).getRsid();
    }

    public String getThinkUrl() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2722,
                new Class[0], String.class);
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        }
        // Same guard as the other config-dependent getters, but the value comes from ReportManager
        // instead of a repository.
        if (!CacheFactory.obtainRepository(ConfigRepository.class).isGetConfigFinish()) {
            Q1ExceptionManager.getInstance().getExceptionListener().onGameDevException(GameErrorEnum.GET_CONFIG_ERROR, "请在onGetConfigCallback回调后获取该配置");
        }
        return ReportManager.getInstance().getThinkingUrl();
    }

    public String getHostUrl() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2723,
                new Class[0], String.class);
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        }
        if (!CacheFactory.obtainRepository(ConfigRepository.class).isGetConfigFinish()) {
            Q1ExceptionManager.getInstance().getExceptionListener().onGameDevException(GameErrorEnum.GET_CONFIG_ERROR, "请在onGetConfigCallback回调后获取该配置");
        }
        // The host URL is the domain held by the same ConfigRepository whose completion flag is
        // checked above.
        return CacheFactory.obtainRepository(ConfigRepository.class).getDomain();
    }

    public String getUuid() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2713,
                new Class[0], String.class);
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        }
        return CacheFactory.obtainUseCase(DeviceUseCase.class).getUuid();
    }
    
}
