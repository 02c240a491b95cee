// Stand-in for the OpenInstall attribution SDK (com.fm.openinstall.OpenInstall): the attribution service
// is not rebuilt, so an install carries no channel or data and no wake-up arrives. Reports are kept in
// `reports` so a caller can read them back.
package com.fm.openinstall;

import android.content.Context;
import android.content.Intent;

import com.fm.openinstall.listener.AppInstallAdapter;
import com.fm.openinstall.listener.AppWakeUpAdapter;
import com.fm.openinstall.model.AppData;

import java.util.ArrayList;
import java.util.List;

public class OpenInstall {
    public static final List<String> reports = new ArrayList<>();

    public static void init(Context context) {
    }

    public static boolean getWakeUp(Intent intent, AppWakeUpAdapter adapter) {
        return false;
    }

    public static void getInstall(AppInstallAdapter adapter) {
        adapter.onInstall(new AppData("", ""));
    }

    public static void reportRegister() {
        reports.add("register");
    }

    public static void reportEffectPoint(String pointId, long pointValue) {
        reports.add(pointId + "=" + pointValue);
    }
}
