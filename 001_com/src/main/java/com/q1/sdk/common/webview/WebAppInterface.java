/*
 * Bridges page script and the app: JavaScript-interface methods are called from the page, and
 * replies go back as javascript: URLs handed to a WebLoadUrlCallback owner. The file-path,
 * download and token calls reply only when a callback has been set through setCallback. The
 * file-path and download calls also use the host activity from the constructor or setActivity.
 * Track calls forward event names, with optional JSON parameters, to the reporting library. A
 * lazily created shared instance exists alongside the public constructors.
 */
package com.q1.sdk.common.webview;

import android.app.Activity;
import android.os.Environment;
import android.text.TextUtils;
import android.webkit.JavascriptInterface;

import com.q1.common.logsys.entity.Q1Tag;
import com.q1.common.reporter.ReportApi;
import com.q1.common.reporter.ReportTarget;
import com.q1.common.util.GsonUtils;
import com.q1.sdk.callback.DownloadFileCallback;
import com.q1.sdk.callback.OtherCallbackManager;
import com.q1.sdk.common.utils.DownloadUtils;
import com.q1.sdk.common.utils.log.Q1LogUtils;
import com.q1.sdk.entity.UserSessionInfo;
import com.q1.sdk.plugin.data.UserData;

import java.util.HashMap;

public class WebAppInterface {

    public Activity mActivity;

    /**
     * Receiver for script to run in the page and for close requests; while null, every reply is
     * silent.
     */
    public WebLoadUrlCallback mCallback;

    public WebAppInterface(GamesWebActivity activity) {
        this.mActivity = activity;
    }

    public WebAppInterface() {
    }

    public static WebAppInterface sInstance;

    /**
     * Double-checked creation of the shared instance, which starts with no activity or callback.
     */
    public static WebAppInterface getInstance() {
        if (sInstance == null) {
            synchronized (WebAppInterface.class) {
                if (sInstance == null) {
                    sInstance = new WebAppInterface();
                }
            }
        }
        return sInstance;
    }

    @JavascriptInterface
    public void track(String eventName) {
        // Empty names are not reported, but the call is logged either way.
        if (!TextUtils.isEmpty(eventName)) {
            ReportApi.action(eventName)
                    .target(ReportTarget.THINKING_SDK)
                    .target(ReportTarget.BC_START)
                    .newCall()
                    .track();
        }
        Q1LogUtils.d(Q1Tag.Q1_JS_BRIDGE, "GamesWebActivity eventName1:" + eventName);
    }

    @JavascriptInterface
    public void track(String eventName, String params) {
        if (!TextUtils.isEmpty(eventName)) {
            // Null or empty params become an empty string before being forwarded to the H5 track
            // callback and parsed into a map for the report extras.
            if (TextUtils.isEmpty(params)) {
                params = "";
            }
            OtherCallbackManager.getInstance().onH5TrackEventCallback(eventName, params);
            HashMap map = GsonUtils.toBean(params, new HashMap().getClass());
            ReportApi.action(eventName)
                    .ext(map)
                    .target(ReportTarget.THINKING_SDK)
                    .target(ReportTarget.BC_START)
                    .newCall()
                    .track();
        }
        Q1LogUtils.d(Q1Tag.Q1_JS_BRIDGE, "GamesWebActivity eventName2:" + eventName + ",params = " + params);
    }

    @JavascriptInterface
    public void closeWeb() {
        if (mCallback != null) {
            mCallback.close();
        }
    }

    /**
     * Not exposed to script; app code calls it to push an event into the page's global
     * triggerEvent function.
     */
    public void triggerEvent(String eventName, String params) {
        if (mCallback != null) {
            mCallback.loadJsUrl("javascript:triggerEvent('" + eventName + "','" + params + "')");
        }
    }

    @JavascriptInterface
    public void getFilePath() {
        if (mCallback == null) {
            return;
        }
        // Uses the app-specific Downloads directory and strips one leading slash, so "/storage/x"
        // reaches the page as "storage/x"; a path of just "/" is left as is.
        String filePath = mActivity.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS).getAbsolutePath();
        if (!TextUtils.isEmpty(filePath) && filePath.startsWith("/")) {
            if (filePath.length() > 1) {
                filePath = filePath.substring(1);
            }
        }
        mCallback.loadJsUrl("javascript:filePath('" + filePath + "')");
    }

    @JavascriptInterface
    public void download(String fileUrl, String filePath) {
        // An empty URL is ignored, and the page gets no reply.
        if (mActivity == null || TextUtils.isEmpty(fileUrl) ) {
            return;
        }
        DownloadUtils.downloadFile(mActivity, fileUrl, filePath, new DownloadFileCallback() {
            @Override
            public void onSuccess(String absoluteFilePath) {
                // Passes the saved path to downloadFinish, or calls it with no argument when the
                // path is empty.
                String url = null;
                if (!TextUtils.isEmpty(absoluteFilePath)) {
                    url = "javascript:downloadFinish('" + absoluteFilePath + "')";
                } else {
                    url = "javascript:downloadFinish()";
                }
                if (mCallback != null) {
                    mCallback.loadJsUrl(url);
                }
            }

            @Override
            public void onFailure(String absoluteFilePath, Throwable e) {
                // The error message is escaped before being embedded as a string literal in the
                // generated script.
                String url = "javascript:downloadFail('" + absoluteFilePath + "','" + escapeJs(e.getMessage()) + "')";
                if (mCallback != null) {
                    mCallback.loadJsUrl(url);
                }
            }

            @Override
            public void onProgressUpdate(String absoluteFilePath, int progress) {
                // Progress goes to the page's onProgress as a quoted string along with the file
                // path.
                String url = "javascript:onProgress('" + absoluteFilePath + "','" + progress + "')";
                if (mCallback != null) {
                    mCallback.loadJsUrl(url);
                }
            }
        });
    }

    /**
     * Backslashes are escaped first, so backslashes added for quotes and line breaks are not
     * doubled again; for example it's becomes it\'s. Null stays null.
     */
    private static String escapeJs(String s) {
        if (s == null) {
            return null;
        }
        return s.replace("\\", "\\\\").replace("'", "\\'").replace("\"", "\\\"")
                .replace("\n", "\\n").replace("\r", "\\r");
    }

    public void setCallback(WebLoadUrlCallback callback) {
        this.mCallback = callback;
    }

    @JavascriptInterface
    public void getToken() {
        // Replies only when both session and refresh token are non-empty; otherwise the page gets
        // no call.
        String session = UserData.getInstance().getSessionOrEmpty();
        String refreshToken = UserData.getInstance().getRefreshToken();
        if (TextUtils.isEmpty(session) || TextUtils.isEmpty(refreshToken)) {
            return;
        }
        // The pair is serialised to JSON and passed to the page's session function.
        UserSessionInfo userToken = new UserSessionInfo(refreshToken, session);
        String token = GsonUtils.toJson(userToken);
        String url = "javascript:session('" + token + "')";
        if (mCallback != null) {
            mCallback.loadJsUrl(url);
        }
    }

    /**
     * Supplies the host activity when the no-argument constructor or shared instance is used,
     * since getFilePath and download need one.
     */
    public void setActivity(Activity activity) {
        this.mActivity = activity;
    }

    /**
     * 接口回调，加载js方法
     */
    public interface WebLoadUrlCallback {
        /**
         * Implemented by the host to run a javascript: URL in its web view.
         */
        void loadJsUrl(String url);

        /**
         * Invoked by closeWeb when the page asks to close.
         */
        void close();
    }

}
