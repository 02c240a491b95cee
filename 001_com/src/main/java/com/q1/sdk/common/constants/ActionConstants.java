/*
 * Defines the string identifiers for tracking actions (the values the file's own comments call 埋点
 * Action) and the parameter keys that go with them. It holds no logic and no shared state. Each
 * name is a static String on one class. The value a caller receives is the string literal, not the
 * field name: for example, LEVEL_UP yields "upgrade" and ROLE_LOGIN_ERROR yields "loginError".
 * Fields marked final with a literal value are compile-time constants, so the Java compiler copies
 * their values into the code that reads them. Fields without final are read at run time instead.
 */
package com.q1.sdk.common.constants;

public class ActionConstants {
    //APP启动
    public static final String START = "onStart";

    //应用恢复
    public static final String RESUME = "onResume";

    //应用暂停
    public static final String PAUSE = "onPause";

    //应用创建
    public static final String CREATE = "onCreate";

    //退出
    public static final String EXIT = "exit";

    //更换UUID
    public static final String CHANGE_UUID = "onChangeUuid";

    //小程序登录
    public static final String APP_LET_LOGIN = "appletLogin";

    //广告检查
    public static final String AD_CHECK = "adCheck";

    //反馈提交前
    public static final String FEEDBACK = "feedback";
    //反馈提交结束
    public static final String FEEDBACK_RESULT = "feedbackResult";

    //用户行为
    public static final String USER_ACTION = "userAction";
    //在线时长
    public static final String ONLINE_TIME = "onlineTime";
    //开始登录
    public static final String LOGIN_BEGIN = "loginBegin";
    //SDK登录
    public static final String SDK_LOGIN = "sdkLogin";
    //用户登录
    public static final String USER_LOGIN = "userLogin";
    //SDK注册
    public static final String SDK_REGISTER = "sdkRegister";

    //SDK数据
    public static final String SDK_DATA = "sdkdata";

    //升级
    public static final String LEVEL_UP = "upgrade";

    //选服
    public static final String SELECT_SERVER = "selectServer";

    //更新
    public static final String UPDATE_BEGIN = "updateBegin";
    /**
     * UPDATE_ERROR and UPDATE_END form a trio with UPDATE_BEGIN above. Each of the three is a
     * separate action name, not a suffix added to a shared prefix.
     */
    public static final String UPDATE_ERROR = "updateError";
    public static final String UPDATE_END = "updateEnd";

    //SDK错误
    public static final String PAY_ORDER_ERROR = "payOrderError";
    /**
     * Field names and values differ across this error group. SDK_AUTH_ERROR is "authError",
     * SDK_BIND_ERROR is "bindError", and ROLE_LOGIN_ERROR is "loginError", so match on the values,
     * not on the names.
     */
    public static final String SDK_LOGIN_ERROR = "sdkLoginError";
    public static final String USER_LOGIN_ERROR = "userLoginError";
    public static final String ROLE_LOGIN_ERROR = "loginError";
    public static final String SDK_AUTH_ERROR = "authError";
    public static final String OPEN_SDK_ERROR = "openSdkError";
    public static final String HTTP_ERROR = "httpError";
    //http错误参数
    public static final String HTTP_ERROR_CODE = "errorCode";
    public static final String HTTP_ERROR_MSG = "errorMsg";
    public static final String HTTP_ERROR_URL_STR = "urlStr";
    /**
     * HOTFIX sits between the HTTP parameter keys and SDK_BIND_ERROR, but its value does not
     * follow the "Error" pattern of its neighbours.
     */
    public static final String HOTFIX = "hotfix";

    public static final String SDK_BIND_ERROR = "bindError";
    //模拟器登录
    public static final String SIMULATOR_LOGIN_ERROR = "simulatorLoginError";
    //注册登陆错误
    public static final String REGISTER_LOGIN_ERROR = "registerLoginError";
    //上报错误
    public static final String REPORT_ERROR = "reportError";
    //配置解密错误
    public static final String CONFIG_DECRYPT_ERROR = "configDecryptError";

