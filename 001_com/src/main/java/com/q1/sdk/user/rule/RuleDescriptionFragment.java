/*
 * Shows a rules web page inside a fragment. init reports the page view, sets the title and hands
 * off to initWebView, which configures the WebView, adds a chrome client for full-screen video and
 * a bridge client for JavaScript calls, clears cookies and loads the url given to the constructor.
 * Page scripts reach native code through five registered handlers (parameter lookup, reload,
 * navigation bar visibility, close and back). The fields url, webView and bridgeClient are shared
 * by these handlers and the inner clients, so initWebView must run before any of them fire.
 */
package com.q1.sdk.user.rule;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.FrameLayout;

import com.q1.common.logsys.Q1Logger;
import com.q1.common.logsys.entity.Q1Tag;
import com.q1.sdk.Q1H5InfoHelper;
import com.q1.sdk.common.constants.Q1Object;
import com.q1.sdk.common.constants.ReportConstants;
import com.q1.sdk.common.exception.Q1ExceptionManager;
import com.q1.sdk.common.exception.UnknownEnum;
import com.q1.sdk.common.ui.base.BaseFragment;
import com.q1.sdk.common.utils.ResUtils;
import com.q1.sdk.common.utils.log.Q1LogUtils;
import com.q1.sdk.common.webview.WVJBWebViewClient;
import com.q1.sdk.common.webview.biz.JSBizHelper;
import com.q1.sdk.user.R;

import java.util.HashMap;

import org.json.JSONObject;

/**
 * Fragment whose layout must contain webview_rule and ly_view; url and ruleType come only from the
 * constructor, and init ignores its arguments Bundle.
 */
public class RuleDescriptionFragment extends BaseFragment {

    public static final String TAG = RuleDescriptionFragment.class.getSimpleName();
    public String url;
    public int ruleType;
    public WebView webView;
    public WVJBWebViewClient bridgeClient;

    /**
     * Stores the page address and rule kind; ruleType 1 is the only value that sets a title in
     * init.
     */
    public RuleDescriptionFragment(String url,int ruleType) {
        this.url = url;
        this.ruleType = ruleType;
    }

    /**
     * Every log line and the report in init use the tag of Q1RedPacketObject.
     */
    private Q1Tag getLogTag() {
        return Q1Object.Q1RedPacketObject.getTag();
    }

    /**
     * Creates the CookieSyncManager instance before using CookieManager, then removes every cookie
     * the app's WebViews hold, not only those for url.
     */
    public void clearCookies() {
        CookieSyncManager.createInstance(getContext());
        CookieManager.getInstance().removeAllCookie();
    }

    @Override
    public int getLayoutResId() {
        return R.layout.q1_user_dialog_rule_description;
    }

