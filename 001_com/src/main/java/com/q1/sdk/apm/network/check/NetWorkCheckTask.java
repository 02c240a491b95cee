package com.q1.sdk.apm.network.check;

import android.text.TextUtils;

import com.q1.common.util.GsonUtils;
import com.q1.sdk.apm.bean.NetCheckResult;
import com.q1.sdk.apm.bean.ReportBean;
import com.q1.sdk.apm.core.Q1ApmSDK;
import com.q1.sdk.apm.log.ApmTag;
import com.q1.sdk.apm.log.LogUtils;
import com.q1.sdk.apm.report.Properties;
import com.q1.sdk.apm.utils.Exceptions;
import com.qiniu.android.netdiag.Output;
import com.qiniu.android.netdiag.TcpPing;
import com.qiniu.android.netdiag.TraceRoute;

import java.math.BigDecimal;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

/**
 * 网络检测任务，在线程池中执行
 */
public class NetWorkCheckTask implements Runnable {
    private String host;
    /**
     * Target port for the TCP ping; 0 means unset and becomes 80 in run().
     */
    private int port;
    private String ip;
    private String url;

    public NetWorkCheckTask(String ip, String host, String url) {
        this.ip = ip;
        this.host = host;
        this.url = url;
    }

    public NetWorkCheckTask(String ip) {
        this.ip = ip;
    }

    /**
     * Builds the event from the public properties plus ip, host and the target ping result;
     * isGooglePing chooses whether the Google ping or the traceroute result is added, and also
     * picks the event name. The same map is used as the JSON extInfo and as params, and nothing is
     * sent if no global callback is registered.
     */
    private void reportNetWorkCheckEvent(NetCheckResult result, boolean isGooglePing) {
        Map<String, Object> properties = new HashMap<>();
        ReportBean reportBean = new ReportBean();

        properties.putAll(Properties.getPublicProperties());

        properties.put("ip", result.ip);

        properties.put("host", result.host);
        properties.put("tcp_ping_result", result.tcpPingResult);

        // ping结果上报带上google的ping结果，完整结果上报带上traceroute结果
        if(!isGooglePing){
            properties.put("trace_route_result", result.traceRouteResult);
        }else {
            properties.put("tcp_ping_public", result.googlePingResult);
        }

        reportBean.eventName = isGooglePing ? "TcpPingCheck" : "NetConnectCheck";

        reportBean.extInfo= GsonUtils.toJson(properties);
        reportBean.params = properties;

        LogUtils.d(ApmTag.Q1_APM_NET, "reportCallBackToQ1Sdk, eventName: " + reportBean.eventName);
        for(String key : reportBean.params.keySet()){
            Object value = reportBean.params.get(key);
            LogUtils.d(ApmTag.Q1_APM_NET, "reportCallBackToQ1Sdk,  "+ key + ": " + value);
        }


        if(Q1ApmSDK.getGlobalReportCallbackV2() != null){
            Q1ApmSDK.getGlobalReportCallbackV2().apmReportEventV2(reportBean);
        }
    }

    public String getHost() {
        return host;
    }

    public String getIp() {
        return ip;
    }

    public int getPort() {
        return port;
    }

