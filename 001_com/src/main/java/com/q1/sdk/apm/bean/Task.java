package com.q1.sdk.apm.bean;

import java.util.UUID;

/**
 * A unit of APM work: type 1 report, 2 write to file, 3 upload file. Status 0 is new, 2 reloaded
 * from the database. Higher priority comes first, then the older task.
 */
public class Task implements Comparable<Task> {
    public String id = UUID.randomUUID().toString();
    public int type;
    public int priority;
    public int status;
    public Object taskInfo;
    public long createTime = System.currentTimeMillis();

    @Override
    public int compareTo(Task o) {
        if (priority != o.priority) return Integer.compare(o.priority, priority);
        return Long.compare(createTime, o.createTime);
    }

    @Override
    public String toString() {
        return "Task{id=" + id + ", type=" + type + ", priority=" + priority + ", status=" + status
                + ", taskInfo=" + taskInfo + "}";
    }
}
