/*
 * Shows a small floating button at the right edge, centred vertically, over the current activity
 * by adding a layout straight to that activity's WindowManager. The constructor inflates the
 * layout, wires the button and shows it at once, so the first getInstance call puts it on screen.
 * A tap opens a web page whose path comes from DevelopConfigUseCase; a long press asks for
 * confirmation and, on confirm, removes the button. isPopupWindowShowing guards showPopWindow and
 * hidePopWindow so the view is added only when absent and removed only when present. A PopupWindow
 * wraps the root view, but display goes through WindowManager.
 */
package com.q1.sdk.pop;

import android.app.Activity;
import android.content.Context;
import android.graphics.PixelFormat;
import android.os.Build;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;

import com.q1.common.logsys.entity.Q1Tag;
import com.q1.sdk.common.data.cache.CacheFactory;
import com.q1.sdk.common.repository.ContextRepository;
import com.q1.sdk.common.ui.ConfirmAndCancelMvpDialog;
import com.q1.sdk.common.ui.manager.CommonUIWindow;
import com.q1.sdk.common.ui.manager.UIManager;
import com.q1.sdk.common.usecase.DevelopConfigUseCase;
import com.q1.sdk.common.utils.ResUtils;
import com.q1.sdk.common.utils.log.Q1LogUtils;
import com.q1.sdk.common.webview.H5WebViewActivity;
import com.q1.sdk.core.R;

import java.lang.ref.WeakReference;

public class UnitySDKEventPopWindowHelper {

    public static UnitySDKEventPopWindowHelper sUnitySDKEventPopWindowHelper;
    /**
     * Held weakly, so the static singleton does not keep the activity from being collected.
     */
    public WeakReference<Activity> mActivityRef;
    public PopupWindow mPopupWindow;
    public View mPopupWindowRoot;
    public RelativeLayout mUnity_sdk_event_rl;
    /**
     * Gravity for the WindowManager layout: the right edge, centred vertically.
     */
    public int windowPosition;
    /**
     * True between a showPopWindow that added the root view and the hidePopWindow that removed it;
     * it stops the same view from being added twice or removed while detached.
     */
    public boolean isPopupWindowShowing = false;

    /**
     * Creates the helper once under the class lock; because the constructor shows the button,
     * later calls return the same helper without showing it again.
     */
    public static UnitySDKEventPopWindowHelper getInstance() {
        if (sUnitySDKEventPopWindowHelper == null) {
            synchronized (UnitySDKEventPopWindowHelper.class) {
                if (sUnitySDKEventPopWindowHelper == null) {
                    sUnitySDKEventPopWindowHelper = new UnitySDKEventPopWindowHelper();
                }
            }
        }
        return sUnitySDKEventPopWindowHelper;
    }


    /**
     * The order matters: initCofig creates the root view and PopupWindow, initView needs the root
     * view, and showPopWindow needs both.
     */
    public UnitySDKEventPopWindowHelper() {
        mActivityRef = new WeakReference<Activity>(CacheFactory.obtainRepository(ContextRepository.class).getActivity());
        initCofig();
        initView();
        showPopWindow();
    }

    /**
     * The reference is rebuilt only when it is null; once the activity has been collected, get
     * returns null.
     */
    private Activity getContext() {
        if (mActivityRef == null) {
            mActivityRef = new WeakReference<Activity>(CacheFactory.obtainRepository(ContextRepository.class).getActivity());
        }
        return mActivityRef.get();
    }

    private void initCofig() {
        LayoutInflater inflater;
        inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        mPopupWindowRoot = inflater.inflate(R.layout.pop_item_unity_sdk, null, false);
        int width_height = ViewGroup.LayoutParams.WRAP_CONTENT;
        // In this class the PopupWindow only serves as a non-null check in showPopWindow and
        // hidePopWindow, since the root view is added to WindowManager directly.
        mPopupWindow = new PopupWindow(mPopupWindowRoot, width_height, width_height, true);
        mPopupWindow.setOutsideTouchable(false);
        windowPosition = Gravity.RIGHT | Gravity.CENTER_VERTICAL;
    }