    @Override
    public void run() {
        // 执行检测（TcpPing、TraceRoute）

        // 2.0 校验参数
        if (TextUtils.isEmpty(ip) && TextUtils.isEmpty(host) && TextUtils.isEmpty(url)) {
            // At least one of ip, host or url is needed; with all three empty nothing is reported.
            LogUtils.w(ApmTag.Q1_APM_NET, "NetWorkCheckTask.run(), 传入的host、ip和url为空，无法执行网络检测任务");
            return;
        }

        // 2.1 如果有host，没有ip，则解析出ip
        if (TextUtils.isEmpty(ip)) {
            LogUtils.w(ApmTag.Q1_APM_NET, "NetWorkCheckTask.run(), 传入的ip为空");

            if (TextUtils.isEmpty(host)) {
                // Only reached when both ip and host are empty, so url is the sole source; a
                // malformed url yields an empty host.
                LogUtils.w(ApmTag.Q1_APM_NET, "NetWorkCheckTask.run(), 传入的host为空");
                // 从url中解析出host
                host = NetWorkStateCheckUtil.getHostByUrl(url);
                LogUtils.w(ApmTag.Q1_APM_NET, "NetWorkCheckTask.run(), 解析出host：" + host);

            }

            // 从host解析处ip
            ip = NetWorkStateCheckUtil.getIpByHost(host);
            // An unresolvable host leaves ip as "" here, which the next check turns into the early
            // report.
            LogUtils.w(ApmTag.Q1_APM_NET, "NetWorkCheckTask.run()," + "解析出ip：" + ip);
        }

        LogUtils.i(ApmTag.Q1_APM_NET, "1, ");

        // 2.2 域名解析不到ip，不需要再ping了，直接上报结果
        if(TextUtils.isEmpty(ip)){
            // Reports with the placeholder ip text without starting any probe; isGooglePing false
            // makes it a "NetConnectCheck" event.
            LogUtils.w(ApmTag.Q1_APM_NET, "NetWorkCheckTask.run()," + "解析不到ip，不用再ping，直接上报结果");
            NetCheckResult netCheckResult = new NetCheckResult();
            netCheckResult.ip = "未获取到ip";
            netCheckResult.host = host;
            netCheckResult.url =url;
            reportNetWorkCheckEvent(netCheckResult, false);
            return;
        }

        LogUtils.i(ApmTag.Q1_APM_NET, "2, ");

        // 2.3 拿到ip，执行ping
        final CountDownLatch tcpLatchAll = new CountDownLatch(2);
        // tcpLatchAll waits for the target ping and the traceroute, googleLatchAll for the target
        // ping and the Google ping; the target ping counts down both, so each latch reaches zero
        // only after its two probes complete.
        final CountDownLatch googleLatchAll = new CountDownLatch(2);
        LogUtils.i(ApmTag.Q1_APM_NET, "开始tcpPing: " + ip);

        // Written by the three probe callbacks, each into its own sub-result, and read by both
        // reports.
        final NetCheckResult netCheckResult = new NetCheckResult();
        netCheckResult.host = host;
        netCheckResult.ip = ip;

        // 2.4.1 tcp Ping google
        if(port==0){
            // Defaults an unset port to 80, which is the case for tasks created from a url or
            // host.
            port=80;
        }
        TcpPing.startByHost("www.google.com", 5,new Output() {
                    @Override
                    public void write(String s) {
                        LogUtils.i(ApmTag.Q1_APM_NET, "GooglePing complete(),  result: " + s);
                    }
        }, new TcpPing.Callback() {
            @Override
            public void complete(TcpPing.Result result) {
                LogUtils.i(ApmTag.Q1_APM_NET, "GooglePing complete(),  result: " + GsonUtils.toJson(result));
                // 解析
                netCheckResult.googlePingResult.min_time_cost = result.minTime;
                netCheckResult.googlePingResult.max_time_cost = result.maxTime;
                netCheckResult.googlePingResult.average_time_cost = result.avgTime;
                netCheckResult.googlePingResult.stddev_time = result.stddevTime;
                netCheckResult.googlePingResult.pkg_count = result.count;
                netCheckResult.googlePingResult.dropped_count = result.dropped;
                netCheckResult.googlePingResult.max_time_cost = result.maxTime;
                float loss = 0;
                float roundedLoss = 0;
                // The loss ratio is set only when packets were dropped, rounded half up to two
                // places: 1 dropped of 5 gives 0.2, and 1 of 3 gives 0.333… and then 0.33.
                // Otherwise the field keeps its initial value.
                if(result.dropped > 0){
                    loss = Float.valueOf(result.dropped) / result.count;
                    roundedLoss = new BigDecimal(loss).setScale(2, BigDecimal.ROUND_HALF_UP).floatValue();
                    netCheckResult.googlePingResult.pkg_loss_ratio = roundedLoss;
                }
                googleLatchAll.countDown();
            }
        });

        // 2.4.2 tcp Ping
        TcpPing.startByIp(ip, port, 5, new Output() {
            @Override
            public void write(String s) {
                LogUtils.i(ApmTag.Q1_APM_NET, "TcpPing write(),  s: " + s);
            }
        }, new TcpPing.Callback() {
            @Override
            public void complete(TcpPing.Result result) {
                LogUtils.i(ApmTag.Q1_APM_NET, "TcpPing complete(),  result: " + GsonUtils.toJson(result));

                // 解析
                netCheckResult.tcpPingResult.min_time_cost = result.minTime;
                netCheckResult.tcpPingResult.max_time_cost = result.maxTime;
                netCheckResult.tcpPingResult.average_time_cost = result.avgTime;
                netCheckResult.tcpPingResult.stddev_time = result.stddevTime;
                netCheckResult.tcpPingResult.pkg_count = result.count;
                netCheckResult.tcpPingResult.dropped_count = result.dropped;
                netCheckResult.tcpPingResult.max_time_cost = result.maxTime;

                float loss = 0;
                float roundedLoss = 0;
                // Same loss computation as for the Google ping.
                if(result.dropped > 0){
                    loss = Float.valueOf(result.dropped) / result.count;
                    roundedLoss = new BigDecimal(loss).setScale(2, BigDecimal.ROUND_HALF_UP).floatValue();
                    netCheckResult.tcpPingResult.pkg_loss_ratio = roundedLoss;
                }
                // Counts down both latches, since both reports wait for the target ping result.
                tcpLatchAll.countDown();
                googleLatchAll.countDown();
            }
        });

        // 2.4.3 traceroute
        TraceRoute.startByIp(ip, new Output() {
            @Override
            public void write(String s) {
                LogUtils.i(ApmTag.Q1_APM_NET, "TraceRoute write(),  s: " + s);
            }
        }, new TraceRoute.Callback() {
            @Override
            public void complete(TraceRoute.Result result) {
                LogUtils.i(ApmTag.Q1_APM_NET, "TraceRoute complete(),  result: " + GsonUtils.toJson(result));
                // 解析
                String[] costsArr = result.content().split(";");
                // The traceroute output is split on ";" and each piece is stored, in order, as one
                // entry of costs.
                for(int i = 0; i < costsArr.length; i++){
                    netCheckResult.traceRouteResult.costs.add(costsArr[i]);
                }
                tcpLatchAll.countDown();
            }
        });

        try {
            // The await result is not checked, so after 30 s the Google-ping report is sent with
            // whatever results have arrived by then.
            LogUtils.i(ApmTag.Q1_APM_NET, "pingAndGooglePingLatch.await() start");
            // 等待google ping和tcp ping的结果，最多等30s
            googleLatchAll.await(30*1000, TimeUnit.MILLISECONDS);
            LogUtils.i(ApmTag.Q1_APM_NET, "pingAndGooglePingLatch.await() over, netCheckResult: " + GsonUtils.toJson(netCheckResult));
            reportNetWorkCheckEvent(netCheckResult, true);

            // This wait starts only after the first report is sent, so one run can hold its pool
            // thread for up to 100 s; on timeout the report carries whatever traceroute data has
            // arrived.
            LogUtils.i(ApmTag.Q1_APM_NET, "pingAndTRouteLatch.await() start");
            // 等待tcp ping和traceroute的结果，最多等70s
            tcpLatchAll.await(70 * 1000, TimeUnit.MILLISECONDS);
            LogUtils.i(ApmTag.Q1_APM_NET, "pingAndTRouteLatch.await() over, netCheckResult: " + GsonUtils.toJson(netCheckResult));
            reportNetWorkCheckEvent(netCheckResult, false);
        } catch (InterruptedException e) {
            // An interruption during either wait skips every report not yet sent.
            e.printStackTrace();
            LogUtils.w(ApmTag.Q1_APM_NET, "" + Exceptions.cause(e));
        }
    }

    public void setHost(String host) {
        this.host = host;
    }

    /**
     * Takes effect only if set before run(); 0 leaves the default of 80.
     */
    public void setPort(int port) {
        this.port = port;
    }
}
