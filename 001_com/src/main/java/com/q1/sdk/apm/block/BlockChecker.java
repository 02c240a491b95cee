/*
 * Detects main-thread stalls from frame timestamps passed to addElement. Each timestamp goes to a
 * single-thread executor, which first stores it in BlockCheckRunnable and then runs that runnable,
 * so all frame bookkeeping stays on one worker thread. A delayed main-thread stack dump is
 * re-armed on the "log" HandlerThread for every frame and fires only when frames stop arriving. A
 * slow gap whose queued span exceeds the period publishes a BlockInfo, resets state and pauses
 * detection for ten seconds.
 */
package com.q1.sdk.apm.block;

import android.os.Build;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;

import com.q1.common.Q1ContextWrapper;
import com.q1.sdk.apm.bean.BlockInfo;
import com.q1.sdk.apm.bean.Message;
import com.q1.sdk.apm.log.ApmTag;
import com.q1.sdk.apm.log.LogUtils;
import com.q1.sdk.apm.message.MsgPublisher;
import com.q1.sdk.apm.utils.AppInfo;
import com.q1.sdk.apm.utils.DeviceInfo;
import com.q1.sdk.apm.utils.LifeCyclerCallback;
import com.q1.sdk.apm.utils.LimitedSizeQueue;
import com.q1.sdk.apm.utils.TimeSync;
import com.q1.sdk.apm.utils.TimeUtils;
import com.q1.sdk.apm.utils.cpu.CpuHelper;
import com.q1.sdk.apm.utils.cpu.CpuInfo;
import com.q1.sdk.apm.utils.memory.MemoryInfo;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

import org.json.JSONException;
import org.json.JSONObject;

public class BlockChecker {

    private BlockCheckRunnable mBlockCheckRunnable;
    private HandlerThread mDumpLogThread = new HandlerThread("log");
    /**
     * Set by the executor thread after a report and cleared by the log thread ten seconds later;
     * volatile makes each thread see the other's write.
     */
    private volatile boolean cooling = false;
    private Runnable dumpRunnable = new Runnable() {
        @Override
        public void run() {
            String stackInfo = stackTrace();
            addStaceTraceInfo(stackInfo);

        }
    };

    private LimitedSizeQueue<String> stackTraces;
    /**
     * Read once when the checker is built, so a later BlockCheckConfig.setFrameCount does not
     * change the frame queue length of an existing checker.
     */
    private int dequeLength = BlockCheckConfig.getFrameCount();
    private ExecutorService singleThreadExecutor;


    /**
     * The log thread must be started before BlockCheckRunnable is created, because that runnable
     * builds its Handler from the thread's looper, which HandlerThread only provides once it is
     * running.
     */
    public BlockChecker() {

        mDumpLogThread.start();
        mBlockCheckRunnable = new BlockCheckRunnable();
        stackTraces = new LimitedSizeQueue<>(4);
        singleThreadExecutor = Executors.newSingleThreadExecutor();
    }



    private void addStaceTraceInfo(String traceInfo) {
        synchronized (stackTraces) {
            StringBuilder builder = new StringBuilder();
            builder.append(traceInfo);
            builder.append("\n");
            builder.append("--stack_trace_collect_time:" + TimeSync.currentTimeMillis());
            stackTraces.add(traceInfo);
        }
    }

    private void clearStaceTraceInfo() {
        synchronized (stackTraces) {
            stackTraces.clear();
        }
    }

    public void addElement(long element) {
        // A frame callback posted before stop still runs once; the executor is then shut down.
        if (cooling || singleThreadExecutor.isShutdown()) {
            return;
        }
        //线程只开启一次，用同一个
        singleThreadExecutor.execute(new AddElementRunnable(element));
        // Queued on the same single-thread executor right after AddElementRunnable, so this run
        // always sees the timestamp that was just set, with no lock on the element field.
        singleThreadExecutor.execute(mBlockCheckRunnable);

    }

    /**
     * Captures the main looper thread's stack from whichever thread calls it (the log thread in
     * dumpRunnable, the executor thread in handleBlock), one frame per CRLF-terminated line.
     */
    public String stackTrace() {
        StringBuilder builder = new StringBuilder();
        StackTraceElement[] elements =
                Looper.getMainLooper().getThread().getStackTrace();
        for (StackTraceElement element : elements) {
            builder.append(element.toString() + "\r\n");
        }
        return builder.toString();
    }

    /**
     * quitSafely lets log-thread messages that are already due finish but drops delayed ones such
     * as a pending dump or cooling reset; shutdown lets queued executor tasks run while addElement
     * stops queueing new ones.
     */
    public void stop() {
        mDumpLogThread.quitSafely();
        singleThreadExecutor.shutdown();
    }

