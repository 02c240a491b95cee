package com.solratec.listener;

/**
 * Receives data a channel hands to the app.
 */
public interface IZSAppAdapter {
    void onData(String channel, String data);
}
