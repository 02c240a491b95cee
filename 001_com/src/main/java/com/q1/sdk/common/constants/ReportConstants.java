/*
 * Collects string keys and integer page codes as static fields on a single holder class that has
 * no methods and no logic. Any behaviour tied to these values lives in the code that reads them.
 * Most string values fall into families marked by a shared prefix or suffix, such as show_..._ui,
 * ..._click_..., or request_..._suc paired with request_..._failed. Plain keys such as uuid, code
 * and message sit among them. The only numeric fields are the page-type codes. Some fields are
 * final and others are not, and that changes how callers compile against them.
 */
package com.q1.sdk.common.constants;

/**
 * The class declares no constructor, so Java supplies a public no-argument one, but an instance
 * would hold no state; every field is static and is read through the class name. Fields declared
 * final with a literal initializer are compile-time constants. Callers copy their values in at
 * compile time, so changing one means recompiling every caller. Fields without final are ordinary
 * static variables, read at run time.
 */
public class ReportConstants {

    /**
     * Without final, this field and the others like it can be reassigned by any code in the
     * process, and every later reader sees the new value. They also cannot be used as case labels
     * in a switch statement, because only constant expressions are allowed there.
     */
    public static String APK_SIGN_INVALID = "apk_sign_invalid";
    /**
     * The name begins with REQUEST but the value begins with register_. A search for the literal
     * will find code that uses the string directly, while a search for the field name will not.
     */
    public static String REQUEST_CLICK_ACCOUNT_EXIST = "register_click_account_exist";
    public static String SHOW_BLOCK_UI = "show_block_ui";
    public static String SHOW_SD_PERMISSION_UI = "show_sd_permission_ui";
    public static String SHOW_PHONE_STATUS_PERMISSION_UI = "show_phone_status_permission_ui";

    /**
     * The two values that follow differ only in the last segment, _failed or _suc. Code that
     * builds or parses these strings by suffix must use those exact spellings, not success or
     * fail.
     */
    public static String REQUEST_SHANYAN_GETAUTH_FAILED = "request_shanyan_getauth_failed";
    public static String REQUEST_SHANYAN_GETAUTH_SUC = "request_shanyan_getauth_suc";

    public static String Q1_INIT_SDK = "q1_init_sdk";

    public static String Q1_INIT_SDK_ERROR = "q1_init_sdk_error";

    /**
     * This value is camelCase, while most values above are lower snake_case. String comparison in
     * Java is case-sensitive, so a lookup that lower-cases its input before comparing will not
     * match it.
     */
    public static String REQUEST_DEBUG_DETECTION_CODE_RESULT = "requestDebugDetectionCodeResult";

    public static String NAVI_CALL_SELECT_SHEET = "naviCallSelectSheet";

    public static String NAVI_SHOW_SELECT_SHEET = "naviShowSelectSheet";

    public static String NAVI_CLOSE_SELECT_SHEET = "naviCloseSelectSheet";

    public static String NAVI_SELECT_SHEET_MAP = "naviSelectMap";

    /**
     * The values shareBegin and shareEnd (the next field) do not repeat the THIRD prefix of their
     * names. The value under THIRD_SHARE_RESULT is shareEnd, not a word containing "result".
     */
    public static String THIRD_SHARE_BEGIN = "shareBegin";

    public static String THIRD_SHARE_RESULT = "shareEnd";

    /**
     * This value is snake_case, while the share values around it are camelCase. Each key must be
     * matched exactly as written.
     */
    public static String THIRD_SHARE_CONTENT_TYPE = "content_type";

    public static String THIRD_SHARE_CLICK_CLOSE = "shareClickClose";

    public static String SHOW_THIRD_SHARE_UI = "showShareUI";

    public static String AUTH_CUSTOM_KEYBOARD_OPEN = "authCustomKeyboardOpen";

    /**
     * These two fields have the same _failed and _suc ending as the getauth pair near the top of
     * the class. Their middle segment is init, so the values are distinct strings.
     */
    public static String REQUEST_SHANYAN_INIT_FAILED = "request_shanyan_init_failed";

    public static String REQUEST_SHANYAN_INIT_SUC = "request_shanyan_init_suc";

    public static String REQUEST_GET_CONFIG_SUC = "request_get_config_suc";

    public static String UPGRADE_GAME_REFRESH_TOKEN = "upgrade_game_refresh_token";

    /**
     * The agree and refuse values start with pri_click_agreement_. The cancel and confirm values
     * after them start with confirmrefuse_click_ instead, even though all four names start with
     * PRI_CLICK_AGREEMENT.
     */
    public static String PRI_CLICK_AGREEMENT_AGREE = "pri_click_agreement_agree";

    public static String PRI_CLICK_AGREEMENT_REFUSE = "pri_click_agreement_refuse";

    public static String PRI_CLICK_AGREEMENT_CANCEL = "confirmrefuse_click_cancel_agreement";

    public static String PRI_CLICK_AGREEMENT_CONFIRM = "confirmrefuse_click_confirm_agreement";

    /**
     * Each permission kind here has a click_agree and click_cancel value, followed by a granted,
     * denied and denied_permanently triple. The triple is declared granted, then
     * denied_permanently, then denied.
     */
    public static String AUDIO_PERMISSION_CLICK_AGREE = "audio_permission_click_agree";

    public static String AUDIO_PERMISSION_CLICK_CANCEL = "audio_permission_click_cancel";

    public static String SD_PERMISSION_CLICK_AGREE = "sd_permission_click_agree";

    public static String SD_PERMISSION_CLICK_CANCEL = "sd_permission_click_cancel";

    /**
     * In these values, denied is a prefix of denied_permanently. Code that matches by startsWith
     * or contains on request_..._permission_denied would match both outcomes, while equals keeps
     * them apart.
     */
    public static String REQUEST_SD_PERMISSION_GRANTED = "request_sd_permission_granted";

    public static String REQUEST_SD_PERMISSION_DENIED_PERMANENTLY = "request_sd_permission_denied_permanently";

    public static String REQUEST_SD_PERMISSION_DENIED = "request_sd_permission_denied";

    public static String REQUEST_AUDIO_PERMISSION_GRANTED = "request_audio_permission_granted";

    public static String REQUEST_AUDIO_PERMISSION_DENIED_PERMANENTLY = "request_audio_permission_denied_permanently";

    public static String REQUEST_AUDIO_PERMISSION_DENIED = "request_audio_permission_denied";

    public static String PHONE_STATUS_PERMISSION_CLICK_AGREE = "phone_status_permission_click_agree";

    public static String PHONE_STATUS_PERMISSION_CLICK_CANCEL = "phone_status_permission_click_cancel";

    public static String REQUEST_PHONE_STATUS_PERMISSION_GRANTED = "request_phone_status_permission_granted";

    public static String REQUEST_PHONE_STATUS_PERMISSION_DENIED_PERMANENTLY = "request_phone_status_permission_denied_permanently";

    public static String REQUEST_PHONE_STATUS_PERMISSION_DENIED = "request_phone_status_permission_denied";


    /**
     * These values name times and counts instead of an action or a screen, unlike the fields
     * above. The three after them are a short id key, a camelCase pushId, and a snake_case
     * mob_rid.
     */
    public static String FIRST_LOGIN_TIME = "first_login_time";

    public static String LAST_LOGIN_TIME = "last_login_time";

    public static String REGISTER_TIME = "register_time";

    public static String TOTAL_LOGIN_FAIL = "total_login_fail";

