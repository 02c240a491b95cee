/*
 * Retries event reports that failed, on a pool this class builds lazily. addEvent resends one
 * event with a wait that doubles after each failure, and when every configured attempt fails it
 * serializes the params and stores them with the URL through DatabaseAdapter. enqueueDBEvents
 * starts a repeating RetryTask whose ticks read those stored rows, delete rows that cannot be
 * resent or that now succeed, and leave the rest for the next tick. retryInitBeforeRequests
 * separately drains requests queued before the reporting SDK was initialised and tracks each one
 * through a new ReportCall.
 */
package com.q1.common.reporter;

import android.text.TextUtils;
import android.util.Log;

import com.q1.common.logsys.entity.Q1Tag;
import com.q1.common.reporter.core.ReportCall;
import com.q1.common.reporter.db.DatabaseAdapter;
import com.q1.common.reporter.entity.EventDBEntity;
import com.q1.common.reporter.entity.ReportRequest;
import com.q1.common.thread.wheel.ThreadPoolSchedulerDef;
import com.q1.common.thread.wheel.ThreadPoolType;
import com.q1.common.util.CommLogUtils;
import com.q1.common.util.SerializableUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.SynchronousQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

/**
 * 控制事件的重试上报
 * 上报失败后，按指数退避延时重试
 * 超过最大重试次数后写入数据库，由定时任务轮询数据库重新上报
 */
public class ReportRetry {
    private final int DEFAULT_INTERVAL = 300;

    private static ReportRetry sInstance;

    private RetryTask retryTask;

    private ExecutorService executorService;

    private synchronized void execute(Runnable runnable) {
        if (executorService == null) {
            // Zero core threads with a SynchronousQueue means every task starts at once on an idle
            // or new thread, and threads idle for 60 seconds are let go; the method is
            // synchronized so only one pool is built.
            executorService = new ThreadPoolExecutor(0, Integer.MAX_VALUE,
                    60L, TimeUnit.SECONDS,
                    new SynchronousQueue<Runnable>());
        }
        executorService.execute(runnable);
    }


    public static ReportRetry getInstance() {
        if (sInstance == null) {
            synchronized (ReportRetry.class) {
                if (sInstance == null) {
                    sInstance = new ReportRetry();
                }
            }
        }
        return sInstance;
    }


    private List<EventDBEntity> queryEvents() {
        List<EventDBEntity> historyList = DatabaseAdapter.getInstance().queryHistoryList();
        // A null result becomes an empty list so the polling task's size check and loop need no
        // null test.
        if (historyList == null) {
            return new ArrayList<>();
        }
        return historyList;
    }

    public void addEvent(final String url, final HashMap<String, Object> params) {
        execute(new Runnable() {
            @Override
            public void run() {
                // A configured count of zero or less falls back to
                // ReportConstants.DEFAULT_RETRY_COUNT.
                int maxCount = ReportRepository.getInstance().getConfig().getRetryCount() > 0 ? ReportRepository.getInstance().getConfig().getRetryCount() : ReportConstants.DEFAULT_RETRY_COUNT;
                for (int retry = 0; retry < maxCount; retry++) {
                    // Wait before the next attempt: 1000 ms after the first failure, then 2000,
                    // 4000 and so on; the wait also runs after the last failed attempt, so three
                    // attempts spend 7000 ms waiting before the insert.
                    int time = (int) Math.pow(2, retry) * 1000;
                    // Here a code of 1 from HttpHelper.reportSync counts as accepted.
                    if (HttpHelper.reportSync(url, params).getCode() == 1) {
                        CommLogUtils.i(Q1Tag.Q1_REPORT, "重试上报成功, " + String.format("Acme上报成功, [ %s ]", params.get("action")));
                        return;
                    } else {
                        try {
                            Thread.sleep(time);
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }
                    }
                }
                CommLogUtils.i(Q1Tag.Q1_REPORT, "超过最大重试次数，插入数据库, " + String.valueOf(params.get("action")));
                // The map is stored as bytes so the polling task can rebuild it with
                // SerializableUtils.deserialize.
                byte[] data = SerializableUtils.serialize(params);
                DatabaseAdapter.getInstance().insert(url, data);
            }
        });
    }

    public void enqueueDBEvents() {
        // The task is built once; later calls only call start on the same task.
        if (retryTask == null) {
            retryTask = new RetryTask(DEFAULT_INTERVAL, new Runnable() {
                @Override
                public void run() {
                    execute(new Runnable() {
                        @Override
                        public void run() {
                            List<EventDBEntity> historyList = queryEvents();
                            if (historyList.size() == 0) return;
                            CommLogUtils.i(Q1Tag.Q1_REPORT, "轮询数据库中失败事件，准备上报重试: " + Arrays.toString(historyList.toArray()));
                            for (EventDBEntity entity : historyList) {
                                String url = entity.getUrl();
                                HashMap<String, Object> datas = SerializableUtils.deserialize(entity.getData());
                                // Rows whose URL or data cannot be recovered are deleted so they
                                // are not read again on every tick.
                                if (TextUtils.isEmpty(url) || datas == null) {
                                    CommLogUtils.w(Q1Tag.Q1_REPORT, "Report failed , url or params is null.");
                                    DatabaseAdapter.getInstance().delete(entity.getId());
                                    continue;
                                }
                                // Rows that fail again stay in the database for the next tick.
                                if (HttpHelper.reportSync(url, datas).getCode() == 1) {
                                    DatabaseAdapter.getInstance().delete(entity.getId());
                                    CommLogUtils.i(Q1Tag.Q1_REPORT, "重试上报成功，" + "delete id = " + entity.getId());
                                }
                            }
                        }
                    });
                }
            });
        }
        retryTask.start();
    }

    public void retryInitBeforeRequests() {
        Log.i("Q1SDK_REPORT", "重试缓存上报");
        ThreadPoolSchedulerDef.getInstance().getPoolService().threadPool(ThreadPoolType.IO).run(new Runnable() {
            @Override
            public void run() {
                if (ReportRepository.getInstance().getInitBeforeSdkReport() == null) {
                    Log.i("Q1SDK_REPORT", "重试上报失败, initBeforeSdkReport is null.");
                    return;
                }
                // Requests are polled until the cache is empty; a null poll is logged and skipped.
                while (ReportRepository.getInstance().getInitBeforeSdkReport().size() > 0) {
                    ReportRequest reportRequest = ReportRepository.getInstance().getInitBeforeSdkReport().poll();
                    if (reportRequest == null) {
                        Log.i("Q1SDK_REPORT", "重试上报失败, reportRequest is null.");
                        continue;
                    }
                    // Each request gets a new ReportCall because a ReportCall can be tracked only
                    // once.
                    new ReportCall(reportRequest).track();
                }
            }
        });

    }
}
