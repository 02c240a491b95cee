package com.q1.sdk.common.report.bus;

/**
 * @Description 上报组件EventBus传递的触发事件
 */
public enum ReportBusAction {
    /**
     * 上报请求
     */
    ACTION_TRACK,
    /**
     * 上报参数校验失败
     */
    REPORT_PARAMS_ERROR,
    /**
     * 获取SDK服务器时间戳
     */
    SERVER_TIME

}
