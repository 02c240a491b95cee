/*
 * Drives the third-party share sheet for WeChat and QQ: it tells the view which entries to show
 * and how to color them, then runs a share to friends or to the feed of either app. Each share
 * checks that its target app is installed, reports a begin event, and hands the work to the
 * matching cached use case with a callback. The callback reports the result with a success or
 * failure code. Only on success does it notify the web page through LiveDataBus and release the
 * share dialog. Reports are filed under the tag returned by getTag.
 */
package com.q1.sdk.common.persenter;

import android.app.Activity;
import android.content.res.Resources;
import android.view.View;

import com.q1.common.logsys.Q1Logger;
import com.q1.common.logsys.entity.Q1Tag;
import com.q1.sdk.R;
import com.q1.sdk.callback.InnerCallback;
import com.q1.sdk.common.constants.CommConstants;
import com.q1.sdk.common.constants.CommonBusConstant;
import com.q1.sdk.common.constants.Q1Object;
import com.q1.sdk.common.constants.ReportConstants;
import com.q1.sdk.common.data.cache.CacheFactory;
import com.q1.sdk.common.data.livedata.LiveDataBus;
import com.q1.sdk.common.entity.OtherShareInitBean;
import com.q1.sdk.common.interf.ThirdShareC;
import com.q1.sdk.common.model.ThirdShareM;
import com.q1.sdk.common.ui.base.BasePresenter;
import com.q1.sdk.common.ui.manager.CommonUIWindow;
import com.q1.sdk.common.ui.manager.UIManager;
import com.q1.sdk.common.usecase.QqShareUseCase;
import com.q1.sdk.common.usecase.WeChatOpenCommunityUseCase;
import com.q1.sdk.common.utils.ResUtils;
import com.q1.sdk.common.utils.log.Q1LogUtils;
import com.q1.sdk.entity.ThirdShareInfo;

import java.util.HashMap;

public class ThirdShareP extends BasePresenter<ThirdShareC.M, ThirdShareC.V> implements ThirdShareC.P {
    /**
     * Code values written into the result report: 1 for a finished share and 0 for a failed one.
     * Both are plain mutable instance fields.
     */
    public int SHARE_SUC = 1;
    public int SHARE_FAI = 0;

    /**
     * Resolves a color resource id through Resources.getColor; the parameter holds a color id
     * despite its name.
     */
    private int getTextColor(Resources resources, int strRes) {
        return resources.getColor(strRes);
    }

    @Override
    public void getConfigData(ThirdShareInfo shareInfo) {
        // Installation state is read once here and drives all six values sent to the view below.
        boolean isInstalledWc = CacheFactory.obtainUseCase(WeChatOpenCommunityUseCase.class).isAppInstalled();
        boolean isInstalledQq = CacheFactory.obtainUseCase(QqShareUseCase.class).isAppInstalled();
        // Each visibility is GONE when its app is installed and VISIBLE otherwise. Both WeChat
        // entries share one flag and both QQ entries share the other.
        int mWcVisibility = isInstalledWc ? View.GONE : View.VISIBLE;
        int mWzVisibility = isInstalledWc ? View.GONE : View.VISIBLE;
        int mQqVisibility = isInstalledQq ? View.GONE : View.VISIBLE;
        int mQzVisibility = isInstalledQq ? View.GONE : View.VISIBLE;
        Resources resources = ResUtils.getResources();
        // Text takes color_edit when the app is installed and color_edit_hint when it is not, with
        // one color per app.
        int mQqInstalledTextcolor = getTextColor(resources, isInstalledQq ? R.color.color_edit : R.color.color_edit_hint);
        int mWchInstalledTextcolor = getTextColor(resources, isInstalledWc ? R.color.color_edit : R.color.color_edit_hint);
        OtherShareInitBean mOtherShareInitBean = new OtherShareInitBean(
                mQqVisibility, mQzVisibility, mWcVisibility, mWzVisibility, mQqInstalledTextcolor, mWchInstalledTextcolor);
        // The bean reaches the view through the initConfigView channel rather than a direct view
        // call, so the view has to observe that channel to receive it.
        LiveDataBus.get().with(CommonBusConstant.ThirdShare.initConfigView, OtherShareInitBean.class).setValue(mOtherShareInitBean);
    }

