/*
 * Keeps an in-memory map of crash tasks keyed by task id and mirrors every change into the
 * key-value cache as one JSON string. Each task goes through two steps: publishing its crash info
 * on the crash message bus, and uploading its crash file. addTask stores, persists and immediately
 * consumes a task, and consumeTask runs only the steps whose success flags are still false.
 * Completion comes back through taskReported (called by report) and taskUploaded (called by the
 * upload callback); both set flags, persist, and let checkAndRemoveTask drop tasks whose three
 * flags are all true. Call resumeDataFromCache before adding or consuming, so that tasks saved
 * before an earlier exit are retried by checkAndConsumeAllTask.
 */
package com.q1.sdk.apm.crash;

import android.text.TextUtils;

import com.google.gson.reflect.TypeToken;
import com.q1.common.util.GsonUtils;
import com.q1.sdk.apm.bean.Message;
import com.q1.sdk.apm.log.ApmTag;
import com.q1.sdk.apm.log.LogUtils;
import com.q1.sdk.apm.message.MsgPublisher;
import com.q1.sdk.apm.utils.MmkvUtils;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class CrashTaskManager {
    /**
     * MMKV key holding the whole task map as JSON; refreshCache writes it and resumeDataFromCache
     * reads it.
     */
    public static final String CrashTaskData = "crash_task_data";

    /**
     * Holder idiom: the JVM creates the instance lazily and thread-safely the first time
     * getInstance touches this class.
     */
    private static class SingletonHolder {
        private static final CrashTaskManager INSTANCE = new CrashTaskManager();
    }

    public static final CrashTaskManager getInstance() {
        return SingletonHolder.INSTANCE;
    }

    /**
     * Task id to task. Not final because resumeDataFromCache swaps in the deserialized map; the
     * private helpers rely on being called from the synchronized public methods.
     */
    private HashMap<String, CrashTask> mCrashTasks = new HashMap<>();

    /**
     * Serializes the entire map, not just the changed task, so each write overwrites the cache
     * with a full snapshot.
     */
    private void refreshCache() {
        String newData = GsonUtils.toJson(mCrashTasks);
        LogUtils.d(ApmTag.Q1_APM_CRASH, "CrashTaskManager, refreshCache(), newCache: " + newData);
        MmkvUtils.getInstance().put(CrashTaskData, newData);
    }

    private void report(CrashTask crashTask) {
        LogUtils.d(ApmTag.Q1_APM_CRASH, "CrashTaskManager, report(), crashTaskId: " + crashTask.id);
        // Sets the id and blanks the trace on the stored crash_info object itself, so the cached
        // task also loses its stack_trace once taskReported persists it.
        crashTask.crash_info.crash_task_id = crashTask.id;
        crashTask.crash_info.stack_trace = "";
        MsgPublisher.get().crashMsgBus().publishMsg(new Message(16, GsonUtils.toJson(crashTask.crash_info)));
        // Success is recorded as soon as the message is handed to the bus; the outcome of
        // publishMsg is not checked.
        taskReported(crashTask.id);
    }

    private void uploadFile(CrashTask crashTask) {
        LogUtils.d(ApmTag.Q1_APM_CRASH, "CrashTaskManager, uploadFile(), crashTaskId: " + crashTask.id);
        String filePath = crashTask.crash_info.crash_file_path;
        String mLogcatFilePath = crashTask.crash_info.system_log_file_path;
        // With an empty crash file path nothing is uploaded and crash_file_upload_suc stays false,
        // so the task stays in the map and is retried on each consume.
        if (!TextUtils.isEmpty(filePath)) {
            CrashTaskUploader.uploadCrashFile(filePath, mLogcatFilePath, crashTask);
        } else {
            LogUtils.w(ApmTag.Q1_APM_CRASH, "CrashTaskManager, uploadFile(), downloadFileUrl为空.  crashTaskId: " + crashTask.id);
        }
    }


    /**
     * Replaces any task with the same id. The task is persisted before it is consumed, so it stays
     * in the cache even if the process ends during report or upload.
     */
    public synchronized void addTask(CrashTask crashTask) {
        mCrashTasks.put(crashTask.id, crashTask);
        LogUtils.d(ApmTag.Q1_APM_CRASH, "CrashTaskManager, addTask() 已添加任务, crashTaskId: " + crashTask.id);
        refreshCache();
        consumeTask(crashTask);
    }

    public synchronized void checkAndConsumeAllTask() {
        // iterate over a copy: consuming a task may remove it from mCrashTasks
        for (String taskId : new ArrayList<>(mCrashTasks.keySet())) {
            CrashTask crashTask = mCrashTasks.get(taskId);
            consumeTask(crashTask);
        }
    }

    public synchronized void checkAndRemoveTask() {
        List<String> crashTaskIds = new ArrayList<>();
        // Ids are collected first and removed afterwards, because removing from the map while
        // iterating its keySet would throw ConcurrentModificationException.
        for (String taskId : mCrashTasks.keySet()) {
            CrashTask crashTask = mCrashTasks.get(taskId);
            // taskReported sets the first two flags together and taskUploaded sets the third, so a
            // task is removed on whichever of those two calls comes last.
            if (crashTask.crash_shu_report_sus && crashTask.crash_bc_report_sus && crashTask.crash_file_upload_suc) {
                LogUtils.d(ApmTag.Q1_APM_CRASH, "CrashTaskManager, checkAndRemoveTask(), 移除任务 task.id" + crashTask.id);
                crashTaskIds.add(crashTask.id);
            }
        }
        for (String taskId : crashTaskIds) {
            mCrashTasks.remove(taskId);
        }
        refreshCache();
    }

    /**
     * Re-entrant on the same lock: report calls taskReported on this thread, which may remove the
     * task from the map while this call still holds the object.
     */
    public synchronized void consumeTask(CrashTask crashTask) {
        if (crashTask == null) {
            LogUtils.w(ApmTag.Q1_APM_CRASH, "CrashTaskManager, consumeTask(), crashTask == null ");
        } else {
            LogUtils.d(ApmTag.Q1_APM_CRASH, "CrashTaskManager, consumeTask(), crashTaskId: " + crashTask.id);

            if (!crashTask.crash_bc_report_sus) {
                report(crashTask);
            }

            // 上传文件
            if (!crashTask.crash_file_upload_suc) {
                // Queues the zip and upload on the pool and returns. Success arrives later through
                // taskUploaded on a pool thread; on failure the flag stays false for the next
                // consume.
                uploadFile(crashTask);
            }
        }
    }

    public synchronized void resumeDataFromCache() {
        String cacheData = MmkvUtils.getInstance().getString(CrashTaskData, "");
        LogUtils.d(ApmTag.Q1_APM_CRASH, "CrashTaskManager, resumeDataFromCache() 从缓存恢复数据, cacheData: " + cacheData);
        // An empty or missing cache leaves the current map as it is, and so does a null parse
        // result, so existing tasks are not wiped.
        if (!TextUtils.isEmpty(cacheData)) {
            Type type = new TypeToken<HashMap<String, CrashTask>>() {
            }.getType();
            HashMap<String, CrashTask> temp = (HashMap<String, CrashTask>) GsonUtils.toBean(cacheData, type);
            if (temp != null) {
                // Replaces rather than merges: tasks added before this call that are not in the
                // cache are discarded.
                mCrashTasks = temp;
            }
        }
    }

    public synchronized void taskReported(String crashTaskId) {
        LogUtils.d(ApmTag.Q1_APM_CRASH, "CrashTaskManager, taskReported(), taskId: " + crashTaskId);
        // Precondition: the id must be in the map, because currentTask is dereferenced without a
        // check.
        CrashTask currentTask = mCrashTasks.get(crashTaskId);
        currentTask.crash_bc_report_sus = true;
        currentTask.crash_shu_report_sus = true;
        // Puts back the same instance whose flags were just set; the map entry itself does not
        // change.
        mCrashTasks.put(crashTaskId, currentTask);
        refreshCache();
        checkAndRemoveTask();
    }

    /**
     * Runs on a pool thread from the upload callback; being synchronized orders it against
     * consumers on other threads.
     */
    public synchronized void taskUploaded(String crashTaskId) {
        LogUtils.d(ApmTag.Q1_APM_CRASH, "CrashTaskManager, taskUploaded(), taskId: " + crashTaskId);
        CrashTask currentTask = mCrashTasks.get(crashTaskId);
        currentTask.crash_file_upload_suc = true;
        mCrashTasks.put(crashTaskId, currentTask);
        refreshCache();
        checkAndRemoveTask();
    }

}
