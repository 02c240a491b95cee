package com.q1.sdk.user.wechat.api;

import android.content.Intent;

import com.q1.sdk.user.contract.BaseLoginCallback;
import com.q1.sdk.wxapi.WXEntryActivity;

/**
 * 微信登录授权一系列方法
 **/
public interface WeChatAuthHandler {

    /**
     * 微信启动登录，授权
     * @param loginCallback
     */
    void startLogin(BaseLoginCallback loginCallback);

    /**
     * 微信启动登录，授权 返回数据类型处理
     * @param wxEntryActivity
     */
    void handleResponse(WXEntryActivity wxEntryActivity);

    /**
     * 处理微信登录授权 返回结果
     * @param data
     */
    void handleResult(Object data);

    /**
     * 判断是否安装微信客户端
     */
    boolean isAppInstalled();

    /**
     * 第三方登录分享 Activity 生命周期 void onActivityResult(int requestCode, int resultCode, Intent data)
     * @param requestCode
     * @param resultCode
     * @param data
     */
    void onActivityResult(int requestCode, int resultCode, Intent data);
}
