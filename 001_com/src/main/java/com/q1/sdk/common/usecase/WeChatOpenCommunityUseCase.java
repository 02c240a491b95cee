/*
 * Wraps the WeChat OpenSDK so the SDK can share text, images and web pages to a chat or to the
 * timeline, open a mini game, and turn the client's reply into callbacks. The constructor creates
 * and registers the API handle only when the SDK class loads and an app id is configured; every
 * send path then checks that handle first. doShareFriends and doShareZone store the caller's
 * callback, and shareInfo stores the share request. WeChat later replies through WXEntryActivity,
 * and doWXHandleIntent reads both stored values to report the result. A new share therefore
 * replaces whatever an earlier, unfinished share stored.
 */
package com.q1.sdk.common.usecase;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;
import android.view.View;

import com.q1.common.logsys.entity.Q1Tag;
import com.q1.common.thread.wheel.ThreadPoolSchedulerDef;
import com.q1.common.thread.wheel.ThreadPoolType;
import com.q1.sdk.callback.InnerCallback;
import com.q1.sdk.common.constants.CommConstants;
import com.q1.sdk.common.data.cache.CacheFactory;
import com.q1.sdk.common.entity.MiniInfo;
import com.q1.sdk.common.repository.ContextRepository;
import com.q1.sdk.common.ui.ConfirmAndCancelMvpDialog;
import com.q1.sdk.common.ui.manager.CommonUIWindow;
import com.q1.sdk.common.ui.manager.UIManager;
import com.q1.sdk.common.usecase.interf.IShare;
import com.q1.sdk.common.usecase.interf.IUseCase;
import com.q1.sdk.common.utils.Q1ToastUtils;
import com.q1.sdk.common.utils.ResUtils;
import com.q1.sdk.common.utils.log.Q1LogUtils;
import com.q1.sdk.core.R;
import com.q1.sdk.entity.ThirdShareInfo;
import com.q1.sdk.entity.ThirdShareResult;
import com.q1.sdk.plugin.callback.CallbackManager;
import com.q1.sdk.utils.Q1MetaUtils;
import com.q1.sdk.utils.Q1Utils;
import com.q1.sdk.wxapi.WXEntryActivity;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXImageObject;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXTextObject;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.io.InputStream;
import java.net.URL;

public class WeChatOpenCommunityUseCase implements IUseCase, IShare {
    public static final String TAG = "WeChatShareManagerImpl";
    public IWXAPI mIWXAPI;
    public String appId = "";
    public Activity activity;
    public static final long INTERNAL_TIME = 2000L;
    public long lastClickTimeStamp;
    public InnerCallback<String> mCallback;
    /**
     * Set only by shareInfo once the API and the share info pass their checks; callBackToGame
     * reads it when the reply arrives.
     */
    public ThirdShareInfo mThirdShareInfo;

    public WeChatOpenCommunityUseCase() {

        try {
            // Probes for the OpenSDK at runtime: if the class is absent, the exception is caught
            // and mIWXAPI stays null.
            Class.forName("com.tencent.mm.opensdk.openapi.WXAPIFactory");
            this.appId = Q1MetaUtils.getWxAppId();
            // With no app id configured, the method returns before creating the handle, so every
            // share and launch is later refused.
            if (TextUtils.isEmpty(this.appId)) {
                Q1LogUtils.w(Q1Tag.Q1_SHARE, "WeChatShareManagerImplno wx appId");
                return;
            }
            this.mIWXAPI = WXAPIFactory.createWXAPI(CacheFactory.obtainRepository(ContextRepository.class).getActivity(), this.appId, true);
            this.mIWXAPI.registerApp(this.appId);

        } catch (Exception e) {
            Q1LogUtils.w(Q1Tag.Q1_SHARE, "WeChatShareManagerImplclass.forName wx exception:" + e.getMessage());
        }

    }

    @Override
    public void doShareFriends(Activity activity, ThirdShareInfo shareInfo, InnerCallback<String> callback) {
        // The callback is stored before shareInfo runs its checks, so it replaces the previous one
        // even when this share is then rejected.
        this.mCallback = callback;
        shareInfo(CommConstants.SHARE_TYPE_WX_FRIEND, shareInfo);
    }

    @Override
    public void doShareZone(Activity activity, ThirdShareInfo shareInfo, InnerCallback<String> callback) {
        this.mCallback = callback;
        shareInfo(CommConstants.SHARE_TYPE_WX_ZONE, shareInfo);
    }

