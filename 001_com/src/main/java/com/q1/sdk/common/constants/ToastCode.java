/*
 * Builds SDK error codes and the toast text that goes with them. A static factory picks a module,
 * the caller supplies a channel (CodeFrom) and a detail constant, and the constructor joins
 * platform "11", module, channel and the detail's own code into errorCode. It also copies the
 * detail's player-facing msg into toastMsg and its developer-facing error into errorMsg. Each
 * detail enum is a fixed table whose codes are a CodeType digit plus a two-digit serial, and
 * format() prefixes the toast text with the bracketed code. A joined code whose length is not nine
 * is reported to the SDK exception listener but still kept.
 */
package com.q1.sdk.common.constants;

import com.q1.sdk.common.exception.Q1ExceptionManager;
import com.q1.sdk.common.utils.ResUtils;
import com.q1.sdk.core.R;

/**
 * Toast提示码
 * 平台码两位  -  模块2位  -  渠道来源  -  异常类型  -  异常编号
 * XX-XX-XX-X-XX
 *
 * 异常类型 CodeType
 * 编号1  ：配置错误
 * 编号2  ：参数错误
 * 编号3  ：第三方服务器错误
 * 编号4  ：第三方回调错误
 * 编号5  ：网络错误
 */
public class ToastCode {
    //平台码，前两位
    public static final String CODE_ANDROID = "11";
    /**
     * Joined code, normally nine characters such as "110212403". It is assigned last in the
     * constructor, after the length check, and keeps its value even when that check fails.
     */
    public String errorCode;
    /**
     * Player-facing text taken from ICodeDetail.msg(). For many constants it is the empty string,
     * and then format() yields only the bracketed code.
     */
    public String toastMsg;
    /**
     * Developer-facing text from ICodeDetail.error(). It is null for every constant built with a
     * null third argument, so readers of this field must allow for null.
     */
    public String errorMsg;

    /**
     * 获取各模块错误码
     * 编号为 CODE_ANDROID + CodeModule.XXX + CodeFrom.XX + CodeType.XX + ICodeDetail.code
     */
    public static ToastCode getInitCode(CodeFrom codeFrom, ICodeDetail errorDetail) {
        // Each module factory fixes only the module. The detail parameter accepts any ICodeDetail,
        // so nothing checks that a CodeDetailInit constant is passed or that the constant's
        // channel prefix matches codeFrom. A null codeFrom or errorDetail fails with a
        // NullPointerException inside the constructor.
        return new ToastCode(CODE_ANDROID, CodeModule.INIT, codeFrom, errorDetail);
    }
    public static ToastCode getLoginCode(CodeFrom codeFrom, ICodeDetail errorDetail) {
        return new ToastCode(CODE_ANDROID, CodeModule.LOGIN, codeFrom, errorDetail);
    }
    public static ToastCode getBindCode(CodeFrom codeFrom, ICodeDetail errorDetail) {
        return new ToastCode(CODE_ANDROID, CodeModule.BIND_PHONE, codeFrom, errorDetail);
    }
    public static ToastCode getAuthCode(CodeFrom codeFrom, ICodeDetail errorDetail) {
        return new ToastCode(CODE_ANDROID, CodeModule.AUTH, codeFrom, errorDetail);
    }
    public static ToastCode getPayCode(CodeFrom codeFrom, ICodeDetail errorDetail) {
        return new ToastCode(CODE_ANDROID, CodeModule.PAY, codeFrom, errorDetail);
    }
    /**
     * Unlike the other factories, the caller chooses the module and the detail is fixed. Example:
     * getNetworkCode(CodeModule.PAY, CodeFrom.BC) gives "11" + "05" + "01" + "501" = "110501501",
     * which formats as "[110501501]网络连接异常".
     */
    public static ToastCode getNetworkCode(CodeModule codeModule, CodeFrom codeFrom) {
        return new ToastCode(CODE_ANDROID, codeModule, codeFrom, CodeDetailNetwork.BC_NETWORK_ERROR_01);
    }

