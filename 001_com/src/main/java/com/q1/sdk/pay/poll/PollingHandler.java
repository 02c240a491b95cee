/*
 * Drives a periodic callback: startPolling starts a java.util.Timer whose PollTask posts a message
 * with what 1 to this Handler at a fixed period, and handleMessage counts those messages and calls
 * the listener's onTick2 on the Handler's thread. After MAX_TICK_COUNT ticks the handler stops
 * itself; stopPolling also resets the count, so each new run gets a full allowance. Call
 * stopPolling before starting again, because startPolling replaces the timer reference without
 * cancelling the old one.
 */
package com.q1.sdk.pay.poll;

import android.os.Handler;
import android.os.Message;

import com.q1.common.logsys.entity.Q1Tag;
import com.q1.meituan.robust.ChangeQuickRedirect;
import com.q1.meituan.robust.PatchProxy;
import com.q1.sdk.common.utils.log.Q1LogUtils;

import java.util.Timer;
import java.util.TimerTask;

public class PollingHandler extends Handler {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * With a 1000 ms tick this caps one run at about 180 seconds: messages 1 to 180 reach the
     * listener and the 181st stops polling instead.
     */
    public static final int MAX_TICK_COUNT = 180;
    public int tickCount = 0;

    public PollListener listener;

    public interface PollListener {
        void onTick2();
    }

    public Timer timer;
    public PollTask pollTask;

    public PollingHandler(PollListener listener) {
        this.listener = listener;
    }

    /**
     * 停止刷新
     */
    public void stopPolling() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 75, new Class[0], void.class).isSupported) {
            return;
        }
        Q1LogUtils.d(Q1Tag.Q1_PAY, "stopSchedule");
        tickCount = 0;
        if (null != timer) {
            timer.purge();
            timer.cancel();
            timer = null;
        }

        if (null != pollTask) {
            removeCallbacks(pollTask);
        }
    }

    /**
     * 启动轮询，立即开始，之后每隔 tick ms 轮询一次
     *
     * @param tick 间隔时间
     */
    public void startPolling(long tick) {
        if (PatchProxy.proxy(new Object[]{tick}, this, changeQuickRedirect, false, 74, new Class[]{long.class}, void.class).isSupported) {
            return;
        }
        timer = new Timer();
        pollTask = new PollTask();
        // Delay 0 makes the first tick fire at once; later ticks follow every tick ms on the
        // timer's own thread, not the Handler's.
        timer.schedule(pollTask, 0, tick);
    }

    @Override
    public void handleMessage(Message msg) {
        if (PatchProxy.proxy(new Object[]{msg}, this, changeQuickRedirect, false, 73, new Class[]{Message.class}, void.class).isSupported) {
            return;
        }
        super.handleMessage(msg);
        super.handleMessage(msg);
        if (msg.what == 1) {
            tickCount++;
            // 超过最大次数后停止
            if (tickCount > MAX_TICK_COUNT) {
                stopPolling();
                return;
            }
            listener.onTick2();
        }
    }

    public class PollTask extends TimerTask {
        public static ChangeQuickRedirect changeQuickRedirect;

        @Override
        public void run() {
            if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 76, new Class[0], void.class).isSupported) {
                return;
            }
            // Only a message is sent from the timer thread; the listener itself runs when the
            // Handler's looper processes it.
            Message message = new Message();
            message.what = 1;
            sendMessage(message);
        }
    }

}
