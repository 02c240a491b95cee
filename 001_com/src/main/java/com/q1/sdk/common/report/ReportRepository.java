package com.q1.sdk.common.report;

import com.q1.sdk.common.repository.base.AbsRepository;
import com.q1.sdk.common.utils.Q1SpUtils;

/**
 * Report state of this process: its start time and the running event index (together with the
 * uuid they make each BC event id), whether the SDK's Thinking instance is up, and the Thinking
 * debug switch.
 */
public class ReportRepository extends AbsRepository {
    private final long startTime = System.currentTimeMillis();
    private int index;
    private boolean thinkingInit;

    public long getStartTime() {
        return startTime;
    }

    /** The next event index of this process, starting at 1. */
    public synchronized int getIndex() {
        return ++index;
    }

    public boolean isThinkingInit() {
        return thinkingInit;
    }

    public void setThinkingInit(boolean thinkingInit) {
        this.thinkingInit = thinkingInit;
    }

    public boolean isThinkingDebugOpen() {
        return Q1SpUtils.getThinkingDebug();
    }
}
