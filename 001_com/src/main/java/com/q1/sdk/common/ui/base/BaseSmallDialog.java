/*
 * Base for non-cancelable small dialogs built from a layout and an optional TitleView found by the
 * resource name title_view. The constructor sets up the window, loads getLayoutResId and wires the
 * title's close and back buttons to dismiss; the title helpers below do nothing when the layout
 * has no such view. Attaching to a window makes the background transparent and calls the subclass
 * init, and a back key press asks UIManager to release all UI.
 */
package com.q1.sdk.common.ui.base;

import android.app.Activity;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.q1.meituan.robust.ChangeQuickRedirect;
import com.q1.meituan.robust.PatchProxy;
import com.q1.meituan.robust.PatchProxyResult;
import com.q1.sdk.common.data.cache.CacheFactory;
import com.q1.sdk.common.report.analytics.SensorsDataAPI;
import com.q1.sdk.common.repository.ContextRepository;
import com.q1.sdk.common.ui.manager.UIManager;
import com.q1.sdk.common.ui.weight.TitleView;
import com.q1.sdk.common.utils.ResUtils;
import com.q1.sdk.core.R;

public abstract class BaseSmallDialog extends BaseReportDialog {
    public static ChangeQuickRedirect changeQuickRedirect;

    public TitleView mTitleView;

    public BaseSmallDialog() {
        // The no-argument form shows on the activity held by ContextRepository, which must hold
        // one at construction time.
        super(CacheFactory.obtainRepository(ContextRepository.class).getActivity(), R.style.DialogTheme);
        initConfig();
    }

    public BaseSmallDialog(Activity context) {
        super(context, R.style.DialogTheme);
        initConfig();
    }

    /**
     * Runs inside the constructor, so getLayoutResId is called before any subclass field
     * initializer has run.
     */
    private void initConfig() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1235, new Class[0], void.class).isSupported) {
            return;
        }
        // 初始化窗口
        getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(
                WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED,
                WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED
        );
        setContentView(getLayoutResId());
        // The system back and outside-touch cancel paths are off; back is handled in
        // dispatchKeyEvent through UIManager.
        setCancelable(false);
        setCanceledOnTouchOutside(false);
        // 初始化标题栏
        mTitleView = (TitleView) findViewById(getId("title_view"));
        if (mTitleView != null) {
            mTitleView.setOnCloseClickListener(new View.OnClickListener() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void onClick(View view) {
                    if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 1250,
                            new Class[]{View.class}, void.class).isSupported) {
                        return;
                    }
                    // Close and back both just dismiss, which in BaseReportDialog records the 99
                    // event.
                    close();
                }
            });
            mTitleView.setOnBackClickListener(new View.OnClickListener() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void onClick(View view) {
                    if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 1251,
                            new Class[]{View.class}, void.class).isSupported) {
                        return;
                    }
                    close();
                }
            });
        }
    }

    private void close() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1239, new Class[0], void.class).isSupported) {
            return;
        }
        // Goes through the overridden dismiss chain, so the close report and the activity state
        // check still apply.
        dismiss();
    }

    public abstract int getLayoutResId();

    /**
     * Called from onAttachedToWindow, after the content view and title are set up.
     */
    public abstract void init();

    /**
     * 显示TitleBack
     *
     * @param isShow 是否显示
     */
    public void shouldShowBack(boolean isShow) {
        if (PatchProxy.proxy(new Object[]{new Byte(isShow ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false,
                1244, new Class[]{boolean.class}, void.class).isSupported) {
            return;
        }
        // No title view in the layout makes this and the other title helpers below a no-op.
        if (mTitleView == null) {
            return;
        }
        mTitleView.showBack(isShow);
    }

    /**
     * 显示titleClose
     *
     * @param isShow 是否显示
     */
    public void shouldShowClose(boolean isShow) {
        if (PatchProxy.proxy(new Object[]{new Byte(isShow ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false,
                1243, new Class[]{boolean.class}, void.class).isSupported) {
            return;
        }
        if (mTitleView == null) {
            return;
        }
        mTitleView.showClose(isShow);
    }

    /**
     * 显示title
     *
     * @param isShow 是否显示
     */
    public void shouldShowTitle(boolean isShow) {
        if (PatchProxy.proxy(new Object[]{new Byte(isShow ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false,
                1245, new Class[]{boolean.class}, void.class).isSupported) {
            return;
        }
        if (mTitleView == null) {
            return;
        }
        mTitleView.showTitle(isShow);
    }

    public void setOnCloseClickListener(View.OnClickListener listener) {
        if (PatchProxy.proxy(new Object[]{listener}, this, changeQuickRedirect, false, 1248,
                new Class[]{View.OnClickListener.class}, void.class).isSupported) {
            return;
        }
        if (mTitleView == null) {
            return;
        }
        // Replaces the default close listener from initConfig, so the dialog no longer dismisses
        // itself on close unless the new listener does.
        mTitleView.setOnCloseClickListener(listener);
    }

    public void title(String title) {
        if (PatchProxy.proxy(new Object[]{title}, this, changeQuickRedirect, false, 1247, new Class[]{String.class},
                void.class).isSupported) {
            return;
        }
        if (mTitleView == null) {
            return;
        }
        mTitleView.setTitle(title);
    }

    public void title(int resId) {
        if (PatchProxy.proxy(new Object[]{new Integer(resId)}, this, changeQuickRedirect, false, 1246,
                new Class[]{int.class}, void.class).isSupported) {
            return;
        }
        if (mTitleView == null) {
            return;
        }
        mTitleView.setTitle(resId);
    }

    public int getId(String idName) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{idName}, this, changeQuickRedirect, false, 1241,
                new Class[]{String.class}, int.class);
        if (result.isSupported) {
            return (Integer) result.result;
        }
        return ResUtils.getId(idName);
    }

    public void setOnClickListener(int id, View.OnClickListener onClickListener) {
        if (PatchProxy.proxy(new Object[]{new Integer(id), onClickListener}, this, changeQuickRedirect, false, 1240,
                new Class[]{int.class, View.OnClickListener.class}, void.class).isSupported) {
            return;
        }
        // The id must exist in the layout loaded by getLayoutResId, since findViewById returns
        // null for an unknown id.
        findViewById(id).setOnClickListener(onClickListener);
    }

    public int getString(String getStringName) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{getStringName}, this, changeQuickRedirect, false, 1242,
                new Class[]{String.class}, int.class);
        if (result.isSupported) {
            return (Integer) result.result;
        }
        // Returns the string resource id for the name, not the text itself.
        return ResUtils.getString(getStringName);
    }

    @Override
    public void show() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1238, new Class[0], void.class).isSupported) {
            return;
        }
        SensorsDataAPI.getInstance().trackDialog(CacheFactory.obtainRepository(ContextRepository.class).getActivity(), this);
        super.show();
    }

    @Override
    public void onAttachedToWindow() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1236, new Class[0], void.class).isSupported) {
            return;
        }
        super.onAttachedToWindow();
        // 设置背景透明
        getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        // Subclass setup runs once the window is attached, after the transparent background is
        // applied.
        init();
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{event}, this, changeQuickRedirect, false, 1237,
                new Class[]{KeyEvent.class}, boolean.class);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
            // Unlike the MVP small dialog, which releases only the top UI, a back press here
            // releases all UI held by UIManager; only ACTION_DOWN triggers it.
            UIManager.getInstance().releaseALl();
        }
        return super.dispatchKeyEvent(event);
    }

}
