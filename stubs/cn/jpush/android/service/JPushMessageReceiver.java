// Stand-in for the JPush SDK's receiver base (cn.jpush.android.service.JPushMessageReceiver): it turns
// the JPushInterface stand-in's answers into the operation callbacks; the rest are never called.
package cn.jpush.android.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import cn.jpush.android.api.CmdMessage;
import cn.jpush.android.api.CustomMessage;
import cn.jpush.android.api.JPushInterface;
import cn.jpush.android.api.JPushMessage;
import cn.jpush.android.api.NotificationMessage;

import java.util.LinkedHashSet;

public abstract class JPushMessageReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        if (!JPushInterface.ACTION_RECEIVER_MESSAGE.equals(intent.getAction())) {
            return;
        }
        String operation = intent.getStringExtra("operation");
        // The error code is always 0, whereas the SDK reports a failed operation with a non-zero
        // code. The alias, tags and mobile number are read when the broadcast arrives, so an
        // answer shows any calls made after its operation.
        JPushMessage message = new JPushMessage(intent.getIntExtra("sequence", 0), 0, JPushInterface.alias,
                new LinkedHashSet<>(JPushInterface.tags), JPushInterface.mobileNumber);
        if ("alias".equals(operation)) {
            onAliasOperatorResult(context, message);
        } else if ("tags".equals(operation)) {
            onTagOperatorResult(context, message);
        } else if ("mobile".equals(operation)) {
            onMobileNumberOperatorResult(context, message);
        }
    }

    public void onMessage(Context context, CustomMessage message) {
    }

    public void onNotifyMessageOpened(Context context, NotificationMessage message) {
    }

    public void onMultiActionClicked(Context context, Intent intent) {
    }

    public void onNotifyMessageArrived(Context context, NotificationMessage message) {
    }

    public void onNotifyMessageDismiss(Context context, NotificationMessage message) {
    }

    public void onRegister(Context context, String registrationId) {
    }

    public void onConnected(Context context, boolean isConnected) {
    }

    public void onCommandResult(Context context, CmdMessage message) {
    }

    public void onTagOperatorResult(Context context, JPushMessage message) {
    }

    public void onCheckTagOperatorResult(Context context, JPushMessage message) {
    }

    public void onAliasOperatorResult(Context context, JPushMessage message) {
    }

    public void onMobileNumberOperatorResult(Context context, JPushMessage message) {
    }

    public void onNotificationSettingsCheck(Context context, boolean isOn, int source) {
    }
}
