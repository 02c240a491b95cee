package com.q1.sdk.common.usecase.interf;

/**
 * Online time of the app and the game.
 */
public interface IOnlineTimeUseCase {

    long getAppOnlineTimeTotal();

    long getGameOnlineTimeTotal();

    void onPause();

    void onResume();

    void reportOnlineTimeInternal();
}