    public static String TOTAL_LOGIN_SUCCESS = "total_login_success";

    public static String PID = "pid";

    public static String PUSH_ID = "pushId";

    public static String MOB_RID = "mob_rid";

    /**
     * The children-policy name says POLICY but its value ends in children_privacy. The matching
     * screen value after it is show_children_privacy_ui.
     */
    public static String PRI_CLICK_USER_AGREEMENT = "pri_click_user_agreement";

    public static String PRI_CLICK_PRIVACY_POLICY = "pri_click_privacy_policy";

    public static String PRI_CLICK_CHILDREN_POLICY = "pri_click_children_privacy";

    public static String SHOW_FIRST_PRI_UI = "show_first_pri_ui";

    public static String SHOW_CHILDREN_UI = "show_children_privacy_ui";

    public static String SHOW_USER_AGREEMENT_UI = "show_user_agreement_ui";

    public static String SHOW_PRIVACY_POLICY_UI = "show_privacy_policy_ui";

    /**
     * The value uses the confirmrefuse segment shared with the agreement cancel and confirm
     * values, not the words "privacy policy" from the name.
     */
    public static String SHOW_CONFIRM_PRIVACY_POLICY_UI = "show_confirmrefuse_agreement_ui";

    /**
     * This is the first final field. Its literal is inlined into callers at compile time, and it
     * can be a switch case label, which the non-final fields around it cannot. The spelling
     * contine appears in both the name and the value.
     */
    public final static String SHOW_AGREE_CONTINEPOLICY_UI = "show_agree_continepolicy_ui";

    public static String SHOW_CUSTOMER_SERVICE_UI = "show_customer_service_center_ui";

    public static String Q1_GET_USER_INFO_FAILED = "q1_get_user_info_failed";

    public static String Q1_GET_USER_INFO_SUC = "q1_get_user_info_suc";

    /**
     * This pair is camelCase and final. The phone login screen values declared further down use
     * snake_case, so the two sets cannot be matched by one naming rule.
     */
    public final static String SHOW_PHONE_LOGIN_LIST_UI = "showPhoneLoginListUI";
    public final static String PHONE_LOGIN_LIST_UI_CLICK_LOGIN = "phoneLoginListUIClickLogin";

    /**
     * The inputcode values that follow share a show_inputcode_..._ui screen value and
     * ..._click_getcaptcha click values. The phone-login variant also has a click_notgetcaptcha
     * value.
     */
    public final static String SHOW_INPUTCODE_PHONELOGIN_UI = "show_inputcode_phonelogin_ui";
    public final static String INPUTCODE_PHONELOGIN_CLICK_GETCAPTCHA = "inputcode_phonelogin_click_getcaptcha";
    public final static String INPUTCODE_PHONELOGIN_CLICK_NOTGETCAPTCHA = "inputcode_phonelogin_click_notgetcaptcha";

    public final static String SHOW_INPUTCODE_BINDPHONE_UI = "show_inputcode_bindphone_ui";

    public final static String INPUTCODE_BINDPHONE_CLICK_GETCAPTCHA = "inputcode_bindphone_click_getcaptcha";

    public static String REQUEST_BIND_SECURITY_PHONE_SUC = "request_bind_security_phone_suc";

    public static String REQUEST_BIND_SECURITY_PHONE_FAILED = "request_bind_security_phone_failed";

    public static String REQUEST_PHONE_LOGIN_FAILED = "request_phone_login_failed";

    public static String REQUEST_PHONE_LOGIN_SUC = "request_phone_login_suc";

    /**
     * Unlike the suc and failed pair above it, this phone login result is a single camelCase key.
     * Success and failure cannot be told apart by which key is used.
     */
    public final static String REQUEST_PHONE_LOGIN_V2_RESULT = "requestPhoneLoginV2Result";

    /**
     * The next three values share the exception_request prefix. The first is the bare prefix, and
     * the others add _url and _response, so matching by prefix catches all three.
     */
    public final static String EXCEPTION_REQUEST = "exception_request";

    public final static String EXCEPTION_REQUEST_URL = "exception_request_url";

    public final static String EXCEPTION_REQUEST_RESPONSE = "exception_request_response";

    public static String REQUEST_GET_CONFIG_FAILED = "request_get_config_failed";

    /**
     * The value repeats the spelling deveploperconfig from the name. The string must be matched
     * exactly as written.
     */
    public final static String REQUEST_GET_DEVEPLOPERCONFIG_SUC = "request_get_deveploperconfig_suc";

    public final static String REQUEST_GET_DEVEPLOPERCONFIG_FAILED = "request_get_deveploperconfig_failed";

    /**
     * These three values and configDecryptError after them are camelCase and final. The config suc
     * and failed values above them are snake_case and non-final.
     */
    public final static String HTTP_ERROR = "httpError";

    public final static String DOMAIN_EMPTY = "domainEmpty";

    public final static String DOMAIN_ERROR = "domainError";

    public final static String CONFIG_DECRYPT_ERROR = "configDecryptError";

    /**
     * The next four values name states, not events: focus, running, main activity and process
     * state.
     */
    public final static String HAS_FOCUS = "has_focus";

    public final static String IS_RUNNING = "is_running";

    public final static String IS_MAIN_ACTIVITY = "is_main_activity";

    public final static String PROCESS_STATE = "process_state";

    public final static String SDK_ORDER_ID = "sdkOrderId";

    /**
     * The name is spelled CANCLE but the value ends in cancel. The following pair keeps the
     * spelling contine in both name and value.
     */
    public final static String POLICY_CLICK_CANCLE = "policy_click_cancel";

    public final static String POLICY_CLICK_AGREE_CONTINE = "policy_click_agree_contine";

    public static String Q1_RESTART = "q1_restart";

    public static String Q1_RESUME = "q1_resume";

    public static String Q1_PAUSE = "q1_pause";

    /**
     * This final camelCase value marks the end of init. The init start and init error values
     * earlier in the class are snake_case.
     */
    public final static String SDK_INIT_END = "sdkInitEnd";

    public static String Q1_USER_REGISTER_SUC = "q1_user_register_suc";

    public static String Q1_USER_LOGIN_SUC = "q1_user_login_suc";

    /**
     * The name ends in AUTO_SUC, but the value reads auto_login_suc. It differs by only the _suc
     * ending from the auto-login value declared further down.
     */
    public static String Q1_USER_AUTO_SUC = "q1_auto_login_suc";

    public static String Q1_USER_LOGIN_FAIL = "q1_user_login_failed";

    public static String Q1_LOGIN_ERROR = "q1_login_error";

    public static String Q1_LOGOUT = "q1_logout";

    public static String Q1_CREATE_ROLE = "q1_create_role";

    public static String Q1_GAME_START = "q1_game_start";

    public static String Q1_PAY_BEGIN = "q1_pay_begin";

    public static String Q1_UPDATE_BEGIN = "q1_update_begin";

    public static String Q1_UPDATE_END = "q1_update_end";

    public static String Q1_UPDATE_ERROR = "q1_update_error";

    public static String Q1_ROLE_LEVEL_UP = "q1_role_level_up";

    public static String Q1_ROLE_LOGIN = "q1_role_login";

    public static String Q1_ROLE_LOGOUT = "q1_role_logout";

    public static String Q1_SELECT_SERVER = "q1_select_server";

    public static String Q1_SIMULATOR_LOGIN_ERROR = "q1_simulator_login_error";

