/*
 * Base for full-screen SDK dialogs. Each dialog is built against the activity cached in
 * ContextRepository or a given context. The constructor applies a no-title window, inflates the
 * subclass layout, blocks cancel and wires an optional title bar whose buttons route to UIManager.
 * Subclass setup runs later, when the window attaches. The class also handles keyboard hiding,
 * toast tips that may feed analytics uploads, and a show() that refuses dead contexts.
 */
package com.q1.sdk.common.ui.base;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import com.q1.sdk.common.constants.CommConstants;
import com.q1.sdk.common.data.cache.CacheFactory;
import com.q1.sdk.common.exception.Q1ExceptionManager;
import com.q1.sdk.common.repository.ContextRepository;
import com.q1.sdk.common.ui.manager.UIManager;
import com.q1.sdk.common.ui.weight.TitleView;
import com.q1.sdk.common.usecase.AnalyticsReportUseCase;
import com.q1.sdk.common.utils.Q1ToastUtils;
import com.q1.sdk.common.utils.ResUtils;
import com.q1.sdk.common.utils.StatusBarUtil;
import com.q1.sdk.core.R;

public abstract class BaseDialog extends BaseReportDialog {
    public Context mContext;
    public TitleView mTitleView;
    public boolean mIsUserCenter;

    public BaseDialog() {
        // The no-argument form depends on ContextRepository already holding an activity.
        super(CacheFactory.obtainRepository(ContextRepository.class).getActivity(), R.style.DialogTheme);

        initDialog();
    }

    public BaseDialog(Context context) {
        super(context, R.style.DialogTheme);

        initDialog();
    }

    public void close() {
        UIManager.getInstance().releaseALl();
    }

    public void back() {
        UIManager.getInstance().back();
    }

    public abstract void init();

    private void initDialog() {
        //去掉标题栏
        getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED,
                WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED);

