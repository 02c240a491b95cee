/*
 * Shows a promotional payment page in a WebView, hands non-web links to an external app, and
 * reports the outcome through the presenter. start() packs the URL and order number into an
 * Intent, initData() reads them back, and loadWebPage() attaches the chrome client, the page
 * client and the JavaScript bridge before loading. The flags paymentHasStarted and
 * paymentActionFinished are shared by the clients, the bridge and onActivityResult to decide when
 * a link may launch an app and when the page may close. Every close path goes through the
 * overridden finish(), which submits a cancel result and dismisses the loading dialog.
 */
package com.q1.sdk.pay.ui;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.net.http.SslError;
import android.view.View;
import android.webkit.SslErrorHandler;
import android.webkit.WebView;

import com.q1.common.logsys.entity.Q1Tag;
import com.q1.sdk.callback.InnerCallback;
import com.q1.sdk.common.constants.CommConstants;
import com.q1.sdk.common.constants.Q1Object;
import com.q1.sdk.common.data.cache.CacheFactory;
import com.q1.sdk.common.exception.Q1ExceptionManager;
import com.q1.sdk.common.exception.UnknownEnum;
import com.q1.sdk.common.repository.AdInfoRepository;
import com.q1.sdk.common.repository.ContextRepository;
import com.q1.sdk.common.repository.DeviceRepository;
import com.q1.sdk.common.repository.GameConfigRepository;
import com.q1.sdk.common.ui.base.BaseMvpActivity;
import com.q1.sdk.common.ui.base.BasePresenter;
import com.q1.sdk.common.usecase.AnalyticsReportUseCase;
import com.q1.sdk.common.utils.log.Q1LogUtils;
import com.q1.sdk.free.DefaultJsObject;
import com.q1.sdk.pay.R;
import com.q1.sdk.pay.entity.FreeBo;
import com.q1.sdk.pay.presenter.FreePayPresenter;
import com.q1.sdk.pay.web.PayChromeClient;
import com.q1.sdk.pay.web.PayWebViewClient;
import com.q1.sdk.pay.flow.LoadingDialog2;
import com.q1.sdk.pay.util.WebViewSettings;
import com.q1.sdk.utils.Q1MetaUtils;

/**
 * des: 促销窗页
 */
public class FreeActivity extends BaseMvpActivity<FreePayPresenter> {

    /**
     * Activity 通用请求码
     */
    public static final int REQUEST_CODE_PAY = 4132;

    /**
     * 界面ID
     */
    public static final String PAGE_ID = "FPY";
    /**
     * 用户动作：窗口关闭
     */
    public static final String ACTION_CODE_CLOSE_WINDOW = "02";
    /**
     * 用户动作：web页面操作(可能为关闭)
     */
    public static final String ACTION_CODE_MCLIENT = "03";
    /**
     * 用户动作：js手动关闭
     */
    public static final String ACTION_CODE_JS_CLOSE = "04";
    /**
     * 用户动作：银联支付
     */
    public static final String ACTION_CODE_UPPAY = "05";
    /**
     * 用户动作：sdk支付
     */
    public static final String ACTION_CODE_SDK_PAY = "06";

    /**
     * 页面
     */
    public WebView webView;

    /**
     * 加载提示
     */
    public LoadingDialog2 payHelper;

    /**
     * 支付动作是否已结束（取消或完成）
     */
    public boolean paymentActionFinished = false;

    /**
     * 是否启动支付
     */
    public boolean paymentHasStarted = false;

    /**
     * Order number read from the start Intent; passed to the coupon check when a canceled external
     * payment returns.
     */
    public String orderNo;

    /**
     * 业务对象
     */
    public FreeBo freeBo = new FreeBo();
    /**
     * 页面结束直接关闭
     */
    public boolean closeOnReturn;

    /**
     * Turns on JavaScript and exposes jsObject to page scripts under the name "android", after
     * first removing any interface named "searchBoxJavaBridge_".
     */
    private void setupJsBridge(WebView webView) {
        webView.getSettings().setJavaScriptEnabled(true);
        webView.removeJavascriptInterface("searchBoxJavaBridge_");
        webView.addJavascriptInterface(jsObject, "android");
    }

    /**
     * Launches from the Activity held by ContextRepository, so that repository must already hold a
     * live Activity; the "q1_free_url" and "orderNo" keys must match those read in initData().
     */
    public static void start(String url, FreeBo freeBo, String orderNo) {
        Activity activity = CacheFactory.obtainRepository(ContextRepository.class).getActivity();
        Intent intent = new Intent(activity, FreeActivity.class);
        Q1LogUtils.i(getPayTag(), "url: " + url);
        intent.putExtra("q1_free_url", url);
        intent.putExtra("orderNo", orderNo);
        intent.putExtra("q1_free_bo", freeBo);

        activity.startActivity(intent);
    }

