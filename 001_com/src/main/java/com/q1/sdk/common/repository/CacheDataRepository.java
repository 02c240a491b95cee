/*
 * Decides in onStart between migrating older cached data and pre-reading cached config, based on a
 * done flag kept in preferences. When the flag is set, only ConfigRepository's pre-read runs.
 * Otherwise four repositories, each obtained from CacheFactory, are asked to migrate in turn, and
 * then the flag is stored as true.
 */
package com.q1.sdk.common.repository;

import com.q1.common.logsys.entity.Q1Tag;
import com.q1.meituan.robust.ChangeQuickRedirect;
import com.q1.meituan.robust.PatchProxy;
import com.q1.sdk.common.data.cache.CacheFactory;
import com.q1.sdk.common.repository.base.AbsRepository;
import com.q1.sdk.common.utils.Q1CacheUtils;
import com.q1.sdk.common.utils.log.Q1LogUtils;

public class CacheDataRepository extends AbsRepository {

    public static final String TAG = "CacheDataRepository.";

    public static final String KEY_PRE = "CacheDataRepository_";

    /**
     * Stored as true only after every doMigrate call has returned. A migration that throws leaves
     * the flag unset, so the next onStart migrates again.
     */
    public static final String SP_KEY_MIGRATE_DONE = KEY_PRE + "MigrateOldDataSwitch"; // 旧版数据迁移开关

    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public void onStart() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 896, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        Boolean isMigratedDone = Q1CacheUtils.getSPreferencesData(SP_KEY_MIGRATE_DONE, Boolean.class);
        if (isMigratedDone != null && isMigratedDone) {
            Q1LogUtils.d(Q1Tag.Q1_LOGIN, "CacheDataRepository.onStart() 已完成数据迁移，直接预读取数据 Ruvo");
            doPreReadData();
        } else {
            Q1LogUtils.d(Q1Tag.Q1_LOGIN, "CacheDataRepository.onStart() 执行旧版数据迁移  Ruvo");
            // The migration branch does not also call doPreReadData, so the config pre-read is
            // skipped on that start.
            doMigrateOldData();
            Q1CacheUtils.setSPreferencesData(SP_KEY_MIGRATE_DONE, true);
        }
    }

    /**
     * 执行旧版数据迁移
     */
    private void doMigrateOldData() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 897, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Runs in a fixed order: ad info, app, device, then config.
        CacheFactory.obtainRepository(AdInfoRepository.class).doMigrate();
        CacheFactory.obtainRepository(AppRepository.class).doMigrate();
        CacheFactory.obtainRepository(DeviceRepository.class).doMigrate();
        CacheFactory.obtainRepository(ConfigRepository.class).doMigrate();
    }

    /**
     * 预读取各模块可能会读取的数据 缓存
     */
    private void doPreReadData() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 898, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        CacheFactory.obtainRepository(ConfigRepository.class).doPreRead();
    }
}
