/*
 * Opens an H5 page in its own activity and links it to native code. launch packs the page options
 * into intent extras; onCreate reads them, sets the orientation and the top bar, builds a
 * BcWebViewClient with the referer, and registers the JS handlers before loading the page. Through
 * these handlers the page can read SDK parameters, reload, toggle the bar, close the activity, go
 * back and raise native events. Activity results are forwarded to the QQ share and WeChat
 * community use cases.
 */
package com.q1.sdk.common.webview;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.RelativeLayout;

import com.q1.common.logsys.entity.Q1Tag;
import com.q1.sdk.Q1H5InfoHelper;
import com.q1.sdk.common.data.cache.CacheFactory;
import com.q1.sdk.common.listener.BcWebDownloadListener;
import com.q1.sdk.common.ui.weight.BcWebView;
import com.q1.sdk.common.usecase.QqShareUseCase;
import com.q1.sdk.common.usecase.WeChatOpenCommunityUseCase;
import com.q1.sdk.common.utils.ResUtils;
import com.q1.sdk.common.utils.log.Q1LogUtils;
import com.q1.sdk.common.webview.biz.JSBizHelper;
import com.q1.sdk.common.webview.biz.WebLoadingCallback;

import org.json.JSONObject;

/**
 * Full-window H5 page with the JS bridge (the activity form of H5WebViewFragment). Extras: url,
 * isFullScreen (no top bar), direction (0 landscape, 1 portrait, else as the game) and referer.
 */
public class H5WebViewActivity extends Activity implements WebLoadingCallback {

    public WVJBWebViewClient webViewClient;
    public BcWebView mWebView;
    public View ivLoading;
    public RelativeLayout rlBar;
    /**
     * The url the activity was started with; refresh, the reload handler and the origin check of
     * paramValueForKey all use it, not the page currently shown.
     */
    public String mUrl = "";

    public static void launch(Activity activity, String url) {
        // Direction 2 matches neither 0 nor 1 in onCreate, so the orientation is left as it is.
        launch(activity, url, false, 2, "");
    }

    public static void launch(Activity activity, String url, String referer) {
        launch(activity, url, false, 2, referer);
    }

    public static void launch(Activity activity, String url, boolean isFullScreen, int direction) {
        launch(activity, url, isFullScreen, direction, "");
    }