    //状态码模块
    public enum CodeModule {
        /**
         * Module codes are two digits and fill the second pair of the code. OTHER has an empty
         * code, so any ToastCode built with it is seven characters long and trips the length check
         * in the constructor.
         */
        INIT("01"),
        LOGIN("02"),
        BIND_PHONE("03"),
        AUTH("04"),
        PAY("05"),
        /**其它模块使用*/
        OTHER(""),
        ;

        CodeModule(String code) {
            this.code = code;
        }

        /**
         * Raw fragment concatenated into errorCode. Its length matters because the constructor
         * validates only the total length.
         */
        public final String code;
    }
    //渠道来源
    public enum CodeFrom {
        /**
         * Channel codes are two digits and not contiguous. The value used is whatever the caller
         * passes, independent of the prefix (BC_, WEIXIN_, QQ_ and so on) in a detail constant's
         * name.
         */
        BC("01"),
        HUAWEI("07"),
        WEIXIN("12"),
        QQ("13"),
        TAPTAP("14"),
        SHANYAN("15"),
        ;

        CodeFrom(String code) {
            this.code = code;
        }

        public final String code;
    }
    //状态码类型
    public enum CodeType {
        /**
         * Type codes are one digit, so a detail code built as type plus two-digit serial is three
         * characters long, completing the nine-character total.
         */
        CONFIG("1"),
        PARAM("2"),
        THIRD_SERVER("3"),
        THIRD_CALLBACK("4"),
        NETWORK("5"),
        ;

        CodeType(String code) {
            this.code = code;
        }

        public final String code;
    }

    //状态码详情
    public interface ICodeDetail {
        /**
         * Expected to return three characters: the CodeType digit followed by a two-digit serial.
         * The constructor's nine-character total depends on this.
         */
        String code();
        String error();
        String msg();
    }


    /**
     * 构造函数
     * 编号为 CODE_ANDROID + CodeModule.XXX + CodeFrom.XX + CodeType.XX + ICodeDetail.code
     */
    public ToastCode(String codeAndroid, CodeModule codeModule, CodeFrom codeFrom, ICodeDetail errorDetail) {
        // Worked example: getLoginCode(CodeFrom.WEIXIN, CodeDetailLogin.WEIXIN_THIRD_CALLBACK_03)
        // joins "11" + "02" + "12" + "403" into "110212403". A local variable holds the result so
        // the field is assigned only after the check.
        String errorCode = codeAndroid + codeModule.code + codeFrom.code + errorDetail.code();
        // Set before the check so the reported message can include the toast text.
        toastMsg = errorDetail.msg();
        errorMsg = errorDetail.error();

        // Only the length is checked, not whether the characters are digits. A mismatch is passed
        // to onSdkDevException and construction continues rather than throwing.
        if (errorCode.length() != 9) {
            Q1ExceptionManager.getInstance().getExceptionListener().onSdkDevException("ToastCode格式不符合，errorCode：" + errorCode + "; toastMsg：" + toastMsg);
        }
        this.errorCode = errorCode;
    }

    /**
     * 格式化错误信息
     */
    public String format() {
        // A null toastMsg would print as "null". An empty one, as in CodeDetailLogin.BC_CONFIG_01
        // with CodeFrom.BC, gives just "[110201101]".
        return "[" + errorCode + "]" + toastMsg;
    }

