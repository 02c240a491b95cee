/*
 * Turns incoming messages and direct calls into report, write-to-file and upload tasks, and places
 * them on three priority queues, each drained by its own worker thread. The add methods build
 * tasks through TaskFactory and pass them to addTask, which dispatches by type. startConsuming
 * must run before anything is drained. Tasks queued with status 0 are tracked by id in a shared
 * map, so that message 88 can write a failed one to the database. checkTaskInDb later reloads
 * those rows, marks them status 2, re-parses their JSON info and queues them again, and message 83
 * deletes a consumed task from both the database and the map.
 */
package com.q1.sdk.apm.task;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;

import com.google.gson.Gson;
import com.q1.common.util.GsonUtils;
import com.q1.sdk.apm.bean.BlockInfo;
import com.q1.sdk.apm.bean.Message;
import com.q1.sdk.apm.bean.ReportInfo;
import com.q1.sdk.apm.bean.Task;
import com.q1.sdk.apm.db.TaskDBHelper;
import com.q1.sdk.apm.event.Event;
import com.q1.sdk.apm.log.ApmTag;
import com.q1.sdk.apm.log.LogUtils;
import com.q1.sdk.apm.message.IMessageObserver;
import com.q1.sdk.apm.task.consumer.ReportConsumer;
import com.q1.sdk.apm.task.consumer.UploadFileConsumer;
import com.q1.sdk.apm.task.consumer.WriteLogConsumer;
import com.q1.sdk.apm.utils.Exceptions;
import com.q1.sdk.apm.utils.JsonUtil;

import java.util.HashMap;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.PriorityBlockingQueue;

import org.json.JSONException;
import org.json.JSONObject;

public class TaskManager implements IMessageObserver {

    /**
     * Holder idiom: SingleHolder is initialized, creating the single TaskManager, only on the
     * first getInstance call, and class initialization runs once even when several threads call it
     * at the same time.
     */
    private static class SingleHolder {
        private static TaskManager Instance = new TaskManager();
    }

    public static TaskManager getInstance() {
        return SingleHolder.Instance;
    }
    /**
     * Volatile so the worker threads see changes made by startConsuming or release. Each loop
     * reads it only at the top of an iteration, so a thread blocked in take keeps waiting until a
     * task arrives.
     */
    private volatile boolean loopTaskStarted = false;
    /**
     * Runs on the pool thread through checkTaskInDb. Because status is set to 2 before addTask,
     * these restored tasks are not put into mTaskHashMap, which only takes status 0. Their info
     * arrives as a JSON string and is re-parsed in addTask.
     */
    private Runnable checkTaskRunnable = new Runnable() {
        @Override
        public void run() {
            LogUtils.d(ApmTag.Q1_APM_TASKS, "TaskManager, 开始检查数据库中未消费任务");
            List<Task> tasks = TaskDBHelper.getInstance().queryAllTask();
            for (int i = 0; i < tasks.size(); i++) {
                Task task = tasks.get(i);
                LogUtils.d(ApmTag.Q1_APM_TASKS, "数据库中未消费任务： " + task.toString());
                // mark as failed task
                task.status = 2;
                // 加入任务中
                addTask(task);
            }
        }
    };

    /**
     * Takes a task only while the consumer reports it can work, otherwise sleeping 300 ms, so
     * waiting tasks stay in the queue in priority order. A true result from customTask ends
     * tracking of the task. A false result leaves its map entry, so a later message 88 can still
     * find it.
     */
    private Runnable reportRunnable = new Runnable() {
        @Override
        public void run() {
            while (loopTaskStarted) {
                try {
                    if (mReportConsumer.couldConsumeTask()) {
                        Task task =  reportTasks.take();
                        LogUtils.i(ApmTag.Q1_APM_TASKS,"reportRunnable 取到任务：taskId: " + task.id + ", task: " + mGson.toJson(task));
                        boolean ret = mReportConsumer.customTask(task);
                        if(ret){
                            synchronized (mTaskHashMap) { mTaskHashMap.remove(task.id); }
                        }
                    } else {
                        Thread.sleep(300);
                    }
                } catch (InterruptedException e) {
                    // An interrupt is only printed, and the loop continues for as long as
                    // loopTaskStarted stays true.
                    e.printStackTrace();
                }
            }
        }
    };