    public static class BlockCheckConfig {

        private static int frameCount = 10;
        private static long period = 2000;
        private static long littleBlockTime = 300;

        public static int getFrameCount() {
            return frameCount;
        }

        public static void setFrameCount(int frameCount) {
            // Values below one become one, e.g. setFrameCount(0) stores 1, so the queue length
            // later read into dequeLength is at least one.
            BlockCheckConfig.frameCount = frameCount < 1 ? 1 : frameCount;
        }

        /**
         * @param period 周期节点最大为5秒，最小2秒，超出范围的取边界值
         */
        public static void setPeriod(long period) {
            // Examples: 7000 is stored as 5000, 1000 as 2000, and 3500 unchanged.
            if (period > 5000) {
                BlockCheckConfig.period = 5000;
            } else if (period < 2000) {
                BlockCheckConfig.period = 2000;
            } else {
                BlockCheckConfig.period = period;
            }
        }

        /**
         * @param littlePeriod 小卡顿阈值最小为150，低的无效
         */
        public static void setSmallBlockThreshold(long littlePeriod) {
            // For example, 100 is stored as 150, while the default 300 is kept.
            if (littlePeriod < 150) {
                BlockCheckConfig.littleBlockTime = 150;
            } else {
                BlockCheckConfig.littleBlockTime = littlePeriod;
            }
        }

        @Override
        public String toString() {
            return "BlockCheckConfig{" +
                    "period=" + period +
                    ", times=" + frameCount +
                    '}';
        }
    }

    private class BlockCheckRunnable implements Runnable {

        Runnable coolingTime = new Runnable() {
            @Override
            public void run() {
                cooling = false;
            }
        };
        private Handler mHandler = new Handler(mDumpLogThread.getLooper());
        private long lastFrameTimeNanos;
        private BlockCheckQueen mQueen = new BlockCheckQueen(dequeLength);
        private long element;

        public BlockCheckRunnable() {

        }


        private String allStackTrace() {
            StringBuilder builder = new StringBuilder("");
            Map<String, Integer> repeatMap = new HashMap<>();
            synchronized (stackTraces) {
                builder.append("发生卡顿：" + "\r\n");
                builder.append(DeviceInfo.HEAD_INFO);
                builder.append(AppInfo.memoryInfo());
                builder.append("主线程堆栈:" + "\r\n");

                for (String trace : stackTraces) {

                    if (repeatMap.containsKey(trace)) {
                        continue;
                    }

                    builder.append(trace);
                    builder.append("\r\n");
                    repeatMap.put(trace, 1);
                }
            }
            return builder.toString();
        }


        /**
         * Runs on the executor thread; the stack captured here is added to the queue so the report
         * holds the stall's current state along with traces dumped earlier by the log thread.
         */
        private void handleBlock(boolean isBigBlock, final long frame_cost) {

            //超过十五秒不上报，只重置数据
            if (frame_cost > 15000) {
                // For example, a total of 20000 ms clears state without publishing and without
                // cooling, so the next frame is handled as a first frame.
                resetCheckData();
                return;
            }

            BlockInfo blockInfo = new BlockInfo();
            addStaceTraceInfo(stackTrace());
            blockInfo.stackTraceInfo = reportInfo().toString();
            blockInfo.frame_count = BlockCheckConfig.getFrameCount();
            blockInfo.period = BlockCheckConfig.period;
            blockInfo.frame_cost = frame_cost;
            blockInfo.osVersion = Build.VERSION.RELEASE;
            blockInfo.blockTime = TimeUtils.getDate2(TimeSync.currentTimeMillis());
            blockInfo.apm_version = "1.4.0.2501";
            blockInfo.frame_data = printQueenData();
            blockInfo.mem_free = MemoryInfo.getAvailMemory(Q1ContextWrapper.getContext());
            blockInfo.cpu_free = CpuHelper.getAvailMemory(Q1ContextWrapper.getContext());
            blockInfo.cpu_arc = CpuInfo.getCpuArchitecture();

            MsgPublisher.get().blockMsgBus().publishMsg(new Message(48, blockInfo));

            resetCheckData();
            cooling = true;
            //10秒冷却后恢复检测
            mHandler.postDelayed(coolingTime, 10000);
        }

