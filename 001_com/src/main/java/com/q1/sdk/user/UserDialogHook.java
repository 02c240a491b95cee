/*
 * Maps each user-module window to a new dialog, comparing it against the WindowRegistry constants
 * in one if-else chain and returning on the first match. Only the first two params are read, as p0
 * and p1; any further entries are ignored. Some branches check the argument's type or fall back to
 * a default when it is null, while others cast directly. A caller must therefore pass the types
 * and order each branch expects, or a ClassCastException is thrown. Every call builds a new
 * dialog; nothing is cached.
 */
package com.q1.sdk.user;

import android.app.Activity;

import com.q1.sdk.common.ui.DialogFactory;
import com.q1.sdk.common.ui.QrCodeDialog;
import com.q1.sdk.common.ui.ThirdShareDialog;
import com.q1.sdk.common.ui.manager.UIWindow;
import com.q1.sdk.entity.ThirdShareInfo;
import com.q1.sdk.user.dialog.PasswordOps;
import com.q1.sdk.user.entity.AddictionEntity;
import com.q1.sdk.user.entity.JumpBuilder;
import com.q1.sdk.user.entity.LoginPageInfo;
import com.q1.sdk.user.entity.RandomRegisterEntity;
import com.q1.sdk.user.retrieve.RetrieveMode;
import com.q1.sdk.user.source.PageSource;
import com.q1.sdk.user.ui.AccountContactDialog;
import com.q1.sdk.user.ui.AccountLoginRegisterDialog;
import com.q1.sdk.user.ui.AddictionDialog;
import com.q1.sdk.user.ui.AgreePrivacyAndLoginDialog;
import com.q1.sdk.user.ui.BlockTipDialog;
import com.q1.sdk.user.ui.CaptchaVerifyDialog;
import com.q1.sdk.user.ui.CaptchaVerifyPromptDialog;
import com.q1.sdk.user.ui.EncounterProblemsDialog;
import com.q1.sdk.user.ui.GameAuthTipDialog;
import com.q1.sdk.user.ui.NoRoleDialog;
import com.q1.sdk.user.ui.OtherLoginDialog;
import com.q1.sdk.user.ui.PhoneLoginDialog;
import com.q1.sdk.user.ui.PhoneLoginPromptDialog;
import com.q1.sdk.user.ui.QueryAccountByPhoneResultDialog;
import com.q1.sdk.user.ui.QuickLoginDialog;
import com.q1.sdk.user.ui.RegisterSuccessDialog;
import com.q1.sdk.user.ui.ShareAccountLoginDialog;
import com.q1.sdk.user.ui.SlidingVerifyDialog;
import com.q1.sdk.user.ui.SwitchAccountDialog;
import com.q1.sdk.user.ui.ThirdLoginDialog;
import com.q1.sdk.user.ui.UpdatePwdWayDialog;
import com.q1.sdk.user.ui.UserCenterSettingDialog;
import com.q1.sdk.user.ui.UserCenterVipSettingPermissionDialog;
import com.q1.sdk.user.ui.UserCenterWebViewDialog;
import com.q1.sdk.user.ui.addiction.AuthenticationDialog;
import com.q1.sdk.user.ui.addiction.PayAuthenticationDialog;
import com.q1.sdk.user.ui.pwd.BindPhoneCaptchaVerifyDialog;
import com.q1.sdk.user.ui.pwd.OldPassBindPhoneDialog;
import com.q1.sdk.user.ui.pwd.OldPassSettingPassDialog;
import com.q1.sdk.user.ui.pwd.OldPasswordDialog;
import com.q1.sdk.user.ui.pwd.ResetPassDialog;
import com.q1.sdk.user.ui.pwd.RetrievePassDialog;
import com.q1.sdk.user.ui.pwd.SecurityUpgradeDialog;
import com.q1.sdk.user.ui.pwd.SettingPassDialog;
import com.q1.sdk.user.ui.pwd.UpdatePwdGetCaptchaDialog;
import com.q1.sdk.user.ui.retrieveaccount.AccountResetPassDialog;
import com.q1.sdk.user.ui.retrieveaccount.QueryAccountCaptchaDialog;
import com.q1.sdk.user.ui.retrieveaccount.QueryAccountResultDialog;
import com.q1.sdk.user.ui.retrieveaccount.QueryIdCardFormAccountDialog;
import com.q1.sdk.user.ui.retrieveaccount.ResetPwdGetCaptchaDialog;
import com.q1.sdk.user.ui.retrieveaccount.RetrieveAccountWayDialog;
import com.q1.sdk.user.ui.visitor.BindByCaptchaDialog;
import com.q1.sdk.user.ui.visitor.BindByPasswordDialog;
import com.q1.sdk.user.ui.visitor.BindingAccountDialog;
import com.q1.sdk.user.ui.visitor.SetAccountInfoDialog;
import com.q1.sdk.user.ui.visitor.VisitorFreeHintDialog;
import com.q1.sdk.user.ui.visitor.VisitorLoginHintDialog;
import com.q1.sdk.user.ui.visitor.VisitorUpgradeDialog;

