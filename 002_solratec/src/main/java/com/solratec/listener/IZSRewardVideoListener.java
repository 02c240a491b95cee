package com.solratec.listener;

/**
 * Events of a rewarded video ad.
 */
public interface IZSRewardVideoListener {
    void onComplete();

    void onClose();

    void onReward();
}
