/*
 * Callback for an action's lifecycle: a start, a completion, an error with code and message, and a
 * dismissal.
 */
package com.q1.sdk.user.callback;

public interface ActionListener2 {
    void onStart();

    void onComplete();

    void onError(int code, String msg);

    void onDismiss();
}
