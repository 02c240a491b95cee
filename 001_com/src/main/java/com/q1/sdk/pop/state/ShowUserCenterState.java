/*
 * Handles pop-view requests while the user center is showing, and reports changes to the
 * PopViewStateHelper passed in. Showing or hiding the pop view, or showing the user center again,
 * only logs. Showing or hiding the keyboard adds or removes KEYBOARD_STATE, and hiding the user
 * center removes USER_CENTER_STATE.
 */
package com.q1.sdk.pop.state;

import com.q1.common.logsys.entity.Q1Tag;
import com.q1.sdk.common.utils.log.Q1LogUtils;

public class ShowUserCenterState extends IPopViewState {
    public static final String TAG = "PopViewState";
    public final PopViewStateHelper popViewStateHelper;

    public ShowUserCenterState(PopViewStateHelper popViewStateHelper) {
        this.popViewStateHelper = popViewStateHelper;
    }

    @Override
    public void showPopView() {
        Q1LogUtils.d(Q1Tag.Q1_OTHER, TAG + "用户中心状态：不能展示适龄");
    }

    @Override
    public void hidePopView() {
        Q1LogUtils.d(Q1Tag.Q1_OTHER, TAG + "用户中心状态：不需要隐藏适龄");
    }

    @Override
    public void showKeyboard() {
        // Adds KEYBOARD_STATE without removing USER_CENTER_STATE; here only hideUserCenter removes
        // the latter.
        popViewStateHelper.addPopViewState(StateEnum.KEYBOARD_STATE);
        Q1LogUtils.d(Q1Tag.Q1_OTHER, TAG +"用户中心状态：展示键盘");
    }

    @Override
    public void hideKeyboard() {
        popViewStateHelper.removePopViewState(StateEnum.KEYBOARD_STATE);
        Q1LogUtils.d(Q1Tag.Q1_OTHER, TAG +"用户中心状态：隐藏键盘");
    }

    @Override
    public void showUserCenter() {
        Q1LogUtils.d(Q1Tag.Q1_OTHER, TAG +"用户中心状态：不需要展示用户中心");
    }

    @Override
    public void hideUserCenter() {
        popViewStateHelper.removePopViewState(StateEnum.USER_CENTER_STATE);
        Q1LogUtils.d(Q1Tag.Q1_OTHER, TAG +"用户中心状态：隐藏用户中心");
    }
}
