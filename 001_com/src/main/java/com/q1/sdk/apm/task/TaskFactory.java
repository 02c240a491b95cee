package com.q1.sdk.apm.task;

import com.q1.sdk.apm.bean.Task;
import com.q1.sdk.apm.bean.UploadFileTaskExtraInfo;

public class TaskFactory {


    public static Task createReportTask(){
        Task task = new Task();
        // report task
        task.type = 1;
        return task;
    }

    public static Task createWrite2FileTask(){
        Task task = new Task();
        // write-to-file task
        task.type = 2;
        return task;
    }

    /**
     * uploadType becomes the upload type in the extra info; addTask rejects a type 3 task whose
     * taskInfo is null, so this factory always sets it.
     */
    public static Task createUploadFileTask(int uploadType){
        Task task = new Task();
        UploadFileTaskExtraInfo taskExtraInfo = new UploadFileTaskExtraInfo();
        taskExtraInfo.uploadType = uploadType;
        // upload-file task
        task.type = 3;
        task.taskInfo = taskExtraInfo;
        return task;
    }

}
