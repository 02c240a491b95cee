/*
 * Collects SDK-wide constant values: file names, HTTP method names, permission arrays with their
 * request codes, status and result codes, bit flags for config switches, debug levels and
 * encryption modes, URL-type prefixes, and type codes. It holds no logic. Several int groups reuse
 * the same small numbers in different domains, so a value is only meaningful together with the
 * group it came from.
 */
package com.q1.sdk.common.constants;

import android.Manifest;

public class CommConstants {
    /**
     * TOTAL_COUNTDOWN_TIME divided by TOTAL_COUNTDOWN_SECOND is 60000 / 1000 = 60.
     */
    public static final long TOTAL_COUNTDOWN_TIME = 60000;
    public static final long TOTAL_COUNTDOWN_SECOND = 1000;
    public static final String PROPERTIES_LOG_LEVEL = "q1sdk_log_level";
    public static final String PROPERTIES_ENABLE_TRACK_LOG = "q1sdk_enable_track_log";
    public static final String PROPERTIES_DEFAULT_LOG_LEVEL = "1024";
    public static final String FREE_EVENT = "pay";
    public static final String SUBMIT = "submit";
    public static final String CLOSE = "close";
    public static final String USER_INFO_FILE = "userinfo.cache";
    /**
     * FILE_NAME_PROPERTIES and FILE_NAME_LOG_LECEL hold the same value, "q1sdk.properties", so
     * both refer to one file name.
     */
    public static final String FILE_NAME_PROPERTIES = "q1sdk.properties";
    public static final String FILE_NAME_LOG_LECEL = "q1sdk.properties";
    public static final String FILE_NAME_CONFIG = "config.cache";
    public static final String FILE_NAME_DEVELOPER_CONFIG = "developerConfig.cache";
    public static final String PRIVATE_FILE_NAME = "q1sdk";
    public static final String FILE_NAME_PACKNAME_INFO = "packinfo";
    public static final String FILE_NAME_ACCOUNT_HISTORY = "account";
    public static final String FILE_NAME_PAY_REPORT_HISTORY = "payreport";
    public static final String FILE_NAME_REDPACKET_HISTORY = "redpacket";
    public static final String OPEN_NAVIAPP = "openNaviApp";

    public static final String METHOD_GET = "get";
    public static final String METHOD_POST = "post";
    public static final String METHOD_PATCH = "patch";
    public static final String PAY_ALIPAY = "1";
    public static final String PAY_WEIXIN = "2";
    public static final String THIRD_SHARE = "thirdShare";

    public static final String wechat_download_url = "https://weixin.qq.com/cgi-bin/readtemplate?t=download/ver_voice";
    public static final String SHOW_SDK_KEY_INFO = "showSdkKeyInfo";
    public static final String CHECK_SDK_PERMISSION_INFO = "checkSdkPermissionInfo";
    public static final String CHECK_SDK_ENVIRONM_INFO = "checkSdkEnvironmInfo";
    public static final String CHECK_SDK_LOCAL_INFO = "checkSdkLocalInfo";

    public static final String CHECK_SDK_THIRD_INFO = "checkSdkThirdInfo";
    /**
     * Each permission array holds one Manifest permission and pairs with the int code declared
     * after it. The final modifier fixes only the array reference, not its elements.
     */
    public static final String[] PERMISSIONS_ARR_SDCARD = new String[]{Manifest.permission.READ_EXTERNAL_STORAGE};
    public static final int PERMISSION_SDCARD = 10;
    public static final String[] PERMISSIONS_ARR_READ_PHONE_STATE = new String[]{Manifest.permission.READ_PHONE_STATE};
    public static final int PERMISSION_READ_PHONE_STATE = 12;
    public static final String[] PERMISSIONS_ARR_RECORD_AUDIO = new String[]{Manifest.permission.RECORD_AUDIO};
    /**
     * PERMISSION_RECORD (11) is declared after PERMISSION_READ_PHONE_STATE (12). Together with 10,
     * 13 and 14, the codes are distinct.
     */
    public static final int PERMISSION_RECORD = 11;
    public static final String[] PERMISSIONS_ARR_CAMERA = new String[]{Manifest.permission.CAMERA};
    public static final int PERMISSION_CAMERA = 13;
    public static final String[] PERMISSIONS_ARR_NOTIFICATION = new String[]{Manifest.permission.ACCESS_NOTIFICATION_POLICY};
    public static final int PERMISSION_NOTIFICATION = 14;
    //点击取消 不再提醒
    public static final int PERMISSION_CLICK_CANCEL = 5;
    public static final int PERMISSION_CLICK_AGREE = 6;
    public static final int PERMISSION_REJECT_TIME = 2;
    public static final int UNKNOWN_INTEGER = -200;