    /**
     * This value has no shared prefix, while the names of its neighbours start with the same
     * prefix as their values.
     */
    public static String Q1_FIRST_DEVICE_ADD = "first_device_add";

    /**
     * The push values below share the push_ prefix. The register pair ends in _suc and _fail,
     * while most request pairs in this class end in _suc and _failed.
     */
    public static String PUSH_REQUEST_AUTH = "push_request_auth";

    public static String PUSH_REGISTER_SUC = "push_register_suc";

    public static String PUSH_REGISTER_FAIL = "push_register_fail";

    public static String PUSH_USER_ALLOW = "push_user_allow";

    public static String PUSH_USER_DENY = "push_user_deny";

    public static String PUSH_IS_CLICKED = "push_is_clicked";

    public static String Q1_CALL_LOGIN = "q1_call_login";

    public static String Q1_AUTO_LOGIN = "q1_auto_login";

    /**
     * These four keys are generic. uuid, code and message are all lower-case, while userId is
     * camelCase.
     */
    public static String UUID = "uuid";

    public static String CODE = "code";

    public static String MESSAGE = "message";

    public static String USERID = "userId";

    /**
     * The value is spelled nobing where the name says NOBIND, and the next value is spelled
     * bingphone. Match these literals exactly as written.
     */
    public static String SHOW_NOBIND_PHONE_ALERT = "show_nobing_phone_alert";

    public static String SHOW_MOBILE_DIFF_BINDPHONE_ALERT = "show_mobile_diff_bingphone_alert";

    /**
     * The two cost keys are final and snake_case. Any caller compiled against them has the literal
     * inlined.
     */
    public final static String APPLICATION_COST = "application_cost";

    public final static String INIT_COST = "init_cost";

    public static String DEVICE_ID = "device_id";

    public static String FIRST_USER_FROM = "first_user_from";

    /**
     * isSelect is camelCase and non-final.
     */
    public static String IS_SELECT = "isSelect";

    /**
     * The page-type codes are final ints and can serve as switch case labels. Values 1 to 10 run
     * without gaps, 100 and 101 sit apart, and 0 is declared last. For example, a check such as
     * type >= 1 && type <= 10 accepts the auth-fail code 10 but rejects 100 and 101.
     */
    public final static int PAGE_TYPE_PRI = 1;
    public final static int PAGE_TYPE_THIRD = 2;
    public final static int PAGE_TYPE_ACCOUNT = 3;
    public final static int PAGE_TYPE_QUICK = 4;
    public final static int PAGE_TYPE_PHONE = 5;
    public final static int PAGE_TYPE_PHONE_VERIFY = 6;
    public final static int PAGE_TYPE_BIND_PHONE = 7;
    public final static int PAGE_TYPE_BIND_PHONE_VERIFY = 8;
    public final static int PAGE_TYPE_AUTH = 9;
    public final static int PAGE_TYPE_AUTH_FAIL = 10;
    /**
     * 100 and 101 are far from the 1 to 10 run. An array indexed by page type would need at least
     * 102 slots to hold them.
     */
    public final static int PAGE_TYPE_LOGIN_AUTH_FAIL = 100;
    public final static int PAGE_TYPE_REVOCATION = 101;
    /**
     * Java gives an int field the default value 0, so an int field that is never assigned already
     * equals this code.
     */
    public final static int PAGE_TYPE_OTHER = 0;

    /**
     * The value begins with get_config_ even though the name does not.
     */
    public static String CONFIG_FROM_NEW_CONFIG_ENTITY = "get_config_from_new_config_entity";

    public final static String LOGIN_SUC_CALLBACK = "login_suc_callback";

    /**
     * Both values start with loginSliding, a word that is not in the names.
     */
    public final static String SLIDING_VERIFY_SUC = "loginSlidingVerifySuc";

    public final static String SLIDING_VERIFY_FAIL = "loginSlidingVerifyFail";

    /**
     * The phone login values below share the show_phone_login_ui screen value and phone_click_...
     * click values for captcha, login and close.
     */
    public static String SHOW_PHONE_LOGIN_UI = "show_phone_login_ui";
    public static String PHONE_CLICK_CAPTCHA = "phone_click_captcha";
    public static String PHONE_CLICK_LOGIN = "phone_click_login";
    public static String PHONE_CLICK_CLOSE = "phone_click_close";

    /**
     * The name splits ONE_KEY, but the value writes onekey, the same as the onekey_ values below.
     */
    public static String REQUEST_ONE_KEY_LOGIN_SUC = "request_onekey_login_suc";
    public static String REQUEST_ONE_KEY_LOGIN_FAILED = "request_onekey_login_failed";

    /**
     * The values below share the onekey_click_ prefix after one show_onekey_login_ui screen value.
     * One field in the group, OTHER_CLICK_PHONE_LOGIN, starts with other_ instead.
     */
    public static String SHOW_ONEKEY_LOGIN_UI = "show_onekey_login_ui";
    public static String ONEKEY_CLICK_MOBILE_LOGIN = "onekey_click_mobile_login";
    public static String OTHER_CLICK_PHONE_LOGIN = "other_click_phone_login";
    public static String ONEKEY_CLICK_OPERATOR_AGREEMENT = "onekey_click_operator_agreement";
    public static String ONEKEY_CLICK_CLOSE_UI = "onekey_click_close_ui";
    public static String ONEKEY_CLICK_ONEKEY_LOGIN = "onekey_click_onekey_login";
    public static String ONEKEY_CLICK_ACCOUNT_LOGIN = "onekey_click_account_login";
    public static String ONEKEY_CLICK_QUICK_LOGIN = "onekey_click_quick_login";
    public static String ONEKEY_CLICK_VISITOR_LOGIN = "onekey_click_visitor_login";
    public static String ONEKEY_CLICK_TAP_LOGIN = "onekey_click_taptap_login";
    public static String ONEKEY_CLICK_WX_LOGIN = "onekey_click_wx_login";
    public static String ONEKEY_CLICK_QQ_LOGIN = "onekey_click_qq_login";

    public static String ACCOUNT_ID = "account_id";

    /**
     * The name says ACCOUNT_LOGIN, but the value reads account_login_register. The next click
     * value also ends in login_register.
     */
    public static String SHOW_ACCOUNT_LOGIN_UI = "show_account_login_register_ui";
    public static String ACCOUNT_CLICK_LOGIN = "account_click_login_register";
    public static String ACCOUNT_CLICK_CLOSE = "account_click_close";
    /**
     * The name reads FORGER_PW, but the value ends in forget_pw.
     */
    public static String ACCOUNT_CLICK_FORGER_PW = "account_click_forget_pw";
    public static String ACCOUNT_CLICK_BACK_ONEKEY = "account_click_back_onekey";

    /**
     * The next five keys are final and snake_case: component type and name, result code, intent
     * data and instance state.
     */
    public final static String COMPONENT_TYPE = "component_type";

    public final static String COMPONENT_NAME = "component_name";

    public final static String RESULT_CODE = "result_code";

    public final static String INTENT_DATA = "intent_data";

    public final static String INSTANCE_STATE = "instance_state";

    /**
     * Each value matches its name except for on. The onStop, onDestroy and onRestart entries drop
     * On in the value, for example lifecycleStop.
     */
    public final static String LIFECYCLE_ON_CREATE = "lifecycleOnCreate";

    public final static String LIFECYCLE_ON_START = "lifecycleOnStart";

