// Stand-in for the JPush SDK's message type (cn.jpush.android.api.NotificationMessage); the stand-in receives none.
package cn.jpush.android.api;

public class NotificationMessage {
}
