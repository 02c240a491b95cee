/*
 * Bridges a WebView page and native SDK code in both directions. triggerNativeEvent parses the
 * page's message into a JsEvent, maps its event name to an integer code in a first switch, and
 * then acts on that code in a second switch: replying through the page's response callback with
 * diagnostic info or a session token, opening a map or share dialog, closing the page, opening a
 * browser, posting to LiveDataBus, or forwarding a report. triggerJSEvent goes the other way and
 * hands an event name and payload to the page's "triggerJSEvent" handler. The single shared
 * instance keeps the last user info it read and the current share observer, so a new share
 * replaces the observer from the previous one.
 */
package com.q1.sdk.common.webview.biz;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.EditText;

import com.google.gson.Gson;
import androidx.lifecycle.Observer;
import com.q1.common.cache.reflect.TypeToken;
import com.q1.common.logsys.Q1Logger;
import com.q1.common.logsys.entity.Q1Tag;
import com.q1.common.reporter.ReportApi;
import com.q1.common.reporter.ReportTarget;
import com.q1.common.util.GsonUtils;
import com.q1.sdk.callback.InnerCallback;
import com.q1.sdk.common.constants.CommonBusConstant;
import com.q1.sdk.common.constants.Q1Object;
import com.q1.sdk.common.constants.ReportConstants;
import com.q1.sdk.common.data.cache.CacheFactory;
import com.q1.sdk.common.data.livedata.LiveDataBus;
import com.q1.sdk.common.entity.JsEvent;
import com.q1.sdk.common.entity.MapInfo;
import com.q1.sdk.common.repository.ContextRepository;
import com.q1.sdk.common.repository.MapRepository;
import com.q1.sdk.common.ui.manager.CommonUIWindow;
import com.q1.sdk.common.ui.manager.UIManager;
import com.q1.sdk.common.utils.Q1HelperUtils;
import com.q1.sdk.common.utils.Q1ToastUtils;
import com.q1.sdk.common.utils.log.Q1LogUtils;
import com.q1.sdk.common.webview.WVJBWebViewClient;
import com.q1.sdk.entity.ThirdShareInfo;
import com.q1.sdk.entity.UserInfo;
import com.q1.sdk.plugin.data.UserData;

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class JSBizHelper {
    /**
     * Built on the first getInstance call, with a second check inside the class lock, and reused
     * after that.
     */
    public static JSBizHelper sInstance;
    /**
     * Overwritten by each getAccessToken call and again inside its refresh callback, so it holds
     * whatever user info was read most recently.
     */
    public UserInfo userInfo;
    /**
     * Observer registered by the latest showThirdShareDialog call, kept so that the next call can
     * detach it before registering a new one.
     */
    private Observer<Boolean> shareObserver;

    public static JSBizHelper getInstance() {
        if (sInstance == null) {
            synchronized (JSBizHelper.class) {
                if (sInstance == null) {
                    sInstance = new JSBizHelper();
                }
            }
        }
        return sInstance;
    }

    /**
     * Every log line and report in this class uses this one tag.
     */
    private Q1Tag getTag() {
        return Q1Object.Q1JsWebObject.getTag();
    }

    /**
     * 向 Js 发送事件
     *
     * @param eventName 事件名称
     * @param msg       消息
     */
    public void triggerJSEvent(WVJBWebViewClient webViewClient, final String eventName, Object msg) {
        Q1LogUtils.d(getTag(), "triggerJSEvent eventName:" + eventName + ",msg:" + msg);
        // The page handler receives a single object {"eventName": ..., "msg": ...}; under
        // org.json, a null msg leaves the "msg" key out.
        JSONObject json = new JSONObject();
        try {
            json.put("eventName", eventName);
            json.put("msg", msg);
            // The page's reply is accepted but ignored, so this is fire-and-forget.
            webViewClient.callHandler("triggerJSEvent", json, new WVJBWebViewClient.WVJBResponseCallback() {
                @Override
                public void callback(Object msg) {
                }
            });
        } catch (JSONException e) {
            // put throws only for values JSONObject rejects, such as non-finite numbers; nothing
            // is sent to the page in that case.
            e.printStackTrace();
        }
    }

    /**
     * 处理 H5 触发的原生事件
     *
     * @param activity
     * @param msg
     */
    public void triggerNativeEvent(Activity activity, Object msg, WVJBWebViewClient.WVJBResponseCallback callback, JSInterface jsInterface) {
        JsEvent jsEvent = null;
        try {
            // msg must be JSON text of the envelope {eventName, msg}. On a parse failure the
            // method returns without calling the callback, so the page gets no reply.
            jsEvent = GsonUtils.toBean(msg.toString(), JsEvent.class);
        } catch (Exception e) {
            Q1LogUtils.w(getTag(), "triggerNativeEvent jsEvent gson exception:" + e.getMessage());
        }
        if (jsEvent == null) {
            Q1LogUtils.d(getTag(), "get JsEvent is null:");
            return;
        }
        Q1LogUtils.d(getTag(), "triggerNativeEvent eventName:" + jsEvent.getEventName() + ",msg:" + jsEvent.getMsg());
        String eventName = jsEvent.getEventName();
        // -1 stands for an unrecognised name and falls through to the default branch, which only
        // logs. A new event needs both a case in this switch and a branch in the next one.
        int callbackName = -1;
        switch (eventName) {
            case "openNaviApp": {
                //打开第三方地图app
                callbackName = 1;
                break;
            }
            case "submit": {
                //表单提交
                callbackName = 0;
                break;
            }
            case "thirdShare": {
                //分享
                callbackName = 2;
                break;
            }
            case "checkSdkLocalInfo": {
                //获取集成检测本地参数
                callbackName = 3;
                break;
            }
            case "checkSdkThirdInfo": {
                //获取集成检测第三方参数
                callbackName = 4;
                break;
            }
            case "checkSdkPermissionInfo": {
                //获取集成检测权限参数
                callbackName = 5;
                break;
            }
            case "checkSdkEnvironmInfo": {
                //获取集成检测环境参数
                callbackName = 6;
                break;
            }
            case "showSdkKeyInfo": {
                //获取展示信息参数
                callbackName = 7;
                break;
            }
            case "close": {
                //关闭页面
                callbackName = 8;
                break;
            }
            case "getSdkToken": {
                //用来获取sdk的acc token
                callbackName = 9;
                break;
            }
            case "openBrowser": {
                //使用系统浏览器打开url
                callbackName = 10;
                break;
            }
            case "report": {
                callbackName = 11;
                break;
            }
            case "homePageTask": {
                //收到领取红包任务
                callbackName = 12;
                break;
            }
            case "showKeyboard": {
                //收到键盘处理的消息
                callbackName = 13;
                break;
            }
            case "checkUnitySdkEventInfo": {
                //获取展示信息参数
                callbackName = 14;
                break;
            }
        }
        // Most branches that reply first check the callback and return quietly if it is null. The
        // diagnostic branches call the same Q1HelperUtils getter twice: once for the log and once
        // for the reply.
        switch (callbackName) {
            case 0://表单提交
                if (isJsCallbackNull(callback)) {
                    return;
                }
                // Echoes the whole raw envelope, not just its inner msg, and sends this reply
                // before the page is finished.
                callback.callback(msg);
                if (jsInterface != null) {
                    jsInterface.finishPage();
                }
                break;
            case 1://openNaviApp： 第三方地图拉起
                if (jsEvent.getMsg() == null) {
                    Q1LogUtils.w(getTag(), "openNaviApp  jsEvent.getMsg() is null:");
                    return;
                }
                // Only the inner payload is passed on; it is converted to MapInfo there.
                showThirdMapDialog(activity, jsEvent.getMsg(), callback);
                break;
            case 2://  thirdShare:原生分享弹窗拉起
                if (jsEvent.getMsg() == null) {
                    Q1LogUtils.w(getTag(), "thirdShare  jsEvent.getMsg() is null:");
                    return;
                }
                // No reply is sent through the callback here; a successful share reaches the page
                // later as a "shareSuccess" event.
                showThirdShareDialog(activity, jsEvent.getMsg(), jsInterface);
                break;
            case 3://checkSdkLocalInfo：获取集成检测本地参数
                Q1LogUtils.i(getTag(), "triggerNativeEvent,获取集成检测本地参数" + Q1HelperUtils.getSdkLocalInfo());
                if (isJsCallbackNull(callback)) {
                    return;
                }
                callback.callback(Q1HelperUtils.getSdkLocalInfo());
                break;
            case 4://checkSdkThirdInfo：获取集成检测第三方参数
                Q1LogUtils.i(getTag(), "triggerNativeEvent,获取集成检测第三方参数" + Q1HelperUtils.getSdkThirdInfo());
                if (isJsCallbackNull(callback)) {
                    return;
                }
                callback.callback(Q1HelperUtils.getSdkThirdInfo());
                break;
            case 5://checkSdkPermissionInfo：获取集成检测权限参数
                Q1LogUtils.i(getTag(), "triggerNativeEvent,获取权限检测参数" + Q1HelperUtils.getSdkPermissionInfo());
                if (isJsCallbackNull(callback)) {
                    return;
                }
                callback.callback(Q1HelperUtils.getSdkPermissionInfo());
                break;
            case 6://checkSdkEnvironmInfo：获取集成检测环境信息参数
                Q1LogUtils.i(getTag(), "triggerNativeEvent,获取环境信息检测参数" + Q1HelperUtils.getSdkEnvironmInfo());
                if (isJsCallbackNull(callback)) {
                    return;
                }
                callback.callback(Q1HelperUtils.getSdkEnvironmInfo());
                break;
            case 7://showSdkKeyInfo：获取展示信息参数
                Q1LogUtils.i(getTag(), "triggerNativeEvent,获取展示信息参数" + Q1HelperUtils.getSdkKeyInfo());
                if (isJsCallbackNull(callback)) {
                    return;
                }
                callback.callback(Q1HelperUtils.getSdkKeyInfo());
                break;
            case 8://close：关闭页面
                // Closing ignores the callback, so the page gets no reply.
                if (jsInterface != null) {
                    jsInterface.finishPage();
                }
                break;
            case 9://sdkToken：
                Q1LogUtils.i(getTag(), "triggerNativeEvent, sdkToken");
                if (isJsCallbackNull(callback)) {
                    return;
                }
                // The reply may come later, after a session refresh.
                getAccessToken(callback);
                break;
            case 10://openBrowser：
                Q1LogUtils.i(getTag(), "triggerNativeEvent, openBrowser");
                // The inner payload is used directly as the URL string for an ACTION_VIEW intent.
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse((String) jsEvent.getMsg()));
                activity.startActivity(intent);
                break;
            case 11://H5 埋点：
                Q1LogUtils.i(getTag(), "triggerNativeEvent, report");
                H5Report(jsEvent);
                break;
            case 12://homePageTask：
                Q1LogUtils.i(getTag(), "triggerNativeEvent, homePageTask");
                // Posts true on the red-packet receive channel for its observers;
                // LiveData.setValue must be called on the main thread.
                LiveDataBus.get().with(CommonBusConstant.RedPacket.receive).setValue(true);
                break;
            case 13://H5 键盘：
                Q1LogUtils.i(getTag(), "triggerNativeEvent, showKeyboard");
                if (jsInterface != null) {
                    // Opening the keyboard is left to jsInterface; without one, nothing happens.
                    jsInterface.showKeyboard();
                }
                break;
            case 14://checkUnitySdkEventInfo：获取展示信息参数
                Q1LogUtils.i(getTag(), "triggerNativeEvent,checkUnitySdkEventInfo，" + "获取展示信息参数" + Q1HelperUtils.getUnitySDKEventInfo());
                if (isJsCallbackNull(callback)) {
                    return;
                }
                callback.callback(Q1HelperUtils.getUnitySDKEventInfo());
                break;
            default:
                Q1LogUtils.i(getTag(), "eventName not achieve");
        }
    }

    /** True when the page now shown has the scheme and host of the page that the view was opened with. */
    public static boolean isSameOrigin(String trustedUrl, String currentUrl) {
        Uri trusted = Uri.parse(trustedUrl);
        Uri current = Uri.parse(String.valueOf(currentUrl));
        return trusted.getHost() != null && trusted.getHost().equalsIgnoreCase(current.getHost())
                && trusted.getScheme() != null && trusted.getScheme().equalsIgnoreCase(current.getScheme());
    }

    /**
     * Returns true, and logs an error, only for a null callback.
     */
    public boolean isJsCallbackNull(WVJBWebViewClient.WVJBResponseCallback callback) {
        if (callback == null) {
            Q1LogUtils.e(getTag(), "registerHandler callback is null");
            return true;
        }
        return false;
    }

    /**
     * The callback must be non-null; triggerNativeEvent checks this before calling. The reply is
     * always a single string: the session, or "" when there is no user or the refresh fails.
     */
    public void getAccessToken(WVJBWebViewClient.WVJBResponseCallback callback) {
        userInfo = UserData.getInstance().getUserInfo();
        if (userInfo == null) {
            Q1LogUtils.e(getTag(), "getAccessToken error, userInfo is null！！！！");
            callback.callback("");
            return;
        }
        // Converts to seconds to match getExp. For example, 1,000,500 ms becomes 1,000 s, so an
        // exp of 999 is treated as expired, while an exp of 1,000 still counts as valid because
        // the test is strictly greater.
        long currentTime = System.currentTimeMillis() / 1000;
        if (currentTime > userInfo.getExp()) {
            // The refresh is requested by posting this InnerCallback on the refreshSession
            // channel; this code only waits for onSuccess or onFailure to be called.
            LiveDataBus.get().with(CommonBusConstant.H5WebShare.refreshSession).setValue(new InnerCallback<Object>() {
                @Override
                public void onSuccess(Object data, String message) {
                    // Ignores the data argument and reads UserData again, replying with the
                    // session found there.
                    userInfo = UserData.getInstance().getUserInfo();
                    if (userInfo == null) {
                        Q1LogUtils.e(getTag(), "token过期重新获取，refreshSession error, userInfo is null！！！！");
                        callback.callback("");
                        return;
                    }
                    callback.callback(userInfo.getSession());
                }

                @Override
                public void onFailure(int errorCode, String message) {
                    Q1LogUtils.w(getTag(), "getAccessToken onFailure，errorCode：" + errorCode + ", msg:" + message);
                    callback.callback("");
                }
            });
        } else {
            callback.callback(userInfo.getSession());
        }
    }

    private void showThirdMapDialog(Activity activity, Object msg, WVJBWebViewClient.WVJBResponseCallback callback) {
        // A null or empty list means no map app is available; that path shows a toast and sends a
        // failure reply.
        List<MapInfo> mapList = CacheFactory.obtainRepository(MapRepository.class).getMapList(activity);
        if (mapList != null && mapList.size() > 0) {
            MapInfo mapinfo = null;
            try {
                // The payload arrives as a generic parsed object, so it is serialised back to JSON
                // and then read again as MapInfo.
                mapinfo = GsonUtils.toBean(GsonUtils.toJson(msg), MapInfo.class);
            } catch (Exception e) {
                Q1LogUtils.e(getTag(), "triggerNativeEvent openNaviApp exception:" + e);
            }
            if (mapinfo == null) {
                // An unparseable payload gets no tracking, no dialog and no reply to the page.
                Q1LogUtils.d(getTag(), "mapinfo is null:");// 暂不处理
                return;
            }
            // The parsed MapInfo is stored in MapRepository before ThirdMapDialog is shown,
            // because the dialog is given only the activity.
            CacheFactory.obtainRepository(MapRepository.class).setMapInfo(mapinfo);
            Q1LogUtils.d(getTag(), "mapinfo:" + mapinfo);
            // Tracking codes: 1 means the dialog was shown, 0 means no map app was found.
            trackResult("拉起地图导航成功", 1);
            UIManager.getInstance().show(CommonUIWindow.ThirdMapDialog, activity);
            if (isJsCallbackNull(callback)) {
                return;
            }
            callback.callback(getJSONObject("拉起地图导航成功", true));
        } else {
            // The toast uses the activity held by ContextRepository, not the activity passed in.
            Q1ToastUtils.showTips(CacheFactory.obtainRepository(ContextRepository.class).getActivity(), "您尚未安装地图");
            trackResult("您尚未安装地图", 0);
            if (isJsCallbackNull(callback)) {
                return;
            }
            callback.callback(getJSONObject("您尚未安装地图", false));
        }
    }

    /**
     * Builds the reply {"success": bool, "message": msg}. If put throws, the partly filled object
     * is still returned.
     */
    private JSONObject getJSONObject(String msg, boolean success) {
        JSONObject holder = new JSONObject();
        try {
            holder.put("success", success);
            holder.put("message", msg);

        } catch (JSONException e) {
            Q1LogUtils.d(getTag(), "jsonException" + e.getMessage());
        }
        return holder;
    }

    private void showThirdShareDialog(Activity activity, Object msg, JSInterface jsInterface) {
        ThirdShareInfo thirdShareInfo = null;
        try {
            // The same serialise-and-reparse step as the map case, this time into ThirdShareInfo.
            // On failure, nothing is shown and no observer is registered.
            thirdShareInfo = GsonUtils.toBean(GsonUtils.toJson(msg), ThirdShareInfo.class);
        } catch (Exception e) {
            Q1LogUtils.e(getTag(), "triggerNativeEvent thirdShareInfo gson exception:" + e.getMessage());
        }
        if (thirdShareInfo == null) {
            Q1LogUtils.w(getTag(), "thirdShareInfo is null:");
            return;
        }
        if (shareObserver != null) {
            // Detaching the earlier observer stops repeated shares from stacking observers that
            // would each send shareSuccess.
            LiveDataBus.get().with(CommonBusConstant.H5WebShare.sendJsEvent, Boolean.class).removeObserver(shareObserver);
        }
        // observeForever is not tied to any lifecycle, so the observer stays until it is removed.
        // The assignment inside the call keeps the field pointing at it.
        LiveDataBus.get().with(CommonBusConstant.H5WebShare.sendJsEvent, Boolean.class).observeForever(shareObserver = new Observer<Boolean>() {
            @Override
            public void onChanged(Boolean shareSuccess) {
                // Only true acts here; false leaves the observer in place to wait for a later
                // true.
                if (shareSuccess) {
                    if (jsInterface != null) {
                        jsInterface.sendJsEvent(getSendJSONObject());
                    }
                    // Removing itself means one successful share sends exactly one event to the
                    // page.
                    LiveDataBus.get().with(CommonBusConstant.H5WebShare.sendJsEvent, Boolean.class).removeObserver(this);
                }
            }
        });
        // Marks the share as coming from the web before the dialog gets it.
        thirdShareInfo.setSource(ThirdShareInfo.SOURCE_WEB);
        UIManager.getInstance().show(CommonUIWindow.ThirdShareDialog, activity, thirdShareInfo);
    }

    /**
     * Produces {"eventName":"shareSuccess"}, or null if building it throws.
     */
    private JSONObject getSendJSONObject() {
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.putOpt("eventName", "shareSuccess");
            return jsonObject;
        } catch (JSONException e) {
            Q1LogUtils.e(getTag(), "jsonException" + e.getMessage());
            return null;
        }
    }

    /**
     * 展示软键盘
     *
     * @param jsEditText 要展示软键盘的输入框
     */
    public void showSoftInputFromWindow(EditText jsEditText) {
        // requestFocus fails on a view that is not visible, so the field is made visible and
        // focusable first and then hidden again. The method does not open the input method itself.
        jsEditText.setVisibility(View.VISIBLE);
        jsEditText.setFocusable(true);
        jsEditText.setFocusableInTouchMode(true);
        jsEditText.requestFocus();
        jsEditText.setVisibility(View.INVISIBLE);
    }

    //埋点
    private void trackResult(String msg, int code) {
        // Reports the map-dialog outcome under NAVI_CALL_SELECT_SHEET, with the message and the
        // 0/1 code.
        HashMap<String, Object> ext = new HashMap<>();
        ext.put(ReportConstants.MESSAGE, msg);
        ext.put(ReportConstants.CODE, code);
        Q1Logger.report(ReportConstants.NAVI_CALL_SELECT_SHEET, ext, getTag());
    }

    /**
     * H5 埋点上报
     */
    private void H5Report(JsEvent jsEvent) {
        // Expects the payload to be JSON text such as {"action": ..., "extra": {...}, "type":
        // ["0","1"]}; a null payload is ignored.
        if (null != jsEvent.getMsg()) {
            try {
                JSONObject jObj = new JSONObject(jsEvent.getMsg().toString());
                String action = jObj.optString("action");
                JSONObject extraObj = jObj.optJSONObject("extra");
                JSONArray typeArray = jObj.optJSONArray("type");
                Map<String, Object> extra = new HashMap<>();
                Set<String> types = new HashSet<>();
                Set<ReportTarget> reportTargets = new HashSet<>();
                if (null != extraObj) {
                    // extra.getClass() is HashMap, so Gson fills a plain HashMap from the "extra"
                    // object.
                    extra = GsonUtils.toBean(extraObj.toString(), extra.getClass());
                }
                if (null != typeArray) {
                    types = new Gson().fromJson(typeArray.toString(), new TypeToken<HashSet<String>>() {
                    }.getType());
                    Q1LogUtils.i(getTag(), "triggerNativeEvent->H5Report, report type:" + types.toString());
                    // Type codes: "1" maps to THINKING_SDK, "2" to THINKING_GAME, and "0" to
                    // BC_USER plus THINKING_SDK. Because the targets are a set, ["0","1"] yields
                    // {BC_USER, THINKING_SDK} with no duplicate; other strings are ignored.
                    if (types.contains("1")) {
                        reportTargets.add(ReportTarget.THINKING_SDK);
                    }
                    if (types.contains("2")) {
                        reportTargets.add(ReportTarget.THINKING_GAME);
                    }
                    if (types.contains("0")) {
                        reportTargets.add(ReportTarget.BC_USER);
                        reportTargets.add(ReportTarget.THINKING_SDK);
                    }
                    Q1LogUtils.i(getTag(), "triggerNativeEvent->H5Report, report reportTargets:" + reportTargets.toString());
                }
                // With no "type" array, or none of the recognised codes (for example ["3"]), the
                // set stays empty and nothing is reported.
                if (reportTargets.size() > 0) {
                    ReportApi.action(action).target(reportTargets).ext(extra).track();
                } else {
                    Q1LogUtils.w(getTag(), "triggerNativeEvent->H5Report, 没有指定上报类型，禁止上报！！！");
                    return;
                }
            } catch (JSONException e) {
                // Malformed JSON in the payload is only printed, and nothing is reported.
                e.printStackTrace();
            }
        }
    }
}