    public final static String LIFECYCLE_ON_RESUME = "lifecycleOnResume";

    public final static String LIFECYCLE_NEW_INTENT = "lifecycleNewIntent";

    public final static String LIFECYCLE_ON_PAUSE = "lifecycleOnPause";

    public final static String LIFECYCLE_ON_STOP = "lifecycleStop";

    public final static String LIFECYCLE_ON_DESTROY = "lifecycleDestroy";

    public final static String LIFECYCLE_ON_RESTART = "lifecycleRestart";

    public final static String LIFECYCLE_ACTIVITY_RESULT = "lifecycleActivityResult";

    public final static String LIFECYCLE_WINDOW_FOCUS = "lifecycleWindowFocus";

    /**
     * The name spells PERGET, but the value spells preget.
     */
    public static String REQUEST_SHANYAN_PERGET_FAILED = "request_shanyan_preget_failed";

    public static String REQUEST_SHANYAN_PERGET_SUC = "request_shanyan_preget_suc";

    public static String REQUEST_SHANYAN_AUTH_FAILED = "request_shanyan_auth_failed";

    /**
     * The auth values below mix a show_..._ui screen value, auth_click_ and antifraud_click_ click
     * values, and request_real_auth_ results paired by _suc and _failed.
     */
    public static String SHOW_AUTH_UI = "show_auth_ui";

    public static String REQUEST_REAL_AUTH_SUC = "request_real_auth_suc";

    public static String REQUEST_REAL_AUTH_FAILED = "request_real_auth_failed";

    public static String ANTIFRAUD_CLICK_CLOSE_UI = "antifraud_click_close_ui";

    public static String AUTH_CLICK_SWITCH_ACCOUNT = "auth_click_switch_account";

    public static String SHOW_ANTI_FRAUD_UI = "show_anti_fraud_ui";

    public static String AUTH_CLICK_NEXT_TIME = "auth_click_next_time";

    public static String AUTH_CLICK_AUTH_CONFIRM = "auth_click_auth_confirm";

    public static String AUTH_ID_TEXT_CHANGE = "auth_id_text_change";

    public static String AUTH_NAME_TEXT_CHANGE = "auth_name_text_change";

    public static String ANTIFRAUD_CLICK_WEEK_NO_SHOW = "antifraud_click_week_noshow";

    public static String AUTH_REAL_NAME_ERROR = "auth_real_name_error";

    /**
     * These three status values share the user_real_auth_ prefix. The in-progress one ends in
     * _ing.
     */
    public static String USER_REAL_AUTH_ING = "user_real_auth_ing";

    public static String USER_REAL_AUTH_FAILED = "user_real_auth_failed";

    public static String USER_REAL_AUTH_SUC = "user_real_auth_suc";

    /**
     * The name ends in CONFIRM, but the value ends in got_it.
     */
    public static String BLOCK_CLICK_CONFIRM = "block_click_got_it";

    public static String BLOCK_CLICK_HELP = "block_click_help";

    public static String BIND_CLICK_NEXT_STEP = "bind_click_next_step";

    public static String BIND_CLICK_NEXT_TIME = "bind_click_next_time";

    /**
     * The value joins realname into one word, while the auth values above write real_auth with an
     * underscore.
     */
    public static String REAL_NAME_STATUS = "realname_status";

    /**
     * The other_click_ values below cover quick, tap, visitor, account and close, plus the phone
     * value declared higher up.
     */
    public static String OTHER_CLICK_QUICK_LOGIN = "other_click_quick_login";

    public static String OTHER_CLICK_TAP_LOGIN = "other_click_taptap_login";

    public static String OTHER_CLICK_WX_LOGIN = "other_click_wx_login";

    public static String OTHER_CLICK_QQ_LOGIN = "other_click_qq_login";

    public static String OTHER_CLICK_VISITOR_LOGIN = "other_click_visitor_login";

    public static String OTHER_CLICK_ACCOUNT_LOGIN = "other_click_account_login";

    public static String OTHER_CLICK_CLOSE = "other_click_close";

    /**
     * The third_click_ values cover back and close plus three login options.
     */
    public static String THIRD_CLICK_QQ_LOGIN = "third_click_qq_login";

    public static String THIRD_CLICK_WX_LOGIN = "third_click_wx_login";

    public static String THIRD_CLICK_TAP_LOGIN = "third_click_taptap_login";

    public static String THIRD_CLICK_CLOSE = "third_click_close";

    public static String THIRD_CLICK_BACK = "third_click_back";

    /**
     * Two captcha click values and one phone click value. The last value continues the
     * phone_click_ family declared above.
     */
    public static String CAPTCHA_CLICK_CLOSE = "captcha_click_close";

    public static String CAPTCHA_CLICK_BACK_PHONE = "captcha_click_back_phone";

    public static String PHONE_CLICK_BACK_ONEKEY = "phone_click_back_onekey";

    /**
     * The plain keys mobile, account and captcha are non-final, while checkEmulator is final and
     * camelCase.
     */
    public static String MOBILE = "mobile";

    public final static String CHECK_EMULATOR = "checkEmulator";

    public static String ACCOUNT = "account";

    public static String CAPTCHA = "captcha";

    public static String REQUEST_VISITOR_LOGIN_SUC = "request_visitor_login_suc";

    public static String REQUEST_VISITOR_LOGIN_FAILED = "request_visitor_login_failed";

    /**
     * The account login names lack "register", but both values end in login_register_suc or
     * login_register_failed.
     */
    public static String REQUEST_ACCOUNT_LOGIN_SUC = "request_account_login_register_suc";

    public static String REQUEST_ACCOUNT_LOGIN_FAILED = "request_account_login_register_failed";

    public static String SHOW_QUICK_LOGIN_UI = "show_quick_login_ui";

    /**
     * The name starts with SHOW, but the value has no show_ prefix.
     */
    public static String SHOW_QUICK_CLICK_CLOSE = "quick_click_close";

    public static String SHOW_THIRD_LOGIN_UI = "show_third_login_ui";

    public static String REQUEST_WX_AUTH_SUC = "request_wx_auth_suc";

    public static String REQUEST_WX_AUTH_FAILED = "request_wx_auth_failed";

    public static String REQUEST_QQ_LOGIN_SUC = "request_qq_login_suc";

    public static String REQUEST_QQ_LOGIN_FAILED = "request_qq_login_failed";

    public static String REQUEST_WX_LOGIN_SUC = "request_wx_login_suc";

    public static String REQUEST_WX_LOGIN_FAILED = "request_wx_login_failed";

    public static String REQUEST_QQ_AUTH_SUC = "request_qq_auth_suc";

    public static String REQUEST_QQ_AUTH_FAILED = "request_qq_auth_failed";

    public static String REQUEST_TAP_AUTH_SUC = "request_taptap_auth_suc";

    public static String REQUEST_TAP_AUTH_FAILED = "request_taptap_auth_failed";

    public static String REQUEST_TAP_LOGIN_SUC = "request_taptap_login_suc";

    public static String REQUEST_TAP_LOGIN_FAILED = "request_taptap_login_failed";

    /**
     * These register and set-account values pair UI and click keys with request_ results ending in
     * _suc and _failed.
     */
    public static String REGISTER_SUC_CLICK_LOGIN = "register_suc_click_login";

    public static String SHOW_REGISTER_SUC_UI = "show_register_suc_ui";

    public static String SHOW_SET_ACCOUNT_UI = "show_set_account_ui";

