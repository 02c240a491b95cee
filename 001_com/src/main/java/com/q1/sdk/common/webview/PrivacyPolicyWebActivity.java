/*
 * Shows a web page, usually one of the SDK's configured policy or service pages, in its own
 * activity set up from intent extras. launch packs the url, the closeable flag, the direction and
 * optionally pageType. onCreate reads these through initData before initWebView, which loads the
 * page with a session header. initWebView then matches the URL against the configured pages to
 * report a view event. For the agreement, privacy and children pages it also shows a revoke bar.
 * The inner chrome client lays fullscreen video over the decor view, and onConfigurationChanged
 * switches the fullscreen flag with the orientation.
 */
package com.q1.sdk.common.webview;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.q1.common.logsys.Q1Logger;
import com.q1.common.logsys.entity.Q1Tag;
import com.q1.sdk.common.constants.Q1Object;
import com.q1.sdk.common.constants.ReportConstants;
import com.q1.sdk.common.data.cache.CacheFactory;
import com.q1.sdk.common.ui.manager.CommonUIWindow;
import com.q1.sdk.common.ui.manager.UIManager;
import com.q1.sdk.common.usecase.ConfigUseCase;
import com.q1.sdk.common.utils.ResUtils;
import com.q1.sdk.common.utils.StatusBarUtil;
import com.q1.sdk.common.utils.StringUtil;
import com.q1.sdk.common.utils.log.Q1LogUtils;
import com.q1.sdk.core.R;
import com.q1.sdk.plugin.data.UserData;

import java.util.HashMap;
import java.util.Map;

public class PrivacyPolicyWebActivity extends Activity {
    public WebView mWebView;
    public String mUrl;
    public boolean mCloseable;
    public int direction;
    public int pageType;
    public LinearLayout mProtocolLayout;
    public Button mRevokeAgreeBtn;

    /**
     * Without pageType, initData falls back to 0, so the revoke bar is shown on the agreement,
     * privacy and children pages.
     */
    public static void launch(Activity activity, String url, boolean closeable, int direction) {
        Intent intent = new Intent(activity, PrivacyPolicyWebActivity.class);
        intent.putExtra("url", url);
        intent.putExtra("closeable", closeable);
        intent.putExtra("direction", direction);
        activity.startActivity(intent);
    }