        // Back and outside touches cannot dismiss this dialog, so closing goes only through
        // close(), back() or the key listener from onClickBackPressed.
        setContentView(getLayoutResId());
        setCancelable(false);
        setCanceledOnTouchOutside(false);
        mIsUserCenter = false;
        // The title view is looked up by resource name; if the layout lacks it, mTitleView stays
        // null and every title helper below returns without effect.
        mTitleView = (TitleView) findViewById(getId("title_view"));
        if (mTitleView != null) {
            mTitleView.setOnCloseClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    close();
                }
            });
            mTitleView.setOnBackClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    back();
                }
            });
        }
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Calling init here rather than in the constructor means subclass fields, which Java
        // assigns only after the super constructor returns, are already set.
        init();
    }

    public void onClickBackPressed() {
        // Subclasses must call this to get back-key handling; without it the back key does nothing
        // because the dialog is not cancelable. Only the key-down is consumed, so one press
        // triggers back() once.
        setOnKeyListener(new OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                if (event.getAction() == KeyEvent.ACTION_DOWN
                    && keyCode == KeyEvent.KEYCODE_BACK) {//点击回退
                    back();
                    return true;
                }
                return false;
            }
        });
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // A tap anywhere on the dialog hides a showing soft keyboard and clears focus; returning
        // false leaves the event unconsumed.
        if (event.getAction() == event.ACTION_DOWN) {
            Activity activity = CacheFactory.obtainRepository(ContextRepository.class).getActivity();
            if (StatusBarUtil.isSoftShowing(activity)) {
                hideInput(true);
            }
        }
        return false;
    }

    public abstract int getLayoutResId();

    /**
     * hide keyboard
     */
    public void hideInput(boolean needClearFocus) {
        InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        // peekDecorView returns null before the window is built, in which case nothing is hidden.
        View v = getWindow().peekDecorView();
        if (null != v) {
            imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
            if (needClearFocus) {
                v.clearFocus();
            }
        }
    }

    /**
     * 隐藏输入法
     */
    public void hideInputKey() {
        // Applies only when the manufacturer string matches "huawei" ignoring case and the focused
        // view is an EditText with one of the two input types checked below; otherwise the
        // keyboard is left as is.
        if (android.os.Build.MANUFACTURER.equalsIgnoreCase("huawei")) {
            View viewFoc = getWindow().getDecorView().findFocus();
            if (viewFoc instanceof EditText) {
                EditText edit = (EditText) viewFoc;
                // 密码输入 或者 可见密码输入
                if (edit.getInputType() == 129 || edit.getInputType() == 144) {
                    hideInput(true);
                }
            }
        }
    }

    /**
     * set dialog title fontSize
     */
    public void setTitleFontSize(int fontSize) {
        if (mTitleView != null) {
            mTitleView.setTitleTextSize(fontSize);
        }
    }

    /**
     * set dialog close button text
     */
    public void setCloseTitle(int resid) {
        if (mTitleView != null) {
            mTitleView.setCloseText(resid);
        }
    }

    public TitleView getTitleView() {
        // Returns null when the layout had no title view.
        return mTitleView == null ? null : mTitleView;
    }

    public void shouldShowClose(boolean enable) {
        if (mTitleView == null) {
            return;
        }
        mTitleView.showClose(enable);
    }

    public void shouldShowBack(boolean enable) {
        if (mTitleView == null) {
            return;
        }
        mTitleView.showBack(enable);
    }

    public void setBackIcon(int icon) {
        if (mTitleView == null) {
            return;
        }
        mTitleView.setBackIcon(icon);
    }

    public void title(int titleRes) {
        if (mTitleView == null) {
            return;
        }
        mTitleView.setTitle(titleRes);
    }

    public void title(String title) {
        if (mTitleView == null) {
            return;
        }
        mTitleView.setTitle(title);
    }

    public void showTitle(Boolean isShow) {
        if (mTitleView == null) {
            return;
        }
        mTitleView.showTitle(isShow);
    }

    public void shouldShowTitle(boolean enable) {
        if (mTitleView == null) {
            return;
        }
        mTitleView.showTitle(enable);
    }

    public void setOnCloseClickListener(View.OnClickListener clickListener) {
        if (mTitleView != null) {
            mTitleView.setOnCloseClickListener(clickListener);
        }
    }

    public int getId(String name) {
        return ResUtils.getId(name);
    }

    /**
     * The id must name a TextView in this dialog's layout.
     */
    public void setText(int resourceId, String text) {
        ((TextView) findViewById(resourceId)).setText(text);
    }

    public void showTipMessage(String message) {
        // The keyboard is hidden first so the tip is not covered by it on the matching devices.
        hideInputKey();
        Q1ToastUtils.showTips(CacheFactory.obtainRepository(ContextRepository.class).getActivity(), message);
        //检测提示文字是否需要上报
        String actionParam = CacheFactory.obtainUseCase(AnalyticsReportUseCase.class).getLocalErrMsgState(getPageId(), message);
        if (!TextUtils.isEmpty(actionParam)) {
            CacheFactory.obtainUseCase(AnalyticsReportUseCase.class).addLocalAction(actionParam);
            CacheFactory.obtainUseCase(AnalyticsReportUseCase.class).uploadSdkActions(CommConstants.LOCAL_ACTION_CODE);
        }
    }

    @Override
    public void show() {
        Context context = getContext();
        if (context == null) {
            Q1ExceptionManager.getInstance().getExceptionListener().onSdkInvokeTimeException("BaseDialog show() context is null");
            return;
        }

        // Showing is skipped for a finishing activity so no window is added to an activity that is
        // going away; the failure is reported through the exception listener instead.
        if ((context instanceof Activity) && ((Activity)context).isFinishing()) {
            Q1ExceptionManager.getInstance().getExceptionListener().onSdkInvokeTimeException("BaseDialog show() activity is Finishing");
            return;
        }
        super.show();
    }

    @Override
    public void dismiss() {
        super.dismiss();
    }
}