        /**
         * Renders each queued timestamp in nanoseconds and follows every one after the first with
         * its gap to the previous one in whole milliseconds, e.g. 1000000000 then 1052000000
         * renders the second as "1052000000,[52]".
         */
        private String printQueenData() {
            Iterator<Long> it = mQueen.iterator();
            long last = 0;
            StringBuilder builder = new StringBuilder();
            while (it.hasNext()) {

                Long timeNanos = it.next();
                builder.append(timeNanos);
                if (last != 0) {
                    builder.append(",[");
                    builder.append(TimeUnit.MILLISECONDS.convert(timeNanos - last, TimeUnit.NANOSECONDS));
                    builder.append("]");
                }
                last = timeNanos;
            }
            LogUtils.write2File("block_log", "发现卡顿事件", builder.toString());
            return builder.toString();
        }


        /**
         * Concatenates the distinct, non-empty traces in queue order, with the map dropping exact
         * repeats, and wraps them as {"error":{"stack_trace":...},"system":{"memory":...}}; a
         * JSONException is only printed.
         */
        private JSONObject reportInfo() {

            StringBuilder stackTrace = new StringBuilder();
            Map<String, Integer> repeatMap = new HashMap<>();
            if (stackTraces != null && stackTraces.size() > 0) {
                synchronized (stackTraces) {
                    for (String trace : stackTraces) {
                        if (trace.length() == 0) {
                            continue;
                        }

                        if (repeatMap.containsKey(trace)) {
                            continue;
                        }
                        stackTrace.append(trace);
                        repeatMap.put(trace, 1);
                    }
                }
            }

            JSONObject reportInfo = new JSONObject();
            JSONObject errorInfo = new JSONObject();
            JSONObject systemInfo = new JSONObject();
            try {
                errorInfo.put("stack_trace", stackTrace);
                systemInfo.put("memory", AppInfo.memoryInfoJson());

                reportInfo.put("error", errorInfo);
                reportInfo.put("system", systemInfo);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            return reportInfo;
        }

        private void resetCheckData() {
            lastFrameTimeNanos = 0;
            mQueen.clear();
            synchronized (stackTraces) {
                stackTraces.clear();
            }
        }

        @Override
        public void run() {
            //冷却期间不做检测
            if (cooling) {
                return;
            }
            //应用进入后台
            if (LifeCyclerCallback.AppInBackground) {
                resetCheckData();
                return;
            }


            if (lastFrameTimeNanos == 0) {
                //首帧：只记录时间，并延迟dump主线程堆栈
                mHandler.removeCallbacks(dumpRunnable);
                mHandler.postDelayed(dumpRunnable, BlockCheckConfig.littleBlockTime);
                mQueen.add(element);
                lastFrameTimeNanos = element;

            } else {

                // Each frame cancels and re-posts the dump, so it fires only when the next sample
                // comes more than littleBlockTime later, that is, while the main thread is stuck.
                mHandler.removeCallbacks(dumpRunnable);
                mHandler.postDelayed(dumpRunnable, BlockCheckConfig.littleBlockTime);

                // Gap to the previous sample in truncated milliseconds; samples at 0.000 s and
                // 0.400 s give 400, which meets the default 300 ms threshold.
                long lastFrame = TimeUnit.MILLISECONDS.convert((element - lastFrameTimeNanos), TimeUnit.NANOSECONDS);
                mQueen.add(element);
                lastFrameTimeNanos = element;

                //帧间隔超过小卡顿阈值，计算队列中多帧的总时间
                long total = 0;
                if (lastFrame >= BlockCheckConfig.littleBlockTime) {
                    // Span from the oldest queued frame to this one; with the oldest at 0 s and
                    // this one at 2.4 s, total is 2400, above the default 2000 ms period, so a
                    // block with frame_cost 2400 is reported.
                    total = TimeUnit.MILLISECONDS.convert(element - mQueen.getOldest(), TimeUnit.NANOSECONDS);
                    LogUtils.d(ApmTag.Q1_APM_BLOCK,"mQueen.size(): " + mQueen.size() + ", bigDiff:" + total);

                    if (mQueen.size() > 1) {
                        //队列中总时间已超过period，上报卡顿
                        if (total > BlockCheckConfig.period) {
                            LogUtils.d(ApmTag.Q1_APM_BLOCK,"mQueen.size(): " + mQueen.size() + ", element: " + element + ",oldest: " + mQueen.getOldest() + ", bigDiff:" + total);
                            handleBlock(false, total);
                        }
                    }
                }
            }
        }

        public void setElement(long element) {
            this.element = element;
        }
    }

    /**
     * Carries one timestamp onto the executor thread, so BlockCheckRunnable's element field is
     * written by the same thread that reads it.
     */
    private class AddElementRunnable implements Runnable {
        private final long mElement;

        public AddElementRunnable(long element) {
            this.mElement = element;
        }

        @Override
        public void run() {
            mBlockCheckRunnable.setElement(mElement);
        }
    }
}
