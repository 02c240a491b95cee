/*
 * Plain holder for a message, a real-name status code, a remaining time and a type, each with a
 * getter and setter and no logic. What the numeric codes mean is left to the code that sets them.
 */
package com.q1.sdk.user.entity;

public class AddictionEntity {
    public String msg;
    public int realNameStatus;
    public int remainTime;
    public int type;

    public String getMsg() {
        return msg;
    }

    public int getRealNameStatus() {
        return realNameStatus;
    }

    public int getRemainTime() {
        return remainTime;
    }

    public int getType() {
        return type;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public void setRealNameStatus(int realNameStatus) {
        this.realNameStatus = realNameStatus;
    }

    public void setRemainTime(int remainTime) {
        this.remainTime = remainTime;
    }

    public void setType(int type) {
        this.type = type;
    }
}
