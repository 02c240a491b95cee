package com.q1.sdk.common.repository.cache;

import com.q1.sdk.common.entity.ConfigEntity;
import com.q1.sdk.common.utils.Q1CacheUtils;

/**
 * The legacy store of cached data, read once when old data is moved into the repositories.
 */
public class CacheDataSource {
    public static final String KEY_CONFIG_ENTITY = "ConfigEntity";

    /** The config entity kept by older versions in the disk cache, or null when there is none. */
    public static ConfigEntity getCacheConfigEntity() {
        return Q1CacheUtils.getDiskData(KEY_CONFIG_ENTITY, ConfigEntity.class);
    }
}