    //支付开始
    public static final String PAY_BEGIN = "payBegin";
    //支付结束
    public static final String PAY_END = "payEnd";
    //取消支付
    public static final String PAY_CANCEL = "payCancel";
    //支付错误
    public static final String PAY_ERROR = "payError";

    //开始创建订单
    public static final String PAY_ORDER_START = "payOrderStart";

    //创建订单完成
    public static final String PAY_ORDER_OK = "payOrderOk";

    //实名认证
    public static final String REAL_NAME_BEGIN = "realNameBegin";
    /**
     * The value spells "realname" in lower case, unlike REAL_NAME_BEGIN's "realNameBegin", so a
     * case-sensitive comparison treats the two prefixes as different.
     */
    public static final String REAL_NAME_AUTHEN_ERROR = "realnameAuthenError";


    /**
     * SELECT_SERVER_WARNING is a separate action from SELECT_SERVER ("selectServer"), even though
     * its value begins with that string.
     */
    public static final String SELECT_SERVER_WARNING = "selectServerWarning";
    //请求信息
    public static final String REQUEST_INFO = "requestInfo";
    //展现二维码
    public static final String PAY_CODE_SHOW = "payCodeShow";
    //隐藏二维码
    public static final String PAY_CODE_CLOSE = "payCodeClose";

    //角色登出、创建、登录
    public static final String ROLE_LOGOUT = "logout";
    /**
     * Role actions use short values: CREATE_ROLE is "create", ROLE_LOGIN is "login" and
     * ROLE_LOGOUT is "logout". They are distinct from USER_LOGIN ("userLogin") and SDK_LOGIN
     * ("sdkLogin").
     */
    public static final String CREATE_ROLE = "create";
    public static final String ROLE_LOGIN = "login";

    //打开SDK与H5
    public static final String OPEN_SDK = "openSdk";
    public static final String H5_OPEN = "h5Open";
    public static final String H5_LOADING_FAIL = "h5LoadingFail";

    //广告
    public static final String Q1ADS_SEND_USERINFO = "q1ads_send_userinfo";
    //会话登录
    public static final String Q1ADS_SESSION_LOGIN = "q1ads_session_login";
    //服务绑定成功
    public static final String Q1ADS_BIND_SERVICE_SUC = "q1ads_bind_service_suc";
    //服务收到用户信息
    public static final String Q1ADS_RECEIVE_USERINFO = "q1ads_receive_userinfo";

    //本地行为
    public static final String LOCAL_ACTION = "localAtion";

    //Q1SDK配置 getConfig返回成功
    public static final String Q1_GET_CONFIG_SUC = "getConfigSuc";
    //Q1SDK开发配置 getDeveloperConfig返回成功
    public static final String Q1_GET_DEVELOPER_CONFIG_SUC = "developerConfigSuc";

    //获得配置失败
    public static final String Q1_GET_CONFIG_ERROR = "getConfigError";
    //获得开发配置失败
    public static final String Q1_GET_DEVELOPER_CONFIG_ERROR = "developerConfigError";

    //事件参数
    public static String EVENT_ID = "eventid";
    /**
     * TYPE_NAME and EVENT_TYPE are final, so unlike EVENT_ID their literal values are fixed in any
     * code that reads them.
     */
    public static final String TYPE_NAME = "TypeName";
    public static final String EVENT_TYPE = "eventType";

    //核心参数
    public static String RS_ID = "RSID";
    public static String RAD_ID = "RADID";

    //主要参数
    public static String APP_ID = "APPID";
    public static String UUID = "UUID";
    public static String LOGIN_TIME = "LoginTime";
    public static String START_TIME = "StartTime";
    public static String USER = "User";
    public static String SERVER_ID = "ServerID";
    public static String CONN_TYPE = "ConnType";
    public static String ACTOR_ID = "ActorID";
    public static String OLD_UUID = "OLD_UUID";
    public static String ACTOR_NAME = "ActorName";
    public static String ACTOR_LEVEL = "ActorLevel";
    public static String MESSAGE = "message";
    public static String IMEI1 = "imei1";
    public static String OA_ID = "oaid";
    public static String MAC ="MAC";
    public static String ANDROID_ID = "android_id";

