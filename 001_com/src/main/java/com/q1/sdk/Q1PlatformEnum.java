/*
 * Groups the SDK's enum types under one interface: where configuration is read from, regulatory
 * view actions, analytics profile operations and preset tracking events. Enums nested in an
 * interface are implicitly public and static. Only PresetEvent carries data, pairing each constant
 * with an event name string, and its obtain method maps a string back to a constant.
 */
package com.q1.sdk;

import com.q1.meituan.robust.ChangeQuickRedirect;
import com.q1.meituan.robust.PatchProxy;
import com.q1.meituan.robust.PatchProxyResult;

public interface Q1PlatformEnum {

    // LOCAL = 本地读取, REMOTE = 远程读取
    enum ConfigType {
        LOCAL,
        REMOTE;

        /**
         * Each enum declares a changeQuickRedirect hook for the patch proxy, but only
         * PresetEvent.obtain passes one.
         */
        public static ChangeQuickRedirect changeQuickRedirect;
    }

    enum RegulatoryType {
        SHOW_SDK_AGE_VIEW,
        HIDE_SDK_AGE_VIEW,
        SHOW_SDK_LOGOFF_VIEW,
        HIDE_SDK_LOGOFF_VIEW,
        SHOW_SDK_AGREEMENT_VIEW,
        HIDE_SDK_AGREEMENT_VIEW,
        SHOW_AGREEMENT_PAGE,
        SHOW_LOGOFF_PAGE;
        public static ChangeQuickRedirect changeQuickRedirect;
    }

    enum ProfileType {
        setProfileIncrement,
        setProfileSetOnce,
        setProfileSet,
        setSuperProperties,
        setClearSuperProperties,
        getThinkingDistinctId,
        getThinkingAccountId,
        getPresetProperties;
        public static ChangeQuickRedirect changeQuickRedirect;
    }

    /**
     * Constant names and event strings differ, so match by the string: trackCreateRole is "create"
     * and trackRoleLogin is "login".
     */
    enum PresetEvent {
        // 更新
        trackUpdateBegin("updateBegin"),
        trackUpdateEnd("updateEnd"),
        trackUpdateError("updateError"),

        // 登录
        trackLoginBegin("loginBegin"),
        trackUserLogin("userLogin"),
        trackUserLoginError("userLoginError"),

        // 选服
        trackSelectServer("selectServer"),

        // 角色
        trackCreateRole("create"),          // 创建
        trackRoleLogout("logout"),          // 登出
        trackRoleLogin("login"),            // 登录
        trackRoleLoginError("loginError"),  // 登录错误事件
        trackLevelUp("upgrade"),            // 等级提升
        trackVipLevelUp("vipLevelUp"),      // VIP等级提升
        updateName("updateName"),           // 修改昵称
        updateTotalRevenue("updateTotalRevenue"),   // 累计流水变更

        // 意见反馈
        feedback("feedback");


        public static ChangeQuickRedirect changeQuickRedirect;

        public String event;

        PresetEvent(String event) {
            this.event = event;
        }

        /**
         * Linear, case-sensitive scan over values() in which the first exact match wins. Example:
         * obtain("upgrade") returns trackLevelUp, while obtain("levelUp") or obtain(null) matches
         * nothing and returns null, so callers must handle null.
         */
        public static PresetEvent obtain(String event) {
            PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{event}, null, changeQuickRedirect, true, 28, new Class[]{String.class}, PresetEvent.class);
            if (patchProxyResult.isSupported) {
                return (PresetEvent) patchProxyResult.result;
            }
            PresetEvent[] events =values();
            for ( PresetEvent e : events){
                if (e.event.equals(event)){
                    return e;
                }
            }
            return null;
        }
    }
}
