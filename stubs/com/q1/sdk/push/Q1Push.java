package com.q1.sdk.push;

import android.content.Context;
import android.util.Log;

import com.q1.sdk.push.callback.IPushReceiver;
import com.q1.sdk.push.callback.PushResultCallback;
import com.q1.sdk.push.entity.PushToken;

import java.util.Arrays;
import java.util.LinkedHashSet;
import java.util.Set;

/**
 * STAND-IN for the SDK's optional push module (it fronts a vendor push service, which is not
 * rebuilt). It keeps alias, tags and the stopped flag in memory and registers nothing: the
 * registration id always answers failure.
 */
public class Q1Push {
    private static final String TAG = "Q1Push(stand-in)";
    private static final Q1Push INSTANCE = new Q1Push();

    private String alias;
    private final Set<String> tags = new LinkedHashSet<>();
    private boolean stopped;

    public static Q1Push getInstance() {
        return INSTANCE;
    }

    public void init(Context context) {
        Log.i(TAG, "init: no push service here");
    }

    public void setPolicyGrantResult(boolean hasGrant) {
        Log.i(TAG, "setPolicyGrantResult " + hasGrant);
    }

    public void registerCallback(IPushReceiver callback) {
    }

    public String getAlias() {
        return alias;
    }

    public void setAlias(String alias) {
        this.alias = alias;
    }

    public void deleteAlias() {
        alias = null;
    }

    public void setDebug(boolean isDebug) {
    }

    public void isPushStopped(PushResultCallback<Boolean> callback) {
        callback.onResult(stopped);
    }

    public void stopPush() {
        stopped = true;
    }

    public void restartPush() {
        stopped = false;
    }

    public void addTags(String... t) {
        tags.addAll(Arrays.asList(t));
    }

    public void deleteTags(String... t) {
        tags.removeAll(Arrays.asList(t));
    }

    public void cleanTags() {
        tags.clear();
    }

    public Set<String> getAllTags() {
        return tags;
    }

    public void getRegistrationId(PushResultCallback<PushToken> callback) {
        callback.onResult(new PushToken(-1, "no push service (stand-in)", null, null));
    }
}
