/*
 * Plain holder for one HTTP request's key, endpoint, timing, status and message, with getters,
 * setters and a brace-wrapped toString for logging or upload.
 */
package com.q1.sdk.common.report;

import com.q1.meituan.robust.ChangeQuickRedirect;
import com.q1.meituan.robust.PatchProxy;
import com.q1.meituan.robust.PatchProxyResult;

/**
 * Fields are public as well as exposed through accessors, so they can be written directly,
 * bypassing the setters.
 */
public class HttpUploadEntity {
    
    /**
     * When a patch redirect is set, PatchProxy may supply toString's result instead of the body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    
    /**
     * viewid，唯一key
     */
    public String viewID;
    
    /**
     * 请求的接口地址
     */
    public String api;
    
    /**
     * 请求开始时间
     */
    public long starttime;
    
    /**
     * 请求结束时间
     */
    public long endtime;
    
    /**
     * 耗时，单位ms
     */
    public long cost;
    
    /**
     * http的状态码
     */
    public int statuscode;
    
    /**
     * 具体情况的报告
     */
    public String message;
    
    
    public String getViewID() {
        return viewID;
    }
    
    public void setViewID(String viewid) {
        this.viewID = viewid;
    }
    
    public String getApi() {
        return api;
    }
    
    public void setApi(String api) {
        this.api = api;
    }
    
    public long getStarttime() {
        return starttime;
    }
    
    public void setStarttime(long starttime) {
        this.starttime = starttime;
    }
    
    public long getEndtime() {
        return endtime;
    }
    
    public void setEndtime(long endtime) {
        this.endtime = endtime;
    }
    
    public long getCost() {
        return cost;
    }
    
    /**
     * Nothing here derives cost from starttime and endtime or checks that endtime is not earlier,
     * so callers must keep the three consistent themselves.
     */
    public void setCost(long cost) {
        this.cost = cost;
    }
    
    public int getStatuscode() {
        return statuscode;
    }
    
    public void setStatuscode(int statuscode) {
        this.statuscode = statuscode;
    }
    
    public String getMessage() {
        return message;
    }
    
    public void setMessage(String message) {
        this.message = message;
    }
    
    @Override
    public String toString() {
        PatchProxyResult proxy0 = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 667, new Class[0], String.class);
        if (proxy0.isSupported) {
            return (String)proxy0.result;
        }
        // String fields are wrapped in single quotes and numbers are left bare. A fresh entity
        // prints viewID='null', starttime=0 and statuscode=0, because string concatenation renders
        // null as the text null.
        return "{" +
                "viewID='" + viewID + '\'' +
                ", api='" + api + '\'' +
                ", starttime=" + starttime +
                ", endtime=" + endtime +
                ", cost=" + cost +
                ", statuscode=" + statuscode +
                ", message='" + message + '\'' +
                '}';
    }
}
