/*
 * Contract for sharing to a third-party app. It checks whether the app is installed, shares to
 * friends or to a zone with a callback, and passes WeChat entry intents and activity results back
 * to the implementation.
 */
package com.q1.sdk.common.usecase.interf;

import android.app.Activity;
import android.content.Intent;

import com.q1.sdk.callback.InnerCallback;
import com.q1.sdk.entity.ThirdShareInfo;
import com.q1.sdk.wxapi.WXEntryActivity;

/**
 * Share to a third-party app (WeChat, QQ).
 */
public interface IShare {

    boolean isAppInstalled();

    void doShareFriends(Activity activity, ThirdShareInfo shareInfo, InnerCallback<String> callback);

    void doShareZone(Activity activity, ThirdShareInfo shareInfo, InnerCallback<String> callback);

    void doWXHandleIntent(WXEntryActivity activity);

    void onActivityResult(int requestCode, int resultCode, Intent data);
}
