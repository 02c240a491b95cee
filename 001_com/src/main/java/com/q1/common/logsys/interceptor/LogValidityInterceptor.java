/*
 * First check on each request. It returns false and stops the chain for three cases: logs that
 * look like a logging loop, tracking logs with no action, and other logs with no message or a
 * level outside 1 to 6. The loop detector keeps static state that every instance and thread
 * shares. That state is a map from a key string to its recent call times, plus a queue of the keys
 * in first-seen order, capped at 32 keys.
 */
package com.q1.common.logsys.interceptor;

import android.os.SystemClock;
import android.text.TextUtils;
import android.util.Log;

import com.q1.common.logsys.entity.LogRequest;
import com.q1.common.logsys.entity.LogType;
import com.q1.common.logsys.entity.Q1Tag;

import java.util.LinkedList;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentLinkedQueue;

public class LogValidityInterceptor implements LogInterceptor {
    private static final int maxRecordSize = 32; //记录的堆栈最大容量
    /**
     * Maps each key to its most recent call times, at most ten, in elapsed-realtime milliseconds.
     * Each list is locked while it is read or changed.
     */
    private static ConcurrentHashMap<String, LinkedList<Long>> stackTrackRecord =
            new ConcurrentHashMap<>(maxRecordSize);
    /**
     * Holds the keys in first-seen order, and the head is removed when the cap is reached, so
     * eviction follows first arrival, not last use.
     */
    private static ConcurrentLinkedQueue<String> stackTrackQueen = new ConcurrentLinkedQueue<>();

    /**
     * 检查是否达到堆栈最大容量
     * @param stackTrace 堆栈内容
     */
    private static void checkMaxCapacity(String stackTrace){
        // A key that is already tracked needs no room. Otherwise, at 32 keys the oldest key leaves
        // both the queue and the map before the caller adds the new one.
        if (stackTrackQueen.contains(stackTrace)){
            return;
        }

        if (stackTrackQueen.size() >= maxRecordSize){
            String oldStackTrace = stackTrackQueen.poll();
            if (oldStackTrace != null){
                stackTrackRecord.remove(oldStackTrace);
            }
        }
    }

    /**
     * 死循环检测
     * @param stackTrace 堆栈内容
     * @return true: 检测通过；
     *        false: 已判定为循环调用
     */
    public static boolean endlessLoopCheck(String stackTrace){
        // An empty key fails the check.
        if (TextUtils.isEmpty(stackTrace)){
            return false;
        }
        long elapsedRealtime = SystemClock.elapsedRealtime();

        //队列中已存在堆栈
        if (stackTrackQueen.contains(stackTrace)){
            LinkedList<Long> callTimes = stackTrackRecord.get(stackTrace);
            // A key present in the queue but absent from the map also fails the check.
            if (callTimes == null){
                return false;
            }

            //调用时间小于10次，添加记录，不进行循环判断
            synchronized (callTimes) {
            // The first ten calls only fill the list. From the eleventh call on, the oldest time
            // is dropped and the new one appended, and the call fails when the new time is under
            // 100 ms after the dropped one. Example: calls at 0, 9, ..., 81 ms fill the list, and
            // a call at 90 ms gives 90 - 0 = 90, so it fails.
            if (callTimes.size() < 10){
                callTimes.add(SystemClock.elapsedRealtime());
            }else{
                //判断是否是在100ms内相同堆栈被调用了10次，如果时，此时有可以可能在打印日志时，调用了日志打印，导致的死循环打印
                long lastCallTime = callTimes.get(0);
                callTimes.remove(0);

                callTimes.add(elapsedRealtime);
                long costTime = elapsedRealtime - lastCallTime;
                if (costTime < 100){
                    Log.w(Q1Tag.Q1SDK_Android.name(), "endlessLoopCheck(), 方法执行耗时: " + (SystemClock.elapsedRealtime() - elapsedRealtime) + ", 怀疑触发循环上报，不予执行");
                    return false;
                }
            }
            }
        }else{
            // For a new key, room is made if needed, then the key's list starts with this call's
            // time.
            checkMaxCapacity(stackTrace);

            LinkedList<Long> callTimes = new LinkedList<>();
            callTimes.add(elapsedRealtime);
            stackTrackRecord.put(stackTrace, callTimes);
            stackTrackQueen.offer(stackTrace);
        }

        return true;
    }

    @Override
    public boolean isLoggable() {
        return true;
    }

    @Override
    public boolean log(Chain chain) throws RuntimeException {
        LogRequest logRequest = chain.getLogInfo();

        LogType logType = logRequest.getLogType();
        String crashStackTrace = logRequest.getStackTrace();
        if (LogType.LOG.equals(logType)) {
            // The key is message plus stack trace. A failed loop check warns, and the request
            // does not go on down the chain.
            if (!endlessLoopCheck(logRequest.getMessage() + crashStackTrace)) {
                Log.w(Q1Tag.Q1SDK_Android.name(), logRequest.getMessage() + "打印时，日志系统死循环，禁止在日志系统中调用日志工具" + System.lineSeparator() + crashStackTrace);
                return false;
            }
        }

        // Tracking logs need only an action. Message and level are checked only for the other
        // types.
        if (LogType.REPORT.equals(logType)) {
            if (TextUtils.isEmpty(logRequest.getAction())) {
                Log.e(Q1Tag.Q1SDK_Android.name(), "埋点日志：必须包含action");
                return false;
            }
        } else {
            if (TextUtils.isEmpty(logRequest.getMessage())) {
                Log.e(Q1Tag.Q1SDK_Android.name(), "普通日志：必须包含message");
                return false;
            }

            if (logRequest.getLogLevel() < 1 || logRequest.getLogLevel() > 6) {
                Log.e(Q1Tag.Q1SDK_Android.name(), "普通日志：日志等级不合法");
                return false;
            }
        }

        return chain.proceed();
    }
}
