/*
 * Collects listeners in one process-wide instance and relays each event to them. Every overridden
 * method loops over the registered listeners in registration order and calls the same method with
 * the same arguments. Listeners are added through registerCallback, which drops null and repeated
 * entries, and nothing removes them.
 */
package com.q1.sdk.plugin.callback;

import com.q1.sdk.callback.Q1Callback;
import com.q1.sdk.entity.AuthResult;
import com.q1.sdk.user.entity.BindingResult;
import com.q1.sdk.entity.LoginResult;
import com.q1.sdk.entity.PaymentResult;
import com.q1.sdk.entity.ThirdShareResult;
import com.q1.sdk.entity.UploadEntity;
import com.q1.sdk.plugin.utils.SDKLogUtils;

import java.util.ArrayList;

public class CallbackManager implements Q1Callback {

    /**
     * Declared volatile so that a thread reading a non-null sInstance outside the lock in
     * getInstance also sees the writes made by the constructor.
     */
    private static volatile CallbackManager sInstance;

    /**
     * Uses double-checked creation: the outer null test skips the lock once the instance exists,
     * and the inner test stops a second thread that also passed the outer test from building
     * another instance.
     */
    public static CallbackManager getInstance() {
        if (null == sInstance) {
            synchronized (CallbackManager.class) {
                if (null == sInstance) {
                    sInstance = new CallbackManager();
                }
            }
        }
        return sInstance;
    }

    /**
     * Holds listeners in registration order; dispatch walks this list front to back, so the first
     * registered listener hears each event first.
     */
    private ArrayList<Q1Callback> mCallbacks = new ArrayList<>();

    /**
     * Adding a listener from inside one of the dispatch methods changes the list while a for-each
     * loop is iterating it, which makes that iterator throw ConcurrentModificationException on its
     * next step.
     */
    public void registerCallback(Q1Callback callback) {
        if (null == callback) {
            SDKLogUtils.w("registerCallback fail, callback is null.");
            return;
        }
        // Duplicates are judged by equals through contains, so the same listener object registered
        // twice still receives each event once.
        if (mCallbacks.contains(callback)) {
            SDKLogUtils.w("registerCallback fail, mCallbacks contains callback.");
            return;
        }
        mCallbacks.add(callback);
    }

    @Override
    public void onAgreePriCallback(boolean isAgree) {
        // Each listener gets the value exactly as passed, since the manager neither inspects nor
        // alters it; a listener that throws stops delivery to the listeners after it.
        for (Q1Callback callback : mCallbacks) {
            if (null == callback) {
                SDKLogUtils.w("onAgreePriCallback(),callback is null.");
                return;
            }
            callback.onAgreePriCallback(isAgree);
        }
    }

    @Override
    public void onAuthCallback(AuthResult result) {
        for (Q1Callback callback : mCallbacks) {
            if (null == callback) {
                SDKLogUtils.w("onAuthCallback(),callback is null.");
                return;
            }
            callback.onAuthCallback(result);
        }
    }

    @Override
    public void onBindingCallback(BindingResult result) {
        for (Q1Callback callback : mCallbacks) {
            if (null == callback) {
                SDKLogUtils.w("onBindingCallback(),callback is null.");
                return;
            }
            callback.onBindingCallback(result);
        }
    }

    @Override
    public void onChangPasswordLoginCallback(LoginResult result) {
        for (Q1Callback callback : mCallbacks) {
            if (null == callback) {
                SDKLogUtils.w("onChangPasswordLoginCallback(),callback is null.");
                return;
            }
            callback.onChangPasswordLoginCallback(result);
        }
    }

    @Override
    public void onChangeEnvironment() {
        for (Q1Callback callback : mCallbacks) {
            if (null == callback) {
                SDKLogUtils.w("onChangeEnvironment(),callback is null.");
                return;
            }
            callback.onChangeEnvironment();
        }
    }

    @Override
    public void onGetConfigCallback() {
        for (Q1Callback callback : mCallbacks) {
            if (null == callback) {
                SDKLogUtils.w("onGetConfigCallback(),callback is null.");
                return;
            }
            callback.onGetConfigCallback();
        }
    }

    @Override
    public void onGetConfigCallback(boolean isSuccess) {
        // Fires the no-argument variant to every listener first, then the boolean variant, so each
        // listener gets two calls per event: with listeners A and B the order is A(), B(),
        // A(isSuccess), B(isSuccess).
        onGetConfigCallback();
        for (Q1Callback callback : mCallbacks) {
            if (null == callback) {
                SDKLogUtils.w("onGetConfigCallback(),callback is null.");
                return;
            }
            callback.onGetConfigCallback(isSuccess);
        }
    }

    @Override
    public void onInit(int code, String msg) {
        for (Q1Callback callback : mCallbacks) {
            if (null == callback) {
                SDKLogUtils.w("onInit(),callback is null.");
                return;
            }
            callback.onInit(code, msg);
        }
    }

    @Override
    public void onLoginCallback(LoginResult result) {
        // Logs once on entry and again before each listener, so with three listeners the log shows
        // one entry line and three suc lines.
        SDKLogUtils.i("[CallbackManager] onLoginCallback()");
        for (Q1Callback callback : mCallbacks) {
            if (null == callback) {
                SDKLogUtils.w("onLoginCallback(),callback is null.");
                return;
            }
            SDKLogUtils.i("[CallbackManager] onLoginCallback() suc.");
            callback.onLoginCallback(result);
        }
    }

    @Override
    public void onPaymentCallback(PaymentResult result) {
        for (Q1Callback callback : mCallbacks) {
            if (null == callback) {
                SDKLogUtils.w("onPaymentCallback(),callback is null.");
                return;
            }
            callback.onPaymentCallback(result);
        }
    }

    @Override
    public void onResult(int code, String msg) {
        for (Q1Callback callback : mCallbacks) {
            if (null == callback) {
                SDKLogUtils.w("onResult(),callback is null.");
                return;
            }
            callback.onResult(code, msg);
        }
    }

    @Override
    public void onShareCallback(ThirdShareResult result) {
        for (Q1Callback callback : mCallbacks) {
            if (null == callback) {
                SDKLogUtils.w("onShareCallback(),callback is null.");
                return;
            }
            callback.onShareCallback(result);
        }
    }

    @Override
    public void onSwitchAccountCallback() {
        for (Q1Callback callback : mCallbacks) {
            if (null == callback) {
                SDKLogUtils.w("onSwitchAccountCallback(),callback is null.");
                return;
            }
            callback.onSwitchAccountCallback();
        }
    }

    @Override
    public void onUpLoadImageResult(int code, String msg, UploadEntity.ResultEntity resultEntity) {
        for (Q1Callback callback : mCallbacks) {
            if (null == callback) {
                SDKLogUtils.w("onUpLoadImageResult(),callback is null.");
                return;
            }
            callback.onUpLoadImageResult(code, msg, resultEntity);
        }
    }

    @Override
    public void onUpdateTokenCallback(String token, int state) {
        // The token and state go through unchanged, and every listener receives the same token
        // reference.
        for (Q1Callback callback : mCallbacks) {
            if (null == callback) {
                SDKLogUtils.w("onUpdateTokenCallback(),callback is null.");
                return;
            }
            callback.onUpdateTokenCallback(token, state);
        }
    }
}
