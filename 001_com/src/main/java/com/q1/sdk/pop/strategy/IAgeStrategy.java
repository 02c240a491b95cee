package com.q1.sdk.pop.strategy;

/**
 * Who shows the age badge: the SDK's corner overlay or the game.
 */
public interface IAgeStrategy {

    void showAge();

    void hideAge();

    void onResume();
}
