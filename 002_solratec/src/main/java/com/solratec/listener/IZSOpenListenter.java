package com.solratec.listener;

/**
 * Result callback of the SDK's asynchronous jobs: a result string, or an error code.
 */
public interface IZSOpenListenter {
    void onSuccess(String msg);

    void onFailed(int errorCode);
}
