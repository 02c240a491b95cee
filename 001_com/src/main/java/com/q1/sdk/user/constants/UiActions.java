/*
 * Groups enums whose constants name UI actions, such as updating tip text, starting countdowns,
 * autofilling accounts and reporting login success. Some names are shared: updateTipTv appears in
 * AuthConfirmAction, in TipUpdateAction to TipUpdateAction4 and in others. Each enum is still its
 * own type, so constants from different enums never compare equal, and one switch covers only one
 * enum. The constants use lowerCamelCase, so name() returns exactly those strings.
 */
package com.q1.sdk.user.constants;

public class UiActions {

    public enum AgreeProtocolAction {
        agreeProtocol
    }

    public enum SendJsEventAction {
        sendJsEvent
    }

    public enum SendStatusAction {
        sendStatus
    }

    /**
     * The nine constants take ordinals 0 to 8 in the order declared, so reordering them changes
     * any stored or compared ordinal.
     */
    public enum OrderPayViewAction {
        updateBestBalanceView,
        updateBestCouponView,
        onOrderSuccess,
        showUseCoupon,
        showRecommendPay,
        isWeixinPayDefault,
        showBalanceRlView,
        updateUseCouponSucView,
        updateDiscountTipText
    }

    public enum CountTimerAction {
        refreshForCountTimer
    }
    public enum AuthConfirmAction {
        updateTipTv,
        authenticationConfirmBtn
    }
    public enum TipUpdateAction {
        updateTipTv
    }
    public enum TipUpdateAction2 {
        updateTipTv
    }
    public enum SendTipAction {
        updateTipTvSend
    }
    public enum TipUpdateAction3 {
        updateTipTv
    }
    public enum AccountFillAction {
        autoFillAccount,
        setPasswordEditToggle,
        getAccountRecommend
    }
    public enum BindStatusAction {
        bindStatus
    }
    public enum TipUpdateAction4 {
        updateTipTv
    }
    /**
     * EmptyAction and EmptyAction2 declare no constants, so values() returns an empty array for
     * them and no instance ever exists.
     */
    public enum EmptyAction {
    }
    public enum SendTipAction2 {
        updateTipTvSend
    }
    public enum CountDownAction {
        sendStatus,
        updateTipTv,
        updateTipTvSend,
        startCountDown
    }
    public enum CountDownAction2 {
        startCountDown
    }
    public enum EmptyAction2 {

    }
    public enum ConfigViewAction {
        initConfigView
    }

    public enum LoginViewAction {
        updateTipTv,
        loginBtnTvUpdate,
        getAccountRecommend,
        autoFillAccount,
        setPasswordEditToggle
    }
    public enum ConfigViewAction2 {
        initConfigView
    }
    public enum LoginSucAction {
        autoFillAccount,
        loginSuc,
        updateTipTv,
        showGoTextView
    }
    public enum AccountHelpAction {
        autoFillAccount,
        loginBtnTvUpdate,
        historyAccountHelp,
        getAccountRecommend,
        setPasswordEditToggle,
        updateTipTv,
        checkDebugCode
    }
}
