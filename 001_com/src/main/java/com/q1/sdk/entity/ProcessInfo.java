/*
 * Mutable description of a running process: its pid and uid, name, package list and state, its
 * importance with a reason code and reason pid, plus lru, flags and last trim level. The empty
 * constructor leaves the ints at 0 and the name and package list null until setters or direct
 * field writes fill them. The accessors do no validation or conversion.
 */
package com.q1.sdk.entity;

import com.q1.meituan.robust.ChangeQuickRedirect;

import java.util.List;

public class ProcessInfo {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * flags, lastTrimLevel and lru are raw ints kept exactly as given; this class attaches no
     * meaning or range to them.
     */
    public int flags;
    public int importance;//当前进程重要度
    public int importanceReasonCode;//重要度理由
    public int importanceReasonPid;//重要度元进程
    public int lastTrimLevel;
    public int lru;
    public int pid;
    /**
     * The setter stores the caller's list reference and the getter returns that same reference, so
     * a change made through either side shows up in this object.
     */
    public List<String> pkgList;//包名列表
    public String processName;//进程名字
    public int processState;//进程状态
    public int uid;//用户id

    public ProcessInfo(){}

    public int getFlags() {
        return flags;
    }

    public int getImportance() {
        return importance;
    }

    public int getImportanceReasonCode() {
        return importanceReasonCode;
    }

    public int getImportanceReasonPid() {
        return importanceReasonPid;
    }

    public int getLastTrimLevel() {
        return lastTrimLevel;
    }

    public int getLru() {
        return lru;
    }

    public int getPid() {
        return pid;
    }

    public List<String> getPkgList() {
        return pkgList;
    }

    public String getProcessName() {
        return processName;
    }

    public int getProcessState() {
        return processState;
    }

    public int getUid() {
        return uid;
    }

    public void setFlags(int flags) {
        this.flags = flags;
    }

    public void setImportance(int importance) {
        this.importance = importance;
    }

    public void setImportanceReasonCode(int importanceReasonCode) {
        this.importanceReasonCode = importanceReasonCode;
    }

    public void setImportanceReasonPid(int importanceReasonPid) {
        this.importanceReasonPid = importanceReasonPid;
    }

    public void setLastTrimLevel(int lastTrimLevel) {
        this.lastTrimLevel = lastTrimLevel;
    }

    public void setLru(int lru) {
        this.lru = lru;
    }

    public void setPid(int pid) {
        this.pid = pid;
    }

    public void setPkgList(List<String> pkgList) {
        this.pkgList = pkgList;
    }

    public void setProcessName(String processName) {
        this.processName = processName;
    }

    public void setProcessState(int processState) {
        this.processState = processState;
    }

    public void setUid(int uid) {
        this.uid = uid;
    }
}
