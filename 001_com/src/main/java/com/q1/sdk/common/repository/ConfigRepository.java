/*
 * Keeps the SDK's init configuration: the domain, host type, mender flag, config entity, config
 * version, result entity and success flag. Each of these is stored under a KEY_PRE-prefixed key
 * through Q1CacheUtils' SPreferences methods, while the "config finished" flag is held only in
 * memory data. Getters fill gaps with defaults: the domain falls back to the manifest host URL and
 * caches it, and a missing config entity is replaced by a new ConfigEntity. doMigrate copies older
 * values from Q1SpUtils and CacheDataSource into these keys. setConfigFinish(true) should come
 * before reads of the config entity, because only then is an empty entity reported as an error.
 */
package com.q1.sdk.common.repository;

import android.text.TextUtils;

import com.q1.common.logsys.Q1Logger;
import com.q1.common.logsys.entity.Q1Tag;
import com.q1.sdk.common.constants.BusForeverConstant;
import com.q1.sdk.common.constants.Q1Object;
import com.q1.sdk.common.constants.ReportConstants;
import com.q1.sdk.common.data.livedata.LiveDataBus;
import com.q1.sdk.common.entity.ConfigEntity;
import com.q1.sdk.common.entity.Q1HelperEntity;
import com.q1.sdk.common.repository.base.AbsRepository;
import com.q1.sdk.common.repository.cache.CacheDataSource;
import com.q1.sdk.common.utils.Q1CacheUtils;
import com.q1.sdk.common.utils.Q1SpUtils;
import com.q1.sdk.common.utils.log.Q1LogUtils;
import com.q1.sdk.utils.Q1MetaUtils;

/**
 * 配置信息数据存储
 */
public class ConfigRepository extends AbsRepository {

    /**
     * key 前缀
     */
    public static final String KEY_PRE = "ConfigRepository_";
    /**
     * 全局变量的key
     */
    public static final String SP_KEY_DOMAIN = KEY_PRE + "Domain";
    public static final String SP_KEY_HOST_TYPE = KEY_PRE + "HostType";
    public static final String SP_KEY_INIT_CONFIG_ENTITY = KEY_PRE + "InitConfigEntity";
    public static final String SP_KEY_MENDER = KEY_PRE + "Mender";
    public static final String SP_KEY_CONFIG_VERSION = KEY_PRE + "ConfigVersion";
    public static final String SP_KEY_CONFIG_RESULT = KEY_PRE + "ConfigResult";
    public static final String SP_KEY_CONFIG_SUCCESS = KEY_PRE + "ConfigSuccess";

    /**
     * Stored with setMemoryData rather than in the SPreferences store, and read back through
     * isGetConfigFinish.
     */
    public static final String M_KEY_GET_CONFIG_FINISH = KEY_PRE + "GetConfigFinish";
    /**
     * 配置获取失败 上报 防止出现多次上报问题
     */
    public boolean configEntityEmptyReported = false;

    @Override
    public void doMigrate() {
        // 老数据迁移到新SP库
        Q1CacheUtils.setSPreferencesData(SP_KEY_DOMAIN, Q1SpUtils.getDomain());
        Q1CacheUtils.setSPreferencesData(SP_KEY_HOST_TYPE, Q1SpUtils.getHostType());
        Q1CacheUtils.setSPreferencesData(SP_KEY_MENDER, Q1SpUtils.needMender());
        // setInitConfigEntity ignores null, so if CacheDataSource has no cached entity, any value
        // already under SP_KEY_INIT_CONFIG_ENTITY is kept.
        setInitConfigEntity(CacheDataSource.getCacheConfigEntity());
    }

    @Override
    public void doPreRead() {
        // 读取配置信息数据
        getInitConfigEntity();
    }


    public void setConfigFinish(boolean isConfigFinish) {
        Q1CacheUtils.setMemoryData(M_KEY_GET_CONFIG_FINISH, isConfigFinish);
    }

    public boolean isGetConfigFinish() {
        Boolean flag = Q1CacheUtils.getMemoryData(M_KEY_GET_CONFIG_FINISH, Boolean.class);
        // A flag that was never set comes back as null and counts as false.
        return null != flag && flag;
    }


    /**
     * 更新domain信息
     */
    public void setDomain(String domain) {
        if (TextUtils.isEmpty(domain)) return;
        // getDomain may first store the manifest URL. With nothing stored and a manifest URL of
        // "a", setDomain("a") finds the values equal, so no update event is posted.
        if (!domain.equals(getDomain())) {
            // 通知更新 URl
            LiveDataBus.get().with(BusForeverConstant.Config.updateDomain, String.class)
                    .postValue(domain);
            Q1CacheUtils.setSPreferencesData(SP_KEY_DOMAIN, domain);
        }

    }

