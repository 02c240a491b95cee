/*
 * Defines distinct integer codes, one per screen or result flow such as login, binding, payment
 * and logout, so a code identifies exactly one flow.
 */
package com.solratec.constants;

public class RequestCodeConsts {


	/**
	 * Apart from the webview payment code 10701, the values fill 10890 to 10910 with no gaps and
	 * no repeats. The next free value in that block is 10911.
	 */
	public final static int CODE_FOR_ZS_SDK = 10891;

	/**
	 * 10701 lies well below the main block, so a range check of 10890 to 10910 would miss it.
	 */
	public final static int CODE_FOR_ZS_SDK_GO_PAY_WEBVIEW = 10701;

	public final static int CODE_FOR_ZS_SDK_GO_SETTING = 10890;

    public final static int CODE_FOR_LOGOUT = 10894; //登出

    public final static int CODE_FOR_BIND_MOBILE = 10892;//绑定手机

    public final static int CODE_FOR_BIND_IDCARD = 10893;//绑定身份证

    public final static int CODE_FOR_LOGIN_MOBILE = 10895;//登录手机

    public final static int CODE_FOR_LOGIN_ACCOUNT = 10896;//登录账号

    public final static int CODE_FOR_LOGIN_REGIEST = 10897;//账号注册

    public final static int CODE_FOR_USER_AGREEMENT = 10898;//用户协议

    public final static int CODE_FOR_RESET_PASSWORD = 10899;//重置密码

    public final static int CODE_FOR_LAST_LOGIN = 10900;//上次登录方式登录

    public final static int CODE_FOR_SWITCH = 10901;//配置管理

    public final static int CODE_FOR_SMS_TICKET = 10902;//获取短信验证 ticket

    public final static int CODE_FOR_PERFECT_PASSWORD = 10903;//完善密码

    public final static int CODE_FOR_RECHARGE_WAY = 10904;//充值方式

    public final static int CODE_FOR_PAY_RESULT_TOGAME = 10905;//游戏获取支付结果

    public final static int CODE_FOR_LOGOUT_RESULT_TOGAME = 10906;//游戏获取是否登出结果

    public final static int CODE_FOR_LOGIN_RESULT_TOGAME = 10907;//游戏获取是否登录结果

    public final static int CODE_FOR_LOGIN_GOOGLE = 10908;//Google登录

    public final static int CODE_FOR_LOGIN_MORE_WAY = 10909;//更多登录方式

    public final static int CODE_FOR_LOGIN_QUICK = 10910;//聚合快登
}