    private void initView() {
        mUnity_sdk_event_rl = mPopupWindowRoot.findViewById(R.id.unity_sdk_event_rl);
        mUnity_sdk_event_rl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The path is read on each tap, and the page opens on the repository's current
                // activity rather than the weakly held one.
                String q1helperUnityPath = CacheFactory.obtainUseCase(DevelopConfigUseCase.class).getQ1helperUnityPath();
                H5WebViewActivity.launch(CacheFactory.obtainRepository(ContextRepository.class).getActivity(), q1helperUnityPath, true, 2);
            }
        });

        mUnity_sdk_event_rl.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                String message = ResUtils.getString(R.string.q1_unity_sdk_event_tips);
                String confirmStr = ResUtils.getString(R.string.check_id_cofirm);
                String cancelStr = ResUtils.getString(R.string.q1_cancel);
                // Confirm hides the button and releases the dialog; cancel only releases the
                // dialog.
                UIManager.getInstance().show(CommonUIWindow.ConfirmAndCancelDialog, message, confirmStr, cancelStr,
                    true, new ConfirmAndCancelMvpDialog.OnConfirmAndCancelClickListener() {
                        @Override
                        public void onCancelClick(View v) {
                            UIManager.getInstance().release(CommonUIWindow.ConfirmAndCancelDialog);
                        }
                        @Override
                        public void onConfirmClick(View v) {
                            // 点击确认隐藏悬浮窗
                            hidePopWindow();
                            UIManager.getInstance().release(CommonUIWindow.ConfirmAndCancelDialog);
                        }
                    });
                // Returning true consumes the long press, so the tap listener does not
                // fire when the finger lifts.
                return true;
            }
        });
    }

    public void hidePopWindow() {
        if (mPopupWindow != null && isPopupWindowShowing) {
            // The flag is cleared and the root view removed at once, after which showPopWindow can
            // add it back.
            mUnity_sdk_event_rl.setVisibility(View.GONE);
            isPopupWindowShowing = false;
            WindowManager windowManager = (WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE);
            windowManager.removeViewImmediate(mPopupWindowRoot);
        }
    }

    public void showPopWindow() {
        Q1LogUtils.d(Q1Tag.Q1_OTHER, "showPopWindow call");
        if (mPopupWindow != null && !isPopupWindowShowing) {
            // The inner layout is made visible again because hidePopWindow set it to GONE.
            mUnity_sdk_event_rl.setVisibility(View.VISIBLE);
            isPopupWindowShowing = true;
            WindowManager windowManager = (WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE);
            WindowManager.LayoutParams layoutParams = getLayoutParams(getContext(), ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT, windowPosition);
            // Replaces the type chosen by getLayoutParams, so the button always uses
            // TYPE_APPLICATION.
            layoutParams.type = WindowManager.LayoutParams.TYPE_APPLICATION;
            windowManager.addView(mPopupWindowRoot,layoutParams);
        } else {
            Q1LogUtils.w(Q1Tag.Q1_OTHER, "不展示popWindow：mPopupWindow = " + mPopupWindow + "; isPopupWindowShowing = " + isPopupWindowShowing);
        }
    }

    /**
     * Builds window parameters that let touches outside the window reach windows behind it. An
     * Activity context gets TYPE_APPLICATION; any other context gets a type by API level: below 19
     * TYPE_PHONE, 19 to 24 TYPE_TOAST, 25 TYPE_PHONE, 26 and up TYPE_APPLICATION_OVERLAY.
     */
    public static WindowManager.LayoutParams getLayoutParams(Context context, int width, int height, int gravity) {
        ///窗口的宽度
        int WINDOW_WIDTH = width;
        ///窗口高度
        int WINDOW_HEIGHT = height;
        WindowManager.LayoutParams wmParams = new WindowManager.LayoutParams();
        wmParams.width = WINDOW_WIDTH;
        wmParams.height = WINDOW_HEIGHT;
        wmParams.flags = WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL
                | WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE;           //不允许窗口获取焦点
        wmParams.gravity = gravity;
        // A transparent format lets areas the layout does not draw show what lies underneath.
        wmParams.format = PixelFormat.TRANSPARENT;
        if (null != context && context instanceof Activity) {
            wmParams.type = WindowManager.LayoutParams.TYPE_APPLICATION;
        } else {
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
                wmParams.type = WindowManager.LayoutParams.TYPE_PHONE;
            } else if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N_MR1) {
                wmParams.type = WindowManager.LayoutParams.TYPE_TOAST;
            } else {
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
                    wmParams.type = WindowManager.LayoutParams.TYPE_PHONE;
                } else {
                    wmParams.type = WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY;
                }
            }
        }
        return wmParams;
    }
}
