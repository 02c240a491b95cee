/*
 * Persists the developer config entity through Q1CacheUtils under one fixed key and looks up
 * single custom parameters from it.
 */
package com.q1.sdk.common.usecase;

import com.q1.common.logsys.entity.Q1Tag;
import com.q1.sdk.common.constants.Q1Object;
import com.q1.sdk.common.entity.DeveloperConfigEntity;
import com.q1.sdk.common.repository.base.AbsRepository;
import com.q1.sdk.common.utils.Q1CacheUtils;
import com.q1.sdk.common.utils.log.Q1LogUtils;

import java.util.Map;

/**
 * 开发配置存储
 */
public class DeveloperConfigRepository extends AbsRepository {
    public static final String TAG = "DeveloperConfigRepository.";

    public static final String KEY_PRE = "DeveloperConfigRepository_";

    /**
     * Full key is "DeveloperConfigRepository_InitConfigEntity"; changing it would leave any entity
     * already stored unreachable.
     */
    public static final String SP_KEY_DEVELOPER_CONFIG_ENTITY = KEY_PRE + "InitConfigEntity";

    @Override
    public Q1Tag getTag() {
        return Q1Object.Q1InitObject.getTag();
    }

    /**
     * set developerConfigEntity
     */
    public void setDeveloperConfigEntity(DeveloperConfigEntity entity) {
        // A null entity is ignored, so it never clears a config stored earlier.
        if (entity != null) {
            Q1CacheUtils.setSPreferencesData(SP_KEY_DEVELOPER_CONFIG_ENTITY, entity);
        }
    }

    /**
     * get developerConfigEntity
     *
     * @return developerConfigEntity
     */
    public synchronized DeveloperConfigEntity getDeveloperConfigEntity() {
        // Reads through Q1CacheUtils on every call; this class keeps no in-memory copy.
        DeveloperConfigEntity entity =
                Q1CacheUtils.getSPreferencesData(SP_KEY_DEVELOPER_CONFIG_ENTITY, DeveloperConfigEntity.class);
        return entity;
    }


    /**
     * 通过key 获取 custom 里的数据
     */
    public Object getCustomParamsMapByKey(String tag) {
        // Returns null when nothing is stored, when the stored entity has no custom map or when
        // the key is absent; the DevelopConfigUseCase getters turn that null into their defaults.
        DeveloperConfigEntity developerConfigEntity = getDeveloperConfigEntity();

        if (developerConfigEntity == null) {
            Q1LogUtils.w(getTag(), TAG + "获取失败，developerConfigEntity is null");
            return null;
        }

        Map<String, Object> customParamsMap = developerConfigEntity.getCustomParamsMap();
        if (customParamsMap == null) {
            Q1LogUtils.w(getTag(), TAG + "获取失败，customParamsMap is null");
            return null;
        }

        return customParamsMap.get(tag);

    }
}
