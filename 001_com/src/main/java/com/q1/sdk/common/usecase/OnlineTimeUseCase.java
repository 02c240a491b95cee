/*
 * Counts app and role online time in seconds on a loop that the constructor starts on an IO pool
 * thread. While resumed, each two-second tick adds 2 to the app counters, and to the role counters
 * when a role is logged in. When the interval app time reaches 300, or on pause, the interval
 * counts are sent as an "onlineTime" event and reset. The grand totals keep growing. Counting and
 * reporting share one lock on this object.
 */
package com.q1.sdk.common.usecase;

import android.text.TextUtils;

import com.q1.common.logsys.entity.Q1Tag;
import com.q1.common.reporter.ReportApi;
import com.q1.common.reporter.ReportTarget;
import com.q1.common.thread.wheel.ThreadPoolSchedulerDef;
import com.q1.common.thread.wheel.ThreadPoolType;
import com.q1.sdk.common.report.data.GameDataManager;
import com.q1.sdk.common.usecase.interf.IOnlineTimeUseCase;
import com.q1.sdk.common.usecase.interf.IUseCase;
import com.q1.sdk.common.utils.log.Q1LogUtils;

/**
 * 在线时长计数
 */
public class OnlineTimeUseCase implements IUseCase, IOnlineTimeUseCase, Runnable {
    //心跳上传时间
    public final long mHeartbeatTime = 300;
    public static final String TAG = "OnlineTimeManager";
    /**
     * Per-interval counters, cleared after each report.
     */
    public volatile long mRoleOnlineTime = 0;
    public volatile long mAppOnlineTime = 0;
    /**
     * Running totals since construction, never reset in this class.
     */
    public volatile long mGameOnlineTimeGrandTotal;
    public volatile long mAppOnlineTimeGrandTotal;
    public volatile boolean mResume;

    public OnlineTimeUseCase() {
        mResume = false;
        mGameOnlineTimeGrandTotal = 0;
        mAppOnlineTimeGrandTotal = 0;
        // run never returns, so each instance keeps one pool thread busy for as long as it lives.
        ThreadPoolSchedulerDef.getInstance().getPoolService().threadPool(ThreadPoolType.IO).run(this);
    }

    @Override
    public long getAppOnlineTimeTotal() {
        return mAppOnlineTimeGrandTotal;
    }

    @Override
    public long getGameOnlineTimeTotal() {
        return mGameOnlineTimeGrandTotal;
    }

    @Override
    public void onPause() {
        mResume = false;
        // Flushes the partial interval so time counted before the pause is not held back until the
        // next heartbeat.
        reportOnlineTimeInternal();
    }

    @Override
    public void onResume() {
        mResume = true;
    }

    @Override
    public synchronized void reportOnlineTimeInternal() {
        // Skips an empty report, for example a pause that comes right after a heartbeat report.
        if (mAppOnlineTime == 0 && mRoleOnlineTime == 0) {
            Q1LogUtils.w(Q1Tag.Q1_REPORT, "上报onlineTime事件的AppOnline和GameOnline都为0，不进行上报");
            return;
        }
        // Role time without a role id is dropped, and the event then carries GameOnline 0.
        if (TextUtils.isEmpty(GameDataManager.getInstance().getRoleId())) {
            mRoleOnlineTime = 0;
        }

        //上报信息发送
        ReportApi.action("onlineTime").ext("AppOnline", mAppOnlineTime)//app进程在线时长
                .ext("GameOnline", mRoleOnlineTime)//角色游戏在线时长
                .target(ReportTarget.THINKING_SDK)
                .target(ReportTarget.BC_USER)
                .track();
        //重置数值
        mRoleOnlineTime = 0;
        mAppOnlineTime = 0;
    }

    @Override
    public void run() {
        while (true) {
            // Read on every pass before the pause check, so the value used for a tick is taken up
            // to two seconds earlier.
            boolean roleLogin = GameDataManager.getInstance().isRoleLogin();//角色是否登录
            try {
                // While paused, polls once a second without counting.
                if (!mResume) {
                    Thread.sleep(1000);
                    continue;
                }

                // Shares the monitor with the synchronized reportOnlineTimeInternal, so a pause
                // flush cannot run halfway through a tick.
                synchronized (this) {
                    mAppOnlineTime += 2;
                    mAppOnlineTimeGrandTotal += 2;
                    if (roleLogin) {
                        mRoleOnlineTime += 2;
                        mGameOnlineTimeGrandTotal += 2;
                    }
                    // After 150 resumed ticks, mAppOnlineTime reaches 300, the report is sent and
                    // both interval counters return to 0.
                    if (mAppOnlineTime >= mHeartbeatTime) {
                        //统计结束，进行一次上报
                        reportOnlineTimeInternal();
                    }
                }
                // The sleep is outside the lock so onPause can flush while the loop waits.
                Thread.sleep(2000);
            } catch (Exception ignore) {
            }
        }
    }

}
