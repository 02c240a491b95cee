/*
 * Tracks which pop-related views are open, using an insertion-ordered set of state objects that
 * starts with noShowState. Each show or hide call is forwarded to the most recently added state,
 * which adds or removes states through addPopViewState and removePopViewState. After keyboard and
 * user-center calls, refreshPopView hides or shows the game pop through PopBizUtils based on the
 * updated set. The pop-view calls do not refresh.
 */
package com.q1.sdk.pop.state;

import com.q1.common.logsys.entity.Q1Tag;
import com.q1.sdk.common.ui.PopBizUtils;
import com.q1.sdk.common.utils.log.Q1LogUtils;

import java.util.LinkedHashSet;

/**
 * PopView状态委派
 */
public class PopViewStateHelper extends IPopViewState {
    public final static String TAG = "PopViewState";
    public final ShowAgeState showAgeState;
    public final ShowKeyboardState showKeyboardState;
    public final ShowUserCenterState showUserCenterState;
    public final NoShowState noShowState;
    /**
     * A LinkedHashSet keeps insertion order, so its last element is the most recently added state.
     * Adding a state that is already present leaves it at its original position.
     */
    public final LinkedHashSet<IPopViewState> popViewState = new LinkedHashSet<>();

    public PopViewStateHelper() {
        showAgeState = new ShowAgeState(this);
        showKeyboardState = new ShowKeyboardState(this);
        showUserCenterState = new ShowUserCenterState(this);
        noShowState = new NoShowState(this);
        // No StateEnum maps to noShowState, so removePopViewState can never take it out. Through
        // these methods the set therefore stays non-empty.
        popViewState.add(noShowState);
    }

    public ShowAgeState getShowAgeState() {
        return showAgeState;
    }

    public ShowKeyboardState getShowKeyboardState() {
        return showKeyboardState;
    }

    public ShowUserCenterState getShowUserCenterState() {
        return showUserCenterState;
    }


    /**
     * 展示键盘
     */
    @Override
    public void showKeyboard() {
        IPopViewState lastState = getLastState();
        if (null != lastState) {
            lastState.showKeyboard();
        }
        // Refresh runs after delegation so that it sees the set as the delegated state left it.
        refreshPopView();
    }

    /**
     * 隐藏键盘
     */
    @Override
    public void hideKeyboard() {
        IPopViewState lastState = getLastState();
        if (null != lastState) {
            lastState.hideKeyboard();
        }
        refreshPopView();
    }

    /**
     * 展示用户中心
     */
    @Override
    public void showUserCenter() {
        IPopViewState lastState = getLastState();
        if (null != lastState) {
            lastState.showUserCenter();
        }
        refreshPopView();
    }

    /**
     * 隐藏用户中心
     */
    @Override
    public void hideUserCenter() {
        IPopViewState lastState = getLastState();
        if (null != lastState) {
            lastState.hideUserCenter();
        }
        refreshPopView();
    }

    /**
     * 展示适龄
     */
    @Override
    public void showPopView() {
        // Unlike the keyboard and user-center calls, this does not call refreshPopView.
        IPopViewState lastState = getLastState();
        if (null != lastState) {
            lastState.showPopView();
        }
    }

    /**
     * 隐藏适龄
     */
    @Override
    public void hidePopView() {
        IPopViewState lastState = getLastState();
        if (null != lastState) {
            lastState.hidePopView();
        }
    }

    /**
     * 根据当前状态，刷新适龄弹窗展示逻辑
     */
    public void refreshPopView() {

        //判断是否有状态打开了，如果打开了，立即隐藏适龄
        if (hasNonAgeState()) {
            Q1LogUtils.i(Q1Tag.Q1_OTHER, TAG + "refreshPopView() PopViewState管理：隐藏适龄");
            PopBizUtils.hideGamePop();

        } else {
            //没有其他状态时，判断当前是否已是适龄状态
            IPopViewState lastState = getLastState();
            // Example: with the set {noShow}, the last state is noShow, so showGamePop runs. With
            // {noShow, age}, the last state is the age state, so no call is made.
            if (!showAgeState.equals(lastState)) {
                Q1LogUtils.i(Q1Tag.Q1_OTHER, TAG + "refreshPopView() PopViewState管理：展示适龄");
                PopBizUtils.showGamePop();
            } else {
                Q1LogUtils.i(Q1Tag.Q1_OTHER, TAG + "refreshPopView() PopViewState管理：当前为适龄状态，不再展示适龄");
            }
        }
    }

    /**
     * 是否有其他状态打开了
     *
     * @return 有其他状态打开了，true，否则false
     */
    private boolean hasNonAgeState() {
        // Scans the whole set, not just the last element, for the user-center or keyboard state.
        boolean exist = false;
        for (IPopViewState viewState : popViewState) {
            if (showUserCenterState.equals(viewState) || showKeyboardState.equals(viewState)) {
                exist = true;
                break;
            }
        }
        return exist;
    }

    private IPopViewState getLastState() {
        IPopViewState lastState = null;
        // The array copy exists only to read the last element. Through addPopViewState only the
        // three mapped states can join the initial noShowState, so the copy stays small.
        IPopViewState[] stateArray = new IPopViewState[popViewState.size()];
        stateArray = popViewState.toArray(stateArray);
        if (stateArray.length != 0) {
            lastState = stateArray[stateArray.length - 1];
        }
        return lastState;
    }

    /**
     * 往队列添加PopViewState
     *
     * @param stateEnum
     */
    public void addPopViewState(StateEnum stateEnum) {
        // A null enum is logged and ignored.
        if (null == stateEnum) {
            Q1LogUtils.e(Q1Tag.Q1_OTHER, "stateEnum 不能为空");
            return;
        }
        IPopViewState popViewState = parseStateEnum(stateEnum);
        if (null != popViewState) {
            // Re-adding a state already in the set changes neither its position nor the set.
            this.popViewState.add(popViewState);
        }
    }

    /**
     * 从队列移除PopViewState
     *
     * @param stateEnum
     */
    public void removePopViewState(StateEnum stateEnum) {
        if (null == stateEnum) {
            Q1LogUtils.e(Q1Tag.Q1_OTHER, "stateEnum 不能为空");
            return;
        }
        IPopViewState popViewState = parseStateEnum(stateEnum);
        if (null != popViewState) {
            // Removing a state that is not in the set has no effect.
            this.popViewState.remove(popViewState);
        }
    }

    /**
     * 解析StateEnum，获取状态
     *
     * @param stateEnum
     * @return 返回对应状态，否则返回null
     */
    private IPopViewState parseStateEnum(StateEnum stateEnum) {
        // The default branch logs and returns null, which callers treat as a no-op.
        IPopViewState popViewState = null;
        switch (stateEnum) {
            case KEYBOARD_STATE:
                popViewState = showKeyboardState;
                break;
            case USER_CENTER_STATE:
                popViewState = showUserCenterState;
                break;
            case AGE_STATE:
                popViewState = showAgeState;
                break;
            default:
                Q1LogUtils.e(Q1Tag.Q1_OTHER, "stateEnum 不在预期范围");
                break;
        }
        return popViewState;
    }
}
