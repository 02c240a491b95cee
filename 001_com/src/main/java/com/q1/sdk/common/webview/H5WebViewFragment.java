/*
 * Shows a web page in a fragment and exposes a named JavaScript bridge to it. init builds the
 * views first, then reads the url, isFullScreen and referer arguments, loads the page through a
 * BcWebViewClient and registers the bridge handlers on that client. The fragment is passed to the
 * client as its WebLoadingCallback, and its onPageFinished hides the loading animation. A soft
 * keyboard listener resizes the page container. Activity results go to the share use cases and the
 * chrome client. onDestroy clears and destroys the web view.
 */
package com.q1.sdk.common.webview;

import static com.q1.common.logsys.entity.Q1Tag.Q1_JS_BRIDGE;

import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.q1.common.image.ImageLoaderManager;
import com.q1.sdk.Q1H5InfoHelper;
import com.q1.sdk.common.data.cache.CacheFactory;
import com.q1.sdk.common.listener.BcWebDownloadListener;
import com.q1.sdk.common.ui.base.BaseFragment;
import com.q1.sdk.common.ui.weight.BcWebView;
import com.q1.sdk.common.usecase.QqShareUseCase;
import com.q1.sdk.common.usecase.WeChatOpenCommunityUseCase;
import com.q1.sdk.common.utils.ResUtils;
import com.q1.sdk.common.utils.log.Q1LogUtils;
import com.q1.sdk.common.webview.WVJBWebViewClient.WVJBHandler;
import com.q1.sdk.common.webview.WVJBWebViewClient.WVJBResponseCallback;
import com.q1.sdk.common.webview.biz.JSBizHelper;
import com.q1.sdk.common.webview.biz.JSInterface;
import com.q1.sdk.common.webview.biz.WebLoadingCallback;
import com.q1.sdk.core.R;
import com.q1.sdk.helper.KeyboardListenerHelp;

import org.json.JSONObject;

/**
 * Back and close from the title bar, the hardware back key and the page all end in
 * H5FragmentHelper.closeH5Fragment.
 */
public class H5WebViewFragment extends BaseFragment implements WebLoadingCallback {

    public static String TAG = H5WebViewFragment.class.getSimpleName();
    /**
     * Stays null when the url argument is empty, because initData returns before creating the
     * client.
     */
    public WVJBWebViewClient webViewClient;

    public ImageView ivBack;
    public ImageView ivClose;
    public ImageView ivLoading;
    public ImageView ivReflash;
    public BcWebView mWebView;
    public LinearLayout mLinearLayout;

    /**
     * Holds the first URL loaded, and later serves as the target of every reload and as the
     * reference origin for paramValueForKey. Bundle.getString may set it to null, which
     * TextUtils.isEmpty treats the same as "".
     */
    public String mUrl = "";
    public RelativeLayout rlBar;
    public String mReferer = "";
    /**
     * Kept in a field so onActivityResult can forward results to it.
     */
    public MyWebChromeClient mWebChromeClient;

    @Override
    public int getLayoutResId() {
        // The layout is looked up by its resource name through ResUtils, not by an R constant.
        return ResUtils.getLayout("h5_webview");
    }

    @Override
    public void back() {
        // Also called by the web view's key listener when the back key is released, so the
        // hardware back key closes the fragment instead of going back in page history.
        H5FragmentHelper.getInstance().closeH5Fragment();
    }

    @Override
    public void init(Bundle savedInstanceState) {
        // initView must run before initData, because initData reads rlBar and mWebView, which
        // initView assigns.
        shouldShowBack(true);
        shouldShowClose(false);
        initView();
        initData();
    }

