/*
 * Keeps the show-user-center switch in memory cache only, so it resets each process.
 */
package com.q1.sdk.user.repository;

import com.q1.sdk.common.repository.base.AbsRepository;
import com.q1.sdk.common.utils.Q1CacheUtils;

public class UserCenterRepository extends AbsRepository {
    public static final String KEY_PREFIX = "UserCenterRepository_";
    public static final String SHOW_USER_CENTER_KEY = KEY_PREFIX + "ShowUserCenter";

    public void setShowUserCenter(boolean show) {
        Q1CacheUtils.setMemoryData(SHOW_USER_CENTER_KEY, show);
    }

    public boolean isShowUserCenter() {
        Boolean result = Q1CacheUtils.getMemoryData(SHOW_USER_CENTER_KEY, Boolean.class);
        // An unset value reads as false.
        return result != null && result.booleanValue();
    }
}
