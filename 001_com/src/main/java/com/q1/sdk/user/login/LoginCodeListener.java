/*
 * Contract for receiving a single integer login code.
 */
package com.q1.sdk.user.login;

public interface LoginCodeListener {

    void onLoginCode(int code);

}