    public static void launch(Activity activity, String url, boolean isFullScreen, int direction, String referer) {
        // A null activity is only logged, and no page opens.
        if (activity == null) {
            Q1LogUtils.e(Q1Tag.Q1_JS_BRIDGE, "H5WebViewActivity launch, activity is null");
            return;
        }
        Intent intent = new Intent(activity, H5WebViewActivity.class);
        intent.putExtra("url", url);
        intent.putExtra("isFullScreen", isFullScreen);
        intent.putExtra("direction", direction);
        intent.putExtra("referer", referer);
        activity.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // requestWindowFeature must come before setContentView, or Android throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // ADJUST_RESIZE shrinks the window when the keyboard opens, so page inputs stay visible.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        setContentView(ResUtils.getLayout("h5_webview"));
        Intent intent = getIntent();
        mUrl = intent.getStringExtra("url");
        int direction = intent.getIntExtra("direction", 2);
        if (direction == 0) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        } else if (direction == 1) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
        mWebView = (BcWebView) findViewById(ResUtils.getId("webview"));
        ivLoading = findViewById(ResUtils.getId("iv_loading"));
        rlBar = (RelativeLayout) findViewById(ResUtils.getId("rl_bar"));
        // isFullScreen only hides the top bar at start; the page's shouldShowNavigationBar call
        // can show it again.
        rlBar.setVisibility(intent.getBooleanExtra("isFullScreen", false) ? View.GONE : View.VISIBLE);
        findViewById(ResUtils.getId("iv_close")).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The page is told of the close before finish, while its bridge is still alive.
                JSBizHelper.getInstance().triggerJSEvent(webViewClient, "close", "关闭webview");
                finish();
            }
        });
        findViewById(ResUtils.getId("iv_reflash")).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Refresh reloads the starting url, so the user leaves any page reached through
                // links.
                mWebView.loadUrl(mUrl);
            }
        });
        findViewById(ResUtils.getId("iv_back")).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        // With no url, the web view is hidden and no client or handlers are set up; the close,
        // refresh and back buttons are already wired by this point.
        if (TextUtils.isEmpty(mUrl)) {
            Q1LogUtils.e(Q1Tag.Q1_JS_BRIDGE, "H5WebViewActivity mUrl is null");
            mWebView.setVisibility(View.GONE);
            return;
        }
        mWebView.setDownloadListener(new BcWebDownloadListener(this, mWebView));
        // This activity is the loading callback, so BcWebViewClient's onPageFinished ends up in
        // onPageFinished below.
        webViewClient = new BcWebViewClient(this, mWebView, intent.getStringExtra("referer"), this);
        webViewClient.enableLogging();
        // Handlers are registered before loadUrl, so they exist by the time the page's script can
        // call them.
        registerHandlers();
        mWebView.loadUrl(mUrl);
    }

    private void registerHandlers() {
        // All handlers here share one JSBizHelper instance, and so does the native event handler.
        final JSBizHelper jsBizHelper = new JSBizHelper();
        webViewClient.registerHandler("paramValueForKey", new WVJBWebViewClient.WVJBHandler() {
            @Override
            public void request(Object data, WVJBWebViewClient.WVJBResponseCallback callback) {
                if (jsBizHelper.isJsCallbackNull(callback)) return;
                // Parameters are handed out only while the shown page has the same origin as the
                // starting url; otherwise the page gets null.
                if (!JSBizHelper.isSameOrigin(mUrl, mWebView.getUrl())) {
                    callback.callback(null);
                    return;
                }
                callback.callback(Q1H5InfoHelper.sharedInstance().getParamValueForKey((String) data));
            }
        });
        webViewClient.registerHandler("reload", new WVJBWebViewClient.WVJBHandler() {
            @Override
            public void request(Object data, WVJBWebViewClient.WVJBResponseCallback callback) {
                // The reload starts before the answer, and the answer echoes the page's data back.
                mWebView.loadUrl(mUrl);
                if (jsBizHelper.isJsCallbackNull(callback)) return;
                callback.callback(data);
            }
        });
        webViewClient.registerHandler("shouldShowNavigationBar", new WVJBWebViewClient.WVJBHandler() {
            @Override
            public void request(Object data, WVJBWebViewClient.WVJBResponseCallback callback) {
                try {
                    // The data, read as text, must parse as an object with a boolean show, such as
                    // {"show":false}. A parse error or a missing key is only logged, and no answer
                    // is sent.
                    boolean show = new JSONObject(String.valueOf(data)).getBoolean("show");
                    rlBar.setVisibility(show ? View.VISIBLE : View.GONE);
                    if (jsBizHelper.isJsCallbackNull(callback)) return;
                    callback.callback(show);
                } catch (Exception e) {
                    Q1LogUtils.d(Q1Tag.Q1_JS_BRIDGE, "shouldShowNavigationBar Exception:" + e.getMessage());
                }
            }
        });
        webViewClient.registerHandler("close", new WVJBWebViewClient.WVJBHandler() {
            @Override
            public void request(Object data, WVJBWebViewClient.WVJBResponseCallback callback) {
                // finish only schedules the close, so the reply below is still queued to the page.
                finish();
                if (jsBizHelper.isJsCallbackNull(callback)) return;
                callback.callback(data);
            }
        });
        webViewClient.registerHandler("goBack", new WVJBWebViewClient.WVJBHandler() {
            @Override
            public void request(Object data, WVJBWebViewClient.WVJBResponseCallback callback) {
                // With no history, the call changes nothing but still answers.
                if (mWebView.canGoBack()) {
                    mWebView.goBack();
                }
                if (jsBizHelper.isJsCallbackNull(callback)) return;
                callback.callback(data);
            }
        });
        // Named native events from the page go to H5NativeEventHandler.
        webViewClient.registerHandler("triggerNativeEvent", new H5NativeEventHandler(this, jsBizHelper));
    }

    @Override
    public void onPageFinished() {
        // Runs for every finished page, so once hidden, the loading view stays hidden.
        ivLoading.setVisibility(View.GONE);
    }

    @Override
    public void onBackPressed() {
        // Back walks the page history first; the activity closes only when the history is at its
        // start.
        if (mWebView != null && mWebView.canGoBack()) {
            mWebView.goBack();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every result is handed to both the QQ share use case and the WeChat community use case.
        CacheFactory.obtainUseCase(QqShareUseCase.class).onActivityResult(requestCode, resultCode, data);
        CacheFactory.obtainUseCase(WeChatOpenCommunityUseCase.class).onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mWebView != null) {
            // History is cleared before destroy; the view must not be used after destroy.
            mWebView.clearHistory();
            mWebView.destroy();
        }
    }
}
