package com.solratec.plugin.alipay;

import java.util.Map;

/**
 * Result map of PayTask.payV2: "resultStatus" ("9000" paid), "result", "memo".
 */
public class PayResult {
    private String resultStatus;

    public PayResult(Map<String, String> rawResult) {
        if (rawResult != null) {
            resultStatus = rawResult.get("resultStatus");
        }
    }

    public String getResultStatus() {
        return resultStatus;
    }
}