    //================================ 异常编号 ====================================//
    //SDK初始化
    public enum CodeDetailInit implements ICodeDetail {
        //BC_PARAM_01 表示BC渠道第一个参数错误
        BC_CONFIG_01(CodeType.CONFIG.code + "01", "后台方案配置为空，请检查", "后台方案id或name为空"),
        BC_CONFIG_02(CodeType.CONFIG.code + "02", "未配置登录方式，请检查", "未配置登录方式：QQ或微信或TAPTAP"),
        BC_CONFIG_03(CodeType.CONFIG.code + "03", "请联系开发人员检查AndroidManifest中是否添加Q1_HOST_PRO_URL(主体域名)", "请在AndroidManifest中添加meta参数Q1_HOST_PRO_URL(主体域名)"),
        BC_CONFIG_04(CodeType.CONFIG.code + "04", "请联系开发人员检查AndroidManifest中是否添加Q1_APPID", "请在AndroidManifest中添加meta参数Q1_APPID"),
        BC_CONFIG_05(CodeType.CONFIG.code + "05", "游戏targetSdkVersion设置过高，请按接入文档配置", "游戏targetSdkVersion设置过高，请按接入文档配置"),
        BC_PARAM_01(CodeType.PARAM.code + "01", "请求先调用Q1SDK初始化方法，并且配置参数不能为空", "请求先调用Q1SDK初始化方法，并且参数SdkConfig不能为空"),
        BC_PARAM_02(CodeType.PARAM.code + "02", "请求先调用Q1SDK初始化方法，并且配置参数不能为空", "请求先调用Q1SDK初始化方法，并且参数SdkConfig不能为空，pid不能为空"),
        BC_PARAM_03(CodeType.PARAM.code + "03", "请求先调用Q1SDK初始化方法，并且配置参数不能为空", "SDK初始化方法init()配置参数Q1Callback不能为空"),
        /**
         * Entries with an empty msg and a null error carry no text: format() shows only the
         * bracketed code and errorMsg stays null.
         */
        BC_THIRD_SERVER_01(CodeType.THIRD_SERVER.code + "01", "", null),
        BC_THIRD_CALLBACK_01(CodeType.THIRD_CALLBACK.code + "01", "证书未初始化或证书无效", "oaid2.0+证书初始化失败"),
        ;

        /**
         * Every detail enum repeats this three-field shape, and the accessors return the fields
         * directly, so the values reach the ToastCode constructor unchanged.
         */
        CodeDetailInit(String code, String msg, String error) {
            this.code = code;
            this.msg = msg;
            this.error = error;
        }

        public final String code;
        public final String msg;
        public final String error;

        @Override
        public String code() {
            return code;
        }

        @Override
        public String msg() {
            return msg;
        }

        @Override
        public String error() {
            return error;
        }
    }

    //SDK登录
    public enum CodeDetailLogin implements ICodeDetail {
        BC_CONFIG_01(CodeType.CONFIG.code + "01", "", null),
        /**
         * These arguments call ResUtils.getString when the enum class is initialized, on first
         * access to any CodeDetailLogin constant. The resolved text is therefore read once and
         * kept in the final msg fields from then on.
         */
        BC_PARAM_01(CodeType.PARAM.code + "01", ResUtils.getString(R.string.q1_enter_account), "账号为空"),
        BC_PARAM_02(CodeType.PARAM.code + "02", ResUtils.getString(R.string.q1_enter_pass), "密码为空"),
        BC_PARAM_03(CodeType.PARAM.code + "03", ResUtils.getString(R.string.q1_pass_verify_tip), "密码格式错误，请输入6~16位数字或+字母"),
        BC_PARAM_04(CodeType.PARAM.code + "04", ResUtils.getString(R.string.q1_enter_phone_number), "手机号为空"),
        BC_PARAM_05(CodeType.PARAM.code + "05", ResUtils.getString(R.string.q1_enter_verification_code), "验证码为空"),
        BC_PARAM_06(CodeType.PARAM.code + "06", ResUtils.getString(R.string.q1_phone_number_format_error), "手机号格式为：1开头的，非12开头的手机号"),
        BC_PARAM_07(CodeType.PARAM.code + "07", ResUtils.getString(R.string.q1_enter_correct_verification_code), "请输入6位正确的验证码"),
        BC_PARAM_08(CodeType.PARAM.code + "08", "登录状态失效，请重新登录", "SDK用户信息为空"),
        BC_PARAM_09(CodeType.PARAM.code + "09", "当前登录类型异常，请联系客服", "非预先定义的登录类型"),
        BC_PARAM_10(CodeType.PARAM.code + "10", "SDK用户ID异常，请联系客服", "userId只能为纯数字串"),
        BC_PARAM_11(CodeType.PARAM.code + "11", "SDK界面关闭登录", "SDK关闭登录"),
        BC_THIRD_SERVER_01(CodeType.THIRD_SERVER.code + "01", "", null),
        BC_THIRD_CALLBACK_01(CodeType.THIRD_CALLBACK.code + "01", "", null),

