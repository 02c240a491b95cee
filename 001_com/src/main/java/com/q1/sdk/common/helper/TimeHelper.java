/*
 * Shows a live countdown in a TextView: a java.util.Timer fires a task every second, which posts
 * to the current Activity's UI thread and writes the resource text plus the time left until
 * mFutureTimestamp as "days天 HH:MM:SS". The constructor builds the Timer and the first task but
 * schedules nothing. start schedules the task once, stop cancels and drops both objects, restart
 * rebuilds whatever stop dropped and starts again, and onDestroy releases everything.
 * setFutureTimestamp changes the target without a restart, since each tick reads the field afresh.
 */
package com.q1.sdk.common.helper;

import android.app.Activity;
import android.widget.TextView;

import com.q1.meituan.robust.ChangeQuickRedirect;
import com.q1.meituan.robust.PatchProxy;
import com.q1.meituan.robust.PatchProxyResult;
import com.q1.sdk.common.data.cache.CacheFactory;
import com.q1.sdk.common.exception.Q1ExceptionManager;
import com.q1.sdk.common.repository.ContextRepository;
import com.q1.sdk.common.utils.ResUtils;
import com.q1.sdk.core.R;

import java.util.Timer;
import java.util.TimerTask;

public class TimeHelper {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Millisecond sizes used to split a span into days, hours, minutes and seconds; each is an
     * instance field derived from the one above it.
     */
    public final long ONE_SECOND_OF_MILLIS = 1000;
    public final long ONE_MINUTE_OF_MILLIS = ONE_SECOND_OF_MILLIS * 60; //60 * 1000 = 60 秒
    public final long ONE_HOURS_OF_MILLIS = ONE_MINUTE_OF_MILLIS * 60; //60 * 60 * 1000 = 60 分
    public final long ONE_DAY_OF_MILLIS = ONE_HOURS_OF_MILLIS * 24; //60 * 60 * 24 * 1000 = 24 小时
    /**
     * True only between a successful start and a stop; it keeps start from scheduling the task
     * twice and makes stop do nothing when idle.
     */
    public boolean isStart;
    public TimerTask mTimerTask;
    public Activity mActivity;
    public Timer mTimer;
    /**
     * The end time in seconds, as task passes it to getCountDownTimeSeconds, which multiplies it
     * by 1000.
     */
    public long mFutureTimestamp;
    public TextView mTimeView;

    public TimeHelper(TextView view, long future) {
        // A null view is reported through the exception listener, but construction continues; task
        // then skips the text update.
        if (view == null) {
            Q1ExceptionManager.getInstance().getExceptionListener().onSdkDevException("TimeHelper：count down view is null");
        }
        mFutureTimestamp = future;
        mTimer = new Timer();
        mTimeView = view;
        // The Activity is fetched once here and used by task to reach the UI thread; if it is
        // null, no tick updates the view.
        mActivity = CacheFactory.<ContextRepository> obtainRepository(ContextRepository.class).getActivity();
        isStart = false;
        initTimer();
    }

