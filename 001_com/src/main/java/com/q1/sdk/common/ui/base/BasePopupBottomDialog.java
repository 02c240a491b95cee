/*
 * Bottom-anchored, full-width MVP dialog with its own enter and exit animation that, unlike the
 * small dialogs, can be dismissed by back or by an outside touch. It replaces the parent's
 * initDialog with its own window setup and turns cancelable on just before each show.
 */
package com.q1.sdk.common.ui.base;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.q1.meituan.robust.ChangeQuickRedirect;
import com.q1.meituan.robust.PatchProxy;
import com.q1.sdk.core.R;

/**
 * 继承mvp弹框的底部弹框，实现了初始化比较简单的初始化
 *
 * @param <T> Presenter
 */
public abstract class BasePopupBottomDialog<T extends BasePresenter> extends BaseMvpDialog<T> implements View.OnClickListener {
    public static ChangeQuickRedirect changeQuickRedirect;

    public BasePopupBottomDialog(Context context) {
        // Theme 0 makes Dialog fall back to the context's default dialog theme.
        super(context, 0);
    }

    @Override
    public void initDialog() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1228, new Class[0], void.class).isSupported) {
            return;
        }
        // 去除系统默认标题栏
        getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        // 设置弹窗显示效果
        getWindow().setFlags(
                WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED,
                WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED
        );

        // 适配代码
        Window window = getWindow();
        // Zero decor padding plus MATCH_PARENT width lets the content reach both screen edges.
        window.getDecorView().setPadding(0, 0, 0, 0);
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        window.setAttributes(lp);
        window.getDecorView().setBackgroundResource(R.color.transparent);

        // 功能代码
        window.setGravity(Gravity.BOTTOM);
        // Enter and exit animations come from the BottomDialog_Animation style; the content view
        // is set last, after all window attributes.
        window.setWindowAnimations(R.style.BottomDialog_Animation);
        setContentView(getLayoutResId());
    }

    @Override
    public void show() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1229, new Class[0], void.class).isSupported) {
            return;
        }
        // Cancelable is set on every show, so a subclass that turned it off earlier gets it back
        // on.
        setCancelable(true);
        setCanceledOnTouchOutside(true);
        super.show();
    }
}