        //渠道WEIXIN
        WEIXIN_CONFIG_01(CodeType.CONFIG.code + "01",  "未添加对应三方的参数配置，请部署后重试", "未添加微信依赖文件"),
        /**
         * WEIXIN_CONFIG_02 has code "102", the same as BC_CONFIG_02 and QQ_CONFIG_02. The WEIXIN
         * channel appears in the final code only if the caller passes CodeFrom.WEIXIN, e.g. "11" +
         * "02" + "12" + "102" = "110212102".
         */
        WEIXIN_CONFIG_02(CodeType.CONFIG.code + "02",  "未添加对应三方的参数配置，请部署后重试", "未配置微信参数appid"),
        WEIXIN_CONFIG_03(CodeType.CONFIG.code + "03",  "未添加对应三方的参数配置，请部署后重试", "未配置微信参数secret"),
        WEIXIN_PARAM_01(CodeType.PARAM.code + "01",  "未安装微信，请安装微信再登录", "未安装微信"),
        WEIXIN_THIRD_SERVER_01(CodeType.THIRD_SERVER.code + "01", "", null),
        WEIXIN_THIRD_CALLBACK_01(CodeType.THIRD_CALLBACK.code + "01",  "获取用户信息失败，请联系客服", "获取微信信息失败"),
        WEIXIN_THIRD_CALLBACK_02(CodeType.THIRD_CALLBACK.code + "02", "未知错误，请联系客服", "微信登录发生未知错误"),
        WEIXIN_THIRD_CALLBACK_03(CodeType.THIRD_CALLBACK.code + "03", "取消登录", "玩家取消微信登录"),
        WEIXIN_THIRD_CALLBACK_04(CodeType.THIRD_CALLBACK.code + "04", "拒绝登录", "玩家拒绝微信登录"),
        WEIXIN_THIRD_CALLBACK_05(CodeType.THIRD_CALLBACK.code + "05", "获取用户信息失败，请联系客服", "获取微信用户信息为空"),

        //渠道QQ
        QQ_CONFIG_01(CodeType.CONFIG.code + "01",  "未添加对应三方的参数配置，请部署后重试", "未添加QQ依赖文件"),
        QQ_CONFIG_02(CodeType.CONFIG.code + "02",  "未添加对应三方的参数配置，请部署后重试", "未配置QQ参数appid"),
        QQ_PARAM_01(CodeType.PARAM.code + "01",  "", null),
        QQ_THIRD_SERVER_01(CodeType.THIRD_SERVER.code + "01", "", null),
        QQ_THIRD_CALLBACK_01(CodeType.THIRD_CALLBACK.code + "01",  "获取用户信息失败，请联系客服", "获取QQ用户信息为空"),
        QQ_THIRD_CALLBACK_02(CodeType.THIRD_CALLBACK.code + "02",  "未知错误，请联系客服", "QQ登录发生未知错误"),
        QQ_THIRD_CALLBACK_03(CodeType.THIRD_CALLBACK.code + "03", "取消登录", "玩家取消QQ登录"),
        QQ_THIRD_CALLBACK_04(CodeType.THIRD_CALLBACK.code + "04",  "登录异常，请联系客服", "QQ登录异常"),
        QQ_THIRD_CALLBACK_05(CodeType.THIRD_CALLBACK.code + "05",  "登录错误，请联系客服", "QQ登录错误，错误信息为空"),

