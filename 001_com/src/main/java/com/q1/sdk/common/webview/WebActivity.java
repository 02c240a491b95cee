/*
 * Shows one web page in an activity whose URL, close button, orientation and page type come from
 * intent extras written by the launch helpers. onCreate binds the views, reads the extras and
 * loads the page with the user's session in a request header. When the URL matches one of the
 * configured agreement, policy or service pages, it shows the revoke-consent bar or reports a view
 * event. A nested chrome client handles fullscreen video and file picking. The file-chooser
 * callback it stores is completed later in onActivityResult, and rotation changes toggle the
 * window's fullscreen flags.
 */
package com.q1.sdk.common.webview;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.q1.common.logsys.Q1Logger;
import com.q1.common.logsys.entity.Q1Tag;
import com.q1.sdk.common.constants.Q1Object;
import com.q1.sdk.common.constants.ReportConstants;
import com.q1.sdk.common.data.cache.CacheFactory;
import com.q1.sdk.common.listener.BcWebDownloadListener;
import com.q1.sdk.common.ui.manager.CommonUIWindow;
import com.q1.sdk.common.ui.manager.UIManager;
import com.q1.sdk.common.ui.weight.BcWebView;
import com.q1.sdk.common.usecase.ConfigUseCase;
import com.q1.sdk.common.utils.ResUtils;
import com.q1.sdk.common.utils.StatusBarUtil;
import com.q1.sdk.common.utils.StringUtil;
import com.q1.sdk.core.R;
import com.q1.sdk.plugin.data.UserData;

import java.util.HashMap;

public class WebActivity extends Activity {

    /**
     * Page address read from the "url" extra; it stays null when the extra is absent, since
     * initData gives no default.
     */
    public String mUrl;
    /**
     * Whether the close icon is shown and finishes the activity; defaults to true when the extra
     * is missing.
     */
    public boolean mCloseable;
    public BcWebView mWebView;

    /**
     * Page type from the extra, default 0; value 1 hides the revoke-consent bar on agreement
     * pages, and any other value shows it.
     */
    public int pageType;
    public Button mRevokeAgreeBtn;
    public LinearLayout mProtocolLayout;

    /**
     * Pending file-chooser callback from the page, held between onShowFileChooser and
     * onActivityResult and cleared once it has received a result.
     */
    public ValueCallback<Uri[]> mUploadData;
    /**
     * Request code that ties the chooser's activity result back to mUploadData.
     */
    public final int FILE_CHOOSER_RESULT_CODE = 50004;

    /**
     * Requested orientation from the extra, default 2: 0 forces landscape, 1 forces portrait, and
     * any other value leaves orientation unchanged.
     */
    public int direction;

    /**
     * Set in initWebView to a BcWebViewClient built over the same web view.
     */
    public WVJBWebViewClient webViewClient;

    private Q1Tag getTag() {
        return Q1Object.Q1JsWebObject.getTag();
    }

    /**
     * With no intent, every field keeps its Java default (null, false, 0), so mCloseable ends up
     * false and direction 0, which forces landscape.
     */
    private void initData() {
        Intent intent = getIntent();
        if (intent == null) {
            return;
        }

        mUrl = intent.getStringExtra("url");
        mCloseable = intent.getBooleanExtra("closeable", true);
        direction = intent.getIntExtra("direction", 2);
        pageType = intent.getIntExtra("pageType", 0);

        Log.d("WebActivity", "pageType:" + pageType + ",mUrl：" + mUrl);
    }

