/*
 * Callback for a login outcome: a LoginEntity on success, or a code and message on failure.
 */
package com.q1.sdk.user.callback;

import com.q1.sdk.user.entity.LoginEntity;

public interface LoginResultListener {
    void onSuccess(LoginEntity loginEntity);

    void onFailure(int code, String msg);

}
