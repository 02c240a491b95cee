/*
 * Starts APM monitoring as an Initializer whose only dependency is UtilsInitializer. create
 * registers an activity lifecycle callback on the Q1ContextWrapper context cast to Application and
 * creates the MmkvUtils instance. It then reads the log config to turn on crash capture and block
 * monitoring.
 */
package com.q1.sdk.apm.init;

import android.app.Application;
import android.content.Context;

import com.q1.common.Q1ContextWrapper;
import com.q1.common.init.Initializer;
import com.q1.common.init.instance.UtilsInitializer;
import com.q1.sdk.apm.block.BlockListener;
import com.q1.sdk.apm.config.ConfigBean;
import com.q1.sdk.apm.core.LogRepository;
import com.q1.sdk.apm.crash.JavaCrashListener;
import com.q1.sdk.apm.crash.XCrashHelper;
import com.q1.sdk.apm.utils.LifeCyclerCallback;
import com.q1.sdk.apm.utils.MmkvUtils;

import java.util.Collections;
import java.util.List;

/**
 * <p>
 * apm 初始化
 */

public class ApmInitializer implements Initializer<String> {
    public static final String TAG = ApmInitializer.class.getSimpleName();

    private void initLogUtils() {
        ConfigBean configBean = LogRepository.getInstance().getLogConfig();
        // openCrash switches on both the Java crash listener and the XCrash helper. openBlocked is
        // checked on its own, so either feature can run without the other.
        if (configBean.openCrash) {
            JavaCrashListener.init();
            XCrashHelper.init(Q1ContextWrapper.getContext());
        }

        if (configBean.openBlocked) {
            BlockListener.start();
        }
    }

    /**
     * 初始化code
     */
    @Override
    public String create(Context context) {
        ((Application) Q1ContextWrapper.getContext()).registerActivityLifecycleCallbacks(new LifeCyclerCallback());
        MmkvUtils.getInstance();
        initLogUtils();
        // Returns the simple class name, "ApmInitializer".
        return TAG;
    }

    /**
     * 指定依赖的组件
     */
    @Override
    public List<Class<? extends Initializer<?>>> dependencies() {
        return Collections.<Class<? extends Initializer<?>>>
                singletonList(UtilsInitializer.class);
    }
}
