// Stand-in for the Qiniu network diagnosis TCP ping (com.qiniu.android.netdiag.TcpPing): on its own
// thread it opens `count` TCP connections to the target and reports the connect times (ms); a connection
// that fails or takes over 2 s counts as dropped.
package com.qiniu.android.netdiag;

import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.Socket;

public class TcpPing {
    static final int TIMEOUT_MS = 2000;

    public interface Callback {
        void complete(Result result);
    }

    public static class Result {
        public final String ip;
        public final int count;
        public final int dropped;
        public final double minTime;
        public final double maxTime;
        public final double avgTime;
        public final double stddevTime;

        Result(String ip, int count, int dropped, double minTime, double maxTime, double avgTime, double stddevTime) {
            this.ip = ip;
            this.count = count;
            this.dropped = dropped;
            this.minTime = minTime;
            this.maxTime = maxTime;
            this.avgTime = avgTime;
            this.stddevTime = stddevTime;
        }
    }

    public static void startByHost(String host, int count, Output output, Callback callback) {
        start(host, 80, count, output, callback);
    }

    public static void startByIp(String ip, int port, int count, Output output, Callback callback) {
        start(ip, port, count, output, callback);
    }

    private static void start(String target, int port, int count, Output output, Callback callback) {
        new Thread(() -> {
            String ip = target;
            double min = Double.MAX_VALUE, max = 0, sum = 0, sumSquares = 0;
            int ok = 0;
            for (int i = 0; i < count; i++) {
                long begin = System.nanoTime();
                try (Socket socket = new Socket()) {
                    InetAddress address = InetAddress.getByName(target);
                    ip = address.getHostAddress();
                    socket.connect(new InetSocketAddress(address, port), TIMEOUT_MS);
                    double ms = (System.nanoTime() - begin) / 1e6;
                    min = Math.min(min, ms);
                    max = Math.max(max, ms);
                    sum += ms;
                    sumSquares += ms * ms;
                    ok++;
                    output.write("connect to " + ip + ":" + port + " " + ms + "ms");
                } catch (Exception e) {
                    output.write("connect to " + target + ":" + port + " failed: " + e);
                }
            }
            double avg = ok == 0 ? 0 : sum / ok;
            double stddev = ok == 0 ? 0 : Math.sqrt(Math.max(0, sumSquares / ok - avg * avg));
            callback.complete(new Result(ip, count, count - ok, ok == 0 ? 0 : min, max, avg, stddev));
        }, "TcpPing").start();
    }
}