    /**
     * Result codes run from 1 to 4. PERMISSION_CLICK_CANCEL (5) and PERMISSION_CLICK_AGREE (6)
     * above use different values.
     */
    public static final int PERMISSION_RESULT_GRANTED = 1;
    public static final int PERMISSION_RESULT_DENIED = 2;
    public static final int PERMISSION_RESULT_DENIED_PERMANENTLY = 3;
    public static final int PERMISSION_SHOW_UI = 4;
    public static final int REQUEST_CODE_PERMISSION = 1024;
    public static final int REQUEST_CODE_NOTIFICATION_PERMISSION = 1025;
    public static final int JUMP_SCAN_CODE = 1123;
    /**
     * 绑定手机与实名认证状态
     */
    public static final int NO_BING_PHONE = -1;
    public static final int NOT_AUTHENTICATION = 0;
    public static final int AUTHENTICATION_PASSED = 1;
    public static final int AUTHENTICATION_IMMATURITY = 2;
    public static final int AUTHENTICATION_FAIL = 3;
    /**
     * 三方
     */
    public static final int SHARE_TYPE_WX_FRIEND = 1;
    public static final int SHARE_TYPE_WX_ZONE = 2;
    public static final int SHARE_TYPE_QQ_FRIEND = 3;
    public static final int SHARE_TYPE_QQ_ZONE = 4;
    public static final int SHARE_CLOSE_IMAGE = 1;
    public static final int SHARE_CLOSE_BACKGROUND = 2;

    /**
     * 请求成功
     */
    public static final int REQUEST_CODE_SUCCESS = 0;
    /**
     * 此处用于处理错误码为-1的情况
     */
    public static final int RESULTS_ERROR_CODE = -1;

    /**
     * 处理错误码
     */
    public static final int GET_CODE_FAIL = 11223344;
    /**
     * 保存的最大Logcat行数
     */
    public static final int SAVE_MAX_LOGCAT_LINE = 10000;
    public static final int AREA_ID = 100;


    /**
     * CONFIG_OPEN and CONFIG_PASS both equal 1, and CONFIG_CLOSE is 0.
     */
    public static final int CONFIG_OPEN = 1;
    public static final int CONFIG_CLOSE = 0;
    public static final int CONFIG_MANGER = 2;
    public static final int CONFIG_PASS = 1;
    /**
     * The switch flags are single bits: PASS is 1, SWITCH_ACCOUNT 4, PHONE 8, AUTH 16, SERVER 32,
     * SERVER_CENTER 64, SETTING 128, GUEST 256 and FIND_PASS 512. They can be OR-combined and
     * tested with &. For example, PHONE | AUTH = 24, and 24 & CONFIG_AUTH != 0.
     */
    public static final int CONFIG_FIND_PASS = 1 << 9;
    public static final int CONFIG_GUEST = 1 << 8;
    public static final int CONFIG_PHONE = 1 << 3;
    public static final int CONFIG_AUTH = 1 << 4;
    public static final int CONFIG_SETTING = 1 << 7;
    public static final int CONFIG_SWITCH_ACCOUNT = 1 << 2;
    public static final int CONFIG_SERVER = 1 << 5;
    public static final int CONFIG_SERVER_CENTER = 1 << 6;

    /**
     * The bind, agreement and protocol groups each start at 0 or 1 and overlap in value. For
     * example, PRIVACY_AGREEMENT and PROTOCOL_CODE_BINCHUAN are both 0.
     */
    public static final int BIND_ACCOUNT_FOR_CAPTCHA = 0;
    public static final int BIND_ACCOUNT_FOR_PW = 1;
    public static final int PRIVACY_AGREEMENT = 0;
    public static final int GLACIER_AGREEMENT = 1;
    public static final int PROTOCOL_PAGE_PRIVACY = 1;
    public static final int PROTOCOL_PAGE_LOGIN = 2;
    public static final int PROTOCOL_PAGE_REG = 3;
    public static final int PROTOCOL_CODE_BINCHUAN = 0;
    public static final int PROTOCOL_CODE_PRIVACY = 1;
    public static final int PROTOCOL_CODE_USER_PRIVACY = 2;
    public static final int PROTOCOL_CODE_CHILD_PRIVACY = 3;
    public static final int PROTOCOL_CODE_PERSON_INFO_LIST = 4;
    public static final int PROTOCOL_CODE_PERSON_INFO_LIST_SHARE = 5;
    public static final int PROTOCOL_PRIVACY_ABSTRACT = 6;
    /**
     * 屏幕方向
     */
    public static final int LANDSCAPE = 0;
    public static final int PORTRAIT = 1;
    public static final int AUTO_SCREEN = 2;