    //辅助参数
    public static String OS ="OS";
    public static String PID ="PID";
    public static String MOD ="MOD";
    public static String LOCATION ="Location";
    public static String VER ="VER";

    /**
     * 陀螺仪
     */
    public static String NOW_GYRO_ATTITUDE = "nowGyroAttitude";
    public static String LAST_GYRO_ATTITUDE = "lastGyroAttitude";
    /**
     * 加速度传感器
     */
    public static String NOW_ACC_ATTITUDE = "nowAccAttitude";
    public static String LAST_ACC_ATTITUDE = "lastAccAttitude";

    /**
     * 隐私协议
     */
    public static final String PRIVACY_AGREE = "privacyAgree";
    public static final String PRIVACY_NOT_AGREE = "privacyNotAgree";

    /**
     *  q1thinking 初始化
     */
    public static final String INIT_THINKING_DATA = "initThinkingData";
    /**
     * THINKING_INIT_SUC ("thinking_init_suc") is a different string from Q1_THINKING_INIT_SUC
     * ("q1_thinking_init_suc") further down. Code must pick the intended one.
     */
    public static String THINKING_INIT_SUC = "thinking_init_suc";

    /**
     *  q1thinking 用户属性更新
     */
    public static final String THINKING_UPDATE_NAME = "updateName";
    public static final String THINKING_UPDATE_TOTAL_REVENUE = "updateTotalRevenue";
    public static final String THINKING_VIP_LEVEL_UP= "vipLevelUp";


    /**
     *  SDK 初始化相关埋点Action
     */
    public static final String Q1_SDK_INIT = "q1SdkInit";
    public static final String Q1_SDK_INIT_Q1 = "init_q1";
    public static final String Q1_SDK_INIT_AD = "init_ad";
    public static final String Q1_SDK_INIT_THIRD = "init_third";
    public static final String Q1_SDK_INIT_UITL = "init_uitl";
    public static final String Q1_SDK_INIT_CONFIG = "init_config";
    public static final String Q1_SDK_INIT_FINISH = "init_finish";
    public static final String Q1_SDK_INIT_ERROR = "init_error";


    /**
     * Q1_SDK_HELPER names the action, and the values below name the helper entries it
     * distinguishes.
     */
    public static final String Q1_SDK_HELPER = "enterQ1helpType";
    public static final String Q1_SDK_HELPER_SDK_CONFIG = "sdkConfig";
    public static final String Q1_SDK_HELPER_CHECK_INTEGRATE = "checkIntegrate";
    public static final String Q1_SDK_HELPER_TRACK_TEST = "trackTest";
    public static final String Q1_SDK_HELPER_DEBUG_DEVICE = "debugDevice";
    public static final String Q1_SDK_HELPER_SDK_LOG = "sdkLog";
    public static final String Q1_SDK_HELPER_UNITY_EVENT = "unitySdkEventList";
    public static final String Q1_SDK_HELPER_THINK_MOD = "thinkMod";


    public static final String SDK_DATA_LOG = "SdkDataLog";

