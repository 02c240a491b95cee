/*
 * Runs the system ping binary against a host and parses the text it prints into packet loss and
 * round-trip statistics. ping blocks while it collects the whole output and passes it to a
 * Callback, and the parsing methods take that same text and look only for the summary lines Linux
 * ping prints. Parse failures are caught and come back as null or -1.
 */
package com.q1.sdk.apm.network.check;

import com.q1.sdk.apm.log.ApmTag;
import com.q1.sdk.apm.log.LogUtils;
import com.q1.sdk.apm.utils.Exceptions;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.math.BigDecimal;

public class PingUtils {

    static final String TAG = "Q1SDK_NET_CHECK";

    public interface Callback {
        void onPingFinish(String pingInfo);
    }

    /**
     * 获取丢包率(Linux)
     */
    public static String getPacketLoss(String pingInfo) {
        String result = null;
        if (pingInfo != null) {
            try {
                // Takes the text between "received," and the next "packet". For example, "4
                // packets transmitted, 4 received, 0% packet loss" yields " 0% " with its spaces.
                // If "received," is absent, indexOf gives -1, substring throws, and the result
                // stays null.
                String lossPart = pingInfo.substring(pingInfo.indexOf("received,"));
                result = lossPart.substring("received,".length(), lossPart.indexOf("packet"));
                LogUtils.i(ApmTag.Q1_APM_NET, "getPacketLoss(), result: " + result);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return result;
    }

    public static float getPacketLossFloat(String pingInfo) {
        float result = -1;
        // Builds on getPacketLoss: " 0% " loses its percent sign, and Float.parseFloat ignores the
        // surrounding whitespace, giving 0.0. A result of -1 means no loss figure could be read.
        String lossRate = getPacketLoss(pingInfo);
        if (lossRate != null) {
            try {
                lossRate = lossRate.replace("%", "");
                result = Float.parseFloat(lossRate);
                LogUtils.i(ApmTag.Q1_APM_NET, "getPacketLoss(), result: " + result);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return result;
    }

    /**
     * 获取最小/平均/最大/偏差时间
     */
    public static float[] minMaxAvgTime(String pingInfo) {
        // The order is min, avg, max, mdev in milliseconds, each rounded to two decimals. For
        // example, "min/avg/max/mdev = 9.8/20.004/31.5/3.25 ms" gives [9.8, 20.0, 31.5, 3.25], and
        // the last piece "3.25 ms" needs its unit stripped before parsing.
        float[] result = new float[4];
        try {
            String flag = "min/avg/max/mdev";
            // A null pingInfo throws here, so every entry becomes -1.
            int flagIndex = pingInfo.indexOf(flag);
            // skip the " = " that follows the flag
            String timeStr = pingInfo.substring(flagIndex + flag.length() + 3);
            String[] times = timeStr.split("/");
            // ROUND_HALF_UP turns 12.456 into 12.46.
            result[0] = new BigDecimal(Float.parseFloat(times[0])).setScale(2, BigDecimal.ROUND_HALF_UP).floatValue();
            result[1] = new BigDecimal(Float.parseFloat(times[1])).setScale(2, BigDecimal.ROUND_HALF_UP).floatValue();
            result[2] = new BigDecimal(Float.parseFloat(times[2])).setScale(2, BigDecimal.ROUND_HALF_UP).floatValue();
            String mdevStr = times[3].replace("ms", "").trim();
            result[3] = new BigDecimal(Float.parseFloat(mdevStr)).setScale(2, BigDecimal.ROUND_HALF_UP).floatValue();
        } catch (Exception e) {
            e.printStackTrace();
            LogUtils.e(ApmTag.Q1_APM_NET, "minMaxAvgTime(): " + Exceptions.cause(e));
            // Entries parsed before the failure keep their values and only those still 0 become
            // -1, so a partial parse can mix real times with -1.
            for (int i = 0; i < result.length; i++) {
                if (result[i] == 0) {
                    result[i] = -1;
                }
            }
        }
        LogUtils.i(ApmTag.Q1_APM_NET, "minMaxAvgTime(): result[0] " + result[0]);
        LogUtils.i(ApmTag.Q1_APM_NET, "minMaxAvgTime(): result[1] " + result[1]);
        LogUtils.i(ApmTag.Q1_APM_NET, "minMaxAvgTime(): result[2] " + result[2]);
        LogUtils.i(ApmTag.Q1_APM_NET, "minMaxAvgTime(): result[3] " + result[3]);
        return result;
    }

    /**
     * Blocks the calling thread until ping exits or the deadline of count seconds passes. The callback
     * runs only when the output was read; on IOException it is never called.
     */
    public static void ping(Callback callback, int count, String ipAddress) {
        Process process = null;
        BufferedReader bufferedReader = null;
        StringBuilder stringBuilder = new StringBuilder();
        // -c sends count packets and -w caps the run at count seconds, so at ping's default of one
        // packet per second both limits end at about the same time.
        String command = "/system/bin/ping -c " + count + " -w " + count + " " + ipAddress;
        LogUtils.i(ApmTag.Q1_APM_NET, "command: " + command);
        try {
            LogUtils.i(ApmTag.Q1_APM_NET, "command 0");
            process = Runtime.getRuntime().exec(command);
            LogUtils.i(ApmTag.Q1_APM_NET, "command 1");
            InputStream inputStream = process.getInputStream();
            LogUtils.i(ApmTag.Q1_APM_NET, "command 2");
            bufferedReader = new BufferedReader(new InputStreamReader(inputStream));
            String line = null;
            LogUtils.i(ApmTag.Q1_APM_NET, "command 3");
            // readLine returns null only when ping closes its output, which is why this loop
            // blocks until the process ends.
            while ((line = bufferedReader.readLine()) != null) {
                stringBuilder.append(line).append("\n");
            }
            LogUtils.i(ApmTag.Q1_APM_NET, "command 4");
            bufferedReader.close();
            inputStream.close();
            LogUtils.i(ApmTag.Q1_APM_NET, "command 5");
            String pingInfo = stringBuilder.toString();
            LogUtils.i(ApmTag.Q1_APM_NET, "onPingFinish: " + pingInfo);
            // A null callback throws NullPointerException, which is not caught here, though the
            // finally block still destroys the process.
            callback.onPingFinish(pingInfo);
        } catch (IOException e) {
            e.printStackTrace();
            LogUtils.e(ApmTag.Q1_APM_NET, "IOException: " + Exceptions.cause(e));
        } finally {
            if (process != null) {
                // Runs on every path, including IOException, so a ping still running after a read
                // failure is ended.
                process.destroy();
            }
        }
    }

}
