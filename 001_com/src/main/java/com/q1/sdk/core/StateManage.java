/*
 * Runs SDK initialisation states one at a time from two FIFO queues held by a single shared
 * StateManage. addQueue registers each IState in both queues, so a state is initialised once with
 * false and once with true as initTask drains each queue. Each initTask call starts at most one
 * state, and when the after-agreement queue is empty it posts initFinish on LiveDataBus instead.
 */
package com.q1.sdk.core;

import com.q1.common.logsys.entity.Q1Tag;
import com.q1.meituan.robust.ChangeQuickRedirect;
import com.q1.meituan.robust.PatchProxy;
import com.q1.meituan.robust.PatchProxyResult;
import com.q1.sdk.common.constants.BusForeverConstant;
import com.q1.sdk.common.constants.Q1Object;
import com.q1.sdk.common.data.livedata.LiveDataBus;
import com.q1.sdk.common.utils.log.Q1LogUtils;
import com.q1.sdk.core.module.InitObserver;

import java.util.concurrent.ConcurrentLinkedQueue;

public class StateManage {

    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * The holder class is initialised only on the first access to INSTANCE, so the singleton is
     * created lazily, and JVM class initialisation ensures there is only one instance across
     * threads.
     */
    public static class StateManageHolder {

        public static ChangeQuickRedirect changeQuickRedirect;

        public static final StateManage INSTANCE = new StateManage();
    }

    private StateManage() {
    }

    public static StateManage getInstance() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 2634, new Class[0], StateManage.class);
        if (proxyResult.isSupported) {
            return (StateManage) proxyResult.result;
        }
        return StateManageHolder.INSTANCE;
    }

    public void addQueue(IState state) {
        if (PatchProxy.proxy(new Object[]{state}, this, changeQuickRedirect, false, 2635, new Class[]{IState.class}, Void.TYPE).isSupported) {
            return;
        }
        // Null is rejected before either queue sees it, because ConcurrentLinkedQueue.add throws
        // on null.
        if (state == null) {
            Q1LogUtils.e(getTag(), "state is null");
            return;
        }
        // Adding to both queues keeps their order identical: states registered A then B run A then
        // B in both phases.
        queueAfterAgree.add(state);
        queueBeforeAgree.add(state);
    }

    public InitObserver getInitObserver() {
        return initObserver;
    }

    /**
     * Returns the live queue, so callers see and change the same elements that initTask polls.
     */
    public ConcurrentLinkedQueue<IState> getQueueBeforeAgree() {
        return queueBeforeAgree;
    }

    /**
     * @param isAfterAgree true : 同意后的模块，需要上报
     *                     false : 同意前的模块，不需要上报，只需要完成即可
     */
    public void initTask(boolean isAfterAgree) {
        if (PatchProxy.proxy(new Object[]{new Byte(isAfterAgree ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 2637, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        if (isAfterAgree) {
            // poll removes the head or returns null when the queue is empty. With A and B queued,
            // three calls run A, then B, then post initFinish.
            IState state = queueAfterAgree.poll();
            //队列为空时，发送初始化完成的消息
            if (state != null) {
                state.init(true);
            } else {
                Q1LogUtils.i(getTag(), "初始化完成的标记，发送消息通知上报");
                LiveDataBus.get().with(BusForeverConstant.Init.initFinish, Boolean.class).postValue(true);
            }
        } else {
            // An empty before-agreement queue ends silently; only the after-agreement phase
            // signals completion.
            IState state = queueBeforeAgree.poll();
            if (state != null) {
                state.init(false);
            }
        }
    }

    private Q1Tag getTag() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2636, new Class[0], Q1Tag.class);
        if (proxyResult.isSupported) {
            return (Q1Tag) proxyResult.result;
        }
        return Q1Object.Q1InitObject.getTag();
    }

    public final ConcurrentLinkedQueue<IState> queueAfterAgree = new ConcurrentLinkedQueue<>();

    public final ConcurrentLinkedQueue<IState> queueBeforeAgree = new ConcurrentLinkedQueue<>();

    /**
     * Each StateManage holds one InitObserver, which getInitObserver hands out.
     */
    public final InitObserver initObserver = new InitObserver();
}
