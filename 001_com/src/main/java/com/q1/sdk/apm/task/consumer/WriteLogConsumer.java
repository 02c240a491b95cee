package com.q1.sdk.apm.task.consumer;

import com.q1.sdk.apm.bean.Task;
import com.q1.sdk.apm.log.LogUtils;

/**
 * Writes a task's content into the APM log file.
 */
public class WriteLogConsumer {

    public boolean couldConsumeTask() {
        return true;
    }

    public boolean customTask(Task task) {
        LogUtils.write2File("apm_log", "apm", String.valueOf(task.taskInfo));
        return true;
    }
}
