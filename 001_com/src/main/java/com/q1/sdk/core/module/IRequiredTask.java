/*
 * Abstract runnable for one required init step: run() records the start time, calls the subclass's
 * onRunning(), then tells the callback it has finished. reportModule() uses that start time to set
 * the entity's stream cost and sends the entity as JSON under "initStatus".
 */
package com.q1.sdk.core.module;

import android.text.TextUtils;

import com.q1.common.logsys.Q1Logger;
import com.q1.common.logsys.entity.Q1Tag;
import com.q1.common.util.GsonUtils;
import com.q1.sdk.common.constants.Q1Object;
import com.q1.sdk.common.entity.InitModuleEntity;
import com.q1.sdk.common.utils.log.Q1LogUtils;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * description:初始化必须执行的任务
 */
public abstract class IRequiredTask implements Runnable {

    public long mStartTime;
    public final ITaskCallback mTaskCallback;

    public IRequiredTask(ITaskCallback taskCallback) {
        this.mTaskCallback = taskCallback;
    }

    /**
     * 任务执行体
     */
    public abstract void onRunning();

    /**
     * 上报模块
     *
     * @param initModuleEntity
     */
    public void reportModule(String action, InitModuleEntity initModuleEntity) {
        if (TextUtils.isEmpty(action)) {
            Q1LogUtils.e(getTag(), "初始化模块上报，initModuleEntity为空");
            return;
        }
        if (initModuleEntity == null) {
            Q1LogUtils.e(getTag(), "初始化模块上报，initModuleEntity为空");
            return;
        }
        long endTime = System.currentTimeMillis();
        // Cost is the milliseconds elapsed since run() began; for example, a start of 1000 and an
        // end of 1250 give "250". If run() has not been called, mStartTime is still 0.
        initModuleEntity.setStream_cost(String.valueOf(endTime - mStartTime));
        String moduleArg = GsonUtils.toJson(initModuleEntity);
        HashMap<String, Object> map = new HashMap<>();
        try {
            // The Gson string is parsed back into a JSONObject so that the entity goes into the
            // report as a nested object rather than a string. If parsing fails, the trace is
            // printed and nothing is reported.
            map.put("initStatus", new JSONObject(moduleArg));
            Q1Logger.report(action, map, getTag());
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    @Override
    public void run() {
        mStartTime = System.currentTimeMillis();
        // onFinish is called right after onRunning returns, on the same thread. Work that
        // onRunning only starts asynchronously may still be running when the callback fires.
        onRunning();
        if (mTaskCallback != null) {
            mTaskCallback.onFinish();
        }
    }

    public Q1Tag getTag() {
        return Q1Object.Q1InitObject.getTag();
    }
}