    /**
     * Called only from success callbacks. It posts true on the H5 share channel so the bridge can
     * tell the page, then closes the share dialog. On failure neither happens and the dialog stays
     * open.
     */
    private void sendShareResult() {
        //此处需要发送LiveDataBus 通知JsBridge
        LiveDataBus.get().with(CommonBusConstant.H5WebShare.sendJsEvent, Boolean.class).setValue(true);
        UIManager.getInstance().release(CommonUIWindow.ThirdShareDialog);
    }

    /**
     * 微信好友
     */
    @Override
    public void doWxShareFriends(Activity activity, final ThirdShareInfo shareInfo) {
        // Returns early with only a log line when WeChat is missing, so no begin or result event
        // is reported and no callback runs.
        boolean installedWc = CacheFactory.obtainUseCase(WeChatOpenCommunityUseCase.class).isAppInstalled();
        if (!installedWc) {
            Q1LogUtils.d(Q1Tag.Q1_SHARE, "not installed wx app");
            return;
        }
        // The begin event is sent before the use case is called, so each attempt on an installed
        // app logs a begin even if no result follows.
        trackTypeMap(ReportConstants.THIRD_SHARE_BEGIN, CommConstants.SHARE_TYPE_WX_FRIEND, shareInfo.getContentType());
        CacheFactory.obtainUseCase(WeChatOpenCommunityUseCase.class).doShareFriends(activity, shareInfo, new InnerCallback<String>() {
            @Override
            public void onSuccess(String data, String msg) {
                // The use case's msg is reported as-is with code 1, and data is ignored.
                trackTypeResult(CommConstants.SHARE_TYPE_WX_FRIEND, msg, SHARE_SUC, shareInfo.getContentType());
                sendShareResult();
            }

            @Override
            public void onFailure(int errorCode, String msg) {
                trackTypeResult(CommConstants.SHARE_TYPE_WX_FRIEND, msg, SHARE_FAI, shareInfo.getContentType());
                Q1LogUtils.d(Q1Tag.Q1_SHARE, "分享失败：errorCode：" + errorCode + ",msg：" + msg);
            }
        });
    }

    /**
     * 朋友圈
     */
    @Override
    public void doWxShareZone(Activity activity, final ThirdShareInfo shareInfo) {
        // Same guard and flow as doWxShareFriends, differing only in the doShareZone call and the
        // SHARE_TYPE_WX_ZONE type in both reports.
        boolean installedWc = CacheFactory.obtainUseCase(WeChatOpenCommunityUseCase.class).isAppInstalled();
        if (!installedWc) {
            Q1LogUtils.d(Q1Tag.Q1_SHARE, "not installed wx app");
            return;
        }
        trackTypeMap(ReportConstants.THIRD_SHARE_BEGIN, CommConstants.SHARE_TYPE_WX_ZONE, shareInfo.getContentType());
        CacheFactory.obtainUseCase(WeChatOpenCommunityUseCase.class).doShareZone(activity, shareInfo, new InnerCallback<String>() {
            @Override
            public void onSuccess(String data, String msg) {
                trackTypeResult(CommConstants.SHARE_TYPE_WX_ZONE, msg, SHARE_SUC, shareInfo.getContentType());
                sendShareResult();
            }

            @Override
            public void onFailure(int errorCode, String msg) {
                trackTypeResult(CommConstants.SHARE_TYPE_WX_ZONE, msg, SHARE_FAI, shareInfo.getContentType());
                Q1LogUtils.d(Q1Tag.Q1_SHARE, "分享失败：errorCode：" + errorCode + ",msg：" + msg);
            }
        });
    }