    /**
     * 获取倒计时时间的时间型字符串
     *
     * @param currentTimeMillis 开始时间，单位毫秒
     * @param futureTimeMillis  结束时间，单位毫秒
     * @return 天 : 时 : 分 : 秒
     */
    private String getCountDownTime(long currentTimeMillis, long futureTimeMillis) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{currentTimeMillis, futureTimeMillis}, this, changeQuickRedirect, false, 396,
                new Class[]{long.class, long.class}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        // An end time at or before now shows zeros instead of a negative span.
        if (currentTimeMillis >= futureTimeMillis) {
            return wrapTime(0, 0, 0, 0).toString();
        }
        // Each unit is taken by division and the remainder is passed down: 90061000 ms gives 1
        // day, 1 hour, 1 minute and 1 second, shown as "01天 01:01:01"; leftover milliseconds are
        // dropped.
        long millisSpace = futureTimeMillis - currentTimeMillis;
        int day = (int) (millisSpace / ONE_DAY_OF_MILLIS);
        millisSpace = millisSpace % ONE_DAY_OF_MILLIS;
        int hours = (int) (millisSpace / ONE_HOURS_OF_MILLIS);
        millisSpace = millisSpace % ONE_HOURS_OF_MILLIS;
        int minute = (int) (millisSpace / ONE_MINUTE_OF_MILLIS);
        millisSpace = millisSpace % ONE_MINUTE_OF_MILLIS;
        int second = (int) (millisSpace / ONE_SECOND_OF_MILLIS);
        return wrapTime(day, hours, minute, second).toString();
    }

    /**
     * 获取当前时间和未来某个时间之间的倒计时字符串
     *
     * @param futureTimeMillis 未来某时间，单位毫秒
     * @return 天 : 时 : 分 : 秒
     */
    private String getCountDownTimeMillis(long futureTimeMillis) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{futureTimeMillis}, this, changeQuickRedirect, false, 394, new Class[]{long.class}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        return getCountDownTime(System.currentTimeMillis(), futureTimeMillis);
    }

    /**
     * 获取当前时间和未来某个时间之间的倒计时字符串
     *
     * @param futureTimeSeconds 未来某时间，单位秒
     * @return 天 : 时 : 分 : 秒
     */
    private String getCountDownTimeSeconds(long futureTimeSeconds) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{futureTimeSeconds}, this, changeQuickRedirect, false, 395, new Class[]{long.class}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        return getCountDownTime(System.currentTimeMillis(), futureTimeSeconds * 1000);
    }

    /**
     * 初始化计划任务
     */
    private void initTimer() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 392, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Created once per timer; it runs on the Timer's background thread, so it only calls
        // task().
        mTimerTask = new TimerTask() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void run() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 404, new Class[0], Void.TYPE).isSupported) {
                    return;
                }
                task();
            }
        };
    }

    /**
     * 即将执行的任务
     */
    private void task() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 393, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (mActivity != null) {
            // Timer callbacks run off the main thread, and Android views may only be changed on
            // the UI thread, so the text update is posted to the Activity.
            mActivity.runOnUiThread(new Runnable() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void run() {
                    if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 405, new Class[0], Void.TYPE).isSupported) {
                        return;
                    }
                    String rtn = "";
                    if (mTimeView != null && mTimeView instanceof TextView) {
                        rtn = getCountDownTimeSeconds(mFutureTimestamp); // 具体执行
                        // The text is the string resource followed by the remaining time,
                        // recomputed from the current clock on every tick.
                        mTimeView.setText(ResUtils.getString(R.string.q1_activities_time) + rtn);
                    }
                }
            });
        }
    }

    private StringBuilder wrapTime(int day, int hours, int minute, int second) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(day), new Integer(hours), new Integer(minute), new Integer(second)}, this, changeQuickRedirect, false, 397, new Class[]{Integer.TYPE, Integer.TYPE, Integer.TYPE, Integer.TYPE}, StringBuilder.class);
        if (result.isSupported) {
            return (StringBuilder) result.result;
        }
        StringBuilder rtn = new StringBuilder();
        // Only the day skips padding at zero: day 0 prints "0", while hours, minutes and seconds
        // below 10 always show two digits.
        if (day > 0 && day < 10) {
            rtn.append("0");
        }
        rtn.append(day).append("天").append(" ");
        if (hours >= 0 && hours < 10) {
            rtn.append("0");
        }
        rtn.append(hours).append(":");
        if (minute >= 0 && minute < 10) {
            rtn.append("0");
        }
        rtn.append(minute).append(":");
        if (second >= 0 && second < 10) {
            rtn.append("0");
        }
        rtn.append(second);
        return rtn;
    }

    public void setFutureTimestamp(long future) {
        mFutureTimestamp = future;
    }

    /**
     * 每1秒执行一次
     */
    public void start() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 399, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Scheduling begins at once with a delay of 0 and repeats every 1000 ms; isStart turns a
        // second call into a no-op.
        if (!isStart && (mTimer != null || mTimerTask != null)) {
            mTimer.schedule(mTimerTask, 0, 1000L);
            isStart = true;
        }
    }

    /**
     * 重建计时器及任务并启动
     */
    public void restart() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 400, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // stop nulls both the timer and the task, and a cancelled java.util.Timer or TimerTask
        // cannot be scheduled again, so fresh ones are built before start().
        if (mTimer == null) {
            mTimer = new Timer();
        }
        if (mTimerTask == null) {
            mTimerTask = new TimerTask() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void run() {
                    if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 406, new Class[0], Void.TYPE).isSupported) {
                        return;
                    }
                    task();
                }
            };
        }
        start();
    }

    /**
     * 停止计时并释放计时器
     */
    public void stop() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 398, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Nothing is released unless start succeeded; after a stop, start alone finds both fields
        // null and does nothing, so restart is needed to run again.
        if (isStart) {
            if (mTimer != null) {
                mTimer.cancel();
                mTimer = null;
            }
            if (mTimerTask != null) {
                mTimerTask.cancel();
                mTimerTask = null;
            }
            isStart = false;
        }
    }

    public void onDestroy() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 401, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        stop();
        // stop does nothing when the timer never started, so the Timer created by the constructor
        // is also cancelled here to end its thread.
        if (mTimer != null) {
            mTimer.cancel();
            mTimer = null;
        }
    }
}
