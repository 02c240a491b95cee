/*
 * Wraps the Tencent QQ SDK to share images or web links to QQ friends or QZone, then relays each
 * outcome to two receivers. The constructor first checks that the SDK class exists. It then reads
 * the QQ app id from metadata, creates the Tencent instance and builds one shared IUiListener;
 * when the class is absent or the id is empty, tencent stays null and every later share stops with
 * a toast. doShareFriends and doShareZone store the caller's callback and call shareInfo, which
 * checks its input, remembers the share info, picks a Bundle builder by content type and launches
 * the share. Results arrive only when the host activity forwards onActivityResult, which hands
 * them to the listener; the listener notifies mCallback and, for game-sourced shares,
 * CallbackManager.
 */
package com.q1.sdk.common.usecase;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.q1.common.logsys.entity.Q1Tag;
import com.q1.meituan.robust.ChangeQuickRedirect;
import com.q1.meituan.robust.PatchProxy;
import com.q1.meituan.robust.PatchProxyResult;
import com.q1.sdk.callback.InnerCallback;
import com.q1.sdk.common.constants.CommConstants;
import com.q1.sdk.common.data.cache.CacheFactory;
import com.q1.sdk.common.repository.ContextRepository;
import com.q1.sdk.common.usecase.interf.IShare;
import com.q1.sdk.common.usecase.interf.IUseCase;
import com.q1.sdk.common.utils.Q1ToastUtils;
import com.q1.sdk.common.utils.log.Q1LogUtils;
import com.q1.sdk.entity.ThirdShareInfo;
import com.q1.sdk.entity.ThirdShareResult;
import com.q1.sdk.plugin.callback.CallbackManager;
import com.q1.sdk.utils.Q1MetaUtils;
import com.q1.sdk.wxapi.WXEntryActivity;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;

public class QqShareUseCase implements IUseCase, IShare {
    /**
     * Robust hot-patch hook checked at the top of each method; when PatchProxy reports the call as
     * supported, its result is returned and the method body is skipped.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    public static final String TAG = "QqShareManagerImpl";

    /**
     * Created once in the constructor and reused for every share and for onActivityResult; it
     * stays null when construction returns early or throws first.
     */
    public IUiListener uiListener = null;
    public String appId = "";
    public Tencent tencent;
    /**
     * Overwritten by each doShare call, so only the most recent caller is notified of a result.
     */
    public InnerCallback<String> mCallback;
    /**
     * Set only in the constructor, so it reflects whether QQ was installed when this object was
     * built.
     */
    public boolean isQQInstalled = false;
    /**
     * Set by shareInfo before launching; callBackToGame reads its source to decide whether the
     * game hears about the result.
     */
    public ThirdShareInfo mThirdShareInfo;
    /**
     * Becomes true once the Tencent class resolves and is reset to false if any later constructor
     * step throws; onActivityResult forwards results only while it is true.
     */
    public boolean mNeedQQ = false;

    public QqShareUseCase() {
        try {
            // Loading the class up front turns a missing QQ SDK into a caught exception here
            // rather than a failure at the first Tencent call.
            Class.forName("com.tencent.tauth.Tencent");
            mNeedQQ = true;
            Activity activity = CacheFactory.obtainRepository(ContextRepository.class).getActivity();
            appId = Q1MetaUtils.getQqAppId();
            // With no app id, the constructor returns before creating tencent or uiListener, so
            // mNeedQQ stays true while sharing and result forwarding are both disabled.
            if (TextUtils.isEmpty(appId)) {
                Q1LogUtils.w(Q1Tag.Q1_SHARE, TAG + "no config qq appId");
                return;
            }
            // The file provider authority comes from getFileProvider, e.g. package
            // com.example.game gives com.example.game.fileprovider.
            tencent = Tencent.createInstance(appId, activity, getFileProvider(activity));
            isQQInstalled = tencent.isQQInstalled(activity);
            Tencent.setIsPermissionGranted(true);
            setLoginListener();
        } catch (Exception | Error error) {
            mNeedQQ = false;
            Q1LogUtils.w(Q1Tag.Q1_SHARE, TAG + "class.forName qq exception:" + error.getMessage());
        }
    }