    /**
     * 获取domain信息
     */
    public String getDomain() {
        String domain = Q1CacheUtils.getSPreferencesData(SP_KEY_DOMAIN, String.class);
        if (!TextUtils.isEmpty(domain)) {
            Q1LogUtils.i(getTag(), "config save alldomain:" + domain);
            return domain;
        }
        // Fallback when no domain is stored yet: the host URL from manifest metadata.
        domain = Q1MetaUtils.hostProUrl();
        if (!TextUtils.isEmpty(domain)) {
            // Only a non-empty manifest value is cached. An empty one is returned as is, and the
            // manifest is checked again on the next call.
            Q1CacheUtils.setSPreferencesData(SP_KEY_DOMAIN, domain);
            Q1LogUtils.i(getTag(), "not find host,display manifest:" + domain);
        }
        return domain;
    }

    public void setHostType(int hostType) {
        Q1CacheUtils.setSPreferencesData(SP_KEY_HOST_TYPE, hostType);
    }

    public int getHostType() {
        Integer sp_key_hostType = Q1CacheUtils.getSPreferencesData(SP_KEY_HOST_TYPE, Integer.class);
        // Defaults to host type 0 when nothing is stored.
        return sp_key_hostType != null ? sp_key_hostType : 0;
    }


    public void setNeedMender(boolean needMender) {
        Q1CacheUtils.setSPreferencesData(SP_KEY_MENDER, needMender);
    }

    public boolean isNeedMender() {
        Boolean sp_key_mender = Q1CacheUtils.getSPreferencesData(SP_KEY_MENDER, Boolean.class);
        // A missing value counts as true, so mender is on unless it was explicitly stored as
        // false.
        return sp_key_mender == null || sp_key_mender;
    }

    public synchronized ConfigEntity getInitConfigEntity() {
        ConfigEntity configEntity = Q1CacheUtils.getSPreferencesData(SP_KEY_INIT_CONFIG_ENTITY, ConfigEntity.class);

        // Never returns null. Callers get an empty ConfigEntity that is not stored, so later reads
        // still find nothing.
        if (null == configEntity) {
            configEntity = new ConfigEntity();
            // The missing entity is treated as an error only after setConfigFinish(true). Before
            // that it is only logged as a warning.
            if (isGetConfigFinish() && !configEntityEmptyReported) {
                // 配置获取完毕 但是 配置 为 空 ，上报问题
                configEntityEmptyReported = true;
                Q1Logger.report(ReportConstants.CONFIG_FROM_NEW_CONFIG_ENTITY, null, getTag());
                Q1LogUtils.e(getTag(), "配置获取错误，new ConfigEntity()取值");
            } else {
                Q1LogUtils.w(getTag(), "配置configEntity为空，new ConfigEntity()取值");
            }

        }
        return configEntity;
    }

    public void setInitConfigEntity(ConfigEntity configEntity) {
        if (configEntity != null) {
            Q1CacheUtils.setSPreferencesData(SP_KEY_INIT_CONFIG_ENTITY, configEntity);
        }
    }

    public String getConfigVersion() {
        String configVersion = Q1CacheUtils.getSPreferencesData(SP_KEY_CONFIG_VERSION, String.class);
        // Normalises a missing version to "" so callers never get null.
        return TextUtils.isEmpty(configVersion) ? "" : configVersion;
    }

    public void setConfigVersion(String configVersion) {
        Q1CacheUtils.setSPreferencesData(SP_KEY_CONFIG_VERSION, configVersion);
    }

    public Q1HelperEntity getConfigResultEntity() {
        // May return null when nothing has been stored, unlike getInitConfigEntity.
        return Q1CacheUtils.getSPreferencesData(SP_KEY_CONFIG_RESULT, Q1HelperEntity.class);
    }

    public void setConfigResultEntity(Q1HelperEntity configResult) {
        if (null != configResult) {
            Q1CacheUtils.setSPreferencesData(SP_KEY_CONFIG_RESULT, configResult);
        } else {
            Q1LogUtils.w(getTag(), "存储的 Q1HelperEntity 失败， Q1HelperEntity对象为空");
        }
    }

    public void setConfigSuc(boolean configSuc) {
        Q1CacheUtils.setSPreferencesData(SP_KEY_CONFIG_SUCCESS, configSuc);
    }

    public boolean getConfigSuc() {
        Boolean flag = Q1CacheUtils.getSPreferencesData(SP_KEY_CONFIG_SUCCESS, Boolean.class);
        // A missing success flag reads as false.
        return null != flag && flag;
    }

    @Override
    public Q1Tag getTag() {
        return Q1Object.Q1InitObject.getTag();
    }
}
