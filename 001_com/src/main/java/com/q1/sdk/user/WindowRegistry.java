/*
 * Declares the user module's UI windows as static final UIWindow constants, each wrapping one
 * dialog class, and no dialog class is wrapped twice. The comment headings group them into login,
 * user center and share, and the user center heading appears twice. Callers such as UserSdkImpl
 * pass these constants to UIManager.getInstance().show, sometimes with a PageSource. All instances
 * are created when the class first loads, in textual order. The alias fields at the end point at
 * windows declared earlier rather than creating new ones.
 */
package com.q1.sdk.user;

import com.q1.sdk.common.ui.QrCodeDialog;
import com.q1.sdk.common.ui.ThirdShareDialog;
import com.q1.sdk.common.ui.manager.UIWindow;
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
 * UI窗口注册表
 */
public class WindowRegistry {
    //-------------------login--------------------

    /**
     * 手机号登录窗口
     */
    public static final UIWindow phoneLoginWindow = new UIWindow(PhoneLoginDialog.class);

    /**
     * UserSdkImpl.register shows this window without a PageSource. passwordResetResultWindow at
     * the end is the same object, so changing the dialog class here changes both names.
     */
    public static final UIWindow accountLoginRegisterWindow = new UIWindow(AccountLoginRegisterDialog.class);

    /**
     * 第三方登录窗口
     */
    public static final UIWindow thirdLoginWindow = new UIWindow(ThirdLoginDialog.class);

    /**
     * 其他登录方式窗口
     */
    public static final UIWindow otherLoginWindow = new UIWindow(OtherLoginDialog.class);

    /**
     * 拦截提示窗口
     */
    public static final UIWindow blockTipWindow = new UIWindow(BlockTipDialog.class);

    /**
     * 防沉迷主窗口
     */
    public static final UIWindow authenticationWindow = new UIWindow(AuthenticationDialog.class);


    /**
     * 设置密码
     */
    public static final UIWindow settingPassWindow = new UIWindow(SettingPassDialog.class);

    /**
     * 安全升级
     */
    public static final UIWindow securityUpgradeWindow = new UIWindow(SecurityUpgradeDialog.class);

    /**
     * 游客登录提示
     */
    public static final UIWindow visitorLoginHintWindow = new UIWindow(VisitorLoginHintDialog.class);

    /**
     * 手机登录提示
     */
    public static final UIWindow phoneLoginPromptWindow = new UIWindow(PhoneLoginPromptDialog.class);

    /**
     * 隐私协议
     */
    public static final UIWindow agreePrivacyAndLoginWindow = new UIWindow(AgreePrivacyAndLoginDialog.class);
    /**
     * 滑动验证码
     */
    public static final UIWindow slidingVerifyWindow = new UIWindow(SlidingVerifyDialog.class);
    /**
     * Dialogs are named by class literal, so each import must resolve at compile time. Removing or
     * renaming a dialog class breaks this registry, not just its callers.
     */
    public static final UIWindow registerSuccessWindow = new UIWindow(RegisterSuccessDialog.class);

    /**
     * 找回密码
     */
    public static final UIWindow retrievePassWindow = new UIWindow(RetrievePassDialog.class);


    /**
     * This comes from the retrieveaccount package, like the query, reset and ID-card windows
     * declared later under user center. Declaration position has no effect on those fields; only
     * the aliases at the end depend on order.
     */
    public static final UIWindow retrieveAccountWayWindow = new UIWindow(RetrieveAccountWayDialog.class);

    /**
     * 获取验证码输入验证码框
     */
    public static final UIWindow resetPwdGetCaptchaWindow = new UIWindow(ResetPwdGetCaptchaDialog.class);

    /**
     *手机验证码验证页面（找回密码）
     */
    public static final UIWindow captchaVerifyWindow = new UIWindow(CaptchaVerifyDialog.class);

    /**
     * 快速登录
     */
    public static final UIWindow quickLoginWindow = new UIWindow(QuickLoginDialog.class);

    /**
     * 密码绑定手机号的卡片窗口
     */
    public static final UIWindow bindByPasswordWindow = new UIWindow(BindByPasswordDialog.class);

    /**
     * 验证码绑定手机号的卡片窗口
     */
    public static final UIWindow bindByCaptchaWindow = new UIWindow(BindByCaptchaDialog.class);

    /**
     * 根据手机号查询账号，返回结果
     */
    public static final UIWindow queryAccountByPhoneResultWindow = new UIWindow(QueryAccountByPhoneResultDialog.class);

    //-------------------user center--------------------
    /**
     * 使用旧密码找回密码设置新密码界面
     */
    public static final UIWindow oldPassSettingPassWindow = new UIWindow(OldPassSettingPassDialog.class);

    /**
     * 旧密码找回密码之后绑定手机号
     */
    public static final UIWindow oldPassBindPhoneWindow = new UIWindow(OldPassBindPhoneDialog.class);

    /**
     * 修改密码获取验证码
     */
    public static final UIWindow updatePwdGetCaptchaWindow = new UIWindow(UpdatePwdGetCaptchaDialog.class);

    /**
     * 找回账号查询结果
     */
    public static final UIWindow queryAccountResultWindow = new UIWindow(QueryAccountResultDialog.class);

    /**
     * 找回账号重置密码
     */
    public static final UIWindow accountResetPassWindow = new UIWindow(AccountResetPassDialog.class);

