/*
 * Holder for one local notification's settings, filled through setters and handed to
 * ZSPushInterface.addLocalNotification; removeLocalNotification takes the same long id.
 */
package com.solratec.push;

/**
 * A local notification the app schedules through the push plugin.
 */
public class ZSPushLocalNotification {
    private int builderId;
    private String content;
    private String title;
    /**
     * Kept as a long to match the id type removeLocalNotification takes.
     */
    private long notificationId;
    /**
     * Left unset, broadcastTime stays 0, and the numeric fields read 0 while the String fields
     * read null.
     */
    private long broadcastTime;
    private String extras;

    public int getBuilderId() { return builderId; }
    public void setBuilderId(int builderId) { this.builderId = builderId; }
    public String getContent() { return content; }
    public void setContent(String content) { this.content = content; }
    public String getTitle() { return title; }
    public void setTitle(String title) { this.title = title; }
    public long getNotificationId() { return notificationId; }
    public void setNotificationId(long notificationId) { this.notificationId = notificationId; }
    /** Epoch milliseconds. */
    public long getBroadcastTime() { return broadcastTime; }
    public void setBroadcastTime(long broadcastTime) { this.broadcastTime = broadcastTime; }
    /** JSON text. */
    public String getExtras() { return extras; }
    public void setExtras(String extras) { this.extras = extras; }
}
