/*
 * Static helpers that call into DoulinkSDK and GBCommonSDK only after probing for their classes
 * with Class.forName, and return false or do nothing when a class is absent. showOAuthAlert shows
 * the authorization alert and wraps the SDK's answer in a DouYinLinkEntity for the caller. It then
 * calls handleOAuthResult itself, so the caller's callback has returned before the SDK is told to
 * continue. handleOpenURL hands an incoming URI to GBCommonSDK as a string.
 */
package com.q1.sdk.common.platform.ad;

import android.content.Context;
import android.net.Uri;

import com.bytedance.ttgame.tob.common.host.api.GBCommonSDK;
import com.bytedance.ttgame.tob.doulink.DoulinkSDK;
import com.q1.common.logsys.entity.Q1Tag;
import com.q1.meituan.robust.ChangeQuickRedirect;
import com.q1.meituan.robust.PatchProxy;
import com.q1.meituan.robust.PatchProxyResult;
import com.q1.sdk.callback.IQ1Callback;
import com.q1.sdk.common.constants.Q1Object;
import com.q1.sdk.common.entity.DouYinLinkEntity;
import com.q1.sdk.common.utils.log.Q1LogUtils;

public class DouYinLinkHelper {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * 抖音链接相关处理
     * @param context Context
     */
    public static boolean showOAuthAlert(Context context, String OAuthExtraJson, final IQ1Callback<DouYinLinkEntity> callback) {
        // When a registered patch handles the call, its boxed Boolean is returned in place of the
        // SDK result.
        PatchProxyResult result = PatchProxy.proxy(new Object[]{context, OAuthExtraJson, callback}, null, changeQuickRedirect, true, 608, new Class[]{Context.class, String.class, IQ1Callback.class}, Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        try {
            // Without DoulinkSDK this throws, the method returns false, and the callback is never
            // called.
            Class.forName("com.bytedance.ttgame.tob.doulink.DoulinkSDK");
            //config OAuth alert
            return DoulinkSDK.showOAuthAlert(context, OAuthExtraJson, new DoulinkSDK.OAuthCallback() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void onResult(boolean result, String extraJson) {
                    // The boolean result is passed to the proxy as a byte, 1 or 0, while the
                    // signature still lists Boolean.TYPE.
                    if (PatchProxy.proxy(new Object[]{result ? Byte.valueOf((byte) 1) : Byte.valueOf((byte) 0), extraJson}, this, changeQuickRedirect, false, 613, new Class[]{Boolean.TYPE, String.class}, Void.TYPE).isSupported) {
                        return;
                    }
                    Q1LogUtils.d(DouYinLinkHelper.getTag(), "将结果透传给游戏server进行处理，需要游戏方进行实现：" + extraJson);
                    DouYinLinkEntity douYinLinkEntity = new DouYinLinkEntity();
                    douYinLinkEntity.setAgree(result);
                    douYinLinkEntity.setExtraJson(extraJson);
                    // onSuccess is called whether or not the user agreed, and the agree flag
                    // carries the actual answer.
                    callback.onSuccess(douYinLinkEntity);
                    // The SDK is always told it can go on, and only after the game's callback has
                    // returned.
                    DouYinLinkHelper.handleOAuthResult(context, true);
                }
            });
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * OAuth操作处理完成后，通知给抖音SDK
     * @param context Context
     * @param canNext 是否可以进行下一步操作
     */
    public static void handleOAuthResult(Context context, boolean canNext) {
        // canNext is passed to the proxy as a byte, 1 or 0, in the same way.
        if (PatchProxy.proxy(new Object[]{context, Byte.valueOf(canNext ? (byte) 1 : (byte) 0)}, null, changeQuickRedirect, true, 609, new Class[]{Context.class, Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        try {
            Class.forName("com.bytedance.ttgame.tob.doulink.DoulinkSDK");
            // Without DoulinkSDK the call is skipped and only the stack trace is printed.
            DoulinkSDK.handleOAuthResult(context, canNext);
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        }
    }

    /**
     * 处理回调到游戏客户端的uri
     * @param uri 回调的路由
     */
    public static boolean handleOpenURL(Uri uri) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{uri}, null, changeQuickRedirect, true, 610, new Class[]{Uri.class}, Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        try {
            Class.forName("com.bytedance.ttgame.tob.common.host.api.GBCommonSDK");
            // A null uri, like a missing SDK class, falls through to the false at the end.
            if (uri != null) {
                boolean handleOpenURL = GBCommonSDK.handleOpenURL(uri.toString());
                Q1LogUtils.d(getTag(), "handleOpenURL ：" + handleOpenURL);
                return handleOpenURL;
            }
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * Public so the anonymous OAuth callback can log with the same tag.
     */
    public static Q1Tag getTag() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 611, new Class[0], Q1Tag.class);
        if (result.isSupported) {
            return (Q1Tag) result.result;
        }
        return Q1Object.Q1AdObject.getTag();
    }
}