    @Override
    public boolean isAppInstalled() {
        // Without a created handle, the check falls back to a Q1Utils helper given the current
        // activity.
        if (null == mIWXAPI) {
            return Q1Utils.supportWechat(CacheFactory.obtainRepository(ContextRepository.class).getActivity());
        }
        return this.mIWXAPI.isWXAppInstalled();
    }


    /**
     * 打开微信应用的小游戏
     *
     * @param miniInfo 小游戏信息
     */
    public void openWxMiniGame(MiniInfo miniInfo) {

        if (null == mIWXAPI) {
            Q1LogUtils.w(Q1Tag.Q1_SHARE, "mIWXAPI Not createWXAPI");
            return;
        }
        if (null == miniInfo) {
            Q1LogUtils.e(Q1Tag.Q1_LOGIN, "openWxMiniGame miniInfo is null");
            return;
        }
        // Checked before the install test, so a rejected double tap never shows the download
        // dialog.
        if (isInvalidInvoke()) {
            return;
        }
        if (!checkWechatInstalled()) {
            return;
        }

        Q1LogUtils.d(Q1Tag.Q1_LOGIN, "openWxMiniGame miniInfo->" + miniInfo.toString());

        String programId = miniInfo.getProgramId();

        if (TextUtils.isEmpty(programId)) {
            Q1LogUtils.e(Q1Tag.Q1_LOGIN, "openWxMiniGame 小程序原始id为空");
            return;
        }

        WXLaunchMiniProgram.Req req = new WXLaunchMiniProgram.Req();
        req.userName = programId;

        String queryParam = miniInfo.getQueryParam();
        if (!TextUtils.isEmpty(queryParam)) {
            // The query is prefixed with "?", so a query of "a=1" becomes the path "?a=1"; with an
            // empty query, path is left unset.
            req.path = "?" + queryParam;
        }

        int type = miniInfo.getProgramType();

        // Only the three SDK mini-program types pass through; any other value, such as 7, falls
        // back to the release type.
        if (type == WXLaunchMiniProgram.Req.MINIPTOGRAM_TYPE_RELEASE
                || type == WXLaunchMiniProgram.Req.MINIPROGRAM_TYPE_TEST
                || type == WXLaunchMiniProgram.Req.MINIPROGRAM_TYPE_PREVIEW) {
            req.miniprogramType = type;
        } else {
            req.miniprogramType = WXLaunchMiniProgram.Req.MINIPTOGRAM_TYPE_RELEASE;
        }

        Q1LogUtils.d(Q1Tag.Q1_LOGIN, "openWxMiniGame sendReq userName: " + req.userName
                + "; miniprogramType: " + req.miniprogramType + "; path: " + req.path);

        boolean result = mIWXAPI.sendReq(req);

        Q1LogUtils.d(Q1Tag.Q1_LOGIN, "openWxMiniGame 发送结果：" + result);
    }


    /**
     * 处理微信回传给 WXEntryActivity 的结果，回调分享结果后关闭该页面
     */
    @Override
    public void doWXHandleIntent(WXEntryActivity activity) {
        if (null == mIWXAPI) {
            Q1LogUtils.w(Q1Tag.Q1_SHARE, "mIWXAPI Not createWXAPI");
            return;
        }

        if (activity == null) {
            Q1LogUtils.w(Q1Tag.Q1_SHARE, "wxEntryActivity is null：");
            return;
        }


        // handleIntent parses the reply WeChat delivered to the entry activity and calls onResp
        // with it.
        mIWXAPI.handleIntent(activity.getIntent(), new IWXAPIEventHandler() {
            @Override
            public void onReq(BaseReq baseReq) {
            }

            /**
             * 微信客户端回调
             * 0 为成功，-2 为用户取消，其余按失败处理
             */
            @Override
            public void onResp(BaseResp baseResp) {
                // A null reply returns without invoking any callback and without finishing the
                // entry activity.
                if (baseResp == null) {
                    Q1LogUtils.e(Q1Tag.Q1_SHARE, "WeChatShareManagerImplhandleIntent onResp is null");
                    return;
                }

                Q1LogUtils.d(Q1Tag.Q1_SHARE, "WeChatShareManagerImplonResp：" + baseResp.errCode);

                // Success reports code 0 to the game and cancellation reports code 5; any other
                // reply forwards WeChat's own errCode and errStr.
                switch (baseResp.errCode) {
                    case BaseResp.ErrCode.ERR_OK:

                        if (null != mCallback)
                            mCallback.onSuccess("", "分享成功");

                        callBackToGame(new ThirdShareResult(true, 0, "分享成功"));

                        break;

                    case BaseResp.ErrCode.ERR_USER_CANCEL:

                        if (null != mCallback)
                            mCallback.onFailure(BaseResp.ErrCode.ERR_USER_CANCEL, "取消分享");

                        callBackToGame(new ThirdShareResult(false, 5, "取消分享"));

                        break;

                    default:

                        if (null != mCallback)
                            mCallback.onFailure(baseResp.errCode, "未知错误");

                        callBackToGame(new ThirdShareResult(false, baseResp.errCode, baseResp.errStr));
                        break;
                }

                // The entry activity is closed only after a non-null reply has been dispatched.
                activity.finish();
            }
        });

    }


