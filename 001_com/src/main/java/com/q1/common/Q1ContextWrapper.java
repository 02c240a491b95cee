package com.q1.common;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;

import com.iget.flog.Log;
import com.q1.common.context.DefaultActivityLifecycleCallback;
import com.q1.common.logsys.Q1Logger;
import com.q1.common.logsys.entity.Q1Tag;
import com.q1.common.util.CommLogUtils;

import java.util.Iterator;
import java.util.Stack;

/**
 * DevInfo：Activity管理类
 */

public class Q1ContextWrapper {
    private static Context sContext;
    private static Activity sMainActivity;
    private static Application sApplication;

    public static Context getContext() {
        return sContext;
    }

    public static void init(Context context) {
        sContext = context;
        // the file logger writes the persisted logs where the APM's log upload reads them
        Log.init(Q1Logger.logDirPath() + "/log/data");
        // The application context must be an Application or this cast throws. Only activities
        // created after this call are tracked.
        sApplication = (Application) sContext.getApplicationContext();
        sApplication.registerActivityLifecycleCallbacks(new DefaultActivityLifecycleCallback() {

            /**
             * 添加Activity到堆栈
             */
            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
                addActivity(activity);
            }

            @Override
            public void onActivityResumed(Activity activity) {

            }

            @Override
            public void onActivityDestroyed(Activity activity) {
                removeActivity(activity);
            }

        });
    }


    private static final Stack<Activity> activityStack = new Stack<>();


    /**
     * 添加指定的Activity
     */
    private static void addActivity(Activity activity) {
        activityStack.add(activity);
    }


    /**
     * 结束指定的Activity
     */
    public static void finishActivity(Activity activity) {
        if (activity != null) {
            // The entry is removed before finish(), so the later removal from onActivityDestroyed
            // finds nothing.
            removeActivity(activity);
            activity.finish();
        }
    }

    /**
     * 移除指定的Activity
     */
    private static void removeActivity(Activity activity) {
        activityStack.remove(activity);
    }

    /**
     * 结束指定类名的Activity
     */
    public static void finishActivity(Class<?> cls) {
        // The iterator's remove avoids ConcurrentModificationException. Only the exact class
        // matches, not subclasses.
        for (Iterator<Activity> iterator = activityStack.iterator(); iterator.hasNext(); ) {
            Activity activity = iterator.next();
            if (activity.getClass().equals(cls)) {
                iterator.remove();
                activity.finish();
            }
        }
    }

    /**
     * 结束所有Activity
     */
    public static void finishAllActivity() {
        // The size is read once. Null entries are skipped, and the stack is emptied afterwards.
        for (int i = 0, size = activityStack.size(); i < size; i++) {
            if (null != activityStack.get(i)) {
                activityStack.get(i).finish();
            }
        }
        activityStack.clear();
    }


    /**
     * 设置MainActivity 主窗口
     */
    public static void setMainActivity(Activity activity) {
        sMainActivity = activity;
    }

    /**
     * 获取 主窗口
     */
    public static Activity getMainActivity() {
        // 异常处理，MainActivity被关闭时使用Activity堆栈顶部
        if (sMainActivity == null || sMainActivity.isFinishing()) {
            // This falls back to the top of the stack, which is null when nothing is tracked.
            CommLogUtils.w(Q1Tag.Q1_INIT,"当前保存的MainActivity 已关闭，启用顶层topActivity：" + getTopActivity());
            return getTopActivity();
        }
        return sMainActivity;
    }


    /**
     * 获取当前Activity（堆栈中最后一个压入的）
     */
    public static Activity getTopActivity() {
        // Locking the stack keeps the empty check, top read and removal together as one step.
        synchronized (activityStack) {
            if (activityStack.isEmpty()) {
                return null;
            }
            Activity activity = activityStack.lastElement();

            // 如果获取的Activity已经Finish
            if (activity != null && !activity.isFinishing()) {
                return activity;
            }

            // A finishing top entry is dropped from the stack here, so reading the top activity
            // also changes the stack.
            activityStack.remove(activity);
            return activityStack.isEmpty() ? null : activityStack.lastElement();
        }
    }

}