    public static String SHOW_SET_PW_UI = "show_set_password_ui";

    public static String SET_ACCOUNT_CLICK_CONFIRM = "set_account_click_confirm";

    /**
     * The name says PW, and the values spell pw as well. The setting screen value earlier in the
     * group spells out password.
     */
    public static String SETTING_PW_CLICK_SUBMIT = "setting_pw_click_submit";

    public static String SETTING_PW_NEXT_TIME = "setting_pw_next_time";

    public static String REQUEST_SET_ACCOUNT_SUC = "request_set_account_suc";

    public static String REQUEST_SET_ACCOUNT_FAILED = "request_set_account_failed";

    public static String REQUEST_SETTING_PW_SUC = "request_setting_pw_suc";

    public static String REQUEST_SETTING_PW_FAILED = "request_setting_pw_failed";

    /**
     * The notification, camera and audio permission values follow the same pattern as the
     * permission group above. The denied triple here is ordered denied_permanently, denied,
     * granted.
     */
    public static String SHOW_NOTIFICATION_PERMISSION_UI = "show_notification_permission_ui";

    public static String SHOW_CAMERA_PERMISSION_UI = "show_camera_permission_ui";

    public static String SHOW_AUDIO_PERMISSION_UI = "show_audio_permission_ui";

    public static String REQUEST_NOTIFICATION_PERMISSION_DENIED_PERMANENTLY = "request_notification_permission_denied_permanently";

    public static String REQUEST_NOTIFICATION_PERMISSION_DENIED = "request_notification_permission_denied";

    public static String REQUEST_NOTIFICATION_PERMISSION_GRANTED = "request_notification_permission_granted";

    public static String NOTIFICATION_PERMISSION_CLICK_CANCEL = "notification_permission_click_cancel";

    public static String NOTIFICATION_PERMISSION_CLICK_AGREE = "notification_permission_click_agree";

    public static String REQUEST_CAMERA_PERMISSION_GRANTED = "request_camera_permission_granted";

    public static String REQUEST_CAMERA_PERMISSION_DENIED_PERMANENTLY = "request_camera_permission_denied_permanently";

    public static String REQUEST_CAMERA_PERMISSION_DENIED = "request_camera_permission_denied";

    public static String CAMERA_PERMISSION_CLICK_CANCEL = "camera_permission_click_cancel";

    public static String CAMERA_PERMISSION_CLICK_AGREE = "camera_permission_click_agree";

    public static String PUSH_WILL_SHOW = "push_will_show";

    /**
     * The find-account and find-password values below use findacc and findpw as value prefixes,
     * not the full words in the names.
     */
    public static String FINDPW_CLICK_NEED_HELP = "findpw_click_need_help";

    public static String SEARCH_ACCOUNT_CLICK_LOGIN = "search_account_click_login";

    public static String SEARCH_ACCOUNT_CLICK_RESET_PWD = "search_account_click_resetpwd";

    /**
     * The names spell RESTPWD, but the values spell resetpw. The screen value after them is
     * show_resetpw_ui.
     */
    public static String RESTPWD_CLICK_CONFIRM = "resetpw_click_confirm";

    public static String REQUEST_RESTPWD_CONFIRM_SUC = "request_resetpw_confirm_suc";

    public static String REQUEST_RESTPWD_CONFIRM_FAILED = "request_resetpw_confirm_failed";

    public static String SHOW_SEARCH_ACCOUNT_UI = "show_search_account_ui";

    public static String SHOW_RESTPWD_UI = "show_resetpw_ui";

    public static String SHOW_FORGOT_PASSWORD_UI = "show_forgot_password_ui";

    public static String FIND_ACCOUNT_CLICK_WITH_PHONE = "findacc_click_with_phone";

    /**
     * The name contains a lower-case l in lOCAL, while the value is all lower-case:
     * findacc_click_with_locallogin.
     */
    public static String FIND_ACCOUNT_CLICK_WITH_lOCAL_LOGIN = "findacc_click_with_locallogin";

    public static String FIND_ACCOUNT_CLICK_WITH_SERVICE = "findacc_click_with_service";

    /**
     * The spelling fotget appears in the value as well as the name.
     */
    public static String FINDPW_CLICK_FOTGET_ACCOUNT = "findpw_click_fotget_account";

    public static String FINDPW_CLICK_CONFIRM = "findpw_click_confirm";

    public static String FINDPW_CLICK_GETCAPTCHA = "findpw_click_get_captcha";

    public static String REQUEST_FINDPW_CAPTCHA_SUC = "request_findpw_captcha_suc";

    public static String REQUEST_FINDPW_CAPTCHA_FAILED = "request_findpw_captcha_failed";

    public static String REQUEST_FINDPW_SUC = "request_findpw_suc";

    public static String REQUEST_FINDPW_FAILED = "request_findpw_failed";

    public static String FIND_ACCOUNT_WITH_PHONE_CLICK_NEED_HELP = "findacc_withphone_click_need_help";

    public static String FIND_ACCOUNT_WITH_PHONE_CLICK_SEARCH_ACCOUNT = "findacc_withphone_click_search_account";

    public static String FIND_ACCOUNT_WITH_PHONE_CLICK_GET_CAPTCHA = "findacc_withphone_click_get_captcha";

    public static String SHOW_FIND_ACCOUNT_WITH_PHONE_UI = "show_findacc_withphone_ui";

    public static String SHOW_SELECT_FIND_ACCOUNT_TYPE_UI = "show_select_findacc_type_ui";

    /**
     * The change-password values use changepwd_ prefixes, while the names spell CHANGE_PWD with an
     * underscore.
     */
    public static String CHANGE_PWD_WITH_OLD_PWD_CLICK_CONFIRM = "changepwd_witholdpwd_click_confirm";

    public static String CHANGE_PWD_WITH_OLD_PWD_CLICK_BIND_PHONE = "changepwd_witholdpwd_click_bindphone";

    public static String CHANGE_PWD_WITH_BIND_PHONE_CLICK_GET_CAPTCHA = "changepwd_withbindphone_click_getcaptcha";

    public static String CHANGE_PWD_WITH_BIND_PHONE_CLICK_CONFIRM = "changepwd_withbindphone_click_confirm";

    public static String SHOW_CHANGE_PWD_WITH_OLD_PWD_UI = "show_changepwd_witholdpwd_ui";

    public static String SHOW_CHANGE_PWD_WITH_BIND_PHONE_UI = "show_changepwd_withbindphone_ui";

    public static String SHOW_SELECT_CHANGE_PWD_TYPE_UI = "show_select_changepwd_type_ui";

    public static String SELECT_CHANGE_PWD_TYPE_CLICK_OLD_PWD = "select_changepwd_type_click_oldpwd";

    public static String SELECT_CHANGE_PWD_TYPE_CLICK_BIND_PHONE = "select_changepwd_type_click_bindphone";

    /**
     * The names say CHANGE_PWD_WITH_OLD_PWD, but the values read request_check_oldpwd_suc and
     * _failed.
     */
    public static String REQUEST_CHANGE_PWD_WITH_OLD_PWD_SUC = "request_check_oldpwd_suc";

    public static String REQUEST_CHANGE_PWD_WITH_OLD_PWD_FAILED = "request_check_oldpwd_failed";

    public static String REQUEST_CHANGE_PWD_WITH_BIND_PHONE_SUC = "request_changepwd_withbindphone_suc";