    /**
     * startForResult 回调
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

        Q1LogUtils.d(Q1Tag.Q1_SHARE, "wx onActivityResult requestCode" + requestCode + ",resultCode：" + resultCode);
    }

    private void callBackToGame(ThirdShareResult shareResult) {
        // Results go to CallbackManager only when the last stored share came from the game source;
        // mCallback is notified separately in onResp.
        if (mThirdShareInfo != null && mThirdShareInfo.getSource() == ThirdShareInfo.SOURCE_GAME) {
            CallbackManager.getInstance().onShareCallback(shareResult);
        }
    }

    /**
     * 构造网页分享消息
     */
    private WXMediaMessage getWXMediaMessage(ThirdShareInfo shareInfo) {

        WXWebpageObject webpage = new WXWebpageObject();

        if (!TextUtils.isEmpty(shareInfo.getLinkUrl())) {
            webpage.webpageUrl = shareInfo.getLinkUrl();
        }

        WXMediaMessage retMessage = new WXMediaMessage(webpage);

        // Worked case: urlType 0 with title "T" and content "C" gives title "T" and description
        // "C"; urlType 1 with the same input gives title "C" and description "C".
        if (shareInfo.getUrlType() == 0 && !TextUtils.isEmpty(shareInfo.getTitle())) {
            retMessage.title = shareInfo.getTitle();
        }

        // With empty content, description is left unset, and a urlType of 1 leaves the title unset
        // as well.
        if (!TextUtils.isEmpty(shareInfo.getContent())) {
            //urlType 为 1 时，title 显示为 content
            if (shareInfo.getUrlType() == 1) {
                retMessage.title = shareInfo.getContent();
            }
            retMessage.description = shareInfo.getContent();
        }
        return retMessage;
    }

    private void shareInfo(int flag, ThirdShareInfo shareInfo) {

        if (null == mIWXAPI) {
            // A tip is shown on the current activity here, while a null share info below is only
            // logged.
            Q1ToastUtils.showTips(CacheFactory.obtainRepository(ContextRepository.class).getActivity(), "未添加对应三方的参数配置，请部署后重试");
            Q1LogUtils.w(Q1Tag.Q1_SHARE, "share mIWXAPI Not createWXAPI");
            return;
        }

        if (null == shareInfo) {
            Q1LogUtils.w(Q1Tag.Q1_SHARE, "WeChatShareManagerImplshare info is null");
            return;
        }

        this.mThirdShareInfo = shareInfo;

        Q1LogUtils.d(Q1Tag.Q1_SHARE, "WeChatShareManagerImpl share info :" + shareInfo);

        // Content type 1 sends text and 2 sends an image; every other value, including 0, sends a
        // web page.
        if (shareInfo.getContentType() == 1) {
            shareText(flag, shareInfo);
        } else if (shareInfo.getContentType() == 2) {
            shareImg(flag, shareInfo);
        } else {
            shareWeb(flag, shareInfo);
        }
    }

    private void shareText(int flag, ThirdShareInfo shareInfo) {
        WXTextObject textObj = new WXTextObject();
        textObj.text = shareInfo.getContent();
        //用WXTextObject对象初始化一个WXMediaMessage对象
        WXMediaMessage msg = new WXMediaMessage();
        msg.mediaObject = textObj;
        msg.description = shareInfo.getContent();
        //构造一个Req
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        // The prefix plus the current time in milliseconds tags this request; two text shares in
        // the same millisecond would get the same tag.
        req.transaction = "text" + System.currentTimeMillis(); //transaction字段用于唯一标识一个请求
        req.message = msg;
        // Any flag other than the friend constant, the zone constant included, targets the
        // timeline.
        if (flag == CommConstants.SHARE_TYPE_WX_FRIEND) {
            req.scene = SendMessageToWX.Req.WXSceneSession;
        } else {
            req.scene = SendMessageToWX.Req.WXSceneTimeline;
        }

        //调用api接口发送数据到微信
        mIWXAPI.sendReq(req);
    }


