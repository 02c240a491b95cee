/*
 * Lazily created, process-wide holder for two optional host callbacks: one for click events and
 * one for H5 tracking events. The dispatch methods forward to whichever callback is registered, or
 * log a warning and drop the event when none is set. The fields are public, so they can also be
 * assigned directly without the setters.
 */
package com.q1.sdk.callback;

import com.q1.common.logsys.entity.Q1Tag;
import com.q1.sdk.common.utils.log.Q1LogUtils;

/**
 * <p>Description: 其它回调管理 </p>
 */

public class OtherCallbackManager {

    /**
     * volatile is what makes the double-checked locking in getInstance work: another thread cannot
     * see a reference to a partly constructed instance.
     */
    public static volatile OtherCallbackManager sInstance;
    public ClickCallback mClickCallback = null;
    public H5Callback mH5Callback = null;

    public static OtherCallbackManager getInstance() {
        if (sInstance == null) {
            synchronized (OtherCallbackManager.class) {
                if (sInstance == null) {
                    sInstance = new OtherCallbackManager();
                }
            }
        }
        return sInstance;
    }

    public void setClickCallback(ClickCallback clickCallback) {
        this.mClickCallback = clickCallback;
    }

    public ClickCallback getClickCallback() {
        // Logs the current value on every read, including the reads made by
        // onClickRechargeCallback.
        Q1LogUtils.w(Q1Tag.Q1_USER_CENTER, "ClickCallback is: " + mClickCallback);
        return mClickCallback;
    }

    public void setH5Callback(H5Callback h5Callback) {
        this.mH5Callback = h5Callback;
    }

    public H5Callback getH5Callback() {
        return mH5Callback;
    }

    public void onClickRechargeCallback() {
        // Reading the callback once into a local means the null check and the call use the same
        // reference even if setClickCallback runs at the same time.
        ClickCallback clickCallback = getClickCallback();
        if (clickCallback == null) {
            Q1LogUtils.w(Q1Tag.Q1_USER_CENTER, "ClickCallback is null");
            return;
        }
        clickCallback.onClickRechargeCallback();
    }

    public void onH5TrackEventCallback(String eventCode, String paramsJson) {
        H5Callback h5Callback = getH5Callback();
        if (h5Callback == null) {
            Q1LogUtils.w(Q1Tag.Q1_JS_BRIDGE, "H5Callback is null");
            return;
        }
        // The event code and the JSON parameter string are passed through unchanged.
        h5Callback.onTrackEvent(eventCode, paramsJson);
    }

}
