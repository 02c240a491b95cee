/*
 * Copies seven PayParams fields into a new HashMap keyed by the field names. PaymentStarter.start
 * passes this map as the ext data of its payBegin report.
 */
package com.q1.sdk.pay.util;

import com.q1.meituan.robust.ChangeQuickRedirect;
import com.q1.meituan.robust.PatchProxy;
import com.q1.meituan.robust.PatchProxyResult;
import com.q1.sdk.entity.PayParams;

import java.util.HashMap;
import java.util.Map;

/**
 * @Description 支付参数映射工具类
 * 将PayParams对象转换为Map格式，用于数据上报
 */


public class PayParamsMapper {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * 将支付参数转换为Map格式
     *
     * @param payParams 支付参数对象
     * @return 转换后的参数映射表
     */
    public static Map<String, Object> toParamMap(PayParams payParams) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{payParams}, null,
                changeQuickRedirect, true, 362, new Class[]{PayParams.class}, Map.class);
        if (proxyResult.isSupported) {
            return (Map<String, Object>) proxyResult.result;
        }
        // Each call builds a fresh map. Null fields are stored as null values, which HashMap
        // allows, while a null payParams makes the first put throw NullPointerException.
        Map<String, Object> paramMap = new HashMap<>();
        paramMap.put("orderNo", payParams.orderNo);
        paramMap.put("orderItem", payParams.orderItem);
        paramMap.put("orderSign", payParams.orderSign);
        paramMap.put("currencyType", payParams.currencyType);
        paramMap.put("developerPayload", payParams.developerPayload);
        paramMap.put("serverId", payParams.serverId);
        paramMap.put("money", payParams.money);
        return paramMap;
    }
}
