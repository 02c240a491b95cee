/*
 * Displays a URL, passed to the constructor, inside a WebView in a user-center dialog. init
 * chooses the back button padding from emulator status and screen orientation, wires the back
 * button, then calls initWebView. initWebView configures the WebView, clears cookies and loads the
 * URL, sending the access token as a request header. Links with http or https schemes stay inside
 * this WebView, while any other scheme is handed to the system as a view intent.
 */
package com.q1.sdk.user.ui;

import android.annotation.SuppressLint;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.res.Configuration;
import android.net.Uri;
import android.view.View;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;

import com.q1.common.logsys.entity.Q1Tag;
import com.q1.sdk.common.data.cache.CacheFactory;
import com.q1.sdk.common.repository.ContextRepository;
import com.q1.sdk.common.repository.DeviceRepository;
import com.q1.sdk.common.utils.log.Q1LogUtils;
import com.q1.sdk.user.R;
import com.q1.sdk.user.repository.LoginRepository;
import com.q1.sdk.user.ui.base.UserCenterDialog;
import com.q1.sdk.utils.DimensionUtils;

import java.util.HashMap;
import java.util.Map;

public class UserCenterWebViewDialog extends UserCenterDialog {
    private static final String TAG = UserCenterWebViewDialog.class.getSimpleName();

    private WebView webView;
    /**
     * Set only in the constructor and loaded once, at the end of initWebView.
     */
    private String url;
    private ImageView backButton;
    /**
     * Padding for the top, right and bottom of the back icon, chosen in init.
     */
    private int backPadding;


    public UserCenterWebViewDialog(String url) {
        this.url = url;
    }

    @Override
    public String getPageId() {
        return null;
    }

    @Override
    public int getLayoutResId() {
        return R.layout.q1_user_dialog_webview;
    }


    @Override
    public void init() {
        setupWindow();
        webView = (WebView) findViewById(R.id.webview);
        backButton = (ImageView) findViewById(R.id.iv_back);
        Boolean isPortrait;
        // Orientation is read from the Activity held by ContextRepository, not from this dialog's
        // context.
        Configuration configuration = CacheFactory.obtainRepository(ContextRepository.class).getActivity().getResources().getConfiguration(); //获取设置的配置信息
        int orientation = configuration.orientation; //获取屏幕方向
        // Only ORIENTATION_PORTRAIT counts as portrait. Landscape and undefined orientations both
        // take the landscape values.
        if (orientation == Configuration.ORIENTATION_PORTRAIT) {//竖屏
            isPortrait = true;
        } else {//非竖屏
            isPortrait = false;
        }
        // Four cases: emulator portrait uses q1_dp_18 and device portrait uses q1_dp_15. Landscape
        // uses q1_dp_12 on both.
        if (CacheFactory.obtainRepository(DeviceRepository.class).isEmulator()) {
            if (isPortrait) {
                backPadding = (int) getContext().getResources().getDimension(DimensionUtils.getResourceId("q1_dp_18"));//竖屏
            } else {
                backPadding = (int) getContext().getResources().getDimension(DimensionUtils.getResourceId("q1_dp_12"));//横屏
            }
        } else {
            if (isPortrait) {
                backPadding = (int) getContext().getResources().getDimension(DimensionUtils.getResourceId("q1_dp_15"));//竖屏
            } else {
                backPadding = (int) getContext().getResources().getDimension(DimensionUtils.getResourceId("q1_dp_12"));//横屏
            }
        }

        onClickBackPressed();
        // The left padding is always q1_dp_12. The other three sides use backPadding, for example
        // q1_dp_15 on a device in portrait.
        backButton.setPadding((int) getContext().getResources().getDimension(DimensionUtils.getResourceId("q1_dp_12")), backPadding, backPadding, backPadding);
        backButton.setImageResource(com.q1.sdk.R.mipmap.bc_common_icon_back);
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                back();
            }
        });
        initWebView();
    }

    @SuppressLint("JavascriptInterface")
    private void initWebView() {
        webView.getSettings().setDefaultTextEncodingName("utf-8");
        webView.getSettings().setJavaScriptEnabled(true);
        webView.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);
        // Both the background color and the background drawable's alpha are zeroed, so whatever
        // lies under the WebView shows through areas the page leaves transparent.
        webView.setBackgroundColor(0x00000000);
        webView.getBackground().setAlpha(0);
        webView.setHorizontalScrollBarEnabled(false);
        webView.setVerticalScrollBarEnabled(false);

        webView.getSettings().setLoadWithOverviewMode(true);
        webView.getSettings().setUseWideViewPort(true);
        webView.getSettings().setSupportZoom(true);
        webView.getSettings().setBuiltInZoomControls(true);
        webView.getSettings().setDisplayZoomControls(false);


        // Appends a marker and the app's package name to the WebView's default user agent,
        // separated by a semicolon.
        String ua = webView.getSettings().getUserAgentString() + ";" + "Q1SDK/" + getContext().getPackageName();
        webView.getSettings().setUserAgentString(ua);
        webView.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NORMAL);
        webView.getSettings().setDatabaseEnabled(false);

        webView.getSettings().setAppCacheEnabled(false);
        webView.getSettings().setCacheMode(WebSettings.LOAD_DEFAULT);
        webView.getSettings().setDomStorageEnabled(true);
        webView.getSettings().supportMultipleWindows();
        webView.getSettings().setSupportMultipleWindows(false);
        Map<String, String> paramsMaps = new HashMap<>();
        webView.setWebChromeClient(new WebChromeClient());
        // The access token goes in a request header on the first load only. Links followed later
        // through shouldOverrideUrlLoading call loadUrl without any headers.
        paramsMaps.put("q1-passport-session", CacheFactory.obtainRepository(LoginRepository.class).getAccessToken());
        Q1LogUtils.d(Q1Tag.Q1_USER_CENTER, "UserCenterWebViewDialog url:" + url);
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                if (url.startsWith("http://") || url.startsWith("https://")) {
                    Q1LogUtils.d(Q1Tag.Q1_USER_CENTER, "setWebViewClient url:" + UserCenterWebViewDialog.this.url);
                    view.loadUrl(url);
                } else {
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                    try {
                        getContext().startActivity(intent);
                    } catch (ActivityNotFoundException e) {
                        Q1LogUtils.d(Q1Tag.Q1_USER_CENTER, "no activity for url:" + url);
                    }
                }
                return true;
            }
        });
        // Runs before loadUrl so the first request starts with an empty cookie store.
        clearCookies();
        webView.loadUrl(url, paramsMaps);
    }

    @SuppressWarnings("deprecation")
    public void clearCookies() {
        // createInstance is needed before using CookieManager on older Android versions.
        // removeAllCookie then clears every cookie in the app's WebView store, not just those for
        // this URL.
        CookieSyncManager.createInstance(getContext());
        CookieManager.getInstance().removeAllCookie();
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
    }

}
