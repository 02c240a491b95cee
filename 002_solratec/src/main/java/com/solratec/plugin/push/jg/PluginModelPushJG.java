/*
 * Adapts the JPush SDK to the plugin framework: the model registers callable function names and
 * forwards push operations to JPushInterface. initApplication parses the config JSON into an app
 * key and a version, and starts the SDK only when the app key is non-empty, with debug mode taken
 * from the shared ZSDataCache. Each push operation takes an Activity as its context. When that
 * Activity is null, the operation logs "have not init" and returns a default (empty string, false
 * or -1) without calling the SDK. initActivity stores its Activity in the inherited mActivity
 * field, while the push methods use the Activity passed to them.
 */
package com.solratec.plugin.push.jg;

import android.app.Activity;
import android.app.Application;
import android.text.TextUtils;

import cn.jpush.android.api.JPushInterface;
import cn.jpush.android.data.JPushLocalNotification;

import com.solratec.plugin.BasePlugModel;
import com.solratec.push.ZSPushInterface;
import com.solratec.push.ZSPushLocalNotification;
import com.solratec.util.DyeUtil;
import com.solratec.zscommon.ZSDataCache;
import com.solratec.zslog.ZSActionType;
import com.solratec.zslog.ZSLog;

import java.util.Set;

import org.jetbrains.annotations.NotNull;
import org.json.JSONObject;

public class PluginModelPushJG extends BasePlugModel implements ZSPushInterface {
    /**
     * Read from the "appkey" config entry; an empty value means the SDK is never initialized.
     */
    private String mAppKey;
    /**
     * Read from the "version" config entry and handed back by getVersion.
     */
    private String mVersion;

    public PluginModelPushJG(String modelType) {
        super(modelType);
    }

    @Override
    protected void setFunctionMap() {
        // Each entry pairs a function name with the parameter types of the same-named public
        // method in this class, e.g. initApplication takes (Application, JSONObject), so the
        // arrays must follow any signature change.
        functionMap.put("initApplication", new Class[]{Application.class, JSONObject.class});
        functionMap.put("initActivity", new Class[]{Activity.class});
        functionMap.put("getRegistrationID", new Class[]{Activity.class});
    }

    @Override
    public Object callFunction(@NotNull String action, Object... params) {
        // Dispatch goes through the base class's callFunctionEX with the action name and arguments
        // unchanged.
        return callFunctionEX(action, params);
    }

    @Override
    protected void parseData(JSONObject params) {
        // optString yields an empty string for a missing key, so a config without "appkey" leaves
        // mAppKey empty rather than null.
        mAppKey = params.optString("appkey");
        mVersion = params.optString("version");
        ZSLog.info(TAG, ZSActionType.initApplication, "data config appid : " + mAppKey);
        ZSLog.info(TAG, ZSActionType.initApplication, "data config mVersion : " + mVersion);
    }

    @Override
    public void initActivity(Activity activity) {
        mActivity = activity;
    }

    @Override
    public void initApplication(@NotNull Application app, @NotNull JSONObject params) {
        // Parsing must come first because it fills mAppKey, which the check below reads.
        parseData(params);
        if (!TextUtils.isEmpty(mAppKey)) {
            // Debug mode is set before init so that it applies from the SDK's first start.
            JPushInterface.setDebugMode(ZSDataCache.getInstance().isDebugMode());
            JPushInterface.init(app);
        }
    }

    public String getVersion() {
        // Both a null and an empty version come back as "", so callers never receive null.
        return TextUtils.isEmpty(mVersion) ? "" : mVersion;
    }

    public void stopPush(Activity activity) {
        String action = "stopPush";
        // Only this operation creates a dye id at entry; on a null Activity it is deleted again at
        // once, so no id remains after an uninitialized call.
        DyeUtil.createDyeId(action);
        // A null Activity stands for "not initialized" here and in every push method below; the
        // SDK call is skipped.
        if (activity == null) {
            ZSLog.info(TAG, action, "JPush have not init");
            DyeUtil.deleteDyeId(action);
        } else {
            JPushInterface.stopPush(activity);
        }
    }

    public void resumePush(Activity activity) {
        String action = "resumePush";
        if (activity == null) {
            ZSLog.info(TAG, action, "JPush have not init");
            DyeUtil.deleteDyeId(action);
        } else {
            JPushInterface.resumePush(activity);
        }
    }

    public boolean isPushStopped(Activity activity) {
        String action = "isPushStopped";
        // Stays false when the Activity is null, so an uninitialized plugin reports push as
        // running.
        boolean stopped = false;
        if (activity == null) {
            ZSLog.info(TAG, action, "JPush have not init");
            DyeUtil.deleteDyeId(action);
        } else {
            stopped = JPushInterface.isPushStopped(activity);
        }
        return stopped;
    }

    public String getRegistrationID(Activity activity) {
        String action = "getRegistrationID";
        // The empty string is returned when the Activity is null; otherwise the SDK's registration
        // ID is returned and logged.
        String id = "";
        if (activity == null) {
            ZSLog.info(TAG, action, "JPush have not init");
            DyeUtil.deleteDyeId(action);
        } else {
            id = JPushInterface.getRegistrationID(activity);
            ZSLog.info(TAG, action, "JPush getRegistrationID: " + id);
        }
        return id;
    }

    public void setChannel(Activity activity, String channel) {
        String action = "setChannel";
        if (activity == null) {
            ZSLog.info(TAG, action, "JPush have not init");
            DyeUtil.deleteDyeId(action);
        } else {
            JPushInterface.setChannel(activity, channel);
        }
    }

