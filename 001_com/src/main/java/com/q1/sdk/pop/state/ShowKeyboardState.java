/*
 * Handles pop-view requests while the keyboard is showing, and reports changes to the
 * PopViewStateHelper passed in. Showing or hiding the pop view, or showing the keyboard again,
 * changes nothing and only logs. Hiding the keyboard removes KEYBOARD_STATE, and showing or hiding
 * the user center adds or removes USER_CENTER_STATE.
 */
package com.q1.sdk.pop.state;

import com.q1.common.logsys.entity.Q1Tag;
import com.q1.sdk.common.utils.log.Q1LogUtils;

public class ShowKeyboardState extends IPopViewState {
    public static final String TAG = "PopViewState";
    /**
     * Receives every state change this class makes; it must be non-null, because hideKeyboard,
     * showUserCenter and hideUserCenter call it without a check.
     */
    public final PopViewStateHelper popViewStateHelper;

    public ShowKeyboardState(PopViewStateHelper popViewStateHelper) {
        this.popViewStateHelper = popViewStateHelper;
    }

    @Override
    public void showPopView() {
        Q1LogUtils.d(Q1Tag.Q1_OTHER, TAG + "键盘状态：不能展示适龄");
    }

    @Override
    public void hidePopView() {
        Q1LogUtils.d(Q1Tag.Q1_OTHER, TAG + "键盘状态：不需要再次隐藏适龄");
    }

    @Override
    public void showKeyboard() {
        Q1LogUtils.d(Q1Tag.Q1_OTHER, TAG + "键盘状态：不需要再次展示键盘");
    }

    @Override
    public void hideKeyboard() {
        popViewStateHelper.removePopViewState(StateEnum.KEYBOARD_STATE);
        Q1LogUtils.d(Q1Tag.Q1_OTHER, TAG + "键盘状态：隐藏键盘");
    }

    @Override
    public void showUserCenter() {
        popViewStateHelper.addPopViewState(StateEnum.USER_CENTER_STATE);
        Q1LogUtils.d(Q1Tag.Q1_OTHER, TAG + "键盘状态：展示用户中心");
    }

    @Override
    public void hideUserCenter() {
        popViewStateHelper.removePopViewState(StateEnum.USER_CENTER_STATE);
        Q1LogUtils.d(Q1Tag.Q1_OTHER, TAG + "键盘状态：隐藏用户中心");
    }
}