    /**
     * 页面结束执行回调
     */
    @Override
    public void finish() {
        // Each finish, whatever led to it, hands the presenter a submission with codes 1001 and
        // -101.
        mPresenter.submitFreeOrder(freeBo, 1001, -101, "支付取消");
        payHelper.dismiss();
        super.finish();
    }

    public static Q1Tag getPayTag() {
        return Q1Object.Q1PayObject.getTag();
    }

    @Override
    public int getLayoutResId() {
        return R.layout.activity_free;
    }

    @Override
    public String getPageId() {
        return PAGE_ID;
    }

    /**
     * 处理页面加载
     */
    @Override
    public void initData() {
        Intent intent = getIntent();
        String url = intent.getStringExtra("q1_free_url");
        orderNo = intent.getStringExtra("orderNo");
        if (url != null && url.contains("close=1")) {
            closeOnReturn = true;
        }
        // initView() must have run first so webView and payHelper are set.
        loadWebPage(webView, url);
    }

    @Override
    public FreePayPresenter initInject() {
        return createPresenter();
    }

    @Override
    public void initView() {
        webView = findViewById(R.id.web_free);

        payHelper = new LoadingDialog2(this);
    }

    public FreePayPresenter createPresenter() {
        return new FreePayPresenter();
    }

    /**
     * A window close from script ends the activity, full progress hides the loading dialog, and
     * each received title injects the parameter script.
     */
    public final PayChromeClient chromeClient = new PayChromeClient(this) {
        @Override
        public void onCloseWindow(WebView window) {
            super.onCloseWindow(window);
            Q1LogUtils.d(getPayTag(), "onCloseWindow() called with: window = [" + window + "]");
            FreeActivity.this.finish();
            reportUiAction(ACTION_CODE_CLOSE_WINDOW);
        }

        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            // Only exactly 100 dismisses; intermediate progress leaves the dialog shown by
            // loadWebPage() in place.
            if (newProgress == 100) {
                payHelper.dismiss();
            }
        }