    /**
     * 屏幕方向处理方式
     */
    public static final int NONE = 1;
    public static final int OPTION = 2;
    public static final int FORCE = 3;
    /**
     * STATUS_AGREE equals 1, the same value as NONE.
     */
    public static final int STATUS_AGREE = 1;

    public static final String KEY_SHARED_PARAMS_FREE = "freeParams";
    public static final String KEY_SHARED_PARAMS_REPORT_FREE_INFO = "reportFreeParamsInfo";
    public static final String KEY_SHARED_REJECT_PERMISSION = "reject_permission";

    public static final int DB_STAT_TYPE = 1;

    /**
     * In Java, << binds tighter than |, so the combined levels are: THINKING_DEBUG_OPEN = (1<<1)|1
     * = 3, DEBUG_PACKET_LOG = (1<<2)|1 = 5, DEBUG_CHECK = 2|4 = 6, and DEBUG_UNITY_SDK = 2|4|1 =
     * 7. Together these cover 0 to 7 using three bits.
     */
    public static final int LOG_LEVEL_NONE = 0;
    public static final int DEBUG_PRIVATE = 1;
    public static final int DEBUG_BURIED_POINT = 1 << 1;
    public static final int THINKING_DEBUG_OPEN = 1 << 1 | 1;
    public static final int DEBUG_CONFIG_DETAIL = 1 << 2;
    public static final int DEBUG_PACKET_LOG = 1 << 2 | 1;
    public static final int DEBUG_CHECK = 1 << 1 | 1 << 2;
    public static final int DEBUG_UNITY_SDK = 1 << 1 | 1 << 2 | 1;


    /**
     * u8上报类型
     */
    public static int U8_SELECT_SERVER = 1;
    public static int U8_CREATE_ROLE = 2;
    public static int U8_ROLE_LOGIN = 3;
    public static int U8_ROLE_LEVEL_UP = 4;
    public static int U8_OUT_GAME = 5;
    //UpdatePassDialog
    public static int UPDATE_PASS_FORM_SDK = 0;
    public static int UPDATE_PASS_FORM_GAME = 1;
    public static int AUTH_FAIL_CLICK_NOT = 0;
    public static int AUTH_FAIL_CLICK_AUTH = 1;
    public static String REPORT_KEY = "YOUR_REPORT_KEY";
    /**
     * 密钥加密方式
     */
    public static final int FLAG_ENCRYPT_NOT = 0x00;
    public static final int FLAG_ENCRYPT_AES = 0x01 << 2;
    public static final int FLAG_ENCRYPT_AES_AND_SHA256 = 0x01 << 5;
    //http返回码
    public static final int CODE_LOGIN_EXPIRED = 401;
    public static final int CODE_SERVER_ERR = 500;
    public static final int CODE_REFRESH_SESSION = 403;

    public static int FANG_HAO_STATUES = 1;
    /**
     * Each URL-type prefix ends with a colon, and none is a leading part of another, so a
     * startsWith check against the set matches at most one.
     */
    public static String URL_WEB_FULL_TYPE = "fullScreenUrl:";
    public static String URL_WEB_EXTERNAL_TYPE = "externalBrowser:";
    public static String URL_WEB_TYPE = "url:";
    public static String URL_APP_TYPE = "applink:";
    public static String URL_SDK_TYPE = "sdk:";
    public static String SDK_Q1_PACK_NAME = "com.q1.sdk";
    public static int Q1_DEBUG = 3;

    public static final int CLIENT_TYPE = 2;
    public static final String THINKING_APP_ID = "";
    public static final String THINKING_SERVER_URL = "";

    /**
     * USER_ACTION_CODE, LOCAL_ACTION_CODE and REQUEST_INFO_CODE take 1, 2 and 3 as non-final ints.
     */
    public static int USER_ACTION_CODE = 1;
    public static int LOCAL_ACTION_CODE = 2;
    public static int REQUEST_INFO_CODE = 3;

    //地图类型
    public static final int MAP_BAIDU = 1;
    public static final int MAP_GAODE = 2;
    public static final int MAP_TENCENT = 3;
}
