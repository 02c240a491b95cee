/*
 * A debug page that picks one of Q1HelperUtils' reports by the kind passed in, puts the kind
 * number in its title, and shows the chosen report as text.
 */
package com.q1.sdk.common.ui.debug;

import com.q1.sdk.common.constants.CommConstants;
import com.q1.sdk.common.ui.manager.CommonUIWindow;
import com.q1.sdk.common.ui.manager.UIWindow;
import com.q1.sdk.common.utils.Q1HelperUtils;

/**
 * Shows debug data of one kind (CommConstants.DEBUG_*): private key values, config detail,
 * permission and environment checks, or the game's SDK events.
 */
public class DebugPrivateDialog extends BaseDebugDialog {

    public final int mType;

    public DebugPrivateDialog(Integer type) {
        super();
        // A null kind falls back to DEBUG_PRIVATE.
        this.mType = type == null ? CommConstants.DEBUG_PRIVATE : type;
    }

    @Override
    public UIWindow getWindowKey() {
        return CommonUIWindow.DebugPrivateDialog;
    }

    @Override
    public String getPageId() {
        return "DP";
    }

    @Override
    public void initContent() {
        title("Debug " + mType);
        String content;
        if (mType == CommConstants.DEBUG_CONFIG_DETAIL) {
            content = Q1HelperUtils.getSdkLocalInfo();
        } else if (mType == CommConstants.DEBUG_CHECK) {
            content = Q1HelperUtils.getSdkPermissionInfo() + "\n\n" + Q1HelperUtils.getSdkEnvironmInfo();
        } else if (mType == CommConstants.DEBUG_UNITY_SDK) {
            content = Q1HelperUtils.getUnitySDKEventInfo();
        } else {
            // Any kind not matched above, including an unknown number, shows the SDK key values.
            content = Q1HelperUtils.getSdkKeyInfo();
        }
        mContentTv.setText(content);
    }
}
