/*
 * Hides the soft keyboard for a dialog's window, and sends a dialog's back key to UIManager's back
 * navigation. hideInputKey is a narrower path: it calls hideInput(true) only when the manufacturer
 * is huawei and the focused view is an EditText with one of two exact input types. hideInput
 * itself works on any device and can also clear focus in the window.
 */
package com.q1.sdk.common.ui.help;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Build;
import android.os.IBinder;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import com.q1.sdk.common.ui.manager.UIManager;

public class KeyboardHelp {

    /**
     * The dialog whose window is searched for focus and whose keyboard is hidden;
     * onClickBackPressed ignores it and uses its own parameter instead.
     */
    public final Dialog dialog;

    public KeyboardHelp(Dialog dialog) {
        this.dialog = dialog;
    }

    /**
     * 隐藏输入键盘
     */
    public void hideInputKey() {
        // 仅在华为手机上处理
        if (Build.MANUFACTURER.equalsIgnoreCase("huawei")) {
            // 获取当前获得焦点的控件
            View v = dialog.getWindow().getDecorView().findFocus();
            // findFocus returns null when nothing in the window has focus, and instanceof is false
            // for null, so that case does nothing.
            if (v instanceof EditText) {
                // 如果当前处于输入密码状态 执行隐藏
                EditText edittext = (EditText) v;
                // The input type is compared by exact equality, so a type carrying any extra flag
                // bits does not match and the keyboard stays up.
                if (edittext.getInputType() == 129 || edittext.getInputType() == 144) {
                    hideInput(true);
                }
            }
        }
    }

    /**
     * 隐藏键盘
     *
     * @param focus 是否清除焦点
     */
    public void hideInput(boolean focus) {
        InputMethodManager inputMethodManager = (InputMethodManager) dialog.getContext()
                .getSystemService(Context.INPUT_METHOD_SERVICE);

        // Unlike getDecorView, peekDecorView does not create the decor view, so a window that has
        // none yet skips the hiding entirely.
        View peekDecorView = dialog.getWindow().peekDecorView();

        if (null != peekDecorView) {
            IBinder windowToken = peekDecorView.getWindowToken();
            inputMethodManager.hideSoftInputFromWindow(windowToken, 0);
            if (focus) {
                // On a view group this clears focus from whichever descendant holds it.
                peekDecorView.clearFocus();
            }
        }
    }

    /**
     * 控制系统返回按钮 并将系统返回事件传递给应用
     */
    @SuppressWarnings("AlibabaUndefineMagicConstant")
    public void onClickBackPressed(Dialog dialog) {
        dialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                // Key events arrive for both press and release. Only the back press is consumed,
                // so UIManager.back runs once per press, and every other key falls through to the
                // dialog's default handling.
                if (event.getAction() == KeyEvent.ACTION_DOWN && keyCode == KeyEvent.KEYCODE_BACK) {
                    UIManager.getInstance().back();
                    return true;// 已被处理
                }
                return false;// 未被处理
            }
        });
    }
}
