/*
 * Shows a web page inside the user center and connects it to JavaScript through a bridge client.
 * On init the views, session-token headers and chrome client are set up first; then the arguments
 * choose a URL, and the bridge handlers are registered before the page is loaded. The page can ask
 * for parameters, reload, go back, close the dialog, or trigger native events routed to
 * NativeEventHandler. Closing by the close icon, a back press or a closeWebFragment bus message
 * ends in releaseWebView, which tears the web view down once and posts closeUserCenter.
 */
package com.q1.sdk.user.community;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.webkit.DownloadListener;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.lifecycle.Observer;
import com.q1.common.logsys.entity.Q1Tag;
import com.q1.sdk.Q1H5InfoHelper;
import com.q1.sdk.common.constants.BusForeverConstant;
import com.q1.sdk.common.data.cache.CacheFactory;
import com.q1.sdk.common.data.livedata.LiveDataBus;
import com.q1.sdk.common.exception.Q1ExceptionManager;
import com.q1.sdk.common.exception.UnknownEnum;
import com.q1.sdk.common.ui.base.BaseFragment;
import com.q1.sdk.common.ui.weight.BcWebView;
import com.q1.sdk.common.utils.StringUtil;
import com.q1.sdk.common.utils.log.Q1LogUtils;
import com.q1.sdk.common.webview.BcWebViewClient;
import com.q1.sdk.common.webview.MyWebChromeClient;
import com.q1.sdk.common.webview.WVJBWebViewClient;
import com.q1.sdk.common.webview.biz.JSBizHelper;
import com.q1.sdk.user.R;
import com.q1.sdk.user.entity.UserCenterMenuEntity;
import com.q1.sdk.user.repository.LoginRepository;
import com.q1.sdk.user.repository.UserCenterMenuUtils;

import java.util.HashMap;

import org.json.JSONObject;

/**
 * 展示网页的弹窗
 */

public class WebFragment extends BaseFragment {
    /**
     * Argument key; when false the whole title bar is hidden and the back and title arguments are
     * ignored.
     */
    public static final String SHOW_TITLE_BAR = "showTitleBar";

    /**
     * Request headers carrying the login session token, built in initWebClients and sent with the
     * first load and every bridge reload.
     */
    public HashMap<String, String> headers;
    public BcWebView webView;
    public TextView emptyView;

    public WVJBWebViewClient bridgeClient;
    public MyWebChromeClient chromeClient;
    /**
     * Position passed in the arguments; stays -1 when absent.
     */
    public int index = -1;
    /**
     * Menu entry id; when set and found, that entry's URL replaces the url argument.
     */
    public String itemId;
    /**
     * Kept so the forever observer registered in initViews can be removed in onDestroyView, since
     * observeForever is not tied to the lifecycle.
     */
    private Observer<Object> closeObserver;

    @Override
    public int getLayoutResId() {
        return R.layout.q1_user_fragment_web;
    }

    @Override
    public void init(Bundle savedInstanceState) {
        shouldShowBack(true);
        shouldShowClose(true);

        // Order matters: initViews creates webView and headers, which parseArguments needs to
        // install the bridge client and load the page.
        initViews();
        parseArguments();
    }

