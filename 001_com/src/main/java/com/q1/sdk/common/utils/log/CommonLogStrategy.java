/*
 * Implements LogStrategy by configuring the shared CommLogUtils logger when constructed, while its
 * own level methods ignore the tag and message they receive.
 */
package com.q1.sdk.common.utils.log;

import com.q1.common.log.Logger;
import com.q1.common.util.CommLogUtils;
import com.q1.sdk.common.data.cache.CacheFactory;
import com.q1.sdk.common.usecase.PropertiesUseCase;

public class CommonLogStrategy implements LogStrategy {

    public CommonLogStrategy() {
        // Each new instance re-initialises CommLogUtils with disk caching capped at 10000 lines,
        // taking the cache path and level from PropertiesUseCase.
        CommLogUtils.init(new Logger.Builder()
                .needDiskCache(true)
                .cacheFilePath(CacheFactory.obtainUseCase(PropertiesUseCase.class).getLogCachePatch())
                .maxCacheLine(10000)
                .level(CacheFactory.obtainUseCase(PropertiesUseCase.class).getLogLevel()));

    }

    @Override
    public void v(String tag, String message) {

    }

    @Override
    public void d(String tag, String message) {

    }

    @Override
    public void i(String tag, String message) {

    }

    @Override
    public void w(String tag, String message) {

    }

    @Override
    public void e(String tag, String message) {

    }
}
