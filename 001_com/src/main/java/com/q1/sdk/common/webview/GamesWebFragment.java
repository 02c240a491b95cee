/*
 * Shows a web page inside a dialog fragment. The fragment's arguments supply the URL, whether a
 * close button shows, a requested screen orientation and a request code, and init reads them
 * before it builds the web view. The web view gets a JavaScript bridge named "Android" whose
 * callbacks can load another URL or dismiss the dialog. It also gets a client that reports
 * main-frame load failures, a download listener and native alert dialogs. Dismissal and
 * destruction both notify the registered H5 callback, and a flag lets onFinish fire at most once
 * per init. The static launch helpers instead start GamesWebActivity, using the same extra keys
 * that initData reads.
 */
package com.q1.sdk.common.webview;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;

import com.q1.common.logsys.entity.Q1Tag;
import com.q1.common.reporter.ReportApi;
import com.q1.common.reporter.ReportTarget;
import com.q1.sdk.callback.H5Callback;
import com.q1.sdk.callback.OtherCallbackManager;
import com.q1.sdk.common.listener.BcWebDownloadListener;
import com.q1.sdk.common.ui.base.BaseDialogFragment;
import com.q1.sdk.common.ui.weight.BcWebView;
import com.q1.sdk.common.utils.ResUtils;
import com.q1.sdk.common.utils.log.Q1LogUtils;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public class GamesWebFragment extends BaseDialogFragment {
    public String mUrl;
    public BcWebView mWebView;
    public boolean mCloseable;
    public boolean mBackup;
    /**
     * A value of 0 requests landscape and 1 requests portrait; any other value, including the
     * argument default of 2, leaves the current orientation alone.
     */
    public int direction;
    public int requestCode;
    /**
     * Set once onFinish has been sent, so onDismiss and onDestroy don't both send it.
     */
    private boolean mFinishNotified;

    private void initView() {
        final View ivClose = findViewById(ResUtils.getId("iv_close"));
        // initData must run first: initWebView loads mUrl, and the orientation check below reads
        // direction.
        initData();
        initWebView();
        Q1LogUtils.d(Q1Tag.Q1_JS_BRIDGE, "GamesWebActivity direction:" + direction);
        // 0 and 1 are the platform's landscape and portrait orientation constants.
        if (direction == 0) {
            getActivity().setRequestedOrientation(0);
        } else if (direction == 1) {
            getActivity().setRequestedOrientation(1);
        }

        if (mCloseable) {
            ivClose.setVisibility(View.VISIBLE);
            ivClose.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dismiss();
                }
            });
        } else {
            ivClose.setVisibility(View.GONE);
        }
    }

    private void initData() {
        Bundle arguments = getArguments();
        // With no Bundle, the fields keep Java defaults: mUrl is null, mCloseable is false and
        // direction is 0. initView then hides the close button and requests landscape.
        if (arguments == null) return;
        mUrl = arguments.getString("url");
        mCloseable = arguments.getBoolean("closeable", true);
        mBackup = arguments.getBoolean("backup", false);
        direction = arguments.getInt("direction", 2);
        requestCode = arguments.getInt("requestCode", -1);
    }

    private void initWebView() {
        mWebView = (BcWebView) findViewById(ResUtils.getId("web_content"));

        // The shared WebAppInterface instance is pointed at this fragment's activity and callback
        // before the page can reach it.
        WebAppInterface mAppInterface = WebAppInterface.getInstance();
        mAppInterface.setActivity(getActivity());
        mAppInterface.setCallback(new WebAppInterface.WebLoadUrlCallback() {
            @Override
            public void loadJsUrl(final String url) {
                if (mWebView != null) {
                    // Bridge methods are called off the UI thread, and a WebView must be driven
                    // from its own thread, so the load is posted to the view.
                    mWebView.post(new Runnable() {
                        @Override
                        public void run() {
                            mWebView.loadUrl(url);
                        }
                    });
                }
            }

            @Override
            public void close() {
                dismiss();
            }
        });
        // Page scripts reach the bridge as window.Android.
        mWebView.addJavascriptInterface(mAppInterface, "Android");

        mWebView.setWebViewClient(new BcWebViewClient(getActivity(), mWebView) {
            @Override
            public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                super.onReceivedError(view, request, error);
                // Only a failed main document is reported; a failed image or script in the page
                // sends nothing.
                if (request.isForMainFrame()) {
                    // 加载失败
                    ReportApi.action("h5LoadingFail")
                        .target(ReportTarget.THINKING_SDK)
                        .target(ReportTarget.BC_START)
                        .newCall()
                        .track();
                }
            }
        });

        mWebView.setDownloadListener(new BcWebDownloadListener(getActivity(), mWebView));
        mWebView.setWebChromeClient(new WebChromeClient() {
            @Override
            public boolean onJsAlert(WebView view, String url, String message, final JsResult result) {
                AlertDialog.Builder b = new AlertDialog.Builder(getActivity());
                b.setTitle("Android&JavaScript");
                b.setMessage(message);
                b.setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        result.confirm();
                    }
                });

                // Not cancelable, so OK is the only way out and confirm() always runs.
                b.setCancelable(false);
                b.create().show();
                return true;
            }
        });

        try {
            // The setting is reached by reflection and only from API 16. Passing false stops pages
            // loaded from file URLs from reading content of any origin. A reflection failure is
            // printed and loading still goes ahead.
            if (Build.VERSION.SDK_INT >= 16) {
                Class<?> clazz = mWebView.getSettings().getClass();
                Method method = clazz.getMethod(
                        "setAllowUniversalAccessFromFileURLs", boolean.class);
                if (method != null) {
                    method.invoke(mWebView.getSettings(), false);
                }
            }
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        } catch (NoSuchMethodException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (InvocationTargetException e) {
            e.printStackTrace();
        }


        mWebView.loadUrl(mUrl);
        Q1LogUtils.d(Q1Tag.Q1_JS_BRIDGE, "WebFragment loadUrl = " + mUrl);
    }

    /**
     * 启动web
     */
    public static void launch(Activity context, String url, boolean closeable) {
        // Sends only url and closeable; the other extras are left out.
        Intent intent = new Intent(context, GamesWebActivity.class);
        intent.putExtra("url", url);
        intent.putExtra("closeable", closeable);
        context.startActivity(intent);
    }

    public static void launch(Activity context, String url, boolean closeable,int direction) {
        Intent intent = new Intent(context, GamesWebActivity.class);
        intent.putExtra("url", url);
        intent.putExtra("closeable", closeable);
        intent.putExtra("direction", direction);
        context.startActivity(intent);
    }

    /**
     * The full variant sends every extra and starts for a result, so the outcome returns to
     * context's onActivityResult under requestCode.
     */
    public static void launch(Activity context, String url, boolean closeable, boolean backup, int direction, int requestCode) {
        Intent intent = new Intent(context, GamesWebActivity.class);
        intent.putExtra("url", url);
        intent.putExtra("closeable", closeable);
        intent.putExtra("backup", backup);
        intent.putExtra("direction", direction);
        intent.putExtra("requestCode", requestCode);
        context.startActivityForResult(intent, requestCode);
    }

    @Override
    public int getLayoutResId() {
        return ResUtils.getLayout("activity_games_web");
    }

    @Override
    public void init(Bundle savedInstanceState) {
        // Reset on each init so the next dismissal or destruction notifies again.
        mFinishNotified = false;
        initView();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        H5Callback h5Callback = OtherCallbackManager.getInstance().getH5Callback();
        // A single close can run both onDismiss and onDestroy; the flag lets only the first of
        // them call onFinish.
        if (h5Callback != null && !mFinishNotified) {
            mFinishNotified = true;
            h5Callback.onFinish();
        }


    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        H5Callback h5Callback = OtherCallbackManager.getInstance().getH5Callback();
        if (h5Callback != null && !mFinishNotified) {
            mFinishNotified = true;
            h5Callback.onFinish();
        }
    }
}
