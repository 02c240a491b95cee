/*
 * Keeps one shared record of whether each of two keyboards, the system one and a second input
 * keyboard, is shown (1) or hidden (0). Callers update each flag through its setter.
 * isKeyboardHide reports hidden only when both flags are 0, and getInstance lazily creates the
 * shared instance.
 */
package com.q1.sdk.helper;

import android.util.Log;

/**
 * 系统键盘和三方避邪软键盘同时控制键盘的展开和收缩，我们只给了是否收起的方法。
 * 当 Activity 中有多个 Fragment 都用到这个键盘监听时；一旦其中有一个 Fragment 的键盘出现时
 * 对话框的位置就会改变。
 * <p>
 * 考虑的里面有两个键盘：1.系统键盘；2.InputAuthKeyboard 键盘
 * <p>
 * 只有当两个键盘都隐藏时才是键盘确实是隐藏了。
 */
public class MultKeyboardStateHelper {

    /**
     * 键盘出现和键盘隐藏
     */
    public static final int KEYBOARD_SHOW_STATE = 1;
    public static final int KEYBOARD_HIDE_STATE = 0;


    public static MultKeyboardStateHelper mKeyboardStateHelper;


    /**
     * 键盘状态。0 是隐藏，1 是出现
     */
    public int sysKeyboardState = KEYBOARD_HIDE_STATE;

    /**
     * 键盘状态。0 是隐藏，1 是出现
     */
    public int authKeyboardState = KEYBOARD_HIDE_STATE;

    public static MultKeyboardStateHelper getInstance() {
        if (mKeyboardStateHelper == null) {
            synchronized (MultKeyboardStateHelper.class) {
                if (mKeyboardStateHelper == null) {
                    mKeyboardStateHelper = new MultKeyboardStateHelper();
                }
            }
        }
        return mKeyboardStateHelper;
    }


    /**
     * 判断键盘是否真的隐藏了（两个键盘都没有出现）
     *
     * @return true 一定是隐藏状态了
     */
    public boolean isKeyboardHide() {
        // The sum is 0 only when both flags are 0, which holds as long as the setters are given
        // just 0 or 1; 1 and -1 would also sum to 0.
        int keyboardState = this.sysKeyboardState + this.authKeyboardState;
        boolean isKeyboardHide = keyboardState == KEYBOARD_HIDE_STATE ? true : false;
        Log.d("YSoul", "键盘是否隐藏状态：" + isKeyboardHide);
        return isKeyboardHide;
    }


    /**
     * 设置键盘状态 1 是出现，0 是隐藏
     */
    public void setAuthKeyboardState(int state) {
        this.authKeyboardState = state;
    }

    /**
     * 设置键盘状态 1 是出现，0 是隐藏
     */
    public void setSysKeyboardState(int state) {
        this.sysKeyboardState = state;
    }


}