    @Override
    public void init(Bundle arguments) {

        // The report carries the loaded address under ReportConstants.URL and is sent before the
        // view is looked up.
        HashMap<String,Object> mapData=new HashMap<>();
        mapData.put(ReportConstants.URL, url);
        Q1Logger.report(ReportConstants.SHOW_REDPACKET_MAIN_RULE_UI, mapData, getLogTag());
        webView=(WebView) findViewById(R.id.webview_rule);
        shouldShowClose(false);
        // Only ruleType 1 gets a title string; any other value matches no case and sets no title.
        switch (ruleType){
        case 1:
            setTitle(ResUtils.getString(R.string.q1_rule_description));
            break;
        }


        // initWebView needs webView assigned above; calling it earlier would dereference null.
        initWebView();

        // An empty click listener makes the container clickable, so taps on it are consumed
        // instead of passing to views behind it.
        findViewById(R.id.ly_view).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });
    }

    private void initWebView() {
        webView.getSettings().setDefaultTextEncodingName("utf-8");
        // JavaScript must be on for the bridge handlers registered below to work.
        webView.getSettings().setJavaScriptEnabled(true);
        webView.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);
        // Background color 0 is fully transparent.
        webView.setBackgroundColor(0);
        webView.setHorizontalScrollBarEnabled(false);
        webView.setVerticalScrollBarEnabled(false);
        // Overview mode plus wide viewport fit wide pages to the screen width; pinch zoom is
        // allowed but the on-screen zoom buttons are hidden.
        webView.getSettings().setLoadWithOverviewMode(true);
        webView.getSettings().setUseWideViewPort(true);
        webView.getSettings().setSupportZoom(true);
        webView.getSettings().setBuiltInZoomControls(true);
        webView.getSettings().setDisplayZoomControls(false);
        webView.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NORMAL);
        // Database and app cache are off while DOM storage stays on; LOAD_DEFAULT keeps normal
        // HTTP caching.
        webView.getSettings().setDatabaseEnabled(false);
        webView.getSettings().setAppCacheEnabled(false);
        webView.getSettings().setCacheMode(WebSettings.LOAD_DEFAULT);
        webView.getSettings().setDomStorageEnabled(true);
        webView.getSettings().supportMultipleWindows();
        // With multiple windows off, links that ask for a new window load in this same view.
        webView.getSettings().setSupportMultipleWindows(false);

        webView.setWebChromeClient(new CustomViewChromeClient());

        // The bridge client is kept in a field so onPageFinished can call the page's handler
        // through it; logging prints bridge messages.
        bridgeClient = new BridgeWebViewClient(webView);
        bridgeClient.enableLogging();
        webView.setWebViewClient(bridgeClient);
        //清空cookie
        clearCookies();
        Q1LogUtils.d(getLogTag(), "get url:" + url);
        webView.loadUrl(url);

        // Right after loadUrl the history is usually still empty, so onPageFinished repeats this
        // check once pages have loaded.
        if (webView.canGoBack()&&getBackIv()!=null) {
            getBackIv().setVisibility(View.VISIBLE);
            getBackIv().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    webView.goBack();

                }
            });
        }


        // Returns a stored value for the key sent by the page, but only while the current page has
        // the same origin as url; a page that navigated elsewhere gets null. data must be a String
        // key, e.g. "key1" returns getParamValueForKey("key1").
        bridgeClient.registerHandler("paramValueForKey",
                new WVJBWebViewClient.WVJBHandler() {

                    @Override
                    public void request(Object data, WVJBWebViewClient.WVJBResponseCallback callback) {
                        // Called when native gets called by jsbridge
                        // return data
                        if (!JSBizHelper.isSameOrigin(url, webView.getUrl())) {
                            callback.callback(null);
                            return;
                        }
                        String result = Q1H5InfoHelper.sharedInstance().getParamValueForKey((String) data);
                        callback.callback(result);
                    }
                });

        // Reloads the starting url rather than the current page, then echoes the request data
        // back.
        bridgeClient.registerHandler("reload",
                new WVJBWebViewClient.WVJBHandler() {

                    @Override
                    public void request(Object data, WVJBWebViewClient.WVJBResponseCallback callback) {
                        // Called when native gets called by jsbridge
                        webView.loadUrl(url);
                        callback.callback(data);
                    }
                });

        // Expects JSON such as {"show":true}; null, malformed or missing data is reported as an
        // SDK exception and treated as false. Example: {"show":false} sets the title bar GONE and
        // replies false.
        bridgeClient.registerHandler("shouldShowNavigationBar",
                new WVJBWebViewClient.WVJBHandler() {

                    @Override
                    public void request(Object data, WVJBWebViewClient.WVJBResponseCallback callback) {
                        // Called when native gets called by jsbridge ( bridige.callHandler('shouldShowNavigationBar', {'show':BOOL}, function(response){ });)
                        Q1LogUtils.d(getLogTag(), "shouldShowNavigationBar:" + data);
                        boolean isShow = false;
                        try {
                            JSONObject json = new JSONObject(data.toString());
                            isShow = json.getBoolean("show");
                        } catch (Exception e) {
                            Q1ExceptionManager.getInstance().getExceptionListener().onSdkUnknownException(UnknownEnum.BaseModule.SERVER,"shouldShowNavigationBar data exception:" + e.getMessage());
                            isShow = false;
                        }

                        Q1LogUtils.d(getLogTag(), "shouldShowNavigationBar show:" + isShow);
                        if (getTitleRl() != null) {
                            getTitleRl().setVisibility(isShow? View.VISIBLE : View.GONE);
                        }
                        callback.callback(isShow);


                    }
                });
        // Replies to the page first, then leaves the fragment with back().
        bridgeClient.registerHandler("close",
                new WVJBWebViewClient.WVJBHandler() {

                    @Override
                    public void request(Object data, WVJBWebViewClient.WVJBResponseCallback callback) {
                        // Called when native gets called by jsbridge
                        callback.callback(data);
                        back();
                    }
                });

        // Steps back in web history when possible and keeps the back arrow visible; with no
        // history it hides the arrow and leaves the fragment. The request data is echoed back in
        // both cases.
        bridgeClient.registerHandler("goBack",
                new WVJBWebViewClient.WVJBHandler() {

                    @Override
                    public void request(Object data, WVJBWebViewClient.WVJBResponseCallback callback) {
                        if (webView.canGoBack()) {
                            if (getBackIv() != null) {
                                getBackIv().setVisibility(View.VISIBLE);
                            }
                            webView.goBack();
                        } else {
                            if (getBackIv() != null) {
                                getBackIv().setVisibility(View.GONE);
                            }
                            back();
                        }

                        // Called when native gets called by jsbridge
                        callback.callback(data);
                    }
                });


    }

    /**
     * Landscape clears FLAG_FORCE_NOT_FULLSCREEN and sets FLAG_FULLSCREEN, portrait does the
     * reverse, so the two flags are never left set together; other orientations change nothing.
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        switch (newConfig.orientation) {
            /*横屏*/
            case Configuration.ORIENTATION_LANDSCAPE:
                getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);
                getActivity().getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
                break;
            /*竖屏*/
            case Configuration.ORIENTATION_PORTRAIT:
                getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
                getActivity().getWindow().addFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);
                break;
        }

    }

    /**
     * Shows HTML5 full-screen video by placing the page's custom view over the activity's decor
     * view, saving the system UI visibility and requested orientation so onHideCustomView can
     * restore them.
     */
    public class CustomViewChromeClient extends WebChromeClient {
            public View customView;
            public WebChromeClient.CustomViewCallback customViewCallback;
            public int requestedOrientation;
            public int originalUiVisibility;

            @Override
            public Bitmap getDefaultVideoPoster() {
                // No poster is given unless a custom view is showing; the bitmap comes from a
                // fixed numeric resource id in the app's resources.
                if (customView == null) {
                    return null;
                }

                return BitmapFactory.decodeResource(getContext().getApplicationContext().getResources(), 2130837573);
            }

            @Override
            public void onHideCustomView() {
                ((FrameLayout) (getActivity().getWindow().getDecorView())).removeView(this.customView);
                this.customView = null;
                RuleDescriptionFragment.this.getActivity().getWindow().getDecorView().setSystemUiVisibility(this.originalUiVisibility);
                RuleDescriptionFragment.this.getActivity().setRequestedOrientation(this.requestedOrientation);
                this.customViewCallback.onCustomViewHidden();
                this.customViewCallback = null;
            }

            @Override
            public void onShowCustomView(View view, WebChromeClient.CustomViewCallback callback) {
                // A second show request while one is active hides the current view instead of
                // showing the new one.
                if (this.customView != null) {
                    onHideCustomView();
                    return;
                }
                this.customView = view;
                // Saved before anything changes so onHideCustomView can put back the previous
                // state.
                this.originalUiVisibility = RuleDescriptionFragment.this.getActivity().getWindow().getDecorView().getSystemUiVisibility();
                this.requestedOrientation = RuleDescriptionFragment.this.getActivity().getRequestedOrientation();
                this.customViewCallback = callback;
                ((FrameLayout) RuleDescriptionFragment.this.getActivity().getWindow().getDecorView()).addView(this.customView, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
                // Applies a fixed system UI visibility value, then lets the sensor choose
                // orientation while the custom view is up.
                RuleDescriptionFragment.this.getActivity().getWindow().getDecorView().setSystemUiVisibility(3846);
                RuleDescriptionFragment.this.getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR);
            }
    }


    /**
     * Bridge client that adds back-arrow handling after each load and sends non-web links to other
     * apps.
     */
    public class BridgeWebViewClient extends WVJBWebViewClient {
            public BridgeWebViewClient(WebView webView) {
                super(webView);
            }


            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                Q1LogUtils.d(getLogTag(), "加载完成 url::" + url);
                // Once history exists the back arrow is shown and its listener replaced on each
                // load; a tap steps back in the page and leaves the fragment only when no history
                // remains.
                if (view.canGoBack() && getBackIv() != null) {
                    getBackIv().setVisibility(View.VISIBLE);
                    getBackIv().setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (webView.canGoBack()) {
                                webView.goBack();
                            } else {
                                back();
                            }
                        }
                    });
                }
                // Called when the page finish loading
                bridgeClient.callHandler("bridgeMounted", new WVJBWebViewClient.WVJBHandler() {

                    // Whatever data the page sends here is echoed back unchanged.
                    @Override
                    public void request(Object data, WVJBWebViewClient.WVJBResponseCallback callback) {
                        // Called when webview sends the bridge message
                        // return data
                        callback.callback(data);
                    }
                });

            }


            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // http and https addresses stay in this WebView; other schemes, e.g. tel:, are
                // sent as ACTION_VIEW intents when some activity can handle them.
                if (url.startsWith("http://") || url.startsWith("https://")) {
                    view.loadUrl(url);
                } else {

                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));

                    PackageManager packageManager = getContext().getPackageManager();

                    ResolveInfo resolveInfo = packageManager.resolveActivity(intent, PackageManager.MATCH_DEFAULT_ONLY);

                    // When no activity matches, the superclass decides how the url is handled.
                    if (resolveInfo != null) {
                        startActivity(intent);
                    } else {
                        return super.shouldOverrideUrlLoading(view, url);
                    }


                }
                // Returning true stops the WebView from loading the url itself, since it was
                // either loaded above or handed to another app.
                return true;


            }
    }
}
