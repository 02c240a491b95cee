/*
 * Builds the dialog object for a UIWindow key from an untyped params array. obtainClazz first
 * matches the key by reference against the built-in CommonUIWindow entries and casts params by
 * position for each constructor. Any other key goes to the IObtain providers registered through
 * addObtain, asked in registration order, and the first non-null answer wins. The provider list is
 * static, so registrations are shared by every caller and last for the process. A null return
 * means neither the built-ins nor any provider handled the key.
 */
package com.q1.sdk.common.ui;

import android.app.Activity;

import com.q1.common.logsys.entity.Q1Tag;
import com.q1.sdk.callback.PrivacyPolicyCallback;
import com.q1.sdk.common.constants.Q1Object;
import com.q1.sdk.common.entity.UpdateApkBuilder;
import com.q1.sdk.common.ui.debug.DebugCheckIdDialog;
import com.q1.sdk.common.ui.debug.DebugMainDialog;
import com.q1.sdk.common.ui.debug.DebugNoPrivateDialog;
import com.q1.sdk.common.ui.debug.DebugPrivateDialog;
import com.q1.sdk.common.ui.manager.CommonUIWindow;
import com.q1.sdk.common.ui.manager.UIWindow;
import com.q1.sdk.common.utils.log.Q1LogUtils;
import com.q1.sdk.entity.ThirdShareInfo;

import java.util.ArrayList;
import java.util.List;

public class DialogFactory {

    /**
     * Providers are asked in insertion order, and addObtain never adds the same provider twice.
     */
    public static List<IObtain> obtains = new ArrayList<>();

    public static void addObtain(IObtain obtain) {
        if (obtain == null) {
            Q1LogUtils.w(getTag(), "addObtain failed, obtain is null.");
            return;
        }
        // contains compares with equals, so a provider equal to one already registered is skipped
        // rather than asked twice.
        if (!obtains.contains(obtain)) {
            obtains.add(obtain);
        }
    }

    public static Q1Tag getTag() {
        return Q1Object.Q1LoginObject.getTag();
    }

    /**
     * params must follow the order and types the chosen constructor expects; a short array or a
     * wrong type fails with ArrayIndexOutOfBoundsException or ClassCastException instead of
     * returning null.
     */
    public static Object obtainClazz(UIWindow window, Object[] params) {
        Object result = null;
        if (window == CommonUIWindow.ChannelPrivacyPolicyDialog) {
            result = new ChannelPrivacyPolicyDialog((PrivacyPolicyCallback) params[0]);
        } else if (window == CommonUIWindow.PrivacyPolicyDialog) {
            // The second element is optional; a one-element array gives the dialog 0.
            result = new PrivacyPolicyDialog((PrivacyPolicyCallback) params[0], params.length > 1 ? (Integer) params[1] : 0);
        } else if (window == CommonUIWindow.PrivacyConfirmationDialog) {
            result = new PrivacyConfirmationDialog((PrivacyPolicyCallback) params[0]);
        } else if (window == CommonUIWindow.PrivacyRevocationDialog) {
            result = new PrivacyRevocationDialog((Activity) params[0], (PrivacyPolicyCallback) params[1]);
        } else if (window == CommonUIWindow.AuthTipDialog) {
            // Only a one-element array selects the message constructor. An empty array or one with
            // two or more elements falls back to the no-argument dialog.
            if (params.length == 1) {
                result = new AuthTipDialog((String) params[0]);
            } else {
                result = new AuthTipDialog();
            }
        } else if (window == CommonUIWindow.NetworkTipDialog) {
            result = new NetworkTipDialog();
        } else if (window == CommonUIWindow.DebugCheckIdDialog) {
            result = new DebugCheckIdDialog();
        } else if (window == CommonUIWindow.DebugMainDialog) {
            result = new DebugMainDialog();
        } else if (window == CommonUIWindow.DebugNoPrivateDialog) {
            result = new DebugNoPrivateDialog((String) params[0]);
        } else if (window == CommonUIWindow.DebugPrivateDialog) {
            result = new DebugPrivateDialog((Integer) params[0]);
        } else if (window == CommonUIWindow.ThirdMapDialog) {
            result = new ThirdMapDialog((Activity) params[0]);
        } else if (window == CommonUIWindow.ThirdShareDialog) {
            result = new ThirdShareDialog((Activity) params[0], (ThirdShareInfo) params[1]);
        } else if (window == CommonUIWindow.SettingPermissionDialog) {
            result = new SettingPermissionDialog((Integer) params[0]);
        } else if (window == CommonUIWindow.UpdateApkDialog) {
            result = new UpdateApkDialog((UpdateApkBuilder) params[0]);
        } else if (window == CommonUIWindow.ConfirmAndCancelDialog) {
            result = new ConfirmAndCancelMvpDialog((String) params[0],
                    (String) params[1], (String) params[2],
                    (Boolean) params[3], (ConfirmAndCancelMvpDialog.OnConfirmAndCancelClickListener) params[4]);
        } else {
            // Reached only for keys not matched above, so a provider cannot override a built-in
            // dialog.
            for (IObtain obtain : obtains) {
                Object clazz = obtain.obtainClazz(window, params);
                if (clazz != null) {
                    result = clazz;
                    break;
                }
            }
        }
        return result;
    }

    public interface IObtain {
        Object obtainClazz(UIWindow window, Object[] params);
    }
}