    /**
     * The sequence number comes back in the receiver's onAliasOperatorResult through
     * jPushMessage.getSequence(), which lets the caller match the result to this request.
     */
    public void setAlias(Activity activity, int sequence, String alias) {
        String action = "setAlias";
        if (activity == null) {
            ZSLog.info(TAG, action, "JPush have not init");
            DyeUtil.deleteDyeId(action);
        } else {
            JPushInterface.setAlias(activity, sequence, alias);
        }
    }

    public void deleteAlias(Activity activity, int sequence) {
        String action = "deleteAlias";
        if (activity == null) {
            ZSLog.info(TAG, action, "JPush have not init");
            DyeUtil.deleteDyeId(action);
        } else {
            JPushInterface.deleteAlias(activity, sequence);
        }
    }

    public void getAlias(Activity activity, int sequence) {
        String action = "getAlias";
        if (activity == null) {
            ZSLog.info(TAG, action, "JPush have not init");
            DyeUtil.deleteDyeId(action);
        } else {
            JPushInterface.getAlias(activity, sequence);
        }
    }

    public void setTags(Activity activity, int sequence, Set<String> tags) {
        String action = "setTags";
        if (activity == null) {
            ZSLog.info(TAG, action, "JPush have not init");
            DyeUtil.deleteDyeId(action);
        } else {
            // The SDK's filterValidTags narrows the set before setTags replaces the device's tags
            // with it.
            Set<String> vtags = JPushInterface.filterValidTags(tags);
            JPushInterface.setTags(activity, sequence, vtags);
        }
    }

    public void addTags(Activity activity, int sequence, Set<String> tags) {
        String action = "addTags";
        if (activity == null) {
            ZSLog.info(TAG, action, "JPush have not init");
            DyeUtil.deleteDyeId(action);
        } else {
            // The same filtering as in setTags, but addTags merges the valid tags into the
            // existing ones.
            Set<String> vtags = JPushInterface.filterValidTags(tags);
            JPushInterface.addTags(activity, sequence, vtags);
        }
    }

    public void deleteTags(Activity activity, int sequence, Set<String> tags) {
        String action = "deleteTags";
        if (activity == null) {
            ZSLog.info(TAG, action, "JPush have not init");
            DyeUtil.deleteDyeId(action);
        } else {
            // The tags are sent to the SDK as given, without filterValidTags.
            JPushInterface.deleteTags(activity, sequence, tags);
        }
    }

    public void cleanTags(Activity activity, int sequence) {
        String action = "cleanTags";
        if (activity == null) {
            ZSLog.info(TAG, action, "JPush have not init");
            DyeUtil.deleteDyeId(action);
        } else {
            JPushInterface.cleanTags(activity, sequence);
        }
    }

    public void getAllTags(Activity activity, int sequence) {
        String action = "getAllTags";
        if (activity == null) {
            ZSLog.info(TAG, action, "JPush have not init");
            DyeUtil.deleteDyeId(action);
        } else {
            JPushInterface.getAllTags(activity, sequence);
        }
    }

    public void setMobileNumber(Activity activity, int sequence, String mobileNumber) {
        String action = "setMobileNumber";
        if (activity == null) {
            ZSLog.info(TAG, action, "JPush have not init");
            DyeUtil.deleteDyeId(action);
        } else {
            // The outcome arrives later in the receiver's onMobileNumberOperatorResult under the
            // same sequence.
            JPushInterface.setMobileNumber(activity, sequence, mobileNumber);
        }
    }

    public void clearAllNotifications(Activity activity) {
        String action = "clearAllNotifications";
        if (activity == null) {
            ZSLog.info(TAG, action, "JPush have not init");
            DyeUtil.deleteDyeId(action);
        } else {
            JPushInterface.clearAllNotifications(activity);
        }
    }

    public void clearNotificationById(Activity activity, int notificationId) {
        String action = "clearNotificationById";
        if (activity == null) {
            ZSLog.info(TAG, action, "JPush have not init");
            DyeUtil.deleteDyeId(action);
        } else {
            JPushInterface.clearNotificationById(activity, notificationId);
        }
    }

    public void addLocalNotification(Activity activity, ZSPushLocalNotification notification) {
        String action = "addLocalNotification";
        if (activity == null) {
            ZSLog.info(TAG, action, "JPush have not init");
        } else {
            // The framework's notification is copied field by field into the SDK type, so a new
            // field in ZSPushLocalNotification needs its own setter call here.
            JPushLocalNotification ln = new JPushLocalNotification();
            ln.setBuilderId(notification.getBuilderId());
            ln.setContent(notification.getContent());
            ln.setTitle(notification.getTitle());
            ln.setNotificationId(notification.getNotificationId());
            ln.setBroadcastTime(notification.getBroadcastTime());
            ln.setExtras(notification.getExtras());

            JPushInterface.addLocalNotification(activity, ln);
        }
    }

    public void removeLocalNotification(Activity activity, long notificationId) {
        String action = "removeLocalNotification";
        if (activity == null) {
            ZSLog.info(TAG, action, "JPush have not init");
            DyeUtil.deleteDyeId(action);
        } else {
            JPushInterface.removeLocalNotification(activity, notificationId);
        }
    }

    public void clearLocalNotifications(Activity activity) {
        String action = "clearLocalNotifications";
        if (activity == null) {
            ZSLog.info(TAG, action, "JPush have not init");
            DyeUtil.deleteDyeId(action);
        } else {
            JPushInterface.clearLocalNotifications(activity);
        }
    }

    public int isNotificationEnabled(Activity activity) {
        String action = "isNotificationEnabled";
        // -1 is returned when the Activity is null; otherwise the SDK's own status value is passed
        // through.
        int enable = -1;
        if (activity == null) {
            ZSLog.info(TAG, action, "JPush have not init");
            DyeUtil.deleteDyeId(action);
        } else {
            enable = JPushInterface.isNotificationEnabled(activity);
        }
        return enable;
    }
}
