/*
 * Handles requests while the age pop is the current state. A move to the keyboard or the user
 * center swaps AGE_STATE out for that state. hidePopView only removes AGE_STATE. Every other call
 * just logs.
 */
package com.q1.sdk.pop.state;

import com.q1.common.logsys.entity.Q1Tag;
import com.q1.sdk.common.utils.log.Q1LogUtils;

/**
 * 展示Age状态
 * 作用：管理从展示Age过渡到键盘，或者，用户中心
 */
public class ShowAgeState extends IPopViewState {
    public final static String TAG = "PopViewState";

    public final PopViewStateHelper popViewStateHelper;

    public ShowAgeState(PopViewStateHelper popViewStateHelper) {
        this.popViewStateHelper = popViewStateHelper;
    }


    /**
     * 适龄状态：展示键盘
     */
    @Override
    public void showKeyboard() {
        // The age state is removed before the keyboard state is added, so the set never holds
        // both. The helper's refreshPopView then finds the keyboard state and hides the game pop.
        popViewStateHelper.removePopViewState(StateEnum.AGE_STATE);
        popViewStateHelper.addPopViewState(StateEnum.KEYBOARD_STATE);
        Q1LogUtils.d(Q1Tag.Q1_OTHER, TAG + "适龄状态：展示键盘");
    }

    /**
     * 适龄状态：不需要隐藏键盘
     */
    @Override
    public void hideKeyboard() {
        Q1LogUtils.d(Q1Tag.Q1_OTHER, TAG + "适龄状态：不需要隐藏键盘");
    }

    /**
     * 适龄状态：显示用户中心
     */
    @Override
    public void showUserCenter() {
        popViewStateHelper.removePopViewState(StateEnum.AGE_STATE);
        popViewStateHelper.addPopViewState(StateEnum.USER_CENTER_STATE);
        Q1LogUtils.d(Q1Tag.Q1_OTHER, TAG + "适龄状态：展示用户中心");
    }

    /**
     * 适龄状态：不需要隐藏用户中心
     */
    @Override
    public void hideUserCenter() {
        Q1LogUtils.d(Q1Tag.Q1_OTHER, TAG + "适龄状态：不需要隐藏用户中心");
    }

    /**
     * 适龄状态：不需要再次展示
     */
    @Override
    public void showPopView() {
        Q1LogUtils.d(Q1Tag.Q1_OTHER, TAG + "适龄状态：不需要再次展示");
    }

    /**
     * 适龄状态：隐藏适龄
     */
    @Override
    public void hidePopView() {
        // After removal, the last state becomes the one added before, such as noShowState. Because
        // the helper's hidePopView does not refresh, PopBizUtils is not called on this path.
        popViewStateHelper.removePopViewState(StateEnum.AGE_STATE);
        Q1LogUtils.d(Q1Tag.Q1_OTHER, TAG + "适龄状态：隐藏适龄，并将状态修改为");
    }
}
