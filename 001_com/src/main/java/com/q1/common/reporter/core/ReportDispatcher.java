/*
 * Limits how many AsyncCalls run at once: enqueue adds a call to the ready queue, and
 * promoteAndExecute moves ready calls in arrival order into the running queue until 64 are
 * running, then submits them to a shared pool outside the lock. When a call reports finished it is
 * removed from the running queue and promotion runs again, so a waiting call can start.
 */
package com.q1.common.reporter.core;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Deque;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.SynchronousQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public class ReportDispatcher {
    private final int MAX_REQUEST = 64;

    private ExecutorService executorService;

    private static ReportDispatcher sInstance;

    private final Deque<ReportCall.AsyncCall> readyAsyncCalls = new ArrayDeque<>();

    private final Deque<ReportCall.AsyncCall> runningAsyncCalls = new ArrayDeque<>();

    public static ReportDispatcher getInstance() {
        if (sInstance == null) {
            synchronized (ReportDispatcher.class) {
                if (sInstance == null) {
                    sInstance = new ReportDispatcher();
                }
            }
        }
        return sInstance;
    }

    private <T> void finished(Deque<T> calls, T call) {
        synchronized (this) {
            // Removing a call that is not in the running queue throws, so finished must be called
            // once for each started call.
            if (!calls.remove(call))
                throw new AssertionError("Call wasn't in-flight!");
        }
        promoteAndExecute();
    }

    private boolean promoteAndExecute() {
        List<ReportCall.AsyncCall> executableCalls = new ArrayList<>();
        boolean isRunning;
        synchronized (this) {
            for (Iterator<ReportCall.AsyncCall> iterator = readyAsyncCalls.iterator(); iterator.hasNext(); ) {
                ReportCall.AsyncCall asyncCall = iterator.next();
                // Stops at 64 running calls; the remaining ready calls wait for the next finished
                // or enqueue.
                if (runningAsyncCalls.size() >= MAX_REQUEST) break;
                iterator.remove();
                executableCalls.add(asyncCall);
                runningAsyncCalls.add(asyncCall);
            }
            isRunning = runningAsyncCalls.size() > 0;
        }
        // Submission runs after the lock is released, so a rejection inside executeOn, which calls
        // finished and promotes again, runs without this lock held.
        for (int i = 0, size = executableCalls.size(); i < size; i++) {
            ReportCall.AsyncCall asyncCall = executableCalls.get(i);
            asyncCall.executeOn(executorService());
        }
        return isRunning;
    }

    void enqueue(ReportCall.AsyncCall call) {
        synchronized (this) {
            readyAsyncCalls.add(call);
        }
        promoteAndExecute();
    }

    public synchronized ExecutorService executorService() {
        if (executorService == null) {
            // No core threads and a SynchronousQueue mean each submitted call gets an idle or new
            // thread at once, so the running-call limit is what keeps the thread count down for
            // calls sent through promoteAndExecute.
            executorService = new ThreadPoolExecutor(0, Integer.MAX_VALUE, 60L, TimeUnit.SECONDS,
                    new SynchronousQueue<Runnable>());
        }
        return executorService;
    }

    void finished(ReportCall.AsyncCall call) {
        finished(runningAsyncCalls, call);
    }
}
