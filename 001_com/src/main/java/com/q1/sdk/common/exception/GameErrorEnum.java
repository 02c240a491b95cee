/*
 * Categories for mistakes made by the integrating game; SdkException.onGameDevException takes one
 * with a message and stores it in the Q1SdkError it throws.
 */
package com.q1.sdk.common.exception;

public enum GameErrorEnum implements IErrorEnum {
    // 【传参，使用问题】-SDK初始化（客户端）
    SET_INIT_PARAM_ERROR,
    // 【gameId，pid错误】-登录接口登录（客户端），支付（服务端）
    PID_ERROR,
    // 【回调使用问题】-游戏端在登录成功状态下，未使用SDK登录回调接口回调用户token数据
    Q1_CALLBACK_ERROR,
    // 【判断是否调用q1SDK】-q1XML文件(androidManifest),q1XML文件配置值（pid,通道）, q1XML文件(androidManifest)
    GET_CONFIG_ERROR,
    // 【Q1Pay使用问题】-调用q1支付错误
    PAY_ERROR,
    // 【传参格式问题】-Q1ShareBean参数格式错误
    PARAM_ERROR,

    SET_ANDROID_MANIFEST_VALUE,
    THINKING_SDK_CONFIG
}
