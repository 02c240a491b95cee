/*
 * Callbacks for the SDK's error conditions, one per kind; game and unknown errors carry an enum of
 * the type plus text, while the context and config cases carry nothing.
 */
package com.q1.sdk.common.exception;

/**
 * Receives the SDK's error conditions, by kind.
 */
public interface IExceptionListener {

    void onGameDevException(GameErrorEnum errorType, String text);

    void onSdkContextException();

    void onSdkDevException(String text);

    void onSdkUnknownException(UnknownEnum unknownType, String text);

    void onSdkConfigException();

    void onSdkInvokeTimeException(String text);
}
