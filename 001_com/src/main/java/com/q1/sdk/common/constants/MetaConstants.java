/*
 * Holds the string keys under which configuration values are looked up by name. The class has only
 * public static final String fields and no methods, so each value is a compile-time constant that
 * Java copies into every class that reads it; changing a value takes effect only once those
 * classes are recompiled. Every value starts with "Q1_" except three ("UNITY_SDK_TYPE",
 * "ZX_CHANNEL_ID", "ZX_APPID_Q1SDK"), so a search by that prefix will not find them.
 */
package com.q1.sdk.common.constants;

public class MetaConstants {
  /**
   * "Q1_CLOSE_INIT_RETRY" is itself the start of the dialog key below, so these two can be told
   * apart only by comparing the whole string, not by prefix.
   */
  public static final String CLOSE_INIT_RETRY = "Q1_CLOSE_INIT_RETRY";
  public static final String CLOSE_INIT_RETRY_DIALOG = "Q1_CLOSE_INIT_RETRY_DIALOG";
  // 渠道
  public static final String KEY_CHANNEL = "Q1_CHANNEL";
  public static final String KEY_APPKEY = "Q1_APPKEY";
  public static final String KEY_APPID = "Q1_APPID";

  public static final String KEY_WEIXIN_APPID = "Q1_WEIXIN_APPID";
  public static final String KEY_WEIXIN_SECRET = "Q1_WEIXIN_SECRET";

  public static final String KEY_ALIPAY_APPID = "Q1_ALIPAY_APPID";

  public static final String KEY_SENSORS_SERVER_URL = "Q1_SENSORS_SERVER_URL";

  public static final String KEY_DEBUG = "Q1_DEBUG";

  public static final String KEY_ACCOUNT_TYPE = "Q1_ACCOUNT_TYPE";

  public static final String KEY_NO_SHOW_PERMISSION = "Q1_NO_SHOW_PERMISSION";

  /**
   * The field name says debug but the key it holds is "Q1_UPLOAD_IMAGE_KEY"; only the string value
   * is matched, so renaming the field changes nothing while editing the value changes the key.
   */
  public static final String KEY_UPLOAD_DEBUG_KEY = "Q1_UPLOAD_IMAGE_KEY";

  /**
   * Q1 Res ID
   */
  public static final String KEY_RSID = "Q1_Rsid";
  /**
   * Like KEY_RSID above and KEY_PID below, this value is in mixed case ("Q1_Radid") unlike the
   * all-upper-case keys around it, so it equals "Q1_RADID" only under a case-insensitive
   * comparison.
   */
  public static final String KEY_RADID = "Q1_Radid";
  public static final String KEY_PID = "Q1_Pid";

  public static final String KEY_KUAISHOU_APPID = "Q1_KUAISHOU_APPID";
  public static final String KEY_KUAISHOU_APPNAME = "Q1_KUAISHOU_APPNAME";

  public static final String KEY_TOUTIAO_APPID = "Q1_TOUTIAO_APPID";

  public static final String KEY_PERMISSION_STATUS = "Q1_PERMISSION_STATUS";

  /**
   * 优惠卷Key
   */
  public static final String KEY_COUPON_KEY = "Q1_COUPON_KEY";

  /**
   * One of the three keys without the "Q1_" prefix; the field name and its value "UNITY_SDK_TYPE"
   * also differ in wording.
   */
  public static final String KEY_IS_UNITY_SDK = "UNITY_SDK_TYPE";

  public static final String KEY_QQ_APPID = "Q1_QQ_APPID";

  public static final String KEY_GAME_PRIVACY_UI = "Q1_GAME_PRIVACY";

  // UC params
  public static final String KEY_UC_APPID = "Q1_UC_APPID";
  public static final String KEY_UC_APPNAME = "Q1_UC_APPNAME";

  public static final String KEY_H5_GAMES_URL = "Q1_H5_GAMES_URL";

  // Thinking Data meta
  public static final String KEY_THINKING_URL = "Q1_THINKING_URL";
  public static final String KEY_THINKING_IDENTIFY = "Q1_THINKING_IDENTIFY";
  public static final String KEY_THINKING_APPID = "Q1_THINKING_APPID";

  public static final String KEY_Q1_IS_BS = "Q1_IS_BS";

  public static final String KEY_TENCENT_SET_ID = "Q1_TENCENT_SET_ID";
  public static final String KEY_TENCENT_APP_SECRET = "Q1_TENCENT_APP_SECRET";
  public static final String KEY_BAIDU_SET_ID = "Q1_BAIDU_SET_ID";
  public static final String KEY_BAIDU_APP_SECRET = "Q1_BAIDU_APP_SECRET";

  public static final String KEY_VISITOR_UPGRADE = "Q1_VISITOR_UPGRADE";

  public static final String OPEN_PASTE = "Q1_OPEN_PASTE";

  public static final String HOST_PRO_URL = "Q1_HOST_PRO_URL";

  public static final String KEY_HOST_APPDATA_SA = "Q1_HOST_APPDATA_SA";
  public static final String KEY_HOST_APPDATA_EA = "Q1_HOST_APPDATA_EA";

  public static final String KEY_TAP_CLIENT_ID = "Q1_TAP_CLIENTID";
  public static final String KEY_TAP_CLIENT_TOKEN = "Q1_TAP_CLIENT_TOKEN";
  public static final String KEY_TAP_ACHIEVEMENT = "Q1_TAP_ACHIEVEMENT";
  public static final String KEY_TAP_ENABLE_TOAST = "Q1_TAP_ENABLE_TOAST";

  /**
   * Both ZX keys lack the "Q1_" prefix, and the app id key puts its "Q1SDK" marker at the end
   * instead.
   */
  public static final String KEY_ZX_CHANNEL_ID = "ZX_CHANNEL_ID";
  public static final String KEY_ZX_APPID = "ZX_APPID_Q1SDK";

  public static final String KEY_UNITY_ACTIVITY = "Q1_UNITY_ACTIVITY";

  public static final String KEY_SHOW_VIDEO_BG = "Q1_SHOW_VIDEO_BG";

  public static final String DELAY_AD_STATUS = "Q1_DELAY_AD_STATUS";

  public static final String KEY_ENVIRONMENT = "Q1_ENVIRONMENT";
}
