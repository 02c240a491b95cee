/*
 * Stores privacy-agreement state as persistent preference flags plus one in-memory flag, all
 * through Q1CacheUtils. The Boolean getters treat a missing value as false.
 * setProtocolVersionUpdate compares a new protocol version with the stored one and, when it is
 * higher, clears the agreed and checked flags so both read false afterwards. doMigrate copies
 * flags from Q1SpUtils into these keys.
 */
package com.q1.sdk.common.repository;

import com.q1.sdk.common.repository.base.AbsRepository;
import com.q1.sdk.common.utils.Q1CacheUtils;
import com.q1.sdk.common.utils.Q1SpUtils;
import com.q1.sdk.core.module.privacy.PrivacyContext;

/**
 * 隐私协议状态
 *
 */
public class PrivacyRepository extends AbsRepository {
    public static final String TAG = "PrivacyRepository.";
    /**
     * Every key below is built from this prefix, so changing it leaves values stored under the old
     * keys unread.
     */
    public static final String KEY_PRE = "AddictionRepository_";
    public static final String SP_KEY_PROTOCOL_VERSION = KEY_PRE + "ProtocolVersion";
    public static final String SP_KEY_AGREE_PRIVACY = KEY_PRE + "AgreePrivacy";
    public static final String SP_KEY_CHANNEL_PRIVACY = KEY_PRE + "ChannelPrivacy";
    public static final String SP_KEY_CHECKED_PRIVACY = KEY_PRE + "CheckedPrivacy";
    public static final String SP_KEY_REPORT_ONSTART = KEY_PRE + "ReportOnStart";

    /**
     * Held in memory only, so it reflects the most recent setProtocolVersionUpdate call in the
     * current process.
     */
    public static final String M_KEY_PROTOCOL_VERSION_UPDATE = KEY_PRE + "ProtocolVersionUpdate";

    /**
     * A missing stored version reads as 0, so on a first run any positive version counts as newer.
     */
    private long getProtocolVersion() {
        Long data = Q1CacheUtils.getSPreferencesData(SP_KEY_PROTOCOL_VERSION, Long.class);
        return data == null ? 0L : data;
    }

    private void setProtocolVersion(long protocolVersion) {
        Q1CacheUtils.setSPreferencesData(SP_KEY_PROTOCOL_VERSION, protocolVersion);
    }

    /**
     * Copies three flags from Q1SpUtils into this repository's preference keys and overwrites
     * whatever those keys held.
     */
    @Override
    public void doMigrate() {
        Q1CacheUtils.setSPreferencesData(SP_KEY_AGREE_PRIVACY, Q1SpUtils.hasAgreePrivacyPolicy());
        Q1CacheUtils.setSPreferencesData(SP_KEY_CHECKED_PRIVACY, Q1SpUtils.hasPolicy());
        Q1CacheUtils.setSPreferencesData(SP_KEY_CHANNEL_PRIVACY, Q1SpUtils.shouldShowChannelPrivacyPolicy());

    }

    /**
     * 是否统一同意条款
     *
     * @return
     */
    public boolean isAgreePrivacyPolicy() {
        Boolean data = Q1CacheUtils.getSPreferencesData(SP_KEY_AGREE_PRIVACY, Boolean.class);
        return data != null && data;
    }

    /**
     * 是否已检查过隐私策略
     *
     * @return
     */
    public boolean isCheckedPrivacy() {
        Boolean data = Q1CacheUtils.getSPreferencesData(SP_KEY_CHECKED_PRIVACY, Boolean.class);
        return data != null && data;
    }

    public boolean isProtocolVersionUpdate() {
        Boolean data = Q1CacheUtils.getMemoryData(M_KEY_PROTOCOL_VERSION_UPDATE, Boolean.class);
        return data != null && data;
    }

    /**
     * 是否已经上报成功
     *
     * @return
     */
    public boolean isReportOnStart() {
        Boolean data = Q1CacheUtils.getSPreferencesData(SP_KEY_REPORT_ONSTART, Boolean.class);
        return data != null && data;
    }

    /**
     * 是否展示渠道策略
     *
     * @return
     */
    public boolean isShowChannelPrivacy() {
        Boolean data = Q1CacheUtils.getSPreferencesData(SP_KEY_CHANNEL_PRIVACY, Boolean.class);
        return data != null && data;
    }

    /**
     * 是否已经统一同意隐私策略
     *
     */
    public void setAgreePrivacyPolicy(boolean isChecked) {
        Q1CacheUtils.setSPreferencesData(SP_KEY_AGREE_PRIVACY, isChecked);
    }

    /**
     * 设置是否已检查过隐私策略
     *
     * @param isChecked
     */
    public void setCheckedPrivacy(boolean isChecked) {
        Q1CacheUtils.setSPreferencesData(SP_KEY_CHECKED_PRIVACY, isChecked);
    }
    public void setProtocolVersionUpdate(long version) {
        // Worked case: with 3 stored, a call with 5 gives true, stores 5 and clears the agree and
        // checked flags. A second call with 5 gives false because 5 is not greater than 5. A lower
        // version changes nothing stored.
        boolean updated = version > getProtocolVersion();
        if (updated) {
            setProtocolVersion(version);
            setAgreePrivacyPolicy(false);
            setCheckedPrivacy(false);
        }
        // Written on every call, so a later call with an equal or lower version resets the memory
        // flag to false.
        Q1CacheUtils.setMemoryData(M_KEY_PROTOCOL_VERSION_UPDATE, updated);
    }

    /**
     * 设置启动时是否已经上报
     *
     * @param isReportOnStart
     */
    public void setReporterOnStart(boolean isReportOnStart) {
        Q1CacheUtils.setSPreferencesData(SP_KEY_REPORT_ONSTART, isReportOnStart);
    }

    /**
     * 设置是否展示渠道策略
     *
     * @param show
     */
    public void setShowChannelPrivacy(boolean show) {
        Q1CacheUtils.setSPreferencesData(SP_KEY_CHANNEL_PRIVACY, show);
    }

    /**
     * 是否要同意
     *
     * @return
     */
    public boolean shouldAgreePrivacyPolicy() {
        // Decided by PrivacyContext, not by any of the flags stored in this repository.
        return PrivacyContext.getInstance().shouldAgreePrivacyPolicy();
    }
}