    private void shareImg(int flag, ThirdShareInfo shareInfo) {

        WXImageObject imgObj = new WXImageObject(shareInfo.getImageData());
        WXMediaMessage msg = new WXMediaMessage();
        msg.mediaObject = imgObj;
        // The same image bytes serve as both the full image and the thumbnail.
        msg.thumbData = shareInfo.getImageData();

        SendMessageToWX.Req req = new SendMessageToWX.Req();
        req.transaction = "img" + System.currentTimeMillis();
        req.message = msg;

        if (flag == CommConstants.SHARE_TYPE_WX_FRIEND) {
            req.scene = SendMessageToWX.Req.WXSceneSession;
        } else {
            req.scene = SendMessageToWX.Req.WXSceneTimeline;
        }

        mIWXAPI.sendReq(req);
    }

    private void shareWeb(int flag, ThirdShareInfo shareInfo) {
        final WXMediaMessage msg = getWXMediaMessage(shareInfo);
        // The thumbnail download runs on the IO pool, and sendReq is then called from that worker
        // thread, not the caller's.
        ThreadPoolSchedulerDef.getInstance().getPoolService().threadPool(ThreadPoolType.IO).run(new Runnable() {
            @Override
            public void run() {
                Bitmap bmp = null;
                byte[] thumbBmp = null;

                try {
                    if (!TextUtils.isEmpty(shareInfo.getThumbImageUrl())) {
                        // try-with-resources closes the URL stream even when decoding fails.
                        try (InputStream in = new URL(shareInfo.getThumbImageUrl()).openStream()) {
                            bmp = BitmapFactory.decodeStream(in);
                        }
                    }
                    // Runs even when no thumbnail URL was given, so bmp may be null here; any
                    // exception is logged, and the page is still sent.
                    thumbBmp = Q1Utils.bmpToByteArray(bmp, 32);
                } catch (Exception e) {
                    Q1LogUtils.e(Q1Tag.Q1_SHARE, "WeChatShareManagerImplget image exception:" + e.getMessage());
                }

                // thumbData is only overwritten when conversion produced bytes, so a failed
                // download still sends the page without a thumbnail.
                if (null != thumbBmp) {
                    msg.thumbData = thumbBmp;
                }


                SendMessageToWX.Req req = new SendMessageToWX.Req();
                req.message = msg;
                req.transaction = "webpage" + System.currentTimeMillis();


                if (flag == CommConstants.SHARE_TYPE_WX_FRIEND) {
                    req.scene = SendMessageToWX.Req.WXSceneSession;
                } else {
                    req.scene = SendMessageToWX.Req.WXSceneTimeline;
                }

                mIWXAPI.sendReq(req);
            }
        });
    }


    /**
     * Throttles launches to one per 2000 ms, for example: a call at t=10000 is accepted and
     * recorded; a call at t=11500 is rejected (a 1500 ms gap) and not recorded; a call at t=12100
     * is accepted (a 2100 ms gap).
     */
    private boolean isInvalidInvoke() {

        boolean isInvalid = false;
        long curTimeStamp = System.currentTimeMillis();

        // lastClickTimeStamp starts at 0, so the first call is always accepted.
        if (curTimeStamp - lastClickTimeStamp < INTERNAL_TIME) {
            isInvalid = true;
        }

        // Rejected calls leave the timestamp as it was, so repeated taps cannot keep pushing the
        // window forward.
        if (!isInvalid) {
            lastClickTimeStamp = curTimeStamp;
        }

        return isInvalid;
    }


    private boolean checkWechatInstalled() {
        if (!isAppInstalled()) {

            String title = ResUtils.getString(R.string.q1_wechat_not_install_tip);
            String confirm = ResUtils.getString(R.string.q1_download);
            String cancel = ResUtils.getString(R.string.q1_cancel);
            // The dialog arguments are the title, confirm text, cancel text, a boolean flag and
            // the click listener. The method returns false at once, without waiting for the user's
            // choice.
            UIManager.getInstance().show(CommonUIWindow.ConfirmAndCancelDialog, new Object[]{title, confirm, cancel, true
                    , new ConfirmAndCancelMvpDialog.OnConfirmAndCancelClickListener() {
                        @Override
                        public void onConfirmClick(View view) {
                            // Confirm opens the client's download page in a browser, and Cancel
                            // does nothing.
                            Q1Utils.openBrowser(CacheFactory.obtainRepository(ContextRepository.class).getActivity()
                                    , "https://weixin.qq.com/cgi-bin/readtemplate?t=download/ver_voice");

                        }

                        @Override
                        public void onCancelClick(View view) {

                        }
                    }});
            return false;
        } else {
            return true;
        }
    }
}