    /**
     * Same pattern as reportRunnable, applied to write-to-file tasks.
     */
    private Runnable writeFileRunnable = new Runnable() {
        @Override
        public void run() {
            while (loopTaskStarted) {
                try {
                    if (mWriteLogConsumer.couldConsumeTask()) {
                        Task task = writeFileTasks.take();
                        boolean ret = mWriteLogConsumer.customTask(task);
                        if(ret){
                            synchronized (mTaskHashMap) { mTaskHashMap.remove(task.id); }
                        }
                    } else {
                        Thread.sleep(300);
                    }
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        }
    };

    /**
     * Takes upload tasks as soon as they arrive, with no readiness check, and ignores the result
     * of customTask. For these tasks the map entry is removed only by message 83.
     */
    private Runnable checkUploadFileRunnable = new Runnable() {
        @Override
        public void run() {
            while (loopTaskStarted) {
                try {
                    Task task = upLoadFileTasks.take();
                    LogUtils.d(ApmTag.Q1_APM_TASKS, "上传文件，取出任务 id: " + task.id);
                    mUploadFileConsumer.customTask(task);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        }
    };

    /**
     * Each thread object can be started only once, so startConsuming replaces one that has
     * already ended with a new thread.
     */
    private Thread reportThread = new Thread(reportRunnable);

    private Thread writeFileThread = new Thread(writeFileRunnable);

    private Thread uploadFileThread = new Thread(checkUploadFileRunnable);

    /**
     * Holds tasks by id that were added with status 0. Access is guarded by synchronizing on the
     * map itself, because the worker threads, the pool thread and callers of addTask or
     * onReceiveMsg all touch it.
     */
    private HashMap<String, Task> mTaskHashMap = new HashMap<String, Task>();
    private Gson mGson = new Gson();
    private ReportConsumer mReportConsumer = new ReportConsumer();
    private WriteLogConsumer mWriteLogConsumer = new WriteLogConsumer();
    private UploadFileConsumer mUploadFileConsumer = new UploadFileConsumer();
    /**
     * Only used to run checkTaskRunnable off the caller's thread.
     */
    private ExecutorService mFixedThreadPool = Executors.newFixedThreadPool(4);

    /**
     * The 10 is only an initial capacity. These queues grow as needed, so offer is not refused for
     * lack of room, and take returns tasks in the queue's priority order.
     */
    private PriorityBlockingQueue<Task> writeFileTasks = new PriorityBlockingQueue<Task>(10);
    private PriorityBlockingQueue<Task> reportTasks = new PriorityBlockingQueue<Task>(10);
    private PriorityBlockingQueue<Task> upLoadFileTasks = new PriorityBlockingQueue<Task>(10);

    private Handler mHandler = new Handler(Looper.getMainLooper());

    private TaskManager() {

    }

    // ---------------------------- APM 检测事件 start -----------------------------
    public void addReportTask(ReportInfo taskInfo) {
        Task task = TaskFactory.createReportTask();
        task.taskInfo = taskInfo;
        addTask(task);
    }

    public boolean addWrite2FileTask(String filePathInfo) {
        return true;
    }

    private void addUploadFileTask(int uploadType) {
        Task task = TaskFactory.createUploadFileTask(uploadType);
        addTask(task);
    }

    /**
     * Serializes the block info to JSON once and queues a report of type 48 with that text, then
     * queues an upload of type 2. Returns false only for null input, because the results of
     * addTask are not checked.
     */
    public boolean addBlockTask(BlockInfo blockInfo) {
        if (blockInfo == null) {
            LogUtils.w(ApmTag.Q1_APM_TASKS, "addBlockTask fail, BlockInfo is null.");
            return false;
        }

        String msg = mGson.toJson(blockInfo);

        addReportTask(new ReportInfo(48, msg));
        addWrite2FileTask(msg);
        addUploadFileTask(2);
        return true;
    }


    /**
     * Takes already-serialized text and only queues a report of type 49. addTask does not rebuild
     * type 49 into a ReportInfo when the task is restored from the database, so such a task is
     * re-queued with its info still a JSON string.
     */
    public boolean addBlockV2Task(String blockInfo) {
        if (blockInfo == null) {
            LogUtils.w(ApmTag.Q1_APM_TASKS, "addBlockV2Task fail, BlockInfo is null.");
            return false;
        }
        addReportTask(new ReportInfo(49, blockInfo));
        return true;
    }

    /**
     * 添加崩溃上报任务
     *
     * @param crashInfo 崩溃信息
     */
    public void addCrashTask(String crashInfo) {
        // TextUtils.isEmpty rejects both null and "" before anything is queued, so empty input
        // starts neither a report nor an upload.
        if (TextUtils.isEmpty(crashInfo)) {
            LogUtils.w(ApmTag.Q1_APM_TASKS, "addCrashTask fail, crashInfo is null.");
            return;
        }

        // Crash reports use report type 16, paired with upload type 1.
        addReportTask(new ReportInfo(16, crashInfo));
        addWrite2FileTask(crashInfo);
        addUploadFileTask(1);
    }

    /**
     * 添加ANR上报任务
     *
     * @param anrInfo ANR信息
     */
    public void addAnrTask(String anrInfo) {
        LogUtils.i(ApmTag.Q1_APM_TASKS, "addAnrTask(), 添加ANR上报任务：" + anrInfo);
        if (TextUtils.isEmpty(anrInfo)) {
            LogUtils.w(ApmTag.Q1_APM_TASKS, "addAnrTask fail, crashInfo is null.");
            return;
        }

        // ANR uses report type 64 with upload type 3, and no write step is queued for it.
        addReportTask(new ReportInfo(64, anrInfo));
        addUploadFileTask(3);
    }


    // ---------------------------- APM 检测事件 end -----------------------------


    public boolean addTask(Task task) {
        // The return value says whether the task reached a queue. A null task logs the caller's
        // stack trace before returning false.
        if (task == null) {
            LogUtils.e(ApmTag.Q1_APM_TASKS, "addTask(), task == null, " + Log.getStackTraceString(new Throwable()));
            return false;
        }
        boolean ret = false;
        // only newly created (waiting) tasks are tracked in memory
        if(task.status == 0){
            synchronized (mTaskHashMap) { mTaskHashMap.put(task.id, task); }
        }

        switch (task.type) {
            // report task
            case 1:
                LogUtils.d(ApmTag.Q1_APM_TASKS,"addTask() type = TASK_TYPE_REPORT,task.taskInfo instanceof String: " + (task.taskInfo instanceof String) + ", taskId: " + task.id);

                LogUtils.d(ApmTag.Q1_APM_TASKS,"addTask() type = TASK_TYPE_REPORT,task.taskInfo: " + (task.taskInfo) + ", taskId: " + task.id);

                // tasks restored from the database carry their info as a JSON string
                if (task.taskInfo instanceof String) {
                    try {
                        // Example: {"reportType":48,"reportBody":"x"} yields reportType 48, and
                        // the task becomes ReportInfo(48, "x") before it is offered. A missing or
                        // zero reportType skips the offer and returns false. A string that is not
                        // valid JSON lands in the catch and also returns false.
                        JSONObject object = new JSONObject(task.taskInfo.toString());
                        int reportType = object.optInt("reportType");
                        LogUtils.d(ApmTag.Q1_APM_TASKS,"addTask() reportType: " + reportType);
                        LogUtils.i(ApmTag.Q1_APM_TASKS,"addTask(),添加上报任务(taskInfo是普通文本), ret:" + ret + ",taskInfo2: " + task.taskInfo);
                        if (reportType > 0) {

                            String reportBody = object.optString("reportBody");
                            if (16 == reportType) {
                                task.taskInfo = new ReportInfo(16, reportBody);
                            } else if (48 == reportType) {
                                task.taskInfo = new ReportInfo(48, reportBody);
                            } else if (2 == reportType) {
                                task.taskInfo = new ReportInfo(2, reportBody);
                            } else if (64 == reportType) {
                                task.taskInfo = new ReportInfo(64, reportBody);
                            } else if(1 == reportType){
                                // A type 1 body is turned back into an Event, and if that fails
                                // the task is dropped with false. A positive type not listed here,
                                // such as 49, is still offered with its info left as the string.
                                Event event = JsonUtil.JsonToEventBean(reportBody);
                                if(event == null){
                                    LogUtils.w(ApmTag.Q1_APM_TASKS, "TaskManager.addTask() 添加任务解析event出错，reportBody: " + reportBody);
                                    LogUtils.w(ApmTag.Q1_APM_TASKS, "TaskManager.addTask() 添加任务失败，taskId: " + task.id);
                                    return false;
                                }
                                task.taskInfo = new ReportInfo(1, event);
                                LogUtils.w(ApmTag.Q1_APM_TASKS, "TaskManager.addTask() 从数据库拼装出Event对象，taskId: " + task.id + ", task: " + mGson.toJson(task));
                            }
                            ret = reportTasks.offer(task);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                        LogUtils.w(ApmTag.Q1_APM_TASKS, "addTask(),e:" + e.getMessage());
                    }
                } else if(task.taskInfo instanceof ReportInfo){
                    LogUtils.i(ApmTag.Q1_APM_TASKS,"addTask(),添加上报任务(taskInfo是ReportInfo), ret:" + ret + ", reportType: " + ((ReportInfo)task.taskInfo).reportTypeStr());
                    ret = reportTasks.offer(task);
                }
                break;
            // write-to-file task
            case 2:
                ret = writeFileTasks.offer(task);
                break;
            // upload-file task
            case 3:
                LogUtils.i(ApmTag.Q1_APM_TASKS,"addTask(),添加上传文件任务 taskId:" + ret + ", reportType: " + task.id);
                if (task.taskInfo == null) {
                    LogUtils.e(ApmTag.Q1_APM_TASKS, "addTask(), type: Task.TASK_TYPE_UPLOAD_FILE,  null == task.taskInfo, task.id: " + task.id + ", " + Log.getStackTraceString(new Throwable()));
                    return false;
                }
                ret = upLoadFileTasks.offer(task);
                break;
        }
        // A task whose type is not 1, 2 or 3 matches no case and returns false, although a status
        // 0 task has already been added to the map.
        return ret;
    }


    /*********************** 任务开启 **********************/


    public void startConsuming() {
        // The flag is set before the threads start so their loops do not exit at once. A thread
        // that is still alive is kept. So calling this soon after release, before an old loop has
        // seen the flag, keeps that old thread running instead of starting a new one.
        loopTaskStarted = true;
        try {
            if (!reportThread.isAlive()) {
                reportThread = new Thread(reportRunnable);
                reportThread.start();
            }
            if (!writeFileThread.isAlive()) {
                writeFileThread = new Thread(writeFileRunnable);
                writeFileThread.start();
            }
            if (!uploadFileThread.isAlive()) {
                uploadFileThread = new Thread(checkUploadFileRunnable);
                uploadFileThread.start();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    public void release(){
        // Only clears the flag. Each thread stops after its current iteration, and the queues and
        // the map keep their contents.
        loopTaskStarted = false;
    }

    public void checkTaskInDb(){
        // The database scan runs on the pool, so restored tasks join the queues asynchronously.
        // They are consumed only once startConsuming has run.
        mFixedThreadPool.execute(checkTaskRunnable);
    }

    @Override
    public void onReceiveMsg(Message message) {
        // A null payload is ignored for every message type.
        if (message.msg == null) {
            LogUtils.w(ApmTag.Q1_APM_TASKS, "message.msg is null.");
            return;
        }
        LogUtils.d(ApmTag.Q1_APM_TASKS, "TaskManager收到消息：type: " + message.type + ", " + GsonUtils.toJson(message.msg));
        // Message types other than the six handled below are ignored.
        switch (message.type) {
            // failed task: store it in the database
            case 88:
                Task dbTask;
                String taskId = message.msg.toString();
                // The payload is the task id. Only tasks still in mTaskHashMap, meaning those
                // added with status 0 and not yet removed, can be written to the database, and
                // insert failures are logged and swallowed.
                synchronized (mTaskHashMap) { dbTask = mTaskHashMap.get(taskId); }
                if(null != dbTask){
                    try{
                        TaskDBHelper.getInstance().insert(dbTask);
                    }catch (Exception e){
                        e.printStackTrace();
                        LogUtils.w(ApmTag.Q1_APM_TASKS, "失败任务插入数据库出现异常, e： " + Exceptions.cause(e));
                    }
                }
                break;
            // task consumed: remove it from the database
            case 83:
                LogUtils.i(ApmTag.Q1_APM_TASKS, "任务已消耗，从数据库删除 taskId： " + message.msg.toString());
                taskId = message.msg.toString();
                TaskDBHelper.getInstance().delete(taskId);
                synchronized (mTaskHashMap) { mTaskHashMap.remove(taskId); }
                break;
            // event
            case 32:
                // The event payload is passed on in its string form with report type 1.
                addReportTask(new ReportInfo(1, message.msg.toString()));
                break;
            // crash
            case 16:
                addCrashTask(message.msg.toString());
                break;
            // ANR
            case 64:
                LogUtils.i(ApmTag.Q1_APM_TASKS, "onReceiveMsg(), 发生ANR");
                addAnrTask(message.msg.toString());
                break;
            // block
            case 48:
                // Block messages need a BlockInfo payload. Any other payload is logged and dropped
                // without queuing anything.
                if (message.msg instanceof BlockInfo) {
                    addBlockTask((BlockInfo) message.msg);
                } else {
                    LogUtils.e(ApmTag.Q1_APM_TASKS, "添加崩溃任务失败，message.msg -> BlockInfo 类型转换失败");
                }
                break;
        }
    }


}
