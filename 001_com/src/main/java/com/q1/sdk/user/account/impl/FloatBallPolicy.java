/*
 * Decides whether the floating ball icon is shown and how large it is, using the cached init
 * config, the config use case and the red packet state. isIconEnabled requires the user center
 * switch plus a configured H5 link or scheme ID. getDisplayPercentage packs the active sources
 * into a flag code, and getIconScale maps that code to a scale. queryRedPacketIcon loads the user
 * center menu into UserCenterMenuUtils.menuEntity, which getIconScale reads later. Each method
 * first calls PatchProxy.proxy and returns the proxied result when it reports isSupported.
 */
package com.q1.sdk.user.account.impl;

import android.text.TextUtils;

import com.q1.common.logsys.entity.Q1Tag;
import com.q1.meituan.robust.ChangeQuickRedirect;
import com.q1.meituan.robust.PatchProxy;
import com.q1.meituan.robust.PatchProxyResult;
import com.q1.sdk.callback.InnerCallback;
import com.q1.sdk.common.data.cache.CacheFactory;
import com.q1.sdk.common.repository.ConfigRepository;
import com.q1.sdk.common.usecase.ConfigUseCase;
import com.q1.sdk.common.utils.log.Q1LogUtils;
import com.q1.sdk.user.account2.RedPacketIconApi;
import com.q1.sdk.user.account2.RedPacketProvider;
import com.q1.sdk.user.api.UserApi;
import com.q1.sdk.user.dialog.RedPacketStatus;
import com.q1.sdk.user.entity.UserCenterMenuEntity;
import com.q1.sdk.user.login.ResultListener;
import com.q1.sdk.user.repository.UserCenterMenuUtils;

/**
 * 悬浮球显示策略：用户中心开关打开，且配置了H5链接或方案ID时才显示
 */