    public static String REQUEST_CHANGE_PWD_WITH_BIND_PHONE_FAILED = "request_changepwd_withbindphone_failed";

    /**
     * The spelling idcad appears in both names and values.
     */
    public static String SEARCH_LOCAL_LOGIN_WITH_IDCAD_CLICK_NEED_HELP = "search_locallogin_withidcad_click_need_help";

    public static String SEARCH_LOCAL_LOGIN_WITH_IDCAD_CLICK_SEARCH = "search_locallogin_withidcad_click_search";

    public static String SHOW_SEARCH_LOCAL_LOGIN_WITH_IDCAD_UI = "show_search_locallogin_withidcad_ui";

    /**
     * The value is spelled getcapatcha, while the names spell CAPTCHA.
     */
    public static String REQUEST_FIND_ACCOUNT_WITH_PHONE_CLICK_GET_CAPTCHA_SUC = "request_findacc_withphone_getcapatcha_suc";

    public static String REQUEST_FIND_ACCOUNT_WITH_PHONE_CLICK_GET_CAPTCHA_FAILED = "request_findacc_withphone_getcapatcha_failed";

    public static String REQUEST_CHECK_ACCOUNT_EXIST_SUC = "request_check_accountexist_suc";

    public static String REQUEST_CHECK_ACCOUNT_EXIST_FAILED = "request_check_accountexist_failed";

    public static String REQUEST_RECOMMEND_ACCOUNT_FAILED = "request_recommend_account_failed";

    public static String REQUEST_RECOMMEND_ACCOUNT_SUC = "request_recommend_account_suc";

    public static String REQUEST_REFRESH_SESSION_SUC = "request_refresh_session_suc";

    public static String REQUEST_REFRESH_SESSION_FAILED = "request_refresh_session_failed";

    public static String REQUEST_UPGRADE_BIND_PHONE_SUC = "request_upgrade_bind_phone_suc";

    public static String REQUEST_UPGRADE_BIND_PHONE_FAILED = "request_upgrade_bind_phone_failed";

    public static String REQUEST_UPGRADE_REGISTER_ACCOUNT_SUC = "request_upgrade_register_account_suc";

    public static String REQUEST_UPGRADE_REGISTER_ACCOUNT_FAILED = "request_upgrade_register_account_failed";

    /**
     * This value spells captchas in the plural, while the request pair below spells captcha. The
     * value after this one spells getcaptha.
     */
    public static String CHECK_CAPTCHA_PWD_CLICK_SUBMIT = "check_captchas_pwd_click_submit";

    public static String PASTDUE_CAPTCHA_PWD_CLICK_GET_CAPTCHA = "pastdue_captcha_pwd_click_getcaptha";

    public static String PASTDUE_CAPTCHA_PWD_CLICK_CONFIRM = "pastdue_captcha_pwd_click_confirm";

    public static String REQUEST_CHECK_CAPTCHA_PWD_SUC = "request_check_captcha_pwd_suc";

    public static String REQUEST_CHECK_CAPTCHA_PWD_FAILED = "request_check_captcha_pwd_failed";

    public static String REQUEST_PASTDUE_CAPTCHA_PWD_SUC = "request_pastdue_captcha_pwd_suc";

    public static String REQUEST_PASTDUE_CAPTCHA_PWD_FAILED = "request_pastdue_captcha_pwd_failed";

    public static String SHOW_CHECK_CAPTCHA_PWD_UI = "show_check_captcha_pwd_ui";

    public static String SHOW_PASTDUE_CAPTCHA_PWD_UI = "show_pastdue_captcha_pwd_ui";

    /**
     * This value pair also uses the plural captchas.
     */
    public static String REQUEST_CHECK_CAPTCHA_ACCOUNT_LIST_SUC = "request_check_captchas_accountlist_suc";

    public static String REQUEST_CHECK_CAPTCHA_ACCOUNT_LIST_FAILED = "request_check_captchas_accountlist_failed";

    public static String REQUEST_SEARCH_LOCAL_LOGIN_WITH_IDCAD_SUC = "request_search_locallogin_withidcad_suc";

    public static String REQUEST_SEARCH_LOCAL_LOGIN_WITH_IDCAD_FAILED = "request_search_locallogin_withidcad_failed";

    /**
     * The bind-phone values below combine a screen value, three click values, and a captcha
     * request pair ending in _suc and _failed.
     */
    public static String SHOW_BIND_PHONE_UI = "show_bind_phone_ui";

    public static String BIND_PHONE_CLICK_NEXT_TIME = "bind_phone_click_next_time";

    public static String BIND_PHONE_CLICK_GET_CAPTCHA = "bind_phone_click_get_captcha";

    public static String BIND_PHONE_CLICK_CONFIRM = "bind_phone_click_confirm";

    public static String REQUEST_BIND_GET_CAPTCHA_SUC = "request_bind_get_captcha_suc";

    public static String REQUEST_BIND_GET_CAPTCHA_FAILED = "request_bind_get_captcha_failed";

    /**
     * The upgrade values below span register and bind-phone screens, upgrade_click_ and
     * upgrade_bind_phone_click_ clicks, and an upgrade bind captcha request pair.
     */
    public static String SHOW_UPGRADE_REGISTER_ACCOUNT_UI = "show_upgrade_register_account_ui";

    public static String SHOW_UPGRADE_BIND_PHONE_UI = "show_upgrade_bind_phone_ui";

    public static String UPGRADE_CLICK_BIND_PHONE = "upgrade_click_bind_phone";

    public static String UPGRADE_CLICK_NEXT_TIME = "upgrade_click_next_time";

    public static String UPGRADE_CLICK_BIND_ACCOUNT = "upgrade_click_bind_account";

    public static String UPGRADE_BIND_PHONE_CLICK_CAPTCHA = "upgrade_bind_phone_click_captcha";

    public static String UPGRADE_BIND_PHONE_CLICK_BIND = "upgrade_bind_phone_click_bind";

    public static String UPGRADE_BIND_PHONE_CLICK_NEXT_TIME = "upgrade_bind_phone_click_next_time";

    public static String UPGRADE_REGISTER_CLICK_REG_BIND = "upgrade_register_click_regbind";

    public static String REQUEST_UPGRADE_BIND_CAPTCHA_SUC = "request_upgrade_bind_captcha_suc";

    public static String REQUEST_UPGRADE_BIND_CAPTCHA_FAILED = "request_upgrade_bind_captcha_failed";

    public static String REQUEST_UPDATE_OLD_PWD_SUC = "request_update_oldpwd_suc";

    public static String REQUEST_UPDATE_OLD_PWD_FAILED = "request_update_oldpwd_failed";

    /**
     * The value ends in click_bind, but the name ends in CLICK_IND.
     */
    public static String BIND_ACCOUNT_CAPTCHA_CLICK_CAPTCHA = "bindaccount_captcha_click_captcha";

    public static String BIND_ACCOUNT_CAPTCHA_CLICK_IND = "bindaccount_captcha_click_bind";

    public static String BIND_ACCOUNT_PW_CLICK_BIND = "bindaccount_pw_click_bind";

    public static String SHOW_BIND_ACCOUNT_UI = "show_bindaccount_ui";

    public static String SHOW_BIND_ACCOUNT_CAPTCHA_UI = "show_bind_account_captcha_ui";

    public static String SHOW_BIND_ACCOUNT_PW_UI = "show_bind_account_pw_ui";

    public static String SHOW_CHANGE_PWD_UI = "show_change_pwd_ui";

