package com.q1.common.reporter.strategy;

import com.q1.common.logsys.entity.Q1Tag;
import com.q1.common.reporter.HttpHelper;
import com.q1.common.reporter.ReportRetry;
import com.q1.common.reporter.entity.ReportRequest;
import com.q1.common.reporter.entity.StrategyResponse;
import com.q1.common.util.CommLogUtils;

import java.util.HashMap;

/**
 * Posts an event to a BC log url: its params and ext params with "action" set. A send that is not
 * accepted goes to ReportRetry.
 */
public abstract class BCCommonStrategy implements ReportStrategy {

    public abstract String getUrl();

    @Override
    public StrategyResponse report(ReportRequest request) {
        HashMap<String, Object> params = new HashMap<>(request.getParamsMaps());
        params.putAll(request.getReportExtMaps());
        params.put("action", request.getAction());
        String url = getUrl();
        if (HttpHelper.reportSync(url, params).getCode() == 1) {
            CommLogUtils.i(Q1Tag.Q1_REPORT, getReportTarget() + " report ok: " + request.getAction());
        } else {
            ReportRetry.getInstance().addEvent(url, params);
        }
        return new StrategyResponse.StrategiesResponseBuilder().code(0).build();
    }
}