    public static void launch(Activity activity, String url, boolean closeable, int direction,int pageType) {
        Intent intent = new Intent(activity, PrivacyPolicyWebActivity.class);
        intent.putExtra("url", url);
        intent.putExtra("closeable", closeable);
        intent.putExtra("direction", direction);
        intent.putExtra("pageType",pageType);
        activity.startActivity(intent);
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE | WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        // The no-title feature must be requested before setContentView, because the platform
        // rejects it once content is added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        StatusBarUtil.setStatusBarColor(this, R.color.black);

        // The layout and view ids are looked up by name through ResUtils, so the layout must
        // contain web_content, ll_web_protocol, btn_revoke_agree and iv_close.
        setContentView(ResUtils.getLayout("activity_web"));
        mWebView = findViewById(ResUtils.getId("web_content"));
        mProtocolLayout = findViewById(ResUtils.getId("ll_web_protocol"));
        mRevokeAgreeBtn = findViewById(ResUtils.getId("btn_revoke_agree"));
        View closeBtn = findViewById(ResUtils.getId("iv_close"));
        // initData must run first, since initWebView loads mUrl and setProtocolStatus reads
        // pageType.
        initData();
        initWebView();
        // Only the landscape and portrait constants change the orientation; any other direction
        // keeps the activity's default.
        if (direction == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE){
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        } else if (direction == ActivityInfo.SCREEN_ORIENTATION_PORTRAIT){
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
        // closeable defaults to true in initData, so the button shows unless the launcher passed
        // false.
        if (mCloseable){
            closeBtn.setVisibility(View.VISIBLE);
            closeBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    finish();
                }
            });
        } else {
            closeBtn.setVisibility(View.GONE);
        }
    }

    private void initData() {
        Intent intent = getIntent();
        // Without an intent the fields keep their Java defaults, so mCloseable is false and the
        // close button is hidden.
        if (intent == null) return;

        mUrl = intent.getStringExtra("url");
        mCloseable = intent.getBooleanExtra("closeable", true);
        direction = intent.getIntExtra("direction", 2);
        pageType = intent.getIntExtra("pageType", 0);

        Log.d("WebActivity","pageType:"+pageType+",mUrl："+mUrl);

    }


    private void initWebView() {
        mWebView.getSettings().setDefaultTextEncodingName("utf-8");
        mWebView.getSettings().setSupportZoom(true);
        mWebView.getSettings().setJavaScriptEnabled(true);
        mWebView.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);
        mWebView.setBackgroundColor(Color.TRANSPARENT);
        mWebView.getBackground().setAlpha(0);
        mWebView.setHorizontalScrollBarEnabled(false);
        mWebView.setVerticalScrollBarEnabled(false);
        // 将图片调整到适合WebView的大小
        mWebView.getSettings().setUseWideViewPort(true);
        // 缩放至屏幕的大小
        mWebView.getSettings().setLoadWithOverviewMode(true);
        // 设置支持缩放
        mWebView.getSettings().setSupportZoom(true);
        // 设置出现缩放工具
        mWebView.getSettings().setBuiltInZoomControls(true);
        // 设置不显示缩放工具
        mWebView.getSettings().setDisplayZoomControls(false);

        /*设置UA*/
        String ua = mWebView.getSettings().getUserAgentString() + ";Q1SDK/" + getPackageName();
        // The WebView's default user agent gets ";Q1SDK/" and the app's package name appended.
        mWebView.getSettings().setUserAgentString(ua);

        mWebView.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
        //设置不用系统自带的缓存机制
        mWebView.getSettings().setDatabaseEnabled(false);
        mWebView.getSettings().setAppCacheEnabled(false);
        mWebView.getSettings().setCacheMode(WebSettings.LOAD_DEFAULT);
        //DOM storage
        mWebView.getSettings().setDomStorageEnabled(true);

        Map<String, String> additionalHttpHeaders = new HashMap<>();
        // The session header goes only with the first loadUrl call below; links followed through
        // the client are loaded without it.
        additionalHttpHeaders.put("q1-passport-session", UserData.getInstance().getSessionOrEmpty());

        mWebView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView webView,
                    String url) {
                Q1LogUtils.d(Q1Tag.Q1_JS_BRIDGE, "xxxxx" + "shouldOverrideUrlLoading:" + url);
                // Each navigation is loaded again in this same WebView, and returning true marks
                // it as handled, so links stay inside the activity.
                webView.loadUrl(url);
                return true;
            }


        });

        // This is the inner client, whose calls act on this activity's own window.
        mWebView.setWebChromeClient(new MyWebChromeClient());

        mWebView.loadUrl(mUrl, additionalHttpHeaders);


        // The checks below run in order and the first match wins; a URL that matches none of them
        // gets no report and no revoke bar.
        if(TextUtils.isEmpty(mUrl)){
            return ;
        }else if(StringUtil.equals(mUrl, CacheFactory.obtainUseCase(ConfigUseCase.class).getUserProtocal())){
            setProtocolStatus("《" + String.format(ResUtils.getString(R.string.q1_bc_user_agreement),CacheFactory.obtainUseCase(ConfigUseCase.class).getCompany()) + "》");
            logReport(ReportConstants.SHOW_USER_AGREEMENT_UI, ReportConstants.URL, mUrl);
            return ;
        } else if( StringUtil.equals(mUrl, CacheFactory.obtainUseCase(ConfigUseCase.class).getPrivacyPolicy())){
            setProtocolStatus("《" + ResUtils.getString(R.string.q1_privacy_policy)+ "》");
            logReport(ReportConstants.SHOW_PRIVACY_POLICY_UI, ReportConstants.URL, mUrl);
            return ;
        } else if(StringUtil.equals(mUrl,CacheFactory.obtainUseCase(ConfigUseCase.class).getPrivacyChildren()) ){
            setProtocolStatus("《" + ResUtils.getString(R.string.q1_child_policy)+ "》");
            logReport(ReportConstants.SHOW_CHILDREN_UI, ReportConstants.URL, mUrl);
            return ;
        } else if(StringUtil.equals(mUrl,CacheFactory.obtainUseCase(ConfigUseCase.class).getPersonInfoList()) ){
            // These pages report with no parameters, unlike logReport, which adds the URL.
            Q1Logger.report(ReportConstants.SHOW_PERSON_INFO_LIST_UI,null, getTag());
            return ;
        } else if(StringUtil.equals(mUrl,CacheFactory.obtainUseCase(ConfigUseCase.class).getPersonInfoListShare()) ){
            Q1Logger.report(ReportConstants.SHOW_PERSON_INFO_LIST_SHARE_UI,null, getTag());
            return ;
        } else if(CacheFactory.obtainUseCase(ConfigUseCase.class).getCustomerServicePath()!= null
                && mUrl.contains(CacheFactory.obtainUseCase(ConfigUseCase.class).getCustomerServicePath()) ){
            // Unlike the others, this branch matches by substring: any URL that contains the
            // configured customer service path counts, and a null path skips the test.
            Q1Logger.report(ReportConstants.SHOW_CUSTOMER_SERVICE_UI,null, getTag());
            return ;
        }  else if(StringUtil.equals(mUrl,CacheFactory.obtainUseCase(ConfigUseCase.class).getAgeAppropriateUrl()) ){
            Q1Logger.report(ReportConstants.SHOW_AGE_APPROPRIATE_UI,null, getTag());//年龄分级说明
            return ;
        }

    }

    /**
     * Wraps a single key/value pair in a map so the event carries the URL that was shown.
     */
    private void logReport (String event,String key ,String value) {
        Map<String, Object> params = new HashMap<>();
        params.put(key,value);
        Q1Logger.report(event, params, getTag());
    }

    /**
     * Every report from this activity uses the tag of the privacy object.
     */
    private Q1Tag getTag() {
        return Q1Object.Q1PrivacyObject.getTag();
    }

    /**
     * Handles fullscreen content the same way as the fragment-based client, but on this activity's
     * window and orientation. It keeps its own saved state, so each show must be followed by a
     * hide.
     */
    public class MyWebChromeClient extends WebChromeClient {
        public View mCustomView;
        public CustomViewCallback mCustomViewCallback;

        public int mOriginalSystemUiVisibility;
        public int mOriginalOrientation;

        public MyWebChromeClient() {
        }

        @Override
        public Bitmap getDefaultVideoPoster() {
            if (mCustomView == null) {
                return null;
            }
            // The poster is a bundled image resource, decoded only while a custom view is up.
            return BitmapFactory.decodeResource(getApplicationContext()
                    .getResources(), 2130837573);
        }

        @Override
        public void onHideCustomView() {
            ((FrameLayout) getWindow().getDecorView()).removeView(mCustomView);
            mCustomView = null;
            getWindow().getDecorView().setSystemUiVisibility(
                    mOriginalSystemUiVisibility);
            setRequestedOrientation(mOriginalOrientation);
            mCustomViewCallback.onCustomViewHidden();
            mCustomViewCallback = null;
        }

        @Override
        public void onShowCustomView(View view, CustomViewCallback callback) {
            // If a view is already showing, this call only hides it; the new view is not shown.
            if (mCustomView != null) {
                onHideCustomView();
                return;
            }
            mCustomView = view;
            // Visibility and orientation are saved before they change so onHideCustomView can
            // restore them.
            mOriginalSystemUiVisibility = getWindow().getDecorView()
                    .getSystemUiVisibility();
            mOriginalOrientation = getRequestedOrientation();
            mCustomViewCallback = callback;
            ((FrameLayout) getWindow().getDecorView()).addView(mCustomView,
                    new FrameLayout.LayoutParams(-1, -1));
            getWindow().getDecorView().setSystemUiVisibility(3846);
            // Sensor mode lets the fullscreen content rotate with the device until the saved
            // orientation is put back.
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR);
        }

    }

    private void setProtocolStatus(String userProtocolText) {
        // pageType 1 hides the revoke bar; any other value shows it and wires up its button.
        if (pageType == 1){
            mProtocolLayout.setVisibility(View.GONE);
        } else {
            mProtocolLayout.setVisibility(View.VISIBLE);
            // The button opens the revocation dialog over this activity through UIManager.
            mRevokeAgreeBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    /*显示隐私政策撤销弹窗*/
                    UIManager.getInstance().show(CommonUIWindow.PrivacyRevocationDialog, PrivacyPolicyWebActivity.this, null);

                }
            });
        }

    }

    /**
     * the flag of js call native for select-file
     */
    public final int FILE_CHOOSER_RESULT_CODE = 50004;

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        // Only portrait and landscape change the window flags: portrait drops fullscreen and
        // forces it off, and landscape does the reverse.
        super.onConfigurationChanged(newConfig);

        //监听横竖屏切换

        switch (newConfig.orientation) {
            case Configuration.ORIENTATION_PORTRAIT://竖屏
                getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
                getWindow().addFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);
                break;
            case Configuration.ORIENTATION_LANDSCAPE://横屏
                getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);
                getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
                break;
        }
    }


}
