/*
 * Holds the current user's UserInfo in the memory cache and derives user ID and status flags from
 * it.
 */
package com.q1.sdk.user.repository;

import android.text.TextUtils;

import com.q1.sdk.common.constants.CommConstants;
import com.q1.sdk.common.repository.base.AbsRepository;
import com.q1.sdk.common.utils.Q1CacheUtils;
import com.q1.sdk.entity.UserInfo;
import com.q1.sdk.plugin.data.UserData;
import com.q1.sdk.user.error.LoginErrorReporter;

public class UserRepository extends AbsRepository {
    public static final String KEY_PREFIX = "UserRepository_";
    public static final String USER_INFO_CACHE_KEY = KEY_PREFIX + "UserInfo";
    /**
     * Alias of USER_INFO_CACHE_KEY, so both names address the same cache entry.
     */
    public static final String USER_INFO_KEY = USER_INFO_CACHE_KEY;


    public String getUserId2() {
        UserInfo userInfo = getUserInfo();
        return userInfo.getUserId();
    }

    /**
     * Writes to the plugin UserData singleton and to the memory cache, keeping both copies
     * aligned.
     */
    public void setUserInfo2(UserInfo userInfo) {
        UserData.getInstance().setUserInfo(userInfo);
        Q1CacheUtils.setMemoryData(USER_INFO_CACHE_KEY, userInfo);
    }

    /**
     * Reads the cache directly instead of through getUserInfo, so a missing user returns ""
     * without an error report.
     */
    public String getSafeUserId() {
        UserInfo userInfo = Q1CacheUtils.getMemoryData(USER_INFO_CACHE_KEY, UserInfo.class);
        if (userInfo != null) {
            String userId = userInfo.getUserId();
            if (!TextUtils.isEmpty(userId)) {
                return userId;
            }
        }
        return "";
    }

    public UserInfo getUserInfo() {
        // 为空的话，直接创建一个对象，等待后续赋值
        UserInfo userInfo = Q1CacheUtils.getMemoryData(USER_INFO_CACHE_KEY, UserInfo.class);
        // The new object is returned without being cached, so each call without a stored value
        // reports again and gets a separate object whose changes are not kept.
        if (userInfo == null) {
            LoginErrorReporter.reportError("userInfo 为空");
            userInfo = new UserInfo();
        }
        return userInfo;
    }

    public boolean isIdCardLocked() {
        UserInfo userInfo = getUserInfo();
        // True only when the status equals CommConstants.FANG_HAO_STATUES.
        return userInfo.getIdCardLockedStatus() == CommConstants.FANG_HAO_STATUES;
    }

    public boolean hasNoneKid() {
        // Any nonzero value counts as true; the empty fallback UserInfo gives whatever its field
        // defaults to.
        return getUserInfo().getNoneKid() != 0;
    }

    @Override
    public void doPreRead() {
    }

    @Override
    public void onStart() {
    }
}
