package com.solratec.listener;

/**
 * Result callback of the SDK's jobs that return no data.
 */
public interface IZSListener {
    void onSuccess();

    void onFailed(int code);
}
