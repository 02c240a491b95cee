package com.q1.sdk.common.ui.debug;

import com.q1.sdk.common.ui.manager.CommonUIWindow;
import com.q1.sdk.common.ui.manager.UIWindow;
import com.q1.sdk.common.utils.Q1HelperUtils;

/**
 * Shows the ids the SDK runs with: app, channel, device, role, and the third-party ids.
 */
public class DebugCheckIdDialog extends BaseDebugDialog {

    @Override
    public UIWindow getWindowKey() {
        return CommonUIWindow.DebugCheckIdDialog;
    }

    @Override
    public String getPageId() {
        return "DC";
    }

    @Override
    public void initContent() {
        title("ID check");
        mContentTv.setText(Q1HelperUtils.getSdkKeyInfo() + "\n\n" + Q1HelperUtils.getSdkThirdInfo());
    }
}
