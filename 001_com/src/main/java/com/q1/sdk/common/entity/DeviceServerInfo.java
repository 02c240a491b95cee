/*
 * Holds the reply of a duplicate-device check: a status code, a message, a row count and a list of
 * DataBean records. Each record gives a uuid, channel id, game id and activation time as strings.
 * The accessors only read or write the public fields, and toString first defers to PatchProxy
 * before building its own text.
 */
package com.q1.sdk.common.entity;

import com.q1.meituan.robust.ChangeQuickRedirect;
import com.q1.meituan.robust.PatchProxy;
import com.q1.meituan.robust.PatchProxyResult;

import java.util.List;

/**
 * Description: 重复设备检测返回的实体
 */
public class DeviceServerInfo {
    public static ChangeQuickRedirect changeQuickRedirect;

    public int code;
    public String msg;
    /**
     * rowcount is stored separately from data: nothing here checks that it equals data.size(), and
     * data stays null until setData is called.
     */
    public int rowcount;
    public List<DataBean> data;

    public int getCode() {
        return code;
    }

    public List<DataBean> getData() {
        return data;
    }

    public String getMsg() {
        return msg;
    }

    public int getRowcount() {
        return rowcount;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public void setRowcount(int rowcount) {
        this.rowcount = rowcount;
    }

    @Override
    public String toString() {
        Class[] argsClass = new Class[0];
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 315, argsClass, String.class);
        if (patchProxyResult.isSupported)
            return (String) patchProxyResult.result;
        // The data list prints through List.toString. Since DataBean does not override toString,
        // each record appears as its class name and hash, not its fields.
        return "DeviceServerInfo{" +
                "code=" + code +
                ", msg='" + msg + '\'' +
                ", rowcount=" + rowcount +
                ", data=" + data +
                '}';
    }

    public static class DataBean {
        public static ChangeQuickRedirect changeQuickRedirect;
        /**
         * channelid : 渠道id
         */

        public String uuid;
        public String channelid;
        public String gameid;
        /**
         * activetime is kept as raw text; no date parsing or format check is done here.
         */
        public String activetime;

        public String getActivetime() {
            return activetime;
        }

        public String getChannelid() {
            return channelid;
        }

        public String getGameid() {
            return gameid;
        }

        public String getUuid() {
            return uuid;
        }

        public void setActivetime(String activetime) {
            this.activetime = activetime;
        }

        public void setChannelid(String channelid) {
            this.channelid = channelid;
        }

        public void setGameid(String gameid) {
            this.gameid = gameid;
        }

        public void setUuid(String uuid) {
            this.uuid = uuid;
        }
    }
}
