/*
 * Declares one shared UIWindow key for each window of the common module, each key built from the
 * class that implements that window. Callers pass these constants to UIManager to show, hide or
 * release a window, and dialogs use the same constant to close themselves. A request is tied to
 * its window through these very instances, so a new window needs its own constant here.
 */
package com.q1.sdk.common.ui.manager;

import com.q1.sdk.common.ui.AuthTipDialog;
import com.q1.sdk.common.ui.ChannelPrivacyPolicyDialog;
import com.q1.sdk.common.ui.ConfirmAndCancelMvpDialog;
import com.q1.sdk.common.ui.NetworkTipDialog;
import com.q1.sdk.common.ui.PrivacyConfirmationDialog;
import com.q1.sdk.common.ui.PrivacyPolicyDialog;
import com.q1.sdk.common.ui.PrivacyRevocationDialog;
import com.q1.sdk.common.ui.SettingPermissionDialog;
import com.q1.sdk.common.ui.ThirdMapDialog;
import com.q1.sdk.common.ui.ThirdShareDialog;
import com.q1.sdk.common.ui.UpdateApkDialog;
import com.q1.sdk.common.ui.debug.DebugCheckIdDialog;
import com.q1.sdk.common.ui.debug.DebugMainDialog;
import com.q1.sdk.common.ui.debug.DebugNoPrivateDialog;
import com.q1.sdk.common.ui.debug.DebugPrivateDialog;

/**
 * The windows of the common module. DialogFactory builds each of them by matching these shared
 * instances.
 */
public class CommonUIWindow {

    public static final UIWindow PrivacyPolicyDialog = new UIWindow(PrivacyPolicyDialog.class);

    public static final UIWindow ChannelPrivacyPolicyDialog = new UIWindow(ChannelPrivacyPolicyDialog.class);

    /**
     * ChannelPrivacyPolicyDialog opens this window when the user refuses, passing its own
     * callback.
     */
    public static final UIWindow PrivacyConfirmationDialog = new UIWindow(PrivacyConfirmationDialog.class);

    public static final UIWindow PrivacyRevocationDialog = new UIWindow(PrivacyRevocationDialog.class);

    public static final UIWindow AuthTipDialog = new UIWindow(AuthTipDialog.class);

    public static final UIWindow NetworkTipDialog = new UIWindow(NetworkTipDialog.class);

    public static final UIWindow DebugCheckIdDialog = new UIWindow(DebugCheckIdDialog.class);

    public static final UIWindow DebugMainDialog = new UIWindow(DebugMainDialog.class);

    public static final UIWindow DebugNoPrivateDialog = new UIWindow(DebugNoPrivateDialog.class);

    /**
     * One key serves every DebugPrivateDialog kind, so each kind opens through this same window.
     */
    public static final UIWindow DebugPrivateDialog = new UIWindow(DebugPrivateDialog.class);

    public static final UIWindow ThirdMapDialog = new UIWindow(ThirdMapDialog.class);

    public static final UIWindow ThirdShareDialog = new UIWindow(ThirdShareDialog.class);

    public static final UIWindow SettingPermissionDialog = new UIWindow(SettingPermissionDialog.class);

    public static final UIWindow UpdateApkDialog = new UIWindow(UpdateApkDialog.class);

    /**
     * The key is named ConfirmAndCancelDialog but built from ConfirmAndCancelMvpDialog, the
     * variant that releases itself under this key.
     */
    public static final UIWindow ConfirmAndCancelDialog = new UIWindow(ConfirmAndCancelMvpDialog.class);
}