    /**
     * Must run after onCreate has bound mWebView and after initData, since it attaches clients to
     * the view and loads mUrl.
     */
    private void initWebView() {

        HashMap<String, String> headers = new HashMap<>();

        // The session goes in a header of this initial request only.
        String session = UserData.getInstance().getSessionOrEmpty();
        headers.put("q1-passport-session", session);
        webViewClient = new BcWebViewClient(this, mWebView);
        mWebView.setDownloadListener(new BcWebDownloadListener(this, mWebView));

        mWebView.setWebChromeClient(new MyWebChromeClient());
        mWebView.loadUrl(mUrl, headers);

        // Matching runs after the load has started, and an empty URL skips every branch.
        if (TextUtils.isEmpty(mUrl)) return;
        // Branches are checked in order and only the first hit acts. All use exact matches except
        // customer service, which matches any URL containing the configured path. Only the first
        // three show the revoke bar through setProtocolStatus; the rest only report.
        if (StringUtil.equals(mUrl,
                CacheFactory.obtainUseCase(ConfigUseCase.class).getUserProtocal())) {
            // The title wraps the agreement name, with the configured company filled into the
            // string resource, in 《》 brackets.
            setProtocolStatus(String.format("《%s》", String.format(ResUtils.getString(R.string.q1_bc_user_agreement),
                    CacheFactory.obtainUseCase(ConfigUseCase.class).getCompany())));
            // 上报
            reportLog(ReportConstants.SHOW_USER_AGREEMENT_UI);
        } else if (StringUtil.equals(mUrl,
                CacheFactory.obtainUseCase(ConfigUseCase.class).getPrivacyPolicy())) {
            setProtocolStatus(String.format("《%s》", ResUtils.getString(R.string.q1_privacy_policy)));
            // 上报
            reportLog(ReportConstants.SHOW_PRIVACY_POLICY_UI);

        } else if (StringUtil.equals(mUrl,
                CacheFactory.obtainUseCase(ConfigUseCase.class).getPrivacyChildren())) {
            setProtocolStatus(String.format("《%s》", ResUtils.getString(R.string.q1_child_policy)));
            // 上报
            reportLog(ReportConstants.SHOW_CHILDREN_UI);

        } else if (StringUtil.equals(mUrl,
                CacheFactory.obtainUseCase(ConfigUseCase.class).getPersonInfoList())) {
            // 个人信息列表
            Q1Logger.report(ReportConstants.SHOW_PERSON_INFO_LIST_UI, null, getTag());
        } else if (StringUtil.equals(mUrl,
                CacheFactory.obtainUseCase(ConfigUseCase.class).getPersonInfoListShare())) {
            // 第三方服务个人信息列表
            Q1Logger.report(ReportConstants.SHOW_PERSON_INFO_LIST_SHARE_UI, null, getTag());
        } else if (null != CacheFactory.obtainUseCase(ConfigUseCase.class).getCustomerServicePath() &&
                mUrl.contains(CacheFactory.obtainUseCase(ConfigUseCase.class).getCustomerServicePath())) {
            // 客服中心
            Q1Logger.report(ReportConstants.SHOW_CUSTOMER_SERVICE_UI, null, getTag());
        } else if (StringUtil.equals(mUrl,
                CacheFactory.obtainUseCase(ConfigUseCase.class).getAgeAppropriateUrl())) {
            Q1Logger.report(ReportConstants.SHOW_AGE_APPROPRIATE_UI, null, getTag());
        }
    }

    /**
     * Starts the page without a pageType extra, so initData falls back to 0 and agreement pages
     * show the revoke bar.
     */
    public static void launch(Activity activity, String url,
                              boolean closeable, int direction) {
        Intent intent = new Intent(activity, WebActivity.class);
        intent.putExtra("url", url);
        intent.putExtra("closeable", closeable);
        intent.putExtra("direction", direction);
        activity.startActivity(intent);
    }

    /**
     * Same as the other overload but also passes pageType; pass 1 to hide the revoke-consent bar.
     */
    public static void launch(Activity activity, String url,
                              boolean closeable, int direction, int pageType) {
        Intent intent = new Intent(activity, WebActivity.class);
        intent.putExtra("url", url);
        intent.putExtra("closeable", closeable);
        intent.putExtra("direction", direction);
        intent.putExtra("pageType", pageType);
        activity.startActivity(intent);
    }

    /**
     * @param eventName
     * @return void
     * @description: 埋点
     */
    private void reportLog(String eventName) {
        // Each view event carries the current URL so the report records which page was opened.
        HashMap<String, Object> map = new HashMap<>();
        map.put(ReportConstants.URL, mUrl);
        Q1Logger.report(eventName, map, getTag());
    }