        //渠道TAPTAP
        TAPTAP_CONFIG_01(CodeType.CONFIG.code + "01",  "未添加对应三方的参数配置，请部署后重试", "未添加TapTap依赖文件"),
        TAPTAP_CONFIG_02(CodeType.CONFIG.code + "02",  "未添加对应三方的参数配置，请部署后重试", "未配置TapTap参数clientId"),
        TAPTAP_CONFIG_03(CodeType.CONFIG.code + "03",  "未添加对应三方的参数配置，请部署后重试", "未配置TapTap参数clientToken"),
        TAPTAP_PARAM_01(CodeType.PARAM.code + "01", "获取用户信息失败，请联系客服", "TapTap登录信息转换异常"),
        TAPTAP_THIRD_SERVER_01(CodeType.THIRD_SERVER.code + "01", "", null),
        TAPTAP_THIRD_CALLBACK_01(CodeType.THIRD_CALLBACK.code + "01",  "取消登录", "玩家取消TapTap登录"),
        TAPTAP_THIRD_CALLBACK_02(CodeType.THIRD_CALLBACK.code + "02",  "未知错误，请联系客服", "TapTap登录发生未知错误"),
        TAPTAP_THIRD_CALLBACK_03(CodeType.THIRD_CALLBACK.code + "03",  "登录错误，请联系客服", "TapTap登录错误，错误信息为空"),
        TAPTAP_THIRD_CALLBACK_04(CodeType.THIRD_CALLBACK.code + "04",  "获取用户信息失败，请联系客服", "获取TapTap用户信息为空"),

        //渠道SHANYAN闪验
        SHANYAN_CONFIG_01(CodeType.CONFIG.code + "01",  "", null),
        SHANYAN_CONFIG_02(CodeType.CONFIG.code + "02", "", null),
        SHANYAN_PARAM_01(CodeType.PARAM.code + "01", "", null),
        SHANYAN_THIRD_SERVER_01(CodeType.THIRD_SERVER.code + "01", "", null),
        SHANYAN_THIRD_CALLBACK_01(CodeType.THIRD_CALLBACK.code + "01",  "请阅读并同意相关的协议和政策内容", "需要同意隐私政策及协议"),
        ;

        CodeDetailLogin(String code, String msg, String error) {
            this.code = code;
            this.msg = msg;
            this.error = error;
        }

        public final String code;
        public final String msg;
        public final String error;

        @Override
        public String code() {
            return code;
        }

        @Override
        public String msg() {
            return msg;
        }

        @Override
        public String error() {
            return error;
        }
    }

    //SDK绑定手机
    @Deprecated
    public enum CodeDetailBind implements ICodeDetail {
        /**
         * This enum is marked deprecated, yet getBindCode accepts any ICodeDetail, so these
         * constants still produce codes; BC_PARAM_01 with CodeFrom.BC gives "110301201". Every
         * error value here is null, so errorMsg is null for all of them.
         */
        BC_CONFIG_01(CodeType.CONFIG.code + "01", "", null),
        BC_PARAM_01(CodeType.PARAM.code + "01", "请输入手机号", null),
        BC_PARAM_02(CodeType.PARAM.code + "02", "请输入验证码", null),
        BC_PARAM_03(CodeType.PARAM.code + "03", "手机号格式错误", null),
        BC_PARAM_04(CodeType.PARAM.code + "04", "请输入正确的验证码", null),
        BC_THIRD_SERVER_01(CodeType.THIRD_SERVER.code + "01", "", null),
        BC_THIRD_CALLBACK_01(CodeType.THIRD_CALLBACK.code + "01", "", null),
        ;

        CodeDetailBind(String code, String msg, String error) {
            this.code = code;
            this.msg = msg;
            this.error = error;
        }

        public final String code;
        public final String msg;
        public final String error;

        @Override
        public String code() {
            return code;
        }

        @Override
        public String msg() {
            return msg;
        }

        @Override
        public String error() {
            return error;
        }
    }

    //SDK实名认证
    public enum CodeDetailAuth implements ICodeDetail {
        BC_CONFIG_01(CodeType.CONFIG.code + "01", "", null),
        /**
         * As in the login table, these resource strings are read once, when CodeDetailAuth is
         * first initialized.
         */
        BC_PARAM_01(CodeType.PARAM.code + "01", ResUtils.getString(R.string.q1_enter_real_name), "请输入真实姓名"),
        BC_PARAM_02(CodeType.PARAM.code + "02", ResUtils.getString(R.string.q1_enter_id_card), "请输入身份证号码"),
        BC_PARAM_03(CodeType.PARAM.code + "03", ResUtils.getString(R.string.q1_wrong_format_id_card), "身份证号格式错误"),
        BC_THIRD_SERVER_01(CodeType.THIRD_SERVER.code + "01", "", null),
        BC_THIRD_CALLBACK_01(CodeType.THIRD_CALLBACK.code + "01",   "实名失败，请核对实名信息重新提交", "后台返回实名失败"),
        ;