    private void parseArguments() {
        Bundle args = getArguments();
        // Starts empty so a missing bundle leads to the empty view; getString can also return
        // null, which TextUtils.isEmpty treats as empty.
        String url = "";
        if (args != null) {
            index = args.getInt("index", -1);
            url = args.getString("url");
            itemId = args.getString("itemId", "");
            String title = args.getString("title", "");
            boolean showBack = args.getBoolean("back", true);
            boolean showTitleBar = args.getBoolean(SHOW_TITLE_BAR, true);
            if (!showTitleBar) {
                getTitleRl().setVisibility(View.GONE);
            } else {
                shouldShowBack(showBack);
                if (!TextUtils.isEmpty(title)) {
                    setTitle(title);
                }
            }
            Q1LogUtils.v(Q1Tag.Q1_JS_BRIDGE, "index = " + index);
        }
        // A found menu entry overrides the url argument even when its URL is empty, which then
        // shows the empty view; a URL containing ':' is rewritten by StringUtil.substring on ':'
        // followed by splitParams.
        if (!TextUtils.isEmpty(itemId)) {

            UserCenterMenuEntity.MenuEntryBean entry = UserCenterMenuUtils.findMenuEntry(itemId);
            if (entry != null) {
                url = entry.getUrl();
                if (!TextUtils.isEmpty(url) && url.contains(":")) {
                    url = StringUtil.splitParams(StringUtil.substring(':', url));
                }
            }
        }

        //桥接器
        bridgeClient = new BcWebViewClient(getActivity(), webView);
        // The bridge client becomes the web view's client here, before any handler is registered
        // or the page is loaded.
        bridgeClient.enableLogging();
        webView.setWebViewClient(bridgeClient);

        JSBizHelper helper = new JSBizHelper();
        // Final copy captured by the handlers below, so reload and the origin check always use
        // this initial URL, not wherever the page has navigated since.
        final String reloadUrl = url;
        //注册方法--获取kv
        bridgeClient.registerHandler("paramValueForKey", new WVJBWebViewClient.WVJBHandler() {
            @Override
            public void request(Object data, WVJBWebViewClient.WVJBResponseCallback callback) {
                // Values are handed out only when JSBizHelper.isSameOrigin accepts the initial URL
                // and the web view's current URL; otherwise the page receives null.
                if (!JSBizHelper.isSameOrigin(reloadUrl, getWebView(WebFragment.this).getUrl())) {
                    callback.callback(null);
                    return;
                }
                // The page must send the key as a string, because the data is cast to String.
                String value = Q1H5InfoHelper.sharedInstance().getParamValueForKey((String) data);
                callback.callback(value);
            }
        });

        //注册方法--刷新页面
        bridgeClient.registerHandler("reload", new WVJBWebViewClient.WVJBHandler() {
            @Override
            public void request(Object data, WVJBWebViewClient.WVJBResponseCallback callback) {
                Q1LogUtils.d(Q1Tag.Q1_JS_BRIDGE, "registerHandler reload:");
                // Loads the initial URL again with the session headers, dropping any in-page
                // navigation, then echoes the request data back.
                getWebView(WebFragment.this).loadUrl(reloadUrl, headers);
                callback.callback(data);
            }
        });

        /**
         * 注册方法--显示标题和按钮
         */
        bridgeClient.registerHandler("shouldShowNavigationBar", new WVJBWebViewClient.WVJBHandler() {
            @Override
            public void request(Object data, WVJBWebViewClient.WVJBResponseCallback callback) {

                Q1LogUtils.d(Q1Tag.Q1_JS_BRIDGE, "shouldShowNavigationBar:" + data);

                try {
                    // A null payload fails at toString and a missing or unparsable show fails
                    // getBoolean; both land in the catch, which reports to the exception listener
                    // and leaves the page unanswered.
                    JSONObject jsonObject = new JSONObject(data.toString());
                    boolean show = jsonObject.getBoolean("show");
                    Q1LogUtils.d(Q1Tag.Q1_JS_BRIDGE, "shouldShowNavigationBar show:" + show);
                    // Only the parsed flag is sent back; this handler leaves the title bar as it
                    // is.
                    callback.callback(show);
                } catch (Exception e) {
                    Q1ExceptionManager.getInstance().
                            getExceptionListener().
                            onSdkUnknownException(UnknownEnum.BaseModule.SERVER,
                            "shouldShowNavigationBar data exception:" + e.getMessage());
                }

            }
        });

        //注册方法--关闭弹窗
        bridgeClient.registerHandler("close", new WVJBWebViewClient.WVJBHandler() {
            @Override
            public void request(Object data, WVJBWebViewClient.WVJBResponseCallback callback) {
                Q1LogUtils.d(Q1Tag.Q1_JS_BRIDGE, "registerHandler close:");

                // Same action as JsEventHandler.finishPage, after which the request data is echoed
                // back.
                FloatButtonManager.getInstance().hideCommunityDialog();
                callback.callback(data);
            }
        });

        //注册方法--返回上一页
        bridgeClient.registerHandler("goBack", new WVJBWebViewClient.WVJBHandler() {
            @Override
            public void request(Object data, WVJBWebViewClient.WVJBResponseCallback callback) {
                Q1LogUtils.d(Q1Tag.Q1_JS_BRIDGE, "registerHandler goBack:");

                // Without history nothing happens, but the page is still answered with its own
                // data.
                if (getWebView(WebFragment.this).canGoBack()) {
                    getWebView(WebFragment.this).goBack();
                }
                callback.callback(data);
            }
        });

        //注册方法--支持原生事件
        bridgeClient.registerHandler("triggerNativeEvent", new NativeEventHandler(this, helper));

        // A blank URL hides the web view and shows the empty text instead of loading.
        if (!TextUtils.isEmpty(url)) {
            loadPage(url);
        } else {
            emptyView.setVisibility(View.VISIBLE);
            webView.setVisibility(View.GONE);
        }
    }

