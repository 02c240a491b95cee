/*
 * Runs one init stage on the IO pool, picking the task lists for before or after privacy consent,
 * then passes control to StateManage for the next stage. Optional tasks run first, each run()
 * called in turn on the pool thread. Required tasks then run in order, and the thread blocks on a
 * latch sized to their count until onFinish has been called that many times. Subclasses supply all
 * four lists. Each required task should be built with this module as its callback, or the await
 * only returns if onFinish is called some other way.
 */
package com.q1.sdk.core.module;

import com.q1.common.logsys.entity.Q1Tag;
import com.q1.common.thread.wheel.ThreadPoolSchedulerDef;
import com.q1.common.thread.wheel.ThreadPoolType;
import com.q1.sdk.common.constants.Q1Object;
import com.q1.sdk.common.utils.log.Q1LogUtils;
import com.q1.sdk.core.IState;
import com.q1.sdk.core.StateManage;

import java.util.ArrayList;
import java.util.concurrent.CountDownLatch;

/**
 * description:初始化步骤基类
 */
public abstract class InitBaseModule implements ITaskCallback, IState {

    // 必须执行的任务列表
    public ArrayList<IRequiredTask> requiredTaskList = new ArrayList<>();

    // 可选任务执行体
    public ArrayList<Runnable> optionalTaskList = new ArrayList<>();

    // 模块任务执行控制器
    public CountDownLatch mCountDownLatch;

    // 授权状态
    public boolean hasAgreePrivacy;

    @Override
    public void onFinish() {
        // The latch stays null until doStartRequiredTask creates it, so an onFinish call before
        // then is ignored.
        if (mCountDownLatch != null) {
            // 更新状态
            mCountDownLatch.countDown();
        }
    }

    /**
     * 协议授权前的任务体
     *
     * @return 任务列表
     */
    public abstract ArrayList<IRequiredTask> getRequiredTaskAgreeBefore();

    /**
     * 协议授权后的任务体
     *
     * @return 任务列表
     */
    public abstract ArrayList<IRequiredTask> getRequiredTaskAgreeAfter();

    /**
     * 协议授权前的可选任务
     *
     * @return 可选任务列表
     */
    public abstract ArrayList<Runnable> getOptionalTaskAgreeBefore();

    /**
     * 协议授权后的可选任务
     *
     * @return 可选任务
     */
    public abstract ArrayList<Runnable> getOptionalTaskAgreeAfter();

    @Override
    public void init(boolean hasAgree) {
        this.hasAgreePrivacy = hasAgree;
        // Both branches run on the IO pool, so the blocking await in doStartRequiredTask never
        // holds the caller's thread.
        ThreadPoolSchedulerDef.getInstance().getPoolService().threadPool(ThreadPoolType.IO).run(new Runnable() {
            @Override
            public void run() {
                if (hasAgree) {
                    initAgreeAfter();
                } else {
                    initAgreeBefore();
                }
            }
        });

    }

    /**
     * 协议授权前
     */
    private void initAgreeBefore() {
        // 获取可选任务
        ArrayList<Runnable> optionalTaskList = getOptionalTaskAgreeBefore();
        // The field keeps the current stage's list; the local variable of the same name shadows
        // it.
        this.optionalTaskList = optionalTaskList;
        doStartOptionalTask(optionalTaskList);

        // 获取必须执行的任务
        requiredTaskList = getRequiredTaskAgreeBefore();
        // 处理任务
        doStartRequiredTask(requiredTaskList);

    }

    /**
     * 协议授权后
     */
    private void initAgreeAfter() {
        // 获取可选任务
        ArrayList<Runnable> optionalTaskList = getOptionalTaskAgreeAfter();
        this.optionalTaskList = optionalTaskList;
        doStartOptionalTask(optionalTaskList);

        // 获取必须执行的任务
        requiredTaskList = getRequiredTaskAgreeAfter();
        // 处理任务
        doStartRequiredTask(requiredTaskList);
    }

    /**
     * 开始执行耗时必要任务
     */
    private void doStartRequiredTask(ArrayList<IRequiredTask> taskList) {
        // A null list skips the latch and moves straight to the next stage with the same consent
        // flag.
        if (taskList == null) {
            Q1LogUtils.d(getTag(), "doStartRequiredTask 任务为空，执行下一模块");
            StateManage.getInstance().initTask(hasAgreePrivacy);
        } else {
            // 初始化等待器
            mCountDownLatch = new CountDownLatch(taskList.size());
            // 依次运行任务
            for (Runnable task : taskList) {
                // Tasks are called directly, not submitted, so they run one after another on this
                // thread. IRequiredTask.run calls onFinish before returning.
                task.run();
            }
            // 等待全部任务执行完毕
            try {
                // An interrupt only prints the trace; the next stage still starts below.
                mCountDownLatch.await();
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
            // 执行下一模块
            StateManage.getInstance().initTask(hasAgreePrivacy);
        }
    }

    /**
     * 开始执行可选任务
     */
    private void doStartOptionalTask(ArrayList<Runnable> taskList) {
        // Optional tasks have no callback and are not counted by the latch. They finish
        // synchronously before the required tasks begin.
        if (taskList == null) {
            Q1LogUtils.d(getTag(), "doStartOptionalTask 任务为空");
        } else {
            // 依次运行任务
            for (Runnable task : taskList) {
                task.run();
            }
        }
    }

    private Q1Tag getTag() {
        return Q1Object.Q1InitObject.getTag();
    }
}
