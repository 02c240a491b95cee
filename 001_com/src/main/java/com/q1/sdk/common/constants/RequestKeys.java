/*
 * Holds the parameter names used as keys in request data. All fields are public static final
 * Strings, so they are compile-time constants inlined into callers. Several fields share a value
 * and several values differ only in letter case, so picking the constant whose exact string is
 * wanted matters more than picking by field name.
 */
package com.q1.sdk.common.constants;

public class RequestKeys {
    /**
     * "Account" here and ACCOUNT's "account" differ only in case, so in any case-sensitive map
     * they are two separate keys.
     */
    public static final String MACCOUNT = "Account";
    /**
     * USERID, USER_ID and USER_ID_ hold "UserId", "UserID" and "userId": three distinct strings
     * that differ only in letter case.
     */
    public static final String USERID = "UserId";
    public static final String USER_ID = "UserID";
    public static final String USER_ID_ = "userId";
    /**
     * P_ID, PID_ and PID hold "pId", "PID" and "pid", again distinct only by case.
     */
    public static final String P_ID = "pId";
    /**
     * ACTOR_ID and ACTORID both hold "actorid", so either yields the same key; editing one leaves
     * the other unchanged.
     */
    public static final String ACTOR_ID = "actorid";//角色Id
    public static final String WORLD_ID = "worldid";
    public static final String PID_ = "PID";
    public static final String AMOUNT = "amount";
    /**
     * Shares "identitynumber" with IDENTITYNUMBER, and the next field shares "password" with PWD,
     * while the old-password key is a separate "oldpassword".
     */
    public static final String REWARD_IDENTITY_NUMBER = "identitynumber";
    public static final String REWARD_UPDATE_PASSWORD = "password";
    public static final String REWARD_OLD_PASSWORD = "oldpassword";
    public static final String REWARD_ID_LIST = "rewardidlist";
    public static final String TIMESTAMP = "timestamp";
    public static final String BODY = "body";
    public static final String PAYNUM = "PayNum";
    public static final String ORDERNO = "OrderNO";
    public static final String ORDERSIFN = "OrderSign";
    public static final String ORDERITEM = "OrderItem";
    public static final String DeveloperPayload = "developerPayload";
    public static final String RTYPE = "rtype";//充值方式
    public static final String SERVERID = "serverid";
    public static final String SDK_VER = "sdkver";//当前SDK的版本
    public static final String JSONCALLBACK = "jsoncallback";//JSONCALLBACK
    public static final String ACCOUNT = "account";//用户账号
    /**
     * "gameId" here and GAMEID's "GameID" differ in case.
     */
    public static final String GAME_ID = "gameId";//gameId
    public static final String PID = "pid";//pid
    public static final String PWD = "password";//用户密码
    public static final String AUTHORIZATION = "Authorization";
    public static final String ISBIND = "isbind";
    public static final String REALNAME = "realname";//用户真实姓名
    public static final String IDENTITYNUMBER = "identitynumber";//用户身份证号
    public static final String CAPTCHA = "captcha";//图形验证码
    public static final String MOBILE = "mobile";//用户手机号
    public static final String CODE = "code";//验证码
    public static final String BANKCODE = "bankcode";//银行编号码
    public static final String CAPTCHATYPE = "captchatype";
    public static final String WITHDRAW_TYPE = "withdrawtype";//提现方式

    public static final String CLIENTTYPE = "clienttype";
    public static final String UUID = "uuid";
    public static final String ISCUSTUMER_REGISTER = "isCustumerRegister";
    public static final String TOKEN = "token";
    /**
     * ENCRYPTFLAG ("encryptflag") and IS_ENCRYPT ("isencrypt") are different keys despite related
     * comments.
     */
    public static final String ENCRYPTFLAG = "encryptflag";//串是否加密
    public static final String IS_ENCRYPT = "isencrypt";//是否加密
    public static final String SESSION = "session";
    public static final String NOTIFYURL = "notifyurl";//回调地址
    public static final String REDPACKET_ID = "redpacketid";


    public static final String REFRESH = "refresh";
    public static final String REFRESHTOKEN = "refreshtoken";
    public static final String ACCESSTOKEN = "accesstoken";

    public static final String ACTORID = "actorid";
    public static final String GAMEID = "GameID";
    public static final String APP_ID = "appid";

    public static final String ALIPAY = "alipay";
    public static final String WEIXIN = "weixin";
    public static final String SDK_TYPE = "sdktype";
    public static final String VERSION = "version";
    public static final String TIME = "time";
    /**
     * Lower-case "sign", distinct from "OrderSign" held by ORDERSIFN.
     */
    public static final String SIGN = "sign";
    public static final String ID_VERSION = "idCardLockedVersion";
    public static final String JSON = "json";
    public static final String COUPON_ID = "couponID";
    public static final String DEDUCTION_TYPE = "deductionType";
    public static final String DEDUCTION_AMOUNT = "deductionAmount";

}