    private void initData() {
        Bundle bundle = getArguments();
        if(bundle != null) {
            mUrl = bundle.getString("url");
            // Defaults to false, so the title bar shows unless the caller asks for full screen.
            boolean isFullScreen = bundle.getBoolean("isFullScreen", false);
            mReferer = bundle.getString("referer", "");
            Q1LogUtils.i(Q1_JS_BRIDGE, "H5WebViewFragment isFullScreen 是否全屏显示：" + isFullScreen);
            if(isFullScreen) {
                rlBar.setVisibility(View.GONE);
            } else {
                rlBar.setVisibility(View.VISIBLE);
            }
        }
        // An empty or null URL hides the web view and stops here, so no client, bridge handlers or
        // keyboard listener are set up.
        if (TextUtils.isEmpty(mUrl)) {
            Q1LogUtils.e(Q1_JS_BRIDGE, "H5WebViewFragment mUrl is null");
            mWebView.setVisibility(View.GONE);
            return;
        }

        webViewClient = new BcWebViewClient(getActivity(), mWebView, mReferer, this);

        webViewClient.enableLogging();
        mWebView.setWebViewClient(webViewClient);
        // Bridge handlers are registered right after this call, on the same client.
        mWebView.loadUrl(mUrl);        // 得到传递过来的url，并且加载
        registerWebClient();

        new KeyboardListenerHelp().addListener(getActivity(), new KeyboardListenerHelp.OnSoftKeyboardChangeListener() {
            @Override
            public void onKeyBoardShow() {

            }

            @Override
            public void onKeyBoardHeight(int height) {
                Q1LogUtils.e(Q1_JS_BRIDGE, "H5WebViewFragment onKeyBoardShow height = " + height);
                // The container takes the reported height directly; for example, a value of 900
                // makes it 900 pixels tall.
                ViewGroup.LayoutParams layoutParams = mLinearLayout.getLayoutParams();
                layoutParams.height = height;
                mLinearLayout.setLayoutParams(layoutParams);
            }

            @Override
            public void onKeyBoardHide() {
                Q1LogUtils.e(Q1_JS_BRIDGE, "H5WebViewFragment onKeyBoardHide");
                ViewGroup.LayoutParams layoutParams = mLinearLayout.getLayoutParams();
                // When the keyboard hides, the container goes back to the full height of the root
                // view.
                layoutParams.height = mWebView.getRootView().getHeight();
                mLinearLayout.setLayoutParams(layoutParams);
            }
        });
    }

