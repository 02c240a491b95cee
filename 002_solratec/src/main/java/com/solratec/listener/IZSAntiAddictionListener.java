package com.solratec.listener;

/**
 * Anti-addiction notices from the channel.
 */
public interface IZSAntiAddictionListener {
    void onTimeLimitNotify(String ret);

    void onLoginLimitNotify(String ret);
}
