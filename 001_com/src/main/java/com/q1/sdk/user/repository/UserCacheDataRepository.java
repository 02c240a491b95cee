/*
 * Runs once at repository start: the first time it migrates old user data in the Addiction, Login
 * and User repositories and stores a shared-preferences flag; on every later start it only
 * pre-reads Account, Login and User data.
 */
package com.q1.sdk.user.repository;

import com.q1.common.logsys.entity.Q1Tag;
import com.q1.sdk.common.data.cache.CacheFactory;
import com.q1.sdk.common.repository.base.AbsRepository;
import com.q1.sdk.common.utils.Q1CacheUtils;
import com.q1.sdk.common.utils.log.Q1LogUtils;

public class UserCacheDataRepository extends AbsRepository {
    public static final String KEY_PREFIX = "UserCacheDataRepository_";

    public static final String MIGRATE_SWITCH_KEY = KEY_PREFIX + "MigrateOldDataSwitch";

    private void migrateOldData() {
        CacheFactory.obtainRepository(AddictionRepository.class).doMigrate();
        CacheFactory.obtainRepository(LoginRepository.class).doMigrate();
        CacheFactory.obtainRepository(UserRepository.class).doMigrate();
    }

    private void preReadData() {
        CacheFactory.obtainRepository(AccountRepository.class).doPreRead();
        CacheFactory.obtainRepository(LoginRepository.class).doPreRead();
        CacheFactory.obtainRepository(UserRepository.class).doPreRead();
    }

    @Override
    public void onStart() {
        // 只需要迁移一次即可
        Boolean isMigrated = Q1CacheUtils.getSPreferencesData(MIGRATE_SWITCH_KEY, Boolean.class);
        // A missing flag counts as not migrated, so a fresh install migrates; the migrating start
        // itself does not pre-read.
        if (isMigrated == null || !isMigrated.booleanValue()) {
            Q1LogUtils.d(Q1Tag.Q1_LOGIN, TAG_PREFIX + "onStart() 执行旧版用户数据迁移  YSoul");
            // 迁移旧数据
            migrateOldData();
            // 数据迁移标识
            Q1CacheUtils.setSPreferencesData(MIGRATE_SWITCH_KEY, true);
        } else {
            Q1LogUtils.d(Q1Tag.Q1_LOGIN, TAG_PREFIX + "onStart() 已完成用户数据迁移，直接预读取数据 YSoul");
            preReadData();
        }
    }

    public static final String TAG_PREFIX = "UserCacheDataRepository.";
}