    private void initView() {
        mWebView = (BcWebView) findViewById(R.id.webview);
        ivLoading = (ImageView) findViewById(R.id.iv_loading);
        ivBack = (ImageView) findViewById(R.id.iv_back);
        ivReflash = (ImageView) findViewById(R.id.iv_reflash);
        ivClose = (ImageView) findViewById(R.id.iv_close);
        rlBar = (RelativeLayout) findViewById(R.id.rl_bar);
        // Starting state: close shown, back hidden until a finished page has history, loading
        // animation running.
        ivClose.setVisibility(View.VISIBLE);
        ivBack.setVisibility(View.GONE);
        ivLoading.setVisibility(View.VISIBLE);
        mLinearLayout = (LinearLayout) findViewById(R.id.webview_ll);
        ImageLoaderManager.getInstance().displayImageGif(ivLoading, R.mipmap.web_loading);
        ivClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The page gets a "close" JS event before the fragment closes.
                JSBizHelper.getInstance().triggerJSEvent(webViewClient,"close","关闭webview");
                H5FragmentHelper.getInstance().closeH5Fragment();
            }
        });

        ivReflash.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Refresh reloads the original mUrl, not the page currently shown.
                mWebView.loadUrl(mUrl);
            }
        });

        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mWebView.canGoBack()) {
                    mWebView.goBack();
                }
            }
        });
        initWebView();
    }

    private void initWebView() {
        /**
         * 点击返回键的操作
         */
        mWebView.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Only the release of the key is handled, so one press closes once; returning true
                // consumes it.
                if (event.getAction() == KeyEvent.ACTION_UP) {
                    if (keyCode == KeyEvent.KEYCODE_BACK) {
                        back();
                        return true;
                    }
                }
                return false;
            }
        });

        mWebView.setDownloadListener(new BcWebDownloadListener(getActivity(),mWebView));
        mWebChromeClient = new MyWebChromeClient(this);
        mWebView.setWebChromeClient(mWebChromeClient);

    }

    private void registerWebClient() {
        // One helper instance is created here and shared by every handler registered below.
        final JSBizHelper jsBizHelper = new JSBizHelper();
        webViewClient.registerHandler("paramValueForKey", new WVJBHandler() {
            @Override
            public void request(Object data, WVJBResponseCallback jsCallback) {
                if (jsBizHelper.isJsCallbackNull(jsCallback)) return;
                // Answers null unless the page now shown has the same origin as mUrl. data is cast
                // to String, so the page must send the key as a string.
                if (!JSBizHelper.isSameOrigin(mUrl, mWebView.getUrl())) {
                    jsCallback.callback(null);
                    return;
                }
                jsCallback.callback(Q1H5InfoHelper.sharedInstance().getParamValueForKey((String) data));
            }
        });

        webViewClient.registerHandler("reload", new WVJBHandler() {
            @Override
            public void request(Object data, WVJBResponseCallback jsCallback) {
                // The reload starts before the request data is echoed back.
                mWebView.loadUrl(mUrl);
                if (jsBizHelper.isJsCallbackNull(jsCallback)) return;
                jsCallback.callback(data);
            }
        });


        webViewClient.registerHandler("shouldShowNavigationBar", new WVJBHandler() {
            @Override
            public void request(Object data, WVJBResponseCallback jsCallback) {
                Q1LogUtils.d(Q1_JS_BRIDGE,"shouldShowNavigationBar:"+ data);
                try {
                    // Expects JSON text such as {"show":false}, which hides the bar and replies
                    // false. A missing "show" key or bad JSON is logged and no reply is sent.
                    JSONObject jsonObject = new JSONObject(data.toString());
                    boolean show = jsonObject.getBoolean("show");
                    Q1LogUtils.d(Q1_JS_BRIDGE,"shouldShowNavigationBar show:"+show);
                    rlBar.setVisibility(show ? View.VISIBLE : View.GONE);
                    if (jsBizHelper.isJsCallbackNull(jsCallback)) return;
                    jsCallback.callback(show);
                } catch (Exception e) {
                    Q1LogUtils.d(Q1_JS_BRIDGE,"shouldShowNavigationBar Exception:"+e.getMessage());
                }
            }
        });

        webViewClient.registerHandler("close", new WVJBHandler() {
            @Override
            public void request(Object data, WVJBResponseCallback jsCallback) {
                // The fragment is closed first; the request data is then echoed back if a callback
                // exists.
                H5FragmentHelper.getInstance().closeH5Fragment();
                if (jsBizHelper.isJsCallbackNull(jsCallback)) return;
                jsCallback.callback(data);
            }
        });

        webViewClient.registerHandler("goBack", new WVJBHandler() {
            @Override
            public void request(Object data, WVJBResponseCallback jsCallback) {
                // Without history this does nothing, but the data is still echoed back.
                if (mWebView.canGoBack()) {
                    mWebView.goBack();
                }
                if (jsBizHelper.isJsCallbackNull(jsCallback)) return;
                jsCallback.callback(data);
            }
        });

        webViewClient.registerHandler("triggerNativeEvent", new WVJBHandler() {
            @Override
            public void request(Object data, WVJBResponseCallback jsCallback) {
                Q1LogUtils.d(Q1_JS_BRIDGE, "triggerNativeEvent data:" + data);
                // Null data is logged and dropped, and the page's callback is never called.
                if (data == null) {
                    Q1LogUtils.w(Q1_JS_BRIDGE, "triggerNativeEvent data is null:");
                    return;
                }
                // JSBizHelper handles the event itself and uses this JSInterface to send events
                // back to the page, open the keyboard or close the fragment.
                jsBizHelper.triggerNativeEvent(getActivity(), data, jsCallback, new JSInterface() {
                    @Override
                    public void sendJsEvent(JSONObject jsonObject) {
                        Q1LogUtils.d(Q1_JS_BRIDGE, "sendJsEvent registerHandler:" + jsonObject);
                        // Native events reach the page through its "triggerJSEvent" handler; the
                        // page's reply is ignored.
                        webViewClient.callHandler("triggerJSEvent", jsonObject, new WVJBWebViewClient.WVJBResponseCallback() {
                            @Override
                            public void callback(Object data) {

                            }
                        });
                    }

                    @Override
                    public void showKeyboard() {
                        Q1LogUtils.d(Q1_JS_BRIDGE, "sendJsEvent showKeyboard:");
                        // Moved to the UI thread because the bridge request may arrive on another
                        // thread.
                        getActivity().runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                jsBizHelper.showSoftInputFromWindow((EditText) findViewById(R.id.ed_view));
                            }
                        });
                    }

                    @Override
                    public void finishPage() {
                        H5FragmentHelper.getInstance().closeH5Fragment();
                    }
                });

            }
        });

    }

    @Override
    public void onPageFinished() {
        // Back is shown only when the loaded page has history, so it shows after the user
        // navigates inside the web view.
        ivLoading.setVisibility(View.GONE);
        ivBack.setVisibility(mWebView.canGoBack() ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        // 竖屏退出全屏，横屏进入全屏
        super.onConfigurationChanged(newConfig);
        // Portrait forces the window out of full screen and landscape forces it in. Other
        // orientation values leave the flags unchanged.
        switch (newConfig.orientation) {
            case Configuration.ORIENTATION_PORTRAIT:
                getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
                getActivity().getWindow().addFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);
                break;
            case Configuration.ORIENTATION_LANDSCAPE:
                getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);
                getActivity().getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Q1LogUtils.d(Q1_JS_BRIDGE, "h5-->onActivityResult " + requestCode + " resultCode=" + resultCode);
        // Every result goes to both use cases and the chrome client, each of which decides by
        // requestCode whether it applies.
        CacheFactory.obtainUseCase(QqShareUseCase.class).onActivityResult(requestCode, resultCode, data);
        CacheFactory.obtainUseCase(WeChatOpenCommunityUseCase.class).onActivityResult(requestCode, resultCode, data);
        mWebChromeClient.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // mWebView is assigned only in initView, so it is null if init never ran.
        if (mWebView != null) {
            mWebView.clearHistory();
            mWebView.clearFormData();
            // Passing true also clears the disk cache; destroy comes last because the view cannot
            // be used after it.
            mWebView.clearCache(true);
            mWebView.destroy();
        }
    }

}
