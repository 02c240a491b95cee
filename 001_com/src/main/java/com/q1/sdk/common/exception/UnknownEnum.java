/*
 * Groups categories of unexpected failures by module: base SDK stages, ad, report and other. Each
 * nested enum implements this interface, so onSdkUnknownException accepts a value from any of
 * them.
 */
package com.q1.sdk.common.exception;

public interface UnknownEnum extends IErrorEnum {
    /**
     * Covers the SDK's own stages, from init, login and pay through permissions, UI, server and
     * missing responses.
     */
    enum BaseModule implements UnknownEnum {
        // 【初始化】-SDK初始化状态（错误）
        INIT,
        // 【使用问题】-SDK状态问题（客户端）
        LOGIN,
        // 【Q1Pay使用问题】-SDK未初始化支付
        PAY,
        // 【拔插】-更新失败
        MENDER,
        // 【权限动态】-权限状态
        PERMISSION,
        // 【窗口动态】-窗口状态
        UI,
        // 【Server未知】-服务器Firebase，Flexigame
        SERVER,
        // 【Response未响应】-服务器对接接口无回应
        RESPONSE
    }

    enum AdModule implements UnknownEnum {
        Toutiao,
        UC,
        Tencent,
        Kuaishou,
        Baidu
    }

    enum ReportModule implements UnknownEnum {
        Thinking,
        BC
    }

    /**
     * Covers app checks, network, parsing, web view and restart failures.
     */
    enum OtherModule implements UnknownEnum {
        // 【应用检测】
        AppCheck,
        // 【未知原因】-网络不通
        Network,
        // 【第三方】-JwtDecoder，Image解析
        JwtDecoder,
        Image,
        WebView,
        Restart
    }
}
