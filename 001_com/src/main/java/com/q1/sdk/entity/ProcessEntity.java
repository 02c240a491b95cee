/*
 * Pairs a process name with an integer process state. The only constructor takes both values and
 * there is no no-argument constructor, so every instance starts with a name and state supplied by
 * the caller.
 */
package com.q1.sdk.entity;

import com.q1.meituan.robust.ChangeQuickRedirect;

public class ProcessEntity {
    public static ChangeQuickRedirect changeQuickRedirect;
    public String processName;
    public int process_state;//进程状态

    public ProcessEntity(String processName,int processState){
        this.processName = processName;
        this.process_state = processState;
    }

    public String getProcessName() {
        return processName;
    }

    public int getProcess_state() {
        return process_state;
    }

    public void setProcessName(String processName) {
        this.processName = processName;
    }

    public void setProcess_state(int process_state) {
        this.process_state = process_state;
    }
}
