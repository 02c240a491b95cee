/*
 * Keeps privacy, start-up report and authentication-tip flags in shared-preference storage, under
 * keys built from one prefix. doMigrate copies values from Q1SpUtils into these keys. The getters
 * and setters then read and write the keys through Q1CacheUtils. Every boolean getter returns
 * false when its key holds nothing. The auth-tip flag is stored per user by appending the safe
 * user id from UserRepository to its key.
 */
package com.q1.sdk.user.repository;

import com.q1.sdk.common.data.cache.CacheFactory;
import com.q1.sdk.common.repository.base.AbsRepository;
import com.q1.sdk.common.utils.Q1CacheUtils;
import com.q1.sdk.common.utils.Q1SpUtils;

public class AddictionRepository extends AbsRepository {

    public static final String prefix = "AddictionRepository.";

    /**
     * Dots become underscores, so keys read like AddictionRepository_AgreePrivacy.
     */
    public static final String keyPrefix = prefix.replace(".","_");

    public static final String keyAgreePrivacy = keyPrefix + "AgreePrivacy";

    public static final String keyCheckedPrivacy = keyPrefix + "CheckedPrivacy";

    public static final String keyChannelPrivacy = keyPrefix + "ChannelPrivacy";

    public static final String keyProtocolVersion = keyPrefix + "ProtocolVersion";

    public static final String keyProtocolVersionUpdate = keyPrefix + "ProtocolVersionUpdate";

    public static final String keyReportOnStart = keyPrefix + "ReportOnStart";

    public static final String keyAuthTipStatus = keyPrefix + "AuthTipStatus";

    public static final String keyIdCard = keyPrefix + "IdCard";

    public static final String keyLatestShowWelcome = keyPrefix + "LatestShowWelcome";

    @Override
    public void doMigrate() {
        if (Q1SpUtils.hasAgreePrivacyPolicy()) {
            Q1CacheUtils.setSPreferencesData(keyAgreePrivacy,true);
        }
        if (Q1SpUtils.hasPolicy()) {
            Q1CacheUtils.setSPreferencesData(keyCheckedPrivacy,true);
        }
        if (Q1SpUtils.shouldShowChannelPrivacyPolicy()) {
            Q1CacheUtils.setSPreferencesData(keyChannelPrivacy,true);
        }
        Q1CacheUtils.setSPreferencesData(keyProtocolVersion,Q1SpUtils.getAppVersion());
        if (Q1SpUtils.isReporterOnStart()) {
            Q1CacheUtils.setSPreferencesData(keyReportOnStart,true);
        }
        // Uses the same per-user key as setAuthTipStatus: for user id 42 this is
        // AddictionRepository_AuthTipStatus42.
        if (Q1SpUtils.hasAuthTipStatus(CacheFactory.obtainRepository(UserRepository.class).getSafeUserId())) {
            Q1CacheUtils.setSPreferencesData(keyAuthTipStatus + CacheFactory.obtainRepository(UserRepository.class).getSafeUserId(),true);
        }
    }

    public void setAuthTipStatus(boolean status) {
        Q1CacheUtils.setSPreferencesData(keyAuthTipStatus + CacheFactory.obtainRepository(UserRepository.class).getSafeUserId(), status);
    }

    public boolean isAuthTipStatus() {
        // When nothing is stored the result is null, and the null check turns that into false
        // instead of throwing on unboxing.
        Boolean data = Q1CacheUtils.getSPreferencesData(keyAuthTipStatus + CacheFactory.obtainRepository(UserRepository.class).getSafeUserId(), Boolean.class);
        return data != null && data;
    }

    public void setCheckedPrivacy(boolean checkedPrivacy) {
        Q1CacheUtils.setSPreferencesData(keyCheckedPrivacy, checkedPrivacy);
    }

    public boolean isCheckedPrivacy() {
        Boolean data = Q1CacheUtils.getSPreferencesData(keyCheckedPrivacy, Boolean.class);
        return data != null && data;
    }

    public void setReportOnStart(boolean reportOnStart) {
        Q1CacheUtils.setSPreferencesData(keyReportOnStart, reportOnStart);
    }

    public boolean isReportOnStart() {
        Boolean data = Q1CacheUtils.getSPreferencesData(keyReportOnStart, Boolean.class);
        return data != null && data;
    }

}
