// Stand-in for the Qiniu network diagnosis traceroute (com.qiniu.android.netdiag.TraceRoute): tracing hops
// needs raw ICMP, which an app has no rights to here, so it writes that and completes with no hops.
package com.qiniu.android.netdiag;

public class TraceRoute {
    public interface Callback {
        void complete(Result result);
    }

    public static class Result {
        public final String ip;
        private final String content;

        Result(String ip, String content) {
            this.ip = ip;
            this.content = content;
        }

        public String content() {
            return content;
        }
    }

    public static void startByIp(String ip, Output output, Callback callback) {
        new Thread(() -> {
            output.write("traceroute to " + ip + " is not available (stand-in)");
            callback.complete(new Result(ip, ""));
        }, "TraceRoute").start();
    }
}
