package com.q1.sdk.callback;

/**
 * Tells the game that the player clicked recharge inside the SDK's pages.
 */
public interface ClickCallback {

    void onClickRechargeCallback();
}