public class FloatBallPolicy implements RedPacketIconApi {

    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public boolean isIconEnabled() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1030, new Class[0], Boolean.TYPE);
        if (proxyResult.isSupported) {
            return (boolean) proxyResult.result;
        }

        // The switch must equal exactly 1. Because && short-circuits, the H5 URL and scheme ID are
        // read only when the switch is on.
        return CacheFactory.obtainRepository(ConfigRepository.class).getInitConfigEntity().getIsUserCenterFeature() == 1 && hasFloatBallEntry();
    }

    private boolean hasFloatBallEntry() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1033, new Class[0], Boolean.TYPE);
        if (proxyResult.isSupported) {
            return (boolean) proxyResult.result;
        }

        String floatBtnH5Url = CacheFactory.obtainUseCase(ConfigUseCase.class).getFloatBtnH5Url();
        String floatBtnSchemeId = CacheFactory.obtainRepository(ConfigRepository.class).getInitConfigEntity().getFloatBtnSchemeId();

        // Either value is enough on its own: an H5 URL with an empty scheme ID still returns true.
        // Null and empty strings both count as absent.
        return !TextUtils.isEmpty(floatBtnH5Url) || !TextUtils.isEmpty(floatBtnSchemeId);
    }

    @Override
    public int getDisplayPercentage() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1031, new Class[0], Integer.TYPE);
        if (proxyResult.isSupported) {
            return (int) proxyResult.result;
        }

        String h5Url = CacheFactory.obtainUseCase(ConfigUseCase.class).getFloatBtnH5Url();
        RedPacketStatus redPacketStatus = RedPacketProvider.getRedPacketApi().getRedPacketStatus();

        // GAME_RED returns 4 at once, so the H5 and native flags are never added in that state,
        // and getIconScale then uses the red packet percentage.
        if (redPacketStatus == RedPacketStatus.GAME_RED) {
            return 4;
        }

        // The code is built from flags: 1 for H5 mode with a non-empty URL, 2 for native mode, and
        // 4 for an open red packet. For example, H5 off, native on and status OPEN gives 2 + 4 =
        // 6.
        int status = 0;

        // The URL is checked as well as the H5 switch, so H5 mode with an empty URL adds nothing.
        if (CacheFactory.obtainUseCase(ConfigUseCase.class).isFloatBtnH5() && !TextUtils.isEmpty(h5Url)) {
            status = status + 1;
        }

        if (CacheFactory.obtainUseCase(ConfigUseCase.class).isFloatBtnNative()) {
            status = status + 2;
        }

        if (redPacketStatus == RedPacketStatus.OPEN) {
            status = status + 4;
        }

        return status;
    }

    @Override
    public double getIconScale(int displayPercentage) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{displayPercentage}, this, changeQuickRedirect, false, 1032, new Class[]{int.class}, Double.TYPE);
        if (proxyResult.isSupported) {
            return (double) proxyResult.result;
        }

        // Codes without a case, such as 0, 3 and 7, fall through to the fixed 80. For example, H5
        // and native both on gives 1 + 2 = 3, which returns 80.
        switch (displayPercentage) {
            case 1:
            case 5:
                return CacheFactory.obtainUseCase(ConfigUseCase.class).getFloatBtnPercentage();

            case 2:
            case 6:
                // This is set only by a successful queryRedPacketIcon. Until then it is null, and
                // the red packet percentage is used instead.
                UserCenterMenuEntity entity = UserCenterMenuUtils.menuEntity;
                if (entity != null) {
                    return entity.getPercentage();
                }

                return RedPacketProvider.getRedPacketApi().getRedPacketPercentage();

            case 4:
                return RedPacketProvider.getRedPacketApi().getRedPacketPercentage();

            default:
                return 80;
        }
    }

    @Override
    public void queryRedPacketIcon(final ResultListener<String> listener) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{listener}, this, changeQuickRedirect, false, 1029, new Class[]{ResultListener.class}, Void.TYPE);
        if (proxyResult.isSupported) {
            return;
        }

        // The menu is requested only when the icon is enabled and native mode is on. Otherwise the
        // listener fails at once and no request is made.
        if (isIconEnabled() && CacheFactory.obtainUseCase(ConfigUseCase.class).isFloatBtnNative()) {
            UserApi.getInstance().getUserCenterMenu(new InnerCallback<UserCenterMenuEntity>() {
                public static ChangeQuickRedirect changeQuickRedirect;

                // onSuccess routes here, so a null entity counts as a failure even when the
                // request itself succeeded.
                public void handleResult(UserCenterMenuEntity menuEntity, String text) {
                    PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{menuEntity, text}, this, changeQuickRedirect, false, 1034, new Class[]{UserCenterMenuEntity.class, String.class}, Void.TYPE);
                    if (proxyResult.isSupported) {
                        return;
                    }

                    if (menuEntity != null) {
                        // The menu is stored in a static field so that later getIconScale calls
                        // for codes 2 and 6 use its percentage. The listener gets empty strings on
                        // both success and failure, and a null listener is skipped.
                        UserCenterMenuUtils.menuEntity = menuEntity;
                        if (listener != null) {
                            listener.onSuccess("");
                        }

                    } else {
                        if (listener != null) {
                            listener.onFailure("");
                        }
                    }
                }

                @Override
                public void onSuccess(UserCenterMenuEntity data, String message) {
                    PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{data, message}, this, changeQuickRedirect, false, 1036, new Class[]{Object.class, String.class}, Void.TYPE);
                    if (proxyResult.isSupported) {
                        return;
                    }

                    handleResult(data, message);
                }

                @Override
                public void onFailure(int code, String error) {
                    PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{code, error}, this, changeQuickRedirect, false, 1035, new Class[]{int.class, String.class}, Void.TYPE);
                    if (proxyResult.isSupported) {
                        return;
                    }

                    if (listener != null) {
                        listener.onFailure("");
                    }
                }
            }, false);

        } else {
            Q1LogUtils.i(Q1Tag.Q1_USER_CENTER, "不需请求获取悬浮球方案");
            if (listener != null) {
                listener.onFailure("");
            }
        }
    }
}