        @Override
        public void onReceivedTitle(WebView view, String title) {
            // Runs on every title report, so the script's global variables are redefined each
            // time.
            webView.loadUrl(buildInitScript());
        }
    };

    /**
     * The action code is the page ID plus the action, e.g. ACTION_CODE_JS_CLOSE gives "FPY04";
     * queued actions are uploaded right after.
     */
    private void reportUiAction(String action) {
        CacheFactory.obtainUseCase(AnalyticsReportUseCase.class).addUiAction(PAGE_ID + action);
        CacheFactory.obtainUseCase(AnalyticsReportUseCase.class)
                .uploadSdkActions(CommConstants.USER_ACTION_CODE);
    }

    public final PayWebViewClient webViewClient = new PayWebViewClient() {

        @Override
        public void onReceivedSslError(WebView webView, SslErrorHandler handler, SslError error) {
            // Any certificate error cancels the load, so that page is not shown.
            handler.cancel();
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            Q1LogUtils.i(getPayTag(), "url:" + url + ",mPaymentHasStart: " + paymentHasStarted);
            // Web links stay in this WebView and are reloaded with the presenter's request
            // parameters; returning true on every path means the WebView never loads a URL by
            // itself.
            if (url.startsWith("http://") || url.startsWith("https://")) {
                if (paymentHasStarted && url.startsWith("https://mclient")) {
                    finish();
                    reportUiAction(ACTION_CODE_MCLIENT);
                }

                view.loadUrl(url, mPresenter.buildRequestParams());
            } else {
                // Non-web schemes are handed to an app at most once; after the first launch later
                // ones are swallowed.
                if (paymentHasStarted) {
                    return true;
                }

                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                try {
                    // The flag is set only when some app resolves the Intent, so an unhandled
                    // scheme leaves the page free to try another link.
                    if (intent.resolveActivity(getPackageManager()) != null) {
                        FreeActivity.this.startActivityForResult(intent, REQUEST_CODE_PAY);
                        paymentHasStarted = true;
                    }
                } catch (Exception e) {
                    // Launch failures go to the SDK exception listener instead of escaping the
                    // WebView callback.
                    Q1ExceptionManager.getInstance()
                            .getExceptionListener()
                            .onSdkUnknownException(UnknownEnum.BaseModule.PAY, "shouldOverrideUrlLoading() : " + e.toString());
                }
            }
            return true;
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            Q1LogUtils.i(getPayTag(), "onPageFinished:" + url);

            // A second path to hide the dialog, besides progress reaching 100.
            payHelper.dismiss();
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
        }
    };

    /**
     * 支付结果回调
     *
     * @param requestCode 请求码
     * @param resultCode  结果码
     * @param data        结果数据
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Any returned result, whatever its code, marks the payment action finished, which is what
        // lets the script's close() take effect.
        paymentActionFinished = true;
        webView.setVisibility(View.VISIBLE);
        Q1LogUtils.d(getPayTag(),
                "onActivityResult() : requestCode = [" + requestCode + "], resultCode = ["
                        + resultCode + "], data = [" + data + "]");

        // Only when the URL held "close=1" and the app returned RESULT_CANCELED is the order
        // status checked; otherwise the page stays open.
        if (closeOnReturn && resultCode == Activity.RESULT_CANCELED) {
            mPresenter.checkCoupon(CacheFactory.obtainRepository(GameConfigRepository.class).getAppId(), orderNo, new InnerCallback() {
                @Override
                public void onSuccess(Object orderStatus, String msg) {
                    handleOrderStatus((Integer) orderStatus, msg);
                }

                @Override
                public void onFailure(int code, String msg) {
                    // A failed check closes the page with no success submission.
                    finish();
                }
            });
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    private void handleOrderStatus(Integer orderStatus, String msg) {
        Q1LogUtils.i(Q1Tag.Q1_PAY, "getOrderStatus:" + orderStatus);
        // Status 1 submits a success (0, -100); any other status just closes, and finish() still
        // adds its cancel submission.
        if (orderStatus == 1) {
            mPresenter.submitFreeOrder(freeBo, 0, -100, "支付成功");
        }

        finish();
    }

    private void loadWebPage(WebView webView, String url) {
        // Clients, dialog and bridge are set before loadUrl so the first page events reach them.
        WebViewSettings.configureWebSettings(webView);
        // 绕过硬件加速
        webView.setLayerType(View.LAYER_TYPE_SOFTWARE, null);

        webView.setWebChromeClient(chromeClient);
        webView.setWebViewClient(webViewClient);
        // Stays shown until progress hits 100 or onPageFinished fires.
        payHelper.show();
        setupJsBridge(webView);
        Q1LogUtils.i(getPayTag(), "loadWithSys url:" + url);
        webView.loadUrl(url);
    }

    /**
     * 处理JS回调事件
     */
    public final DefaultJsObject jsObject = new DefaultJsObject() {
        // Ignored until onActivityResult has set paymentActionFinished; a script call before that
        // leaves the page open.
        @android.webkit.JavascriptInterface
        @Override
        public void close() {
            Q1LogUtils.i(getPayTag(),
                    "Q1RechargeView webView close ...................................mPaymentActionFinished:"
                            + paymentActionFinished);
            if (paymentActionFinished) {
                FreeActivity.this.finish();
                reportUiAction(ACTION_CODE_JS_CLOSE);
            }
        }

        @android.webkit.JavascriptInterface
        @Override
        public int uppay(String result) {
            Q1LogUtils.i(getPayTag(),
                    "Q1RechargeView webView uppay ...................................result:"
                            + result);
            mPresenter.submitFreeOrder(freeBo, 0, -100, "支付成功");
            FreeActivity.this.finish();
            reportUiAction(ACTION_CODE_UPPAY);
            return 1;
        }

        @Override
        public void sdkEvent(String productId, String price) {
            // Only the product id "pay" closes the page and reports "FPY06"; price is not used.
            if ("pay".equals(productId)) {
                FreeActivity.this.finish();
                reportUiAction(ACTION_CODE_SDK_PAY);
            }
        }
    };

    /**
     * 初始化参数脚本
     *
     * @return 参数脚本
     */
    private String buildInitScript() {
        // Builds a javascript: URL that declares globals uuid, appid, pid, radid and rsid, e.g.
        // "javascript:var uuid=('u1');var appid=('a1');..." with each value inserted between
        // single quotes as it is.
        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append("javascript:");
        stringBuilder.append("var uuid=('").append(CacheFactory.obtainRepository(DeviceRepository.class).getUuid()).append("');");
        stringBuilder.append("var appid=('")
                .append(Q1MetaUtils.appId())
                .append("');");
        stringBuilder.append("var pid=('")
                .append(CacheFactory.obtainRepository(GameConfigRepository.class).getPid())
                .append("');");
        stringBuilder.append("var radid=('")
                .append(CacheFactory.obtainRepository(AdInfoRepository.class).getRadid())
                .append("');");
        stringBuilder.append("var rsid=('")
                .append(CacheFactory.obtainRepository(AdInfoRepository.class).getRsid())
                .append("');");
        return stringBuilder.toString();

    }
}
