/*
 * Age strategy for when the game shows the view itself, so every callback does nothing.
 */
package com.q1.sdk.pop.strategy;

/**
 * 触发来源于游戏
 */
public class AgeFromGame implements IAgeStrategy {
    @Override
    public void showAge() {
    }

    @Override
    public void hideAge() {
    }

    @Override
    public void onResume() {
    }
}
