/*
 * Names the pop-view states that the helper adds and removes, plus an empty one.
 */
package com.q1.sdk.pop.state;

public enum StateEnum {
    /**
     * 适龄状态
     */
    AGE_STATE,
    /**
     * 键盘状态
     */
    KEYBOARD_STATE,
    /**
     * 用户中心状态
     */
    USER_CENTER_STATE,
    /**
     * 空状态
     */
    NO_VIEW_STATE
}
