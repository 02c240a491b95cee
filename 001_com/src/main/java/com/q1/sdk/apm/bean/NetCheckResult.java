package com.q1.sdk.apm.bean;

import java.util.ArrayList;
import java.util.List;

/**
 * The outcome of a network check: TCP ping to the target and to a public host, and a traceroute.
 */
public class NetCheckResult {
    public String ip;
    public String host;
    public String url;
    public PingResult tcpPingResult = new PingResult();
    public PingResult googlePingResult = new PingResult();
    public TraceRouteResult traceRouteResult = new TraceRouteResult();

    public static class PingResult {
        public double min_time_cost;
        public double max_time_cost;
        public double average_time_cost;
        public double stddev_time;
        public long pkg_count;
        public long dropped_count;
        public float pkg_loss_ratio;
    }

    public static class TraceRouteResult {
        public List<String> costs = new ArrayList<>();
    }
}
