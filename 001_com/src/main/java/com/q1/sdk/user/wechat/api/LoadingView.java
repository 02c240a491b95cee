/*
 * Declares visibility, show, hide and dismiss operations for a loading view.
 */
package com.q1.sdk.user.wechat.api;

public interface LoadingView {
    void setVisible(boolean visible);

    void show2();

    void hide();

    void dismiss();
}