/**
 * Builds the dialog of each WindowRegistry window for DialogFactory. params are the arguments
 * handed to UIManager.show: show(w) gives {null}, show(w, a) gives {a}, show(w, a, b) gives {a, b}.
 * Returns null for windows that are not the user module's.
 */
public class UserDialogHook implements DialogFactory.IObtain {

    @Override
    public Object obtainClazz(UIWindow window, Object[] params) {
        // Missing entries read as null instead of throwing, so an empty or one-element array, or a
        // null params, is handled as if padded with nulls.
        Object p0 = params != null && params.length > 0 ? params[0] : null;
        Object p1 = params != null && params.length > 1 ? params[1] : null;
        // Windows are compared by reference, so only the registry's own UIWindow objects match;
        // any other object, even an equal one, falls through to null.
        if (window == WindowRegistry.phoneLoginWindow) {
            // A JumpBuilder argument is passed on, and anything else, null included, builds the
            // default dialog. The accountLoginRegisterWindow branch follows the same rule.
            return p0 instanceof JumpBuilder ? new PhoneLoginDialog((JumpBuilder) p0) : new PhoneLoginDialog();
        } else if (window == WindowRegistry.accountLoginRegisterWindow) {
            return p0 instanceof JumpBuilder ? new AccountLoginRegisterDialog((JumpBuilder) p0) : new AccountLoginRegisterDialog();
        } else if (window == WindowRegistry.thirdLoginWindow) {
            return new ThirdLoginDialog();
        } else if (window == WindowRegistry.otherLoginWindow) {
            return new OtherLoginDialog();
        } else if (window == WindowRegistry.blockTipWindow) {
            return new BlockTipDialog();
        } else if (window == WindowRegistry.authenticationWindow) {
            // Casting null succeeds, so show(w) with no argument passes a null PageSource. A value
            // of another type throws.
            return new AuthenticationDialog((PageSource) p0);
        } else if (window == WindowRegistry.settingPassWindow) {
            return new SettingPassDialog();
        } else if (window == WindowRegistry.securityUpgradeWindow) {
            return new SecurityUpgradeDialog();
        } else if (window == WindowRegistry.visitorLoginHintWindow) {
            return new VisitorLoginHintDialog((PageSource) p0);
        } else if (window == WindowRegistry.phoneLoginPromptWindow) {
            // A null p0 becomes 0; any other value must be an Integer, because the cast then
            // unboxes it. For example, show(w, 3) gives 3 and show(w) gives 0.
            return new PhoneLoginPromptDialog(p0 == null ? 0 : (Integer) p0);
        } else if (window == WindowRegistry.agreePrivacyAndLoginWindow) {
            return new AgreePrivacyAndLoginDialog((LoginPageInfo) p0);
        } else if (window == WindowRegistry.slidingVerifyWindow) {
            // Takes a String and then an int. A missing second argument gives 0 by the same null
            // check.
            return new SlidingVerifyDialog((String) p0, p1 == null ? 0 : (Integer) p1);
        } else if (window == WindowRegistry.registerSuccessWindow) {
            return new RegisterSuccessDialog((RandomRegisterEntity) p0);
        } else if (window == WindowRegistry.retrievePassWindow) {
            return new RetrievePassDialog((String) p0);
        } else if (window == WindowRegistry.retrieveAccountWayWindow) {
            // Same null-to-0 rule as phoneLoginPromptWindow.
            return new RetrieveAccountWayDialog(p0 == null ? 0 : (Integer) p0);
        } else if (window == WindowRegistry.resetPwdGetCaptchaWindow) {
            return new ResetPwdGetCaptchaDialog((JumpBuilder) p0);
        } else if (window == WindowRegistry.captchaVerifyWindow) {
            // A null p0 gives false and a Boolean is read as is; any other type throws.
            return new CaptchaVerifyDialog(p0 != null && (Boolean) p0);
        } else if (window == WindowRegistry.quickLoginWindow) {
            return new QuickLoginDialog();
        } else if (window == WindowRegistry.bindByPasswordWindow) {
            return new BindByPasswordDialog((String) p0);
        } else if (window == WindowRegistry.bindByCaptchaWindow) {
            // Takes two Strings in order; show(w, a) leaves the second one null.
            return new BindByCaptchaDialog((String) p0, (String) p1);
        } else if (window == WindowRegistry.queryAccountByPhoneResultWindow) {
            return new QueryAccountByPhoneResultDialog((JumpBuilder) p0);
        } else if (window == WindowRegistry.oldPassSettingPassWindow) {
            // Order matters: a JumpBuilder first, then the password change mode.
            return new OldPassSettingPassDialog((JumpBuilder) p0, (PasswordOps.PasswordChangeMode) p1);
        } else if (window == WindowRegistry.oldPassBindPhoneWindow) {
            return new OldPassBindPhoneDialog();
        } else if (window == WindowRegistry.updatePwdGetCaptchaWindow) {
            return new UpdatePwdGetCaptchaDialog();
        } else if (window == WindowRegistry.queryAccountResultWindow) {
            // Here the RetrieveMode comes first and the JumpBuilder second, unlike
            // oldPassSettingPassWindow, where the JumpBuilder is first.
            return new QueryAccountResultDialog((RetrieveMode) p0, (JumpBuilder) p1);
        } else if (window == WindowRegistry.accountResetPassWindow) {
            return new AccountResetPassDialog((JumpBuilder) p0);
        } else if (window == WindowRegistry.queryIdCardFormAccountWindow) {
            return new QueryIdCardFormAccountDialog();
        } else if (window == WindowRegistry.resetPassWindow) {
            return new ResetPassDialog((String) p0, (String) p1);
        } else if (window == WindowRegistry.bindPhoneCaptchaVerifyWindow) {
            // Same null-as-false rule as captchaVerifyWindow.
            return new BindPhoneCaptchaVerifyDialog(p0 != null && (Boolean) p0);
        } else if (window == WindowRegistry.thirdShareWindow) {
            // p0 must be the Activity the share dialog is built for, and p1 the share info.
            return new ThirdShareDialog((Activity) p0, (ThirdShareInfo) p1);
        } else if (window == WindowRegistry.setAccountInfoWindow) {
            return new SetAccountInfoDialog((String) p0);
        } else if (window == WindowRegistry.qrCodeWindow) {
            return new QrCodeDialog();
        } else if (window == WindowRegistry.noRoleWindow) {
            return new NoRoleDialog();
        } else if (window == WindowRegistry.userCenterVipSettingPermissionWindow) {
            return new UserCenterVipSettingPermissionDialog();
        } else if (window == WindowRegistry.updatePwdWayWindow) {
            return new UpdatePwdWayDialog();
        } else if (window == WindowRegistry.oldPasswordWindow) {
            return new OldPasswordDialog();
        } else if (window == WindowRegistry.encounterProblemsWindow) {
            return new EncounterProblemsDialog();
        } else if (window == WindowRegistry.accountContactWindow) {
            // Only a String argument is passed on; any other value, null included, builds the
            // default dialog.
            return p0 instanceof String ? new AccountContactDialog((String) p0) : new AccountContactDialog();
        } else if (window == WindowRegistry.queryAccountCaptchaWindow) {
            return new QueryAccountCaptchaDialog();
        } else if (window == WindowRegistry.addictionWindow) {
            // A missing argument reaches the dialog as a null AddictionEntity, since the cast does
            // not check for null.
            return new AddictionDialog((AddictionEntity) p0);
        } else if (window == WindowRegistry.bindingAccountWindow) {
            return new BindingAccountDialog((PageSource) p0);
        } else if (window == WindowRegistry.visitorUpgradeWindow) {
            return new VisitorUpgradeDialog((PageSource) p0);
        } else if (window == WindowRegistry.visitorFreeHintWindow) {
            return new VisitorFreeHintDialog();
        } else if (window == WindowRegistry.captchaVerifyPromptWindow) {
            return new CaptchaVerifyPromptDialog();
        } else if (window == WindowRegistry.switchAccountWindow) {
            return new SwitchAccountDialog();
        } else if (window == WindowRegistry.shareAccountLoginWindow) {
            return new ShareAccountLoginDialog();
        } else if (window == WindowRegistry.payAuthenticationWindow) {
            return new PayAuthenticationDialog();
        } else if (window == WindowRegistry.userCenterWebViewWindow) {
            // Takes the page url as a String; show(w) passes null.
            return new UserCenterWebViewDialog((String) p0);
        } else if (window == WindowRegistry.userCenterSettingWindow) {
            return new UserCenterSettingDialog();
        } else if (window == WindowRegistry.gameAuthTipWindow) {
            return new GameAuthTipDialog();
        }
        // Reached only when no branch above matched.
        return null;
    }
}