    private void initViews() {
        webView = (BcWebView) findViewById(R.id.web_view);
        emptyView = (TextView) findViewById(R.id.tv_null);

        Q1LogUtils.i(Q1Tag.Q1_JS_BRIDGE, "打开了 webFragment:" + System.currentTimeMillis());

        //关闭按钮的点击事件
        getCloseIv().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                closeFragment(WebFragment.this);
            }
        });

        // Any value posted on closeWebFragment closes this fragment the same way as the close
        // icon.
        closeObserver = new Observer<Object>() {
            @Override
            public void onChanged(Object o) {
                closeFragment(WebFragment.this);
            }
        };
        LiveDataBus.get()
                .with(BusForeverConstant.User.closeWebFragment)
                .observeForever(closeObserver);

        initWebClients();
    }

    /**
     * Shared close path for the close icon and the bus observer.
     */
    public static void closeFragment(WebFragment webFragment) {
        webFragment.releaseWebView();
    }

    private void initWebClients() {
        //获取当前登录的token
        headers = new HashMap<>();
        // The session token is read once when the views are built and reused for every later load.
        headers.put("q1-passport-session", CacheFactory.obtainRepository(LoginRepository.class).getAccessToken());

        //加载网页，接收Web的事件
        chromeClient = new MyWebChromeClient(this);
        webView.setWebChromeClient(chromeClient);
        // Downloads leave the web view: the URL goes to any browsable activity through
        // ACTION_VIEW, and when none exists the case is only logged.
        webView.setDownloadListener(new DownloadListener() {
            @Override
            public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype, long contentLength) {
                Intent intent = new Intent(Intent.ACTION_VIEW);
                intent.addCategory(Intent.CATEGORY_BROWSABLE);
                intent.setData(Uri.parse(url));
                try {
                    startActivity(intent);
                } catch (ActivityNotFoundException e) {
                    Q1LogUtils.d(Q1Tag.Q1_JS_BRIDGE, "no activity for download: " + url);
                }
            }
        });
    }

    /**
     * Static accessors used by the anonymous handlers here and by the helper classes in this
     * package.
     */
    public static BcWebView getWebView(WebFragment webFragment) {
        return webFragment.webView;
    }

    public static WVJBWebViewClient getBridgeClient(WebFragment webFragment) {
        return webFragment.bridgeClient;
    }

    private void releaseWebView() {
        // The parent check makes release run once: after removeView the parent is null, so later
        // calls from back, the close icon or the bus do nothing, and a web view never attached is
        // skipped.
        if (webView != null && webView.getParent() != null) {

            Q1LogUtils.i(Q1Tag.Q1_JS_BRIDGE, "关闭了 webFragment，需要释放空间：" + System.currentTimeMillis());

            ((ViewGroup) webView.getParent()).removeView(webView);

            // History and cache are cleared and the view destroyed only after it has been detached
            // from its parent.
            webView.clearHistory();
            webView.clearCache(true);
            webView.destroy();
            // Lets closeUserCenter listeners know this page closed, once per release.
            LiveDataBus.get().with(BusForeverConstant.User.closeUserCenter).setValue(true);
        }
    }

    public void hideTitleBar() {
        RelativeLayout titleRl = getTitleRl();
        // Unlike parseArguments, this checks for a missing title layout before hiding it.
        if (titleRl != null) {
            titleRl.setVisibility(View.GONE);
        }
    }

    private void loadPage(String url) {
        webView.loadUrl(url, headers);
    }

    @Override
    public void back() {
        releaseWebView();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Removing the forever observer keeps the bus from calling into a fragment whose views are
        // gone, and nulling it turns a repeat call into a no-op.
        if (closeObserver != null) {
            LiveDataBus.get()
                    .with(BusForeverConstant.User.closeWebFragment)
                    .removeObserver(closeObserver);
            closeObserver = null;
        }
        Q1LogUtils.i(Q1Tag.Q1_JS_BRIDGE, "onDestroyView");
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Landscape switches to full screen and portrait to forced non-full-screen, each clearing
        // the opposite flag first so this method never leaves both set.
        switch (newConfig.orientation) {
            case Configuration.ORIENTATION_LANDSCAPE://竖屏转横屏
                getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);
                getActivity().getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
                break;
            case Configuration.ORIENTATION_PORTRAIT://横屏转竖屏
                getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
                getActivity().getWindow().addFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);
                break;
            default:
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The null check covers a result that arrives before initWebClients has created the chrome
        // client.
        if (chromeClient != null) {
            chromeClient.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        Q1LogUtils.i(Q1Tag.Q1_JS_BRIDGE, "onPause");
    }
}
