/*
 * Pairs a database row id with the crash ReportBean stored under it; both are set by the
 * constructor and exposed through getters, though the fields stay public and writable.
 */
package com.q1.sdk.common.entity;

import com.q1.meituan.robust.ChangeQuickRedirect;
import com.q1.sdk.apm.bean.ReportBean;

/**
 * crash 数据库实体类
 */
public class CrashDBBean {
    public static ChangeQuickRedirect changeQuickRedirect;

    public int id;
    public ReportBean reportBean;

    public CrashDBBean(int id, ReportBean reportBean) {
        this.id = id;
        this.reportBean = reportBean;
    }

    public int getId() {
        return id;
    }

    public ReportBean getReportBean() {
        return reportBean;
    }
}
