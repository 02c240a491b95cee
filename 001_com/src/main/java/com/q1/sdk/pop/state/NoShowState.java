/*
 * Handles requests while no pop view is shown. Each show request appends the matching state to the
 * helper's ordered set, so the next call is routed to that state. Each hide request only logs,
 * since nothing is shown. This state never removes itself, so it stays the first element of the
 * set.
 */
package com.q1.sdk.pop.state;

import com.q1.common.logsys.entity.Q1Tag;
import com.q1.sdk.common.utils.log.Q1LogUtils;

/**
 * 未展示PopViewState
 */
public class NoShowState extends IPopViewState {
    public final static String TAG = "PopViewState";

    /**
     * Owner of the shared state set. Every state instance receives the same helper.
     */
    public final PopViewStateHelper popViewStateHelper;

    public NoShowState(PopViewStateHelper popViewStateHelper) {
        this.popViewStateHelper = popViewStateHelper;
    }

    /**
     * 未展示View状态：展示键盘
     */
    @Override
    public void showKeyboard() {
        // Appending makes the keyboard state the last element, and the helper delegates to the
        // last element.
        popViewStateHelper.addPopViewState(StateEnum.KEYBOARD_STATE);
        Q1LogUtils.d(Q1Tag.Q1_OTHER, TAG + "未展示View状态：展示键盘");
    }

    /**
     * 未展示View状态：隐藏键盘
     */
    @Override
    public void hideKeyboard() {
        Q1LogUtils.d(Q1Tag.Q1_OTHER, TAG + "未展示View状态：不用隐藏键盘");
    }


    /**
     * 未展示View状态：展示用户中心
     */
    @Override
    public void showUserCenter() {
        popViewStateHelper.addPopViewState(StateEnum.USER_CENTER_STATE);
        Q1LogUtils.d(Q1Tag.Q1_OTHER, TAG + "未展示View状态：展示用户中心");
    }

    /**
     * 未展示View状态：隐藏用户中心
     */
    @Override
    public void hideUserCenter() {
        Q1LogUtils.d(Q1Tag.Q1_OTHER, TAG + "未展示View状态：不用隐藏用户中心");
    }

    /**
     * 未展示View状态：展示适龄
     */
    @Override
    public void showPopView() {
        popViewStateHelper.addPopViewState(StateEnum.AGE_STATE);
        Q1LogUtils.d(Q1Tag.Q1_OTHER, TAG + "未展示View状态：展示适龄");
    }

    /**
     * 未展示View状态：隐藏适龄
     */
    @Override
    public void hidePopView() {
        Q1LogUtils.d(Q1Tag.Q1_OTHER, TAG + "未展示View状态：不需要隐藏适龄");
    }
}
