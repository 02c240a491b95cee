package com.q1.sdk.common.constants.enums;

/**
 * The constants carry no value, so their name and ordinal are their whole identity. Renaming or
 * reordering changes both.
 */
public interface EventStreamEnum {
    //通用事件
    enum Common {
        start,
        checkToast,
        onResume,
        onPause
    }

    //授权相关事件
    enum Auth{
        showUI,//显示界面
        authRltAuthed,//已认证
        authRltNotAuthed,//未认证
        notOpenAuth,//未开启认证
        clickUI,//点击认证区域
        authRltFail,//认证失败
        authRltLocked,//账号被锁定
        authRltSuc,//认证成功
        editName,//编辑真实姓名
        editIDCard,//编辑身份证号
        showUISuc,//显示界面成功
    }

    //绑定手机事件
    enum Bind{
        notBind,//未绑定
        needBind,//需要绑定
        BPShowSuc,//绑定界面显示成功
        BPSwitch,//绑定界面点击切换登录按钮
        BPNext,//绑定界面点击下一步
        BPEditPhone,//绑定界面编辑手机号
        BPVShowSuc,//绑定验证界面显示成功
        BPVEditCode,//绑定验证界面编辑验证码
        BPVCheckCode,//绑定验证界面点击确认按钮
    }

    //登录事件
    enum Login{
        idCardBlock,//身份证认证失败
        ACShowSuc,//自动登录界面显示成功
        refreshInfo,//点击刷新余额
        refreshInfoSuc,//刷新余额成功
        refreshInfoFail,//刷新余额失败
        hasCache,//取缓存成功
        noCache,//本地没有缓存
        LPShowSuc,//快速登录界面显示成功
        LPEditPhone,//快速登录界面编辑手机号码
        LPVShowSuc,//快速登录验证界面显示成功
        LPVEditCode,//快速登录验证界面编辑验证码
        LPVCheckCode,//快速登录验证界面点击登录
        phoneSingleSuc,//手机单卡登录成功
        PLShowSuc,//手机号登录界面显示成功
        phoneMultSuc,//手机双卡切换-确认成功
        LAShowSuc,//Q1账号登录-展示成功
        LAEditAccount,//登录界面编辑账号
        LAEditPwd,//登录界面编辑密码
        LTShowSuc,//第三方登录界面显示成功
        WXTokenSuc,//第三方登录-微信token获取成功
        WXTokenFail,//第三方登录-微信token获取失败
        QQTokenSuc,//第三方登录-QQ token获取成功
        QQTokenFail,//第三方登录-QQ token获取失败
        TapTokenSuc,//第三方登录-tap token获取成功
        TapTokenFail,//第三方登录-tap token获取失败
        LOShowSuc,//登录选项界面显示成功
        LLShowFail,//登录选项界面展示失败
        ShanYanTokenFail,//闪验token获取失败
        ShanYanTokenSuc,//闪验token获取成功
    }

}
