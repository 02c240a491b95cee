/*
 * Supplies the SDK's Activity, Application and application Context, all read from
 * Q1ContextWrapper, and setActivity stores the main Activity there. getActivity prefers the stored
 * main Activity while it is not finishing. Otherwise it returns the wrapper's top Activity, which
 * may be null.
 */
package com.q1.sdk.common.repository;

import android.app.Activity;
import android.app.Application;
import android.content.Context;

import com.q1.common.Q1ContextWrapper;
import com.q1.common.logsys.entity.Q1Tag;
import com.q1.sdk.common.constants.Q1Object;
import com.q1.sdk.common.exception.Q1ExceptionManager;
import com.q1.sdk.common.repository.base.AbsRepository;
import com.q1.sdk.common.utils.log.Q1LogUtils;

/**
 * 上下文数据存储
 */

public class ContextRepository extends AbsRepository {


    public void setActivity(Activity activity) {
        Q1ContextWrapper.setMainActivity(activity);
    }


    public Activity getActivity() {
        Activity activity = Q1ContextWrapper.getMainActivity();
        if (activity != null && !activity.isFinishing()) {
            return activity;
        }
        Q1LogUtils.w(getTag(), "当前保存的activity：" + activity + " 已关闭，启用顶层topActivity：" + Q1ContextWrapper.getTopActivity());
        return Q1ContextWrapper.getTopActivity();
    }

    public Application getApplication() {
        // The cast requires the wrapper's context to be an Application. Any other Context type
        // throws ClassCastException here.
        return (Application) Q1ContextWrapper.getContext();
    }

    public Context getApplicationContext() {
        Application application = getApplication();
        if (application != null) {
            return application.getApplicationContext();
        }
        // With no Application, the exception listener is notified and null is returned, so callers
        // must handle a null Context.
        Q1ExceptionManager.getInstance().getExceptionListener().onSdkContextException();
        return null;
    }

    @Override
    public Q1Tag getTag() {
        return Q1Object.Q1InitObject.getTag();
    }
}
