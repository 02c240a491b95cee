/*
 * Hosts an embedded WebView in a list row and loads pages with a session header. The constructor
 * looks up the WebView and configures it once. JavaScript and DOM storage are on, pinch zoom works
 * without on-screen controls, and the background is transparent. A client keeps http and https
 * links inside the view and hands other schemes and downloads to external apps through ACTION_VIEW
 * intents. loadUrl sends each request with the headers map built during setup.
 */
package com.q1.sdk.user.adapter.viewholder;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.webkit.DownloadListener;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.recyclerview.widget.RecyclerView;

import com.q1.common.logsys.entity.Q1Tag;
import com.q1.sdk.common.data.cache.CacheFactory;
import com.q1.sdk.common.utils.log.Q1LogUtils;
import com.q1.sdk.user.R;
import com.q1.sdk.user.repository.LoginRepository;

import java.util.HashMap;

/**
 * web容器类型
 */
public class WebViewHolder extends RecyclerView.ViewHolder {

    public WebView webView;
    /**
     * Built once in initWebSettings, so every loadUrl sends the session token that was read when
     * the holder was created.
     */
    public HashMap<String, String> headers;
    public WebViewHolder(View itemView) {
        super(itemView);
        initViews(itemView);
    }

    private void initViews(View view) {
        // The item view's context is captured by both listeners below to start external
        // activities.
        Context context = view.getContext();
        webView = view.findViewById(R.id.item_webview);
        initWebSettings(context);
    }

    /**
     * 初始化WebSettings配置
     */
    private void initWebSettings(Context context) {

        webView.getSettings().setDefaultTextEncodingName("utf-8");
        webView.getSettings().setSupportZoom(true); //是否可以缩放，默认true
        webView.getSettings().setJavaScriptEnabled(true);

        webView.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);
        // Color 0 is fully transparent, and the background drawable's alpha is also set to 0, so
        // the list row shows through.
        webView.setBackgroundColor(0);
        webView.getBackground().setAlpha(0);
        webView.setHorizontalScrollBarEnabled(false);
        webView.setVerticalScrollBarEnabled(false);

        // A wide viewport plus overview mode lays pages out at their declared width and starts
        // them zoomed out to fit.
        webView.getSettings().setUseWideViewPort(true);
        webView.getSettings().setLoadWithOverviewMode(true);
        //扩大比例的缩放
        webView.getSettings().setSupportZoom(true);
        // Built-in zoom enables pinch gestures, while setDisplayZoomControls(false) hides the
        // on-screen buttons.
        webView.getSettings().setBuiltInZoomControls(true);
        webView.getSettings().setDisplayZoomControls(false);

        webView.getSettings().getUserAgentString();
        webView.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS); // 设置显示方式（适应屏幕显示）
        // Database storage and the app cache are off, while DOM storage stays on for page scripts.
        webView.getSettings().setDatabaseEnabled(false);
        webView.getSettings().setAppCacheEnabled(false);
        webView.getSettings().setCacheMode(-1);
        webView.getSettings().setDomStorageEnabled(true);

        headers = new HashMap<>();
        // The token comes from LoginRepository, obtained through CacheFactory at construction.
        headers.put("q1-passport-session", CacheFactory.obtainRepository(LoginRepository.class).getAccessToken());

        webView.setWebViewClient(new WebViewClient(){
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                Q1LogUtils.d(Q1Tag.Q1_USER_CENTER,"shouldOverrideUrlLoading:"+url);
                // Returning true below cancels the WebView's own navigation in every case. http
                // and https URLs are then reloaded here through view.loadUrl, which passes no
                // session headers.
                if (url.startsWith("http://") || url.startsWith("https://")) {
                    view.loadUrl(url);
                } else {
                    // Any other scheme goes to an external app. If no app can handle it, the
                    // exception is caught and only logged.
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                    try {
                        context.startActivity(intent);
                    } catch (ActivityNotFoundException e) {
                        Q1LogUtils.d(Q1Tag.Q1_USER_CENTER,"no activity for url:"+url);
                    }
                }
                return true;
            }
        });

        // Downloads are not handled inside the WebView. The URL is opened as a browsable
        // ACTION_VIEW intent, and a missing handler is only logged.
        webView.setDownloadListener(new DownloadListener() {
            @Override
            public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype, long contentLength) {

                Intent intent = new Intent(Intent.ACTION_VIEW);
                intent.addCategory(Intent.CATEGORY_BROWSABLE);
                intent.setData(Uri.parse(url));
                try {
                    context.startActivity(intent);
                } catch (ActivityNotFoundException e) {
                    Q1LogUtils.d(Q1Tag.Q1_USER_CENTER,"no activity for download:"+url);
                }
            }
        });
    }

    public void loadUrl(String url) {
        // Sends the stored headers with this top-level request.
        webView.loadUrl(url, headers);
    }

}
