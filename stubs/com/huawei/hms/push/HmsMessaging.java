// Stand-in for HMS push's settings (com.huawei.hms.push.HmsMessaging): it registers nothing with the
// push service and keeps the switch and topics it is given.
package com.huawei.hms.push;

import android.content.Context;

import com.huawei.hmf.tasks.Task;

import java.util.LinkedHashSet;
import java.util.Set;

public class HmsMessaging {
    private static final HmsMessaging INSTANCE = new HmsMessaging();
    public boolean pushOn = true;
    public final Set<String> topics = new LinkedHashSet<>();

    public static HmsMessaging getInstance(Context context) {
        return INSTANCE;
    }

    public Task<Void> turnOnPush() {
        pushOn = true;
        return new Task<>(null, null);
    }

    public Task<Void> turnOffPush() {
        pushOn = false;
        return new Task<>(null, null);
    }

    public Task<Void> subscribe(String topic) {
        topics.add(topic);
        return new Task<>(null, null);
    }

    public Task<Void> unsubscribe(String topic) {
        topics.remove(topic);
        return new Task<>(null, null);
    }
}