    public static String CHANGE_PWD_CLICK_CONFIRM = "change_pwd_click_confirm";

    public static String REQUEST_BIND_ACCOUNT_CAPTCHA_SUC = "request_bind_account_captcha_suc";

    public static String REQUEST_BIND_ACCOUNT_CAPTCHA_FAILED = "request_bind_account_captcha_failed";

    /**
     * The names spell GETECAPTCHA, but the values spell getcaptcha.
     */
    public static String REQUEST_BIND_ACCOUNT_GETECAPTCHA_SUC = "request_bind_account_getcaptcha_suc";

    public static String REQUEST_BIND_ACCOUNT_GETECAPTCHA_FAILED = "request_bind_account_getcaptcha_failed";

    public static String REQUEST_BIND_ACCOUNT_PW_SUC = "request_bind_account_pw_suc";

    public static String REQUEST_BIND_ACCOUNT_PW_FAILED = "request_bind_account_pw_failed";

    public static String REQUEST_BIND_SUBMIT_SUC = "request_bind_submit_suc";

    public static String REQUEST_BIND_SUBMIT_FAILED = "request_bind_submit_failed";

    public static String REQUEST_PHONE_CAPTCHA_SUC = "request_phone_captcha_suc";

    public static String REQUEST_PHONE_CAPTCHA_FAILED = "request_phone_captcha_failed";

    public static String REQUEST_CHECK_CAPTCHA_LOGIN_SUC = "request_check_captcha_login_suc";

    public static String REQUEST_CHECK_CAPTCHA_LOGIN_FAILED = "request_check_captcha_login_failed";

    /**
     * The keys below mix camelCase (registerType, loginType, isNewUser, deductionAmount, couponID)
     * with the lower-case words remark and msg.
     */
    public static String REGISTER_TYPE = "registerType";

    public static String LOGIN_TYPE = "loginType";

    public static String REMARK = "remark";

    public static String IS_NEW_USER = "isNewUser";

    public static String MSG = "msg";

    public final static String FEEDBACK = "feedback";

    public static String DEDUCTION_AMOUNT = "deductionAmount";

    public static String COUPON_ID = "couponID";

    public static String REQUEST_QUERY_BALANCE_SUC = "request_query_balance_suc";

    public static String REQUEST_QUERY_BALANCE_FAILED = "request_query_balance_failed";

    public static String REQUEST_QUERY_COUPONS_SUC = "request_query_coupons_suc";

    public static String REQUEST_QUERY_COUPONS_FAILED = "request_query_coupons_failed";

    /**
     * The order keys are camelCase apart from platform. ORDER_NUM holds money, and ORDER_NO holds
     * orderNo.
     */
    public final static String ORDER_PLATFORM = "platform";

    public static String ORDER_NO = "orderNo";

    public static String ORDER_NUM = "money";

    public static String ORDER_ITEM = "orderItem";

    public static String ORDER_SIGN = "orderSign";

    /**
     * The names start with PREVENT_USE_PAY, but the values start with request_use_pay_.
     */
    public static String PREVENT_USE_PAY_BALANCE_SUC = "request_use_pay_balance_suc";

    public static String PREVENT_USE_PAY_BALANCE_FAILED = "request_use_pay_balance_failed";

    public static String PREVENT_USE_PAY_COUPONS_SUC = "request_use_pay_coupons_suc";

    public static String PREVENT_USE_PAY_COUPONS_FAILED = "request_use_pay_coupons_failed";

    /**
     * These values combine a camelCase preventAddiction prefix with snake_case segments, for
     * example preventAddiction_time_rest_halfhour.
     */
    public static String PREVENT_ADDICTION_REQUEST = "preventAddiction_request";

    public static String PREVENT_ADDICTION_REALNAME_FAILED = "preventAddiction_realname_failed";

    public static String PREVENT_ADDICTION_REQUEST_FAILED = "preventAddiction_request_failed";

    public static String PREVENT_ADDICTION_TIME_NOT_ALLOWED = "preventAddiction_time_not_allowed";

    public static String PREVENT_ADDICTION_TIME_LIMIT = "preventAddiction_time_limit";

    public static String PREVENT_ADDICTION_TIME_REST_HOUR = "preventAddiction_time_rest_hour";

    public static String PREVENT_ADDICTION_TIME_REST_HALF_HOUR = "preventAddiction_time_rest_halfhour";

    public static String PREVENT_ADDICTION_TIME_REST_FIVE_MIN = "preventAddiction_time_rest_five_min";

    public static String PREVENT_ADDICTION_USER_LIMITED_TRUE = "preventAddiction_user_limited_true";

    public static String PREVENT_ADDICTION_USER_ENSURE_EXIT = "preventAddiction_user_ensure_exit";

    public static String PREVENT_ADDICTION_USER_LIMITED_FALSE = "preventAddiction_user_limited_false";

    public final static String CLICK_SERVICE_FEEDBACK = "click_service_feedback";

    /**
     * The four final snake_case keys below name times and a count.
     */
    public final static String ACTIVATE_TIME = "activate_time";

    public final static String UPDATE_TIME = "update_time";

    public final static String INSTALL_TIME = "install_time";

    public final static String START_COUNT = "start_count";

    /**
     * The redpacket and withdrawal values below come in request_..._suc and request_..._failed
     * pairs. Code that matches by suffix sees them in the same way as the other pairs in this
     * class.
     */
    public static String REQUEST_RECEIVE_SUC = "request_receive_suc";

    public static String REQUEST_RECEIVE_FAILED = "request_receive_failed";

    public static String REQUEST_REDPACKET_DETAILS_SUC = "request_redpacket_details_suc";

    public static String REQUEST_REDPACKET_DETAILS_FAILED = "request_redpacket_details_failed";

    public static String REQUEST_ONEKEY_RECEIVE_SUC = "request_onekey_receive_suc";

    public static String REQUEST_ONEKEY_RECEIVE_FAILED = "request_onekey_receive_failed";

    public static String REQUEST_REDPACKET_MAIN_SUC = "request_redpacket_main_suc";

    public static String REQUEST_REDPACKET_MAIN_FAILED = "request_redpacket_main_failed";

    public static String REQUEST_WITHDRAWAL_MAIN_SUC = "request_withdrawal_main_suc";

    public static String REQUEST_WITHDRAWAL_MAIN_FAILED = "request_withdrawal_main_failed";

    public static String REQUEST_WITHDRAWAL_ALIPAY_SUC = "request_withdrawal_alipay_suc";

    public static String REQUEST_WITHDRAWAL_ALIPAY_FAILED = "request_withdrawal_alipay_failed";

    public static String REQUEST_WITHDRAWAL_TEMPLATE_SUC = "request_withdrawal_template_suc";

    public static String REQUEST_WITHDRAWAL_TEMPLATE_FAILED = "request_withdrawal_template_failed";

    public static String REQUEST_WITHDRAWAL_RECORD_SUC = "request_withdrawal_record_suc";

    public static String REQUEST_WITHDRAWAL_RECORD_FAILED = "request_withdrawal_record_failed";

    public static String REQUEST_REDPACKET_EXIST_SUC = "request_redpacket_exist_suc";

    public static String REQUEST_REDPACKET_EXIST_FAILED = "request_redpacket_exist_failed";

    /**
     * This bind pair is declared on consecutive lines, unlike most pairs in the class, and follows
     * the same _suc and _failed suffixes.
     */
    public static String REQUEST_ALIPAY_BIND_SUC = "request_alipay_bind_suc";
    public static String REQUEST_ALIPAY_BIND_FAILED = "request_alipay_bind_failed";