    /**
     *  q1thirdsdk 相关埋点Action
     */
    public static String Q1_THINKING_INIT_SUC = "q1_thinking_init_suc";
    public static String Q1_THINKING_INIT_FAILED = "q1_thinking_init_failed";
    /**
     * Q1_THIRD_ACTION_PRE is the prefix that the next twelve fields concatenate with at class
     * initialisation.
     */
    public static String Q1_THIRD_ACTION_PRE = "q1_thirdsdk_";
    /**
     * Each derived value is computed once, when the class initialises, from the prefix value at
     * that moment. For example, Q1_THIRD_INIT_SUC is "q1_thirdsdk_" + "init_suc" =
     * "q1_thirdsdk_init_suc". Because these fields are not final, reassigning Q1_THIRD_ACTION_PRE
     * later does not change any of them.
     */
    public static String Q1_THIRD_INIT_SUC = Q1_THIRD_ACTION_PRE+"init_suc";
    public static String Q1_THIRD_INIT_FAILED = Q1_THIRD_ACTION_PRE+"init_failed";
    public static String Q1_THIRD_REGISTER = Q1_THIRD_ACTION_PRE+"register";
    public static String Q1_THIRD_LOGIN = Q1_THIRD_ACTION_PRE+"login";
    public static String Q1_THIRD_CREATE_ROLE= Q1_THIRD_ACTION_PRE+"create_role";
    public static String Q1_THIRD_ROLE_LOGIN = Q1_THIRD_ACTION_PRE+"role_login";
    public static String Q1_THIRD_LEVEL_UP = Q1_THIRD_ACTION_PRE+"level_up";
    public static String Q1_THIRD_PURCHASE = Q1_THIRD_ACTION_PRE+"purchase";
    public static String Q1_THIRD_PURCHASE_SPLIT = Q1_THIRD_ACTION_PRE+"purchase_split";
    /**
     * Q1_THIRD_ORDER_NO and Q1_THIRD_SDK_ORDER_NO end in "order_id" and "sdk_order_id", not in the
     * "order_no" their names suggest.
     */
    public static String Q1_THIRD_ORDER_NO = Q1_THIRD_ACTION_PRE+"order_id";
    public static String Q1_THIRD_SDK_ORDER_NO = Q1_THIRD_ACTION_PRE+"sdk_order_id";
    /**
     * Q1_THIRD_USER_UNIQUE_ID ("q1_thirdsdk_user_uniqueid") differs from Q1_THIRD_USERUNIQUEID
     * ("userUniqueId") below.
     */
    public static String Q1_THIRD_USER_UNIQUE_ID = Q1_THIRD_ACTION_PRE+"user_uniqueid";
    /**
     * From here on the keys are plain literals without the prefix.
     */
    public static String Q1_THIRD_MSG = "msg";
    public static String Q1_THIRD_SDK_NAME = "thirdsdkName";
    public static String Q1_THIRD_REGISTER_SUCCESS = "thirdsdkRegisterSuccess";
    public static String Q1_THIRD_LOGIN_SUCCESS = "thirdsdkLoginSuccess";
    public static String Q1_THIRD_LOGIN_LEVEL = "thirdsdkLevel";
    public static String Q1_THIRD_PAYNUM = "thirdsdkPayNum";
    public static String Q1_THIRD_RANDOM_PAYNUM = "thirdAppRandomPayNum";
    /**
     * Q1_THIRD_APP_NANE holds "thirdAppName".
     */
    public static String Q1_THIRD_APP_NANE = "thirdAppName";
    public static String Q1_THIRD_APP_ID = "thirdAppId";
    public static String Q1_THIRD_APP_SECRET = "thirdAppSecret";
    public static String THIRD_EXTINFO = "thirdExtInfo";
    public static String Q1_THIRD_ROLE_NAME= "thirdsdkRoleName";
    public static String Q1_THIRD_ROLE_ID = "thirdsdkRoleId";

    /**
     * Q1_THIRD_USERUNIQUEID is a plain key, unrelated to the prefixed Q1_THIRD_USER_UNIQUE_ID
     * above.
     */
    public static String Q1_THIRD_USERUNIQUEID = "userUniqueId";

    /**
     * These name values start with the same text as Q1_THIRD_ACTION_PRE but are written out as
     * literals. Changing the prefix field does not affect them.
     */
    public static String Q1_NAME_UC = "q1_thirdsdk_uc";
    public static String Q1_NAME_BAIDU = "q1_thirdsdk_baidu";
    public static String Q1_NAME_TOUTIAO = "q1_thirdsdk_toutiao";
    public static String Q1_NAME_KUAISHOU = "q1_thirdsdk_kuaishou";
    public static String Q1_NAME_DOUYIN = "q1_thirdsdk_douyin";
    public static String Q1_NAME_GDT = "q1_thirdsdk_gdt";

    /**
     * 下线埋点
     */
    public static final String Q1_OFF_LINE = "offline";

    /**
     *  q1thirdsdk 相关 非联运埋点
     */
    public static final String Q1_SDK_ACCOUNT_DELETE_ERROR = "AccountDeleteError";
    /**
     * Q1_SDK_OAID_EFFICACY sits with Q1_SDK_ACCOUNT_DELETE_ERROR under the 非联运 heading above.
     */
    public static final String Q1_SDK_OAID_EFFICACY = "OAIDEfficacy";

}