    /**
     * QQ好友
     */
    @Override
    public void doQqShareFriends(Activity activity, final ThirdShareInfo shareInfo) {
        // QQ shares check installation through the QQ use case instead; the rest matches the
        // WeChat flow.
        boolean installedQq = CacheFactory.obtainUseCase(QqShareUseCase.class).isAppInstalled();
        if (!installedQq) {
            Q1LogUtils.d(Q1Tag.Q1_SHARE, "not installed qq app");
            return;
        }
        trackTypeMap(ReportConstants.THIRD_SHARE_BEGIN, CommConstants.SHARE_TYPE_QQ_FRIEND, shareInfo.getContentType());
        CacheFactory.obtainUseCase(QqShareUseCase.class).doShareFriends(activity, shareInfo, new InnerCallback<String>() {
            @Override
            public void onSuccess(String data, String msg) {
                trackTypeResult(CommConstants.SHARE_TYPE_QQ_FRIEND, msg, SHARE_SUC, shareInfo.getContentType());
                sendShareResult();
            }

            @Override
            public void onFailure(int errorCode, String msg) {
                trackTypeResult(CommConstants.SHARE_TYPE_QQ_FRIEND, msg, SHARE_FAI, shareInfo.getContentType());
                Q1LogUtils.d(Q1Tag.Q1_SHARE, "分享失败：errorCode：" + errorCode + ",msg：" + msg);
            }
        });
    }

    /**
     * QQ空间
     */
    @Override
    public void doQqShareZone(Activity activity, final ThirdShareInfo shareInfo) {
        // Same as doQqShareFriends, but it calls doShareZone and reports SHARE_TYPE_QQ_ZONE.
        boolean installedQq = CacheFactory.obtainUseCase(QqShareUseCase.class).isAppInstalled();
        if (!installedQq) {
            Q1LogUtils.d(Q1Tag.Q1_SHARE, "not installed qq app");
            return;
        }
        trackTypeMap(ReportConstants.THIRD_SHARE_BEGIN, CommConstants.SHARE_TYPE_QQ_ZONE, shareInfo.getContentType());
        CacheFactory.obtainUseCase(QqShareUseCase.class).doShareZone(activity, shareInfo, new InnerCallback<String>() {
            @Override
            public void onSuccess(String data, String msg) {
                trackTypeResult(CommConstants.SHARE_TYPE_QQ_ZONE, msg, SHARE_SUC, shareInfo.getContentType());
                sendShareResult();
            }

            @Override
            public void onFailure(int errorCode, String msg) {
                trackTypeResult(CommConstants.SHARE_TYPE_QQ_ZONE, msg, SHARE_FAI, shareInfo.getContentType());
                Q1LogUtils.d(Q1Tag.Q1_SHARE, "分享失败：errorCode：" + errorCode + ",msg：" + msg);
            }
        });
    }

    @Override
    public ThirdShareC.M initModel() {
        return new ThirdShareM();
    }

    /**
     * Builds a two-entry report of share type and content type under the given event name. Here it
     * is used only for the begin event.
     */
    private void trackTypeMap(String tag, int type, int contentType) {
        HashMap<String, Object> map = new HashMap<>();
        map.put(ReportConstants.TYPE, type);
        map.put(ReportConstants.THIRD_SHARE_CONTENT_TYPE, contentType);
        Q1Logger.report(tag, map, getTag());
    }

    /**
     * The result report holds the type, the use case message, the SHARE_SUC or SHARE_FAI code and
     * the content type, always under THIRD_SHARE_RESULT.
     */
    private void trackTypeResult(int type, String msg, int code, int contentType) {
        HashMap<String, Object> map = new HashMap<>();
        map.put(ReportConstants.TYPE, type);
        map.put(ReportConstants.MESSAGE, msg);
        map.put(ReportConstants.CODE, code);
        map.put(ReportConstants.THIRD_SHARE_CONTENT_TYPE, contentType);
        Q1Logger.report(ReportConstants.THIRD_SHARE_RESULT, map, getTag());
    }

    /**
     * Overrides the base tag so every report from this presenter is filed under the share object's
     * tag.
     */
    @Override
    public Q1Tag getTag() {
        return Q1Object.Q1ShareObject.getTag();
    }
}