        CodeDetailAuth(String code, String msg, String error) {
            this.code = code;
            this.msg = msg;
            this.error = error;
        }

        public final String code;
        public final String msg;
        public final String error;

        @Override
        public String code() {
            return code;
        }

        @Override
        public String msg() {
            return msg;
        }

        @Override
        public String error() {
            return error;
        }
    }

    //SDK支付
    public enum CodeDetailPay implements ICodeDetail {
        BC_CONFIG_01(CodeType.CONFIG.code + "01", "", null),
        /**
         * PARAM serials 01 to 05 share one toast text, so the player sees the same message for
         * each empty order parameter. Only errorCode and errorMsg tell the cases apart.
         */
        BC_PARAM_01(CodeType.PARAM.code + "01", "功能接口参数不能为空", "普通下单参数params为空"),
        BC_PARAM_02(CodeType.PARAM.code + "02", "功能接口参数不能为空", "余额下单参数params为空"),
        BC_PARAM_03(CodeType.PARAM.code + "03", "功能接口参数不能为空", "余额下单参数rebate为空"),
        BC_PARAM_04(CodeType.PARAM.code + "04", "功能接口参数不能为空", "优惠券下单参数params为空"),
        BC_PARAM_05(CodeType.PARAM.code + "05", "功能接口参数不能为空", "优惠券下单参数useCoupon为空"),
        BC_THIRD_SERVER_01(CodeType.THIRD_SERVER.code + "01", "", null),
        BC_THIRD_CALLBACK_01(CodeType.THIRD_CALLBACK.code + "01", "", null),

        //编号：07 渠道HUAWEI透传
        HUAWEI_CONFIG_01(CodeType.CONFIG.code + "01", "", null),
        /**
         * HUAWEI entries carry no text. With getPayCode(CodeFrom.HUAWEI, HUAWEI_PARAM_02) the code
         * is "11" + "05" + "07" + "202" = "110507202", and format() returns just "[110507202]".
         */
        HUAWEI_PARAM_01(CodeType.PARAM.code + "01", "", null),
        HUAWEI_PARAM_02(CodeType.PARAM.code + "02", "", null),
        HUAWEI_PARAM_03(CodeType.PARAM.code + "03", "", null),
        HUAWEI_THIRD_SERVER_01(CodeType.THIRD_SERVER.code + "01", "", null),
        HUAWEI_THIRD_CALLBACK_01(CodeType.THIRD_CALLBACK.code + "01", "", null),
        ;

        CodeDetailPay(String code, String msg, String error) {
            this.code = code;
            this.msg = msg;
            this.error = error;
        }

        public final String code;
        public final String msg;
        public final String error;

        @Override
        public String code() {
            return code;
        }

        @Override
        public String msg() {
            return msg;
        }

        @Override
        public String error() {
            return error;
        }
    }

    //网络请求
    public enum CodeDetailNetwork implements ICodeDetail {
        /**
         * The only network detail, and getNetworkCode always uses it. Network failures therefore
         * differ only by the module and channel parts of the code.
         */
        BC_NETWORK_ERROR_01(CodeType.NETWORK.code + "01",  "网络连接异常", "网络连接异常"),
        ;

        CodeDetailNetwork(String code, String msg, String error) {
            this.code = code;
            this.msg = msg;
            this.error = error;
        }

        public final String code;
        public final String msg;
        public final String error;

        @Override
        public String code() {
            return code;
        }

        @Override
        public String msg() {
            return msg;
        }

        @Override
        public String error() {
            return error;
        }
    }
}
