/*
 * Holds one event result as plain values: ids, a result code, a message, and a payload string with
 * the name of its class. Each is exposed through a public field and through a getter and setter
 * that store values unchanged.
 */
package com.q1.sdk.common.entity;

import com.q1.meituan.robust.ChangeQuickRedirect;

public class UnitySDKEventEntity
{
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * A long like resultCode, while eventType and eventId are int, so an id above
     * Integer.MAX_VALUE fits here but not in those two.
     */
    public long    callbackId;
    public long    resultCode;
    public int     eventType;
    public int     eventId;
    public String  resultMessage;
    public String  dataString;
    /**
     * Set separately from dataString; nothing here checks that the name matches the payload.
     */
    public String  dataClassName;
    /**
     * dateString differs from dataString by one letter and holds a separate value.
     */
    public String  dateString;

    public long getCallbackId() {
        return callbackId;
    }

    public void setCallbackId(long callbackId) {
        this.callbackId = callbackId;
    }

    public long getResultCode() {
        return resultCode;
    }

    public void setResultCode(long resultCode) {
        this.resultCode = resultCode;
    }

    public void setEventType(int eventType) {
        this.eventType = eventType;
    }

    public void setEventId(int eventId) {
        this.eventId = eventId;
    }

    public int getEventType() {
        return eventType;
    }

    public int getEventId() {
        return eventId;
    }

    public String getResultMessage() {
        return resultMessage;
    }

    public void setResultMessage(String resultMessage) {
        this.resultMessage = resultMessage;
    }

    public String getDataString() {
        return dataString;
    }

    public void setDataString(String dataString) {
        this.dataString = dataString;
    }

    public String getDataClassName() {
        return dataClassName;
    }

    public void setDataClassName(String dataClassName) {
        this.dataClassName = dataClassName;
    }

    public String getDateString() {
        return dateString;
    }

    public void setDateString(String dateString) {
        this.dateString = dateString;
    }
}
