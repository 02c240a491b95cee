// Stand-in for the OpenInstall wake-up listener (com.fm.openinstall.listener.AppWakeUpAdapter).
package com.fm.openinstall.listener;

import com.fm.openinstall.model.AppData;

public abstract class AppWakeUpAdapter {
    public abstract void onWakeUp(AppData appData);
}