    /**
     * @param status
     * @return void
     * @description: 设置用户协议的状态
     */
    private void setProtocolStatus(String status) {
        // With pageType 1 the bar stays gone; otherwise its button opens the privacy revocation
        // dialog over this activity.
        if (pageType == 1) {
            // 隐藏撤回授权
            mProtocolLayout.setVisibility(View.GONE);
        } else {
            mProtocolLayout.setVisibility(View.VISIBLE);
            mRevokeAgreeBtn.setOnClickListener(new android.view.View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // 撤激活授权用户协议
                    UIManager.getInstance().show(CommonUIWindow.PrivacyRevocationDialog, WebActivity.this, null);
                }
            });
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intentResult) {
        super.onActivityResult(requestCode, resultCode, intentResult);
        // Only the file-chooser request is handled; a null pending callback means nothing is
        // waiting, so the result is dropped.
        if (requestCode == FILE_CHOOSER_RESULT_CODE) {
            if (mUploadData == null) {
                return;
            }
            // parseResult gives null when the pick was cancelled; the value is delivered to the
            // page either way.
            Uri[] results = WebChromeClient.FileChooserParams.parseResult(resultCode, intentResult);
            mUploadData.onReceiveValue(results);
            // Cleared so a later result cannot answer the same callback twice.
            mUploadData = null;
        }
    }

    /**
     * 监听屏幕旋转变化事件，切换状态栏
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Portrait forces the status bar visible and landscape hides it; the opposite flag is
        // cleared first so both are never set together.
        switch (newConfig.orientation) {
            case Configuration.ORIENTATION_PORTRAIT: {
                // 竖屏
                getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
                getWindow().addFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);
            }
            break;
            case Configuration.ORIENTATION_LANDSCAPE: {
                // 横屏
                getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);
                getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
            }
            break;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Keeps the keyboard hidden at start and resizes the layout when it opens, so page inputs
        // stay visible.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        // The window feature must be requested before setContentView, or the framework throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        StatusBarUtil.setStatusBarColor(this, R.color.black);
        setContentView(ResUtils.getLayout("activity_web"));

        // Layout and view ids are looked up by name at runtime through ResUtils.
        mWebView = findViewById(ResUtils.getId("web_content"));
        mProtocolLayout = findViewById(ResUtils.getId("ll_web_protocol"));
        mRevokeAgreeBtn = findViewById(ResUtils.getId("btn_revoke_agree"));
        View closeView = findViewById(ResUtils.getId("iv_close"));

        // initData must come before initWebView, which loads mUrl and reads pageType.
        initData();
        initWebView();

        // Direction 2, the default, leaves the orientation to the manifest or system.
        if (direction == 0) {
            // 横屏
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        } else if (direction == 1) {
            // 竖屏
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }

        if (mCloseable) {
            // 可关闭
            closeView.setVisibility(View.VISIBLE);
            closeView.setOnClickListener(new android.view.View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    finish();
                }
            });
        } else {
            // 不可关闭
            closeView.setVisibility(View.GONE);
        }
    }

    /**
     * 视图WebView
     */
    public class MyWebChromeClient extends WebChromeClient {

        /**
         * Video view shown in fullscreen; non-null means fullscreen is active.
         */
        public View mCustomView;

        public CustomViewCallback mCustomViewCallback;

        /**
         * Saved on entry to fullscreen and restored by onHideCustomView, together with the system
         * UI flags below.
         */
        public int mOriginalOrientation;

        public int mOriginalSystemUiVisibility;

        @Override
        public Bitmap getDefaultVideoPoster() {
            // A poster bitmap is returned only while a custom view is showing; otherwise null lets
            // the WebView use its default.
            if (mCustomView == null) {
                return null;
            }
            return BitmapFactory.decodeResource(getApplicationContext().getResources(), 2130837573);
        }

        @Override
        public void onHideCustomView() {
            ((FrameLayout) getWindow().getDecorView()).removeView(this.mCustomView);
            this.mCustomView = null;
            getWindow().getDecorView().setSystemUiVisibility(this.mOriginalSystemUiVisibility);
            setRequestedOrientation(this.mOriginalOrientation);
            this.mCustomViewCallback.onCustomViewHidden();
            this.mCustomViewCallback = null;
        }

        @Override
        public void onShowCustomView(View view, CustomViewCallback callback) {
            // A show request while one is already active is treated as leaving fullscreen, and the
            // new view is not shown.
            if (this.mCustomView != null) {
                onHideCustomView();
                return;
            } else {
                this.mCustomView = view;
                // State is saved before anything changes, so onHideCustomView can put it back.
                this.mOriginalSystemUiVisibility = getWindow().getDecorView().getSystemUiVisibility();
                this.mOriginalOrientation = getRequestedOrientation();
                this.mCustomViewCallback = callback;
                // The video is added on top of the decor view at full size, covering the whole
                // activity layout.
                FrameLayout.LayoutParams fullscreen = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.MATCH_PARENT);

                ((FrameLayout) getWindow().getDecorView()).addView(this.mCustomView,
                        fullscreen);
                // Immersive flags hide the status and navigation bars and let content lay out
                // beneath them.
                getWindow().getDecorView()
                        .setSystemUiVisibility(
                                View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                                        | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                                        | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                                        | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                                        | View.SYSTEM_UI_FLAG_FULLSCREEN
                                        | View.SYSTEM_UI_FLAG_IMMERSIVE
                        );

                // Lets the sensor rotate the screen during playback, overriding any direction set
                // in onCreate until fullscreen ends.
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR);
            }
        }

        @Override
        public boolean onShowFileChooser(WebView webView,
                                         ValueCallback<Uri[]> filePathCallback,
                                         FileChooserParams fileChooserParams) {
            super.onShowFileChooser(webView, filePathCallback, fileChooserParams);
            // Stored for onActivityResult to answer; returning true tells the WebView the callback
            // will be called.
            mUploadData = filePathCallback;

            // Builds a picking intent from the page's chooser parameters and wraps it in a system
            // chooser.
            Intent intent = fileChooserParams.createIntent();
            try {
                startActivityForResult(Intent.createChooser(intent, "请选择"), FILE_CHOOSER_RESULT_CODE);
            } catch (ActivityNotFoundException e) {
                // With no app able to pick files, the callback is dropped and false tells the
                // WebView it will not be called.
                mUploadData = null;
                return false;
            }
            return true;
        }
    }
}
