/*
 * Plain mutable record holding a long code, a message, a host string and int cost and state
 * values. Each is exposed both as a field and through a getter and setter pair.
 */
package com.q1.sdk.entity;

public class ConnectedListEntity {
    /**
     * Fields are public, so the setters are not the only way to change them.
     */
    public long code;
    public String message;
    public String host;
    public int cost;
    public int state;

    public long getCode() {
        return code;
    }

    public void setCode(long code) {
        this.code = code;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public String getHost() {
        return host;
    }

    public void setHost(String host) {
        this.host = host;
    }

    public int getCost() {
        return cost;
    }

    public void setCost(int cost) {
        this.cost = cost;
    }

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }
}
