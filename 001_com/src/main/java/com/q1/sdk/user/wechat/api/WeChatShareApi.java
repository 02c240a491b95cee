/*
 * Declares WeChat sharing to a chat or to the timeline with a string result callback, plus an
 * install check and hooks for activity results and entry-activity responses.
 */
package com.q1.sdk.user.wechat.api;

import android.app.Activity;
import android.content.Intent;

import com.q1.sdk.callback.InnerCallback;
import com.q1.sdk.entity.ThirdShareInfo;
import com.q1.sdk.wxapi.WXEntryActivity;

public interface WeChatShareApi {

    void shareToSession(Activity context, ThirdShareInfo info, InnerCallback<String> callback);

    void shareToTimeline(Activity context, ThirdShareInfo info, InnerCallback<String> callback);

    boolean isAppInstalled();

    void onActivityResult(int requestCode, int resultCode, Intent data);

    void handleResponse(WXEntryActivity wxEntryActivity);
}
