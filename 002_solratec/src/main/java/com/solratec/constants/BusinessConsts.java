/*
 * Numbers business operations by range: 1000s for registration, 2000s for login methods, 3006 to
 * 3017 for per-channel payments. Single codes 4000, 5000 and 6000 cover goods tiers, card binding
 * and push.
 */
package com.solratec.constants;

public class BusinessConsts {
    /***注册/登录****/
    public static final int REGIST_VISITOR = 1000;  //游客注册
    public static final int REGIST_MOBILE = 1001;  //手机号注册

    public static final int REGIST_ACCOUNT = 1002;  //账号注册
    /**
     * Login codes run without gaps from 2000 to 2018. LOGIN_QUICK_LOGIIN (2005, last-used method)
     * and LOGIN_QUICK (2016) are separate codes and must not be swapped.
     */
    public static final int LOGIN_MOBILE_CODE = 2000;  //手机号码验证码登录
    public static final int LOGIN_MOBILE_PASSWORD = 2001;  //手机号码密码登录
    public static final int LOGIN_ACCOUND = 2002;  //账号登录
    public static final int LOGIN_AUTH = 2003;  //实名验证
    public static final int LOGIN_WECHAT = 2004;  //微信登录
    public static final int LOGIN_QUICK_LOGIIN = 2005;  //上次登录方式登录
    public static final int LOGIN_HUAWEI = 2006;  //华为登录
    public static final int LOGIN_VIVO = 2007;  //VIVO登录
    public static final int LOGIN_OPPO = 2008;  //oppo登录
    public static final int LOGIN_UC = 2009;  //uc登录
    public static final int LOGIN_YINGYONGBAO = 2010;  //应用宝登录
    public static final int LOGIN_360 = 2011;  //360登录

    public static final int LOGIN_COOLPAD = 2012;  //酷派登录
    public static final int LOGIN_LENVEO = 2013;  //联想登录

    public static final int LOGIN_OPPO_ASTORE = 2014;  //OPPOAstore登录
    public static final int LOGIN_XIAOMI = 2015;  //小米登录

    public static final int LOGIN_QUICK = 2016;  //快速登录

    public static final int LOGIN_OPPO_ONLINE=2017;//OPPOonline登录

    /**
     * LOGIN_QQ (2018) has no payment counterpart, because the payment range stops at 3017.
     */
    public static final int LOGIN_QQ=2018;//QQ登录

    /***充值****/
    public static final int GOODES_GET = 4000;   //获取金额档位
    /**
     * 4000, 5000 and 6000 sit outside both the login and payment ranges, so none of them can
     * collide with a channel code.
     */
    public static final int BIND_ICCARD = 5000;  //绑定iccid
    public static final int PUSH = 6000;  //推送

    /**
     * Each channel payment code equals its login code plus 1000, for example LOGIN_XIAOMI 2015
     * pairs with PAY_XIAOMI 3015. This holds for 2006 through 2017, and no payment codes exist for
     * 3000 to 3005.
     */
    public static final int PAY_HUAWEI = 3006;  //华为充值
    public static final int PAY_VIVO = 3007;  //VIVO充值
    public static final int PAY_OPPO = 3008;  //oppo充值
    public static final int PAY_UC = 3009;  //UC充值
    public static final int PAY_YINGYONGBAO = 3010;  //应用宝充值
    public static final int PAY_360 = 3011;   //360充值

    public static final int PAY_COOLPAD = 3012;   //酷派充值
    public static final int PAY_LENVEO = 3013;   //联想充值

    public static final int PAY_OPPO_ASTORE = 3014;   //OPPOAstore充值
    public static final int PAY_XIAOMI = 3015; //小米充值
    public static final int PAY_QUICK = 3016;  //聚合充值

    public static final int PAY_OPPO_ONLINE= 3017;//OPPOONLINE充值

}
