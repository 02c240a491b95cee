// Stand-in for the YiDun one-pass login SDK's click listener (com.netease.nis.quicklogin.listener.ClickEventListener).
package com.netease.nis.quicklogin.listener;

public interface ClickEventListener {
    void onClick(int viewType, int eventType);
}