    private String getFileProvider(Activity activity) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{activity}, this, changeQuickRedirect, false, 1782, new Class[]{Activity.class}, String.class);
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        }
        return activity.getPackageName() + ".fileprovider";
    }

    private void setLoginListener() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1783, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Each of the four outcomes notifies mCallback when one is set and then calls
        // callBackToGame, so an in-SDK caller and the game can both learn of one share.
        uiListener = new IUiListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onComplete(Object response) {
                if (PatchProxy.proxy(new Object[]{response}, this, changeQuickRedirect, false, 1786, new Class[]{Object.class}, Void.TYPE).isSupported) {
                    return;
                }
                Q1LogUtils.d(Q1Tag.Q1_SHARE, TAG + "onComplete: 分享成功");
                if (mCallback != null) {
                    // The SDK response object is passed on in string form.
                    mCallback.onSuccess(response.toString(), "分享成功");
                }
                callBackToGame(new ThirdShareResult(true, 0, "分享成功"));
            }

            @Override
            public void onError(UiError uiError) {
                if (PatchProxy.proxy(new Object[]{uiError}, this, changeQuickRedirect, false, 1787, new Class[]{UiError.class}, Void.TYPE).isSupported) {
                    return;
                }
                Q1LogUtils.d(Q1Tag.Q1_SHARE, TAG + "onComplete: 分享失败");
                if (mCallback != null) {
                    mCallback.onFailure(uiError.errorCode, uiError.errorMessage);
                }
                callBackToGame(new ThirdShareResult(false, uiError.errorCode, uiError.errorMessage));
            }

            @Override
            public void onCancel() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1788, new Class[0], Void.TYPE).isSupported) {
                    return;
                }
                Q1LogUtils.d(Q1Tag.Q1_SHARE, TAG + "onCancel: 触发取消分享");
                // A cancel reaches mCallback as onSuccess with an empty payload, while the game
                // receives a result with success false and code 0.
                if (mCallback != null) {
                    mCallback.onSuccess("", "分享成功");
                }
                callBackToGame(new ThirdShareResult(false, 0, "分享成功"));
            }

            @Override
            public void onWarning(int i) {
                if (PatchProxy.proxy(new Object[]{new Integer(i)}, this, changeQuickRedirect, false, 1789, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
                    return;
                }
                if (mCallback != null) {
                    // The warning code itself is used as the failure code for both receivers.
                    mCallback.onFailure(i, "分享Warning");
                }
                callBackToGame(new ThirdShareResult(false, i, "分享Warning"));
            }
        };
    }

    private void callBackToGame(ThirdShareResult result) {
        if (PatchProxy.proxy(new Object[]{result}, this, changeQuickRedirect, false, 1784, new Class[]{ThirdShareResult.class}, Void.TYPE).isSupported) {
            return;
        }
        // Results of shares not started by the game, or arriving before any share info is stored,
        // are not passed to CallbackManager.
        if (mThirdShareInfo != null && mThirdShareInfo.getSource() == ThirdShareInfo.SOURCE_GAME) {
            CallbackManager.getInstance().onShareCallback(result);
        }
    }

    @Override
    public boolean isAppInstalled() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1780, new Class[0], Boolean.TYPE);
        if (proxyResult.isSupported) {
            return (Boolean) proxyResult.result;
        }
        // Returns the value cached at construction; it is also false when the SDK is absent or no
        // app id is configured.
        Q1LogUtils.d(Q1Tag.Q1_SHARE, "isQQInstalled:" + isQQInstalled);
        return isQQInstalled;
    }

    @Override
    public void doShareFriends(Activity activity, ThirdShareInfo shareInfo, InnerCallback<String> callback) {
        if (PatchProxy.proxy(new Object[]{activity, shareInfo, callback}, this, changeQuickRedirect, false, 1775, new Class[]{Activity.class, ThirdShareInfo.class, InnerCallback.class}, Void.TYPE).isSupported) {
            return;
        }
        // Stored before any input check, so even a share that is rejected replaces the previous
        // callback.
        this.mCallback = callback;
        shareInfo(activity, CommConstants.SHARE_TYPE_QQ_FRIEND, shareInfo);
    }

    @Override
    public void doShareZone(Activity activity, ThirdShareInfo shareInfo, InnerCallback<String> callback) {
        if (PatchProxy.proxy(new Object[]{activity, shareInfo, callback}, this, changeQuickRedirect, false, 1776, new Class[]{Activity.class, ThirdShareInfo.class, InnerCallback.class}, Void.TYPE).isSupported) {
            return;
        }
        this.mCallback = callback;
        shareInfo(activity, CommConstants.SHARE_TYPE_QQ_ZONE, shareInfo);
    }

    private void shareInfo(final Activity activity, final int send2qZoneFlag, final ThirdShareInfo shareInfo) {
        if (PatchProxy.proxy(new Object[]{activity, new Integer(send2qZoneFlag), shareInfo}, this, changeQuickRedirect, false, 1777, new Class[]{Activity.class, Integer.TYPE, ThirdShareInfo.class}, Void.TYPE).isSupported) {
            return;
        }
        Q1LogUtils.d(Q1Tag.Q1_SHARE, TAG + "share qq shareInfo:" + shareInfo);
        // tencent is null whenever the constructor found no SDK or no app id; the toast tells the
        // user the third-party parameters are not configured.
        if (tencent == null) {
            Q1ToastUtils.showTips(activity, "未添加对应三方的参数配置，请部署后重试");
            Q1LogUtils.w(Q1Tag.Q1_SHARE, TAG + "tencent is null");
            return;
        }
        // These early returns notify neither mCallback nor the game.
        if (activity == null) {
            Q1LogUtils.w(Q1Tag.Q1_SHARE, TAG + "share qq activity is null");
            return;
        }
        if (shareInfo == null) {
            Q1LogUtils.w(Q1Tag.Q1_SHARE, TAG + "share qq shareInfo is null");
            return;
        }
        // Saved before the share launches so that callBackToGame checks the source of this share.
        mThirdShareInfo = shareInfo;
        Bundle bundle;
        // Content type 2 builds an image bundle and 3 a link bundle; any other value shows a toast
        // saying QQ cannot share plain text and returns without calling the SDK.
        if (shareInfo.getContentType() == 2) {
            bundle = shareImgBundle(activity, send2qZoneFlag, shareInfo);
        } else if (shareInfo.getContentType() == 3) {
            bundle = shareWebBundle(activity, send2qZoneFlag, shareInfo);
        } else {
            Q1ToastUtils.showTips(activity, "QQ不支持纯文本分享");
            return;
        }
        // The outcome does not come from this call; it arrives later through onActivityResult and
        // uiListener.
        tencent.shareToQQ(activity, bundle, uiListener);
    }

    /**
     * 纯图片分享
     */
    private Bundle shareImgBundle(Activity activity, int send2qZoneFlag, ThirdShareInfo shareInfo) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{activity, new Integer(send2qZoneFlag), shareInfo}, this, changeQuickRedirect, false, 1779, new Class[]{Activity.class, Integer.TYPE, ThirdShareInfo.class}, Bundle.class);
        if (proxyResult.isSupported) {
            return (Bundle) proxyResult.result;
        }
        Bundle params = new Bundle();
        // Image shares send request type 5, while shareWebBundle sends 1.
        params.putInt("req_type", 5);
        params.putString("appName", activity.getPackageName());
        // The thumbnail is passed under the local image key; when it is empty the key is left out.
        if (!TextUtils.isEmpty(shareInfo.getThumbImageUrl())) {
            params.putString("imageLocalUrl", shareInfo.getThumbImageUrl());
        }
        // Only QZone shares add cflag 1; friend shares send no flag.
        if (send2qZoneFlag == CommConstants.SHARE_TYPE_QQ_ZONE) {
            params.putInt("cflag", 1);
        }
        return params;
    }

    /**
     * 默认，文本+图片
     */
    private Bundle shareWebBundle(Activity activity, int send2qZoneFlag, ThirdShareInfo shareInfo) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{activity, new Integer(send2qZoneFlag), shareInfo}, this, changeQuickRedirect, false, 1778, new Class[]{Activity.class, Integer.TYPE, ThirdShareInfo.class}, Bundle.class);
        if (proxyResult.isSupported) {
            return (Bundle) proxyResult.result;
        }
        Bundle params = new Bundle();
        params.putInt("req_type", 1);
        // urlType 0 titles the share with the title and urlType 1 with the content; other urlType
        // values, or an empty source, set no title. Example: urlType 1 with content "Play now"
        // gives title and summary both "Play now".
        if (shareInfo.getUrlType() == 0 && !TextUtils.isEmpty(shareInfo.getTitle())) {
            params.putString("title", shareInfo.getTitle());
        }
        if (shareInfo.getUrlType() == 1 && !TextUtils.isEmpty(shareInfo.getContent())) {
            params.putString("title", shareInfo.getContent());
        }
        if (!TextUtils.isEmpty(shareInfo.getContent())) {
            params.putString("summary", shareInfo.getContent());
        }
        if (!TextUtils.isEmpty(shareInfo.getLinkUrl())) {
            params.putString("targetUrl", shareInfo.getLinkUrl());
        }
        if (!TextUtils.isEmpty(shareInfo.getThumbImageUrl())) {
            // Here the thumbnail goes in as imageUrl, not the imageLocalUrl key used for image
            // shares.
            params.putString("imageUrl", shareInfo.getThumbImageUrl());
        }
        params.putString("appName", activity.getPackageName());
        // 分享到空间需要传递该参数
        if (send2qZoneFlag == CommConstants.SHARE_TYPE_QQ_ZONE) {
            params.putInt("cflag", 1);
        }
        return params;
    }

    @Override
    public void doWXHandleIntent(WXEntryActivity activity) {
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (PatchProxy.proxy(new Object[]{new Integer(requestCode), new Integer(resultCode), data}, this, changeQuickRedirect, false, 1781, new Class[]{Integer.TYPE, Integer.TYPE, Intent.class}, Void.TYPE).isSupported) {
            return;
        }
        Q1LogUtils.d(Q1Tag.Q1_SHARE, TAG + "get qq onActivityResult-->onActivityResult " + requestCode + " resultCode=" + resultCode);
        // uiListener is null when the constructor returned early, so there is nothing to deliver
        // results to.
        if (uiListener == null) {
            Q1LogUtils.w(Q1Tag.Q1_SHARE, TAG + "onActivityResult uiListener is null");
            return;
        }
        // 仅处理QQ SDK相关的请求码
        if (mNeedQQ && (requestCode == 10100
                || requestCode == 10103
                || requestCode == 10104
                || requestCode == 10105
                || requestCode == 11103
                || requestCode == 11104)) {
            // The SDK parses the returned data and calls one of the listener's four methods.
            Tencent.onActivityResultData(requestCode, resultCode, data, uiListener);
        }
    }
}
