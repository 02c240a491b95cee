/*
 * Delivers ResponseCallback events, namely start, success, failure and finish, on the UI thread by
 * submitting each call to Bolts' Task.call with UI_THREAD_EXECUTOR. Each dispatch method returns
 * once the work is queued, so the callback runs later on the UI thread rather than inside the
 * caller; a null callback is ignored.
 */
package com.q1.mender.http.helper;

import bolts.Task;

import com.q1.mender.http.callback.ResponseCallback;

import java.util.concurrent.Callable;

public class CallbackHelper {

    /**
     * Takes a raw ResponseCallback, so callbacks of any data type can receive the code and error.
     */
    public static <T> void dispatchFailure(final ResponseCallback callback, final int code, final Throwable error) {
        if (callback == null) {
            return;
        }
        Task.call(new Callable<Void>() {
            @Override
            public Void call() {
                callback.onFailure(code, error);
                return null;
            }
        }, Task.UI_THREAD_EXECUTOR);
    }

    public static void dispatchFinish(final ResponseCallback callback) {
        if (callback == null) {
            return;
        }
        Task.call(new Callable<Void>() {
            @Override
            public Void call() {
                callback.onFinish();
                return null;
            }
        }, Task.UI_THREAD_EXECUTOR);
    }

    public static void dispatchStart(final ResponseCallback callback) {
        if (callback == null) {
            return;
        }
        Task.call(new Callable<Void>() {
            @Override
            public Void call() {
                callback.onStart();
                return null;
            }
        }, Task.UI_THREAD_EXECUTOR);
    }

    /**
     * Typed on T so the data passed in must match what the callback expects.
     */
    public static <T> void dispatchSuccess(final ResponseCallback<T> callback, final T data) {
        if (callback == null) {
            return;
        }
        Task.call(new Callable<Void>() {
            @Override
            public Void call() {
                callback.onSuccess(data);
                return null;
            }
        }, Task.UI_THREAD_EXECUTOR);
    }
}
