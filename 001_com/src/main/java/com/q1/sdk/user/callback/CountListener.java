/*
 * Callback that receives a changed count as an int.
 */
package com.q1.sdk.user.callback;

public interface CountListener {

    void onCountChanged(int num);
}
