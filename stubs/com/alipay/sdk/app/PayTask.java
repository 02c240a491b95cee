// Stand-in for the Alipay pay SDK (com.alipay.sdk.app.PayTask): billing is not rebuilt; every
// payment answers unpaid (6001, cancelled). Keeps each order string it is given in `orders` for a reader.
package com.alipay.sdk.app;

import android.app.Activity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PayTask {
    public static final List<String> orders = new ArrayList<>();

    public PayTask(Activity activity) {
    }

    public Map<String, String> payV2(String orderInfo, boolean showPayLoading) {
        orders.add(orderInfo);
        Map<String, String> result = new HashMap<>();
        result.put("resultStatus", "6001");
        result.put("memo", "cancelled (Alipay stand-in)");
        result.put("result", "");
        return result;
    }
}