    /**
     * The three show values below and the screen values further down all end in _ui.
     */
    public static String SHOW_REDPACKET_MAIN_UI = "show_redpacket_main_ui";
    public static String SHOW_WITHDRAWAL_MAIN_UI = "show_withdrawal_main_ui";
    public static String SHOW_WITHDRAWAL_RECORD_UI = "show_withdrawal_record_ui";

    public static String REDPACKET_MAIN_CLICK_RULE = "redpacket_main_click_rule";

    public static String REDPACKET_MAIN_CLICK_ONEKEY_RECEIVE = "redpacket_main_click_onekey_receive";

    public static String REDPACKET_MAIN_CLICK_RECEIVE = "redpacket_main_click_receive";

    public static String REDPACKET_MAIN_CLICK_WITHDRAWAL_AMOUNT = "redpacket_main_click_withdrawal_amount";

    public static String REDPACKET_MAIN_CLICK_WITHDRAWAL = "redpacket_main_click_withdrawal";

    public static String WITHDRAWAL_MAIN_CLICK_ALIPAY_WITHDRAWAL = "withdrawal_main_click_alipay_withdrawal";

    public static String WITHDRAWAL_MAIN_CLICK_ALIPAY_BIND = "withdrawal_main_click_alipay_bind";

    public static String WITHDRAWAL_MAIN_CLICK_ALIPAY_MODIFY = "withdrawal_main_click_alipay_modify";

    /**
     * The name contains MAIN, but the value is withdrawal_click_withdrawal with no main_. The
     * amount value further down follows the same form.
     */
    public static String WITHDRAWAL_MAIN_CLICK_WITHDRAWAL = "withdrawal_click_withdrawal";

    public static String WITHDRAWAL_MAIN_CLICK_WITHDRAWAL_RECORD = "withdrawal_main_click_withdrawal_record";

    public static String WITHDRAWAL_MAIN_CLICK_WITHDRAWAL_AMOUNT = "withdrawal_click_withdrawal_amount";

    public static String SHOW_REDPACKET_MAIN_RULE_UI = "show_redpacket_main_rule_ui";

    public static String SHOW_WITHDRAWAL_UI = "show_withdrawal_ui";

    public static String SHOW_REDPACKET_DETAILS_UI = "show_redpacket_details_ui";

    /**
     * The generic keys below mix snake_case and camelCase. The name LAST_IPAddress has mixed case,
     * while its value is all lower-case.
     */
    public static String IS_VISITOR = "is_visitor";

    public static String ROLE_NAME = "role_name";

    public static String CODE_NUMBER = "codeNumber";

    public static String AILPAY_ACCOUNT = "alipayAccount";

    public static String LATEST_APPENDTIME = "latest_appendtime";

    public static String LATEST_PID = "latest_pid";

    public static String LAST_IPAddress = "last_ipaddress";

    public static String PRIZE_POOL = "prizePool";

    public static String REWARD_ID = "rewardId";

    public static String AMOUNT = "amount";

    public static String RANDOM_ACCOUNT = "random_account";

    public static String NONEKID = "nonekid";

    public static String URL = "url";

    public static String TIME = "time";

    public static String RESULT = "result";

    public static String TYPE = "type";

    public static String ERROR_TOAST = "errorToast";

    public static String WITHDRAWAL_TYPE = "withdrawalType";

    public static String WITHDRAWAL_AMOUNT = "withdrawalAmount";

    /**
     * The share variant of the person-info screen value differs only by the _share segment before
     * _ui.
     */
    public static String SHOW_PERSON_INFO_LIST_UI = "show_person_info_list_ui";

    public static String SHOW_PERSON_INFO_LIST_SHARE_UI = "show_person_info_list_share_ui";

    public static String SHOW_OTHER_LOGIN_UI = "show_other_login_ui";

    /**
     * From here on most keys are final, so callers have these literals inlined at compile time.
     */
    public final static String ONLINE_STATE = "onlineState";

    public final static String MENDER_UNINSTALL = "mender_auto_uninstall";

    public final static String FETCH_PATCH_ERROR = "fetch_patch_error";

    public final static String HOTFIX_UNSUPPORTED_DEVICE = "hotfix_unsupported_device";

    public final static String DB_EXCEPTION = "db_exception";

    public final static String SDK_CRASH = "q1sdk_crash";

    public final static String REQUEST_CODE = "request_code";

    // 配置变更监测
    public final static String ON_CONFIGURATION_CHANGED = "onConfigurationChanged";

    /**
     * The app-stage values are camelCase with the onApp prefix. The last one marks
     * attachBaseContext.
     */
    public final static String ON_APP_CREATE = "onAppCreate";

    public final static String ON_APP_INSTALL = "onAppInstall";

    public final static String ON_APP_COMPONENT_ON_CREATE = "onAppComponentOnCreate";

    public final static String ON_APP_ATTACH_BASE_CONTEXT = "onAppAttachBaseContext";

    // Application#onTerminate
    public final static String ON_APP_TERMINATE = "onAppTerminate";

    /**
     * The connected_list values share that prefix and add _host, _code, _message, _cost and
     * _state. The bare connected_list value is a prefix of all five.
     */
    public final static String CONTENT_PROVIDER_COST = "content_provider_cost";

    public final static String CONNECTED_LIST = "connected_list";

    public final static String CONNECTED_LIST_HOST = "connected_list_host";

    public final static String CONNECTED_LIST_CODE = "connected_list_code";

    public final static String CONNECTED_LIST_MESSAGE = "connected_list_message";

    public final static String CONNECTED_LIST_COST = "connected_list_cost";

    public final static String CONNECTED_LIST_STATE = "connected_list_state";

    /**
     * cost and interval_time are generic final keys, while the cost keys above attach cost to a
     * subject.
     */
    public final static String COST = "cost";

    public final static String INTERVAL_TIME = "interval_time";

    // 手机或者平板信息
    public final static String LOCALE = "locale";

    /**
     * The screen width, height and dpi keys are final snake_case strings.
     */
    public final static String SCREEN_WIDTH = "screen_width";

    public final static String SCREEN_HEIGHT = "screen_height";

    public final static String DPI = "dpi";

    /**
     * The switch-account value is final, while the other values with the same prefix are not.
     */
    public final static String Q1_CALL_SWITCH_ACCOUNT = "q1_call_switch_account";

    /**
     * The three upgrade screen values share show_upgrade_ and end in _ui. The addiction variant
     * keeps the camelCase preventAddiction inside its value.
     */
    public static String SHOW_UPGRADE_UI = "show_upgrade_ui";

    public static String SHOW_UPGRADE_FROM_GAME_UI = "show_upgrade_from_game_ui";

    public static String SHOW_UPGRADE_FROM_ADDICTION_UI = "show_upgrade_from_preventAddiction_ui";

    public static String SHOW_AGE_APPROPRIATE_UI = "show_age_appropriate_ui";

    /**
     * The names begin with FIX_AGE_VIEW, but the values put refresh first. The second value is
     * notRefreshAgeFix, so a match on endsWith("RefreshAgeFix") covers both values.
     */
    public final static String FIX_AGE_VIEW_REFRESH = "refreshAgeFix";

    public final static String FIX_AGE_VIEW_NOT_REFRESH = "notRefreshAgeFix";
}