    /**
     * 找回账号身份证查询
     */
    public static final UIWindow queryIdCardFormAccountWindow = new UIWindow(QueryIdCardFormAccountDialog.class);

    /**
     * 设置新密码
     */
    public static final UIWindow resetPassWindow = new UIWindow(ResetPassDialog.class);


    /**
     * 绑定手机号获取验证码
     */
    public static final UIWindow bindPhoneCaptchaVerifyWindow = new UIWindow(BindPhoneCaptchaVerifyDialog.class);

    //-------------------share--------------------

    /**
     * 分享窗口
     */
    public static final UIWindow thirdShareWindow = new UIWindow(ThirdShareDialog.class);
    //-------------------user center--------------------

    /**
     * 补全账号信息
     */
    public static final UIWindow setAccountInfoWindow = new UIWindow(SetAccountInfoDialog.class);

    /**
     * 扫码窗口
     */
    public static final UIWindow qrCodeWindow = new UIWindow(QrCodeDialog.class);


    /**
     * 暂无角色dialog
     */
    public static final UIWindow noRoleWindow = new UIWindow(NoRoleDialog.class);

    /**
     * Vip设置权限
     */
    public static final UIWindow userCenterVipSettingPermissionWindow = new UIWindow(UserCenterVipSettingPermissionDialog.class);

    /**
     * 选择修改密码验证方式
     */
    public static final UIWindow updatePwdWayWindow = new UIWindow(UpdatePwdWayDialog.class);

    /**
     * 输入旧密码
     */
    public static final UIWindow oldPasswordWindow = new UIWindow(OldPasswordDialog.class);

    /**
     * 遇到问题
     */
    public static final UIWindow encounterProblemsWindow = new UIWindow(EncounterProblemsDialog.class);
    /**
     * 通过客服找回账号窗口
     */
    public static final UIWindow accountContactWindow = new UIWindow(AccountContactDialog.class);

    /**
     * This is another retrieveaccount window, declared apart from the rest of that group; like
     * them, it wraps its own dialog class.
     */
    public static final UIWindow queryAccountCaptchaWindow = new UIWindow(QueryAccountCaptchaDialog.class);

    /**
     * AddictionDialog is a different window from authenticationWindow, which wraps the addiction
     * package's AuthenticationDialog. Picking the wrong constant opens a different dialog.
     */
    public static final UIWindow addictionWindow = new UIWindow(AddictionDialog.class);

    /**
     * This is one of the visitor-package windows; UserSdkImpl.visitorUpgrade does not show it.
     */
    public static final UIWindow bindingAccountWindow = new UIWindow(BindingAccountDialog.class);

    /**
     * UserSdkImpl.visitorUpgrade shows visitorLoginHintWindow, not this window, despite the shared
     * wording.
     */
    public static final UIWindow visitorUpgradeWindow = new UIWindow(VisitorUpgradeDialog.class);

    /**
     * This is the visitor-package free hint, kept separate from both the login hint and the
     * upgrade windows.
     */
    public static final UIWindow visitorFreeHintWindow = new UIWindow(VisitorFreeHintDialog.class);

    /**
    * 提示验证码触发
     **/
    public static final UIWindow captchaVerifyPromptWindow = new UIWindow(CaptchaVerifyPromptDialog.class);

    /**
     * UserSdkImpl.switchAccount does not name this window directly; it hands off to UserManager2.
     */
    public static final UIWindow switchAccountWindow = new UIWindow(SwitchAccountDialog.class);

    /**
     * The extra space between modifiers has no effect; this is an ordinary static final constant
     * like the others.
     */
    public static  final UIWindow shareAccountLoginWindow = new UIWindow(ShareAccountLoginDialog.class);

    /**
     * This window is separate from authenticationWindow, although both dialogs come from the
     * addiction package.
     */
    public static final UIWindow payAuthenticationWindow = new UIWindow(PayAuthenticationDialog.class);

    /**
     * UserSdkImpl.showUserCenter goes through LoginFlowController and does not show this constant
     * directly.
     */
    public static  final UIWindow userCenterWebViewWindow = new UIWindow(UserCenterWebViewDialog.class);

    /**
    * 用户设置
     **/
    public static final UIWindow userCenterSettingWindow = new UIWindow(UserCenterSettingDialog.class);

    /**
    * 游戏验证提示
    **/
    public static final UIWindow gameAuthTipWindow = new UIWindow(GameAuthTipDialog.class);

    /** Names the callers use for windows above; each is the same UIWindow as the window it names. */
    public static final UIWindow BIND_PHONE_TIPS = phoneLoginPromptWindow;
    /**
     * This is the same object as captchaVerifyPromptWindow, so the two compare equal with ==. It
     * has to stay below its target, because Java rejects a simple-name forward reference in a
     * static field initializer.
     */
    public static final UIWindow notReceiveWindow = captchaVerifyPromptWindow;
    /**
     * This is the same object as agreePrivacyAndLoginWindow, so showing either one opens
     * AgreePrivacyAndLoginDialog.
     */
    public static final UIWindow loginPolicyWindow = agreePrivacyAndLoginWindow;
    /**
     * The name suggests a dedicated result dialog, but this is accountLoginRegisterWindow, so it
     * opens AccountLoginRegisterDialog.
     */
    public static final UIWindow passwordResetResultWindow = accountLoginRegisterWindow;
}
