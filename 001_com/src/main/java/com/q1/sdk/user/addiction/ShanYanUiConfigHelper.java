/*
 * Builds the two variants of the one-key login dialog configuration (a fixed 410-wide layout and
 * one sized from the screen width) and wires the extra login entries placed inside it. Each
 * builder reads privacy, agreement and login-way switches from the cached config use cases, fills
 * the shared static agreement URLs and privacyChecked flag, builds the ShanYanUIConfig, and then
 * calls bindLoginOptions on the inflated entry container. bindLoginOptions shows only the enabled
 * entries and registers click handlers plus a OneKeyLoginManager action listener. The listener and
 * the handlers share privacyChecked: checkbox toggles update it, and the handlers call
 * isAgreementChecked before starting any login.
 */
package com.q1.sdk.user.addiction;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.chuanglan.shanyan_sdk.OneKeyLoginManager;
import com.chuanglan.shanyan_sdk.listener.ActionListener;
import com.chuanglan.shanyan_sdk.tool.ShanYanUIConfig;
import com.q1.common.logsys.Q1Logger;
import com.q1.common.logsys.entity.Q1Tag;
import com.q1.sdk.callback.InnerCallback;
import com.q1.sdk.common.constants.Q1Object;
import com.q1.sdk.common.constants.ReportConstants;
import com.q1.sdk.common.constants.ToastCode;
import com.q1.sdk.common.data.cache.CacheFactory;
import com.q1.sdk.common.repository.ContextRepository;
import com.q1.sdk.common.ui.manager.UIManager;
import com.q1.sdk.common.usecase.AnalyticsReportUseCase;
import com.q1.sdk.common.usecase.ConfigUseCase;
import com.q1.sdk.common.utils.AntiShakeUtils;
import com.q1.sdk.common.utils.BitmapUtils;
import com.q1.sdk.common.utils.DensityUtil;
import com.q1.sdk.common.utils.NetWorkUtils;
import com.q1.sdk.common.utils.Q1ToastUtils;
import com.q1.sdk.common.utils.ResUtils;
import com.q1.sdk.common.utils.log.Q1LogUtils;
import com.q1.sdk.user.R;
import com.q1.sdk.user.WindowRegistry;
import com.q1.sdk.user.callback.CountListener;
import com.q1.sdk.user.entity.LoginEntity;
import com.q1.sdk.user.login2.LoginWayChecker;
import com.q1.sdk.user.login2.ShanyanLoginUseCase;
import com.q1.sdk.user.login2.QqAuthManager;
import com.q1.sdk.user.login2.LoginFlowController;
import com.q1.sdk.user.login2.ThirdPartyLoginUseCase;
import com.q1.sdk.user.login2.LoginUseCase;
import com.q1.sdk.user.presenter.OtherLoginPresenter;
import com.q1.sdk.user.repository.AddictionRepository;

/**
 * 闪验配置辅助类
 */
public class ShanYanUiConfigHelper {

    /**
     * Public mutable name string, not read by any method here.
     */
    public static String helperName = "ShanYanUiConfigHelper";


    /**
     * 获取登录日志标签
     */
    public static Q1Tag resolveLoginTag() {
        return getLoginTag();
    }


    /**
     * Prepended to every action code by addUiAction2, so CODE_PRIVACY_CHECKED is recorded as "LL"
     * + "97" = "LL97".
     */
    public static final String UI_ACTION_PREFIX = "LL";

    /**
     * Action-code suffixes passed to reportUiAction; CODE_DEFAULT and CODE_OTHER are not
     * referenced in these methods.
     */
    public static final String CODE_DEFAULT = "01";
    /**
     * Reported when the one-key listener fires with type 3.
     */
    public static final String CODE_OPERATOR_AGREE = "02";
    //    一键登录界面，点击切换账号登录方式
    public static final String CODE_ACCOUNT_LOGIN = "03";
    //    一键登录界面，点击切换手机号登录方式
    public static final String CODE_MOBILE_LOGIN = "04";
    //    一键登录界面，点击快速登录
    public static final String CODE_QUICK_LOGIN = "05";
    //    一键登录界面，点击微信登录
    public static final String CODE_WECHAT_LOGIN = "06";
    //    一键登录界面，点击QQ登录
    public static final String CODE_QQ_LOGIN = "07";
    //    一键登录界面，点击游客登录
    public static final String CODE_VISITOR_LOGIN = "09";

    /**
     * Reported when the TapTap icon is clicked.
     */
    public static final String CODE_TAP_LOGIN = "10";

    /**
     * Chosen by the checkbox branch of the action listener: 97 for a non-zero code (checked), 98
     * for code 0 (unchecked).
     */
    public static final String CODE_PRIVACY_CHECKED = "97";
    public static final String CODE_PRIVACY_UNCHECKED = "98";
    public static final String CODE_OTHER = "99";


    /**
     * dp转px
     *
     * @param dpValue dp值
     * @return px值
     */
    public static int dipToPx(Context context, float dpValue) {
        // Rounds half up. For example, 13 dp at density 2.75 gives 13 * 2.75 + 0.5 = 36.25, cast
        // to 36 px.
        final float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }


    /**
     * Shared between the builders, the action listener and the click handlers. It starts from the
     * cached AddictionRepository value, is forced true when no privacy policy is shown, and the
     * checkbox listener keeps it and the repository in sync.
     */
    public static boolean privacyChecked = false;

    /**
     * 创建完整视图配置
     *
     * @param context 上下文
     * @return ShanYanUIConfig
     */
    public static ShanYanUIConfig buildFullConfig(Context context) {
        // Seeded on each build so the dialog's checkbox opens in the last stored state.
        privacyChecked = CacheFactory.obtainRepository(AddictionRepository.class).isCheckedPrivacy();

        // With no policy shown there is no checkbox to tick, so the flag is set true and agreement
        // checks cannot block any entry.
        if (!CacheFactory.obtainUseCase(ConfigUseCase.class).needShowPrivacyPolicy()) {
            privacyChecked = true;
        }

        // The three switches tested here control the WeChat, QQ and TapTap icons in
        // bindLoginOptions. When any of them is on, the dialog grows from 260 to 290, the login
        // button moves up from 55 to 45 and the entry container from 105 to 90, making room for
        // the icon row.
        int yHeight;
        int logBtnOffsetY = 55;
        int container_Y_offset = 105;
        if (CacheFactory.obtainUseCase(LoginWayChecker.class).isLoginWayFiveEnabled() || CacheFactory.obtainUseCase(LoginWayChecker.class).isThirdLoginEnabled() || CacheFactory.obtainUseCase(LoginWayChecker.class).isLoginWaySixEnabled()) {
            logBtnOffsetY = 45;
            container_Y_offset = 90;
            yHeight = 290;
        } else {
            yHeight = 260;
        }

        // The layout is inflated with a null parent, so its layout params must be set explicitly
        // below before it is handed to the builder.
        RelativeLayout otherLoginItem = (RelativeLayout) LayoutInflater.from(context).inflate(R.layout.q1_user_shanyan_other_login_item, null);
        RelativeLayout.LayoutParams bottomLayoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);

        // The top margin places the entry container under the login button; 330 dp is its fixed
        // width in this variant.
        bottomLayoutParams.setMargins(0, dipToPx(context, container_Y_offset), 0, 0);
        bottomLayoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
        bottomLayoutParams.width = dipToPx(context, 330);
        otherLoginItem.setLayoutParams(bottomLayoutParams);

        // Drawables are loaded through the deprecated single-argument getDrawable, which uses the
        // context's theme.
        Drawable authBGImgPath = context.getResources().getDrawable(R.drawable.drawable_container);
        final ImageView ivLogoImg = new ImageView(context);
        ivLogoImg.setAdjustViewBounds(true);

        RelativeLayout.LayoutParams logoLayout = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        // Keeps the logo 13 dp from the left and 15 dp from the top of the dialog.
        logoLayout.setMargins(dipToPx(context, 13), dipToPx(context, 15), 0, 0);
        logoLayout.addRule(RelativeLayout.ALIGN_TOP);
        ivLogoImg.setLayoutParams(logoLayout);

        // May hide the logo entirely when the config disables it, in which case the view stays in
        // the layout but takes no space.
        loadLogoImage(ivLogoImg);

//        一键登录按钮
        Drawable logBtnImgPath = context.getResources().getDrawable(R.drawable.drawable_blue_btn);

//        自定义勾选框样式
        Drawable CheckedImgPath1 = context.getResources().getDrawable(com.q1.sdk.R.mipmap.bc_login_icon_checkbox_normal);
        Drawable CheckedImgPath2 = context.getResources().getDrawable(com.q1.sdk.R.mipmap.bc_login_icon_checkbox_selected);


//        协议1
        String protocol1Name = String.format(ResUtils.getString(R.string.q1_bc_user_agreement), CacheFactory.obtainUseCase(ConfigUseCase.class).getCompany());

        // The URLs are stored in static fields, so the last build sets them, and both builders
        // overwrite them.
        userProtocolUrl = CacheFactory.obtainUseCase(ConfigUseCase.class).getUserProtocal();
//        协议2
        String protocol2Name = ResUtils.getString(R.string.q1_privacy_policy);

        privacyPolicyUrl = CacheFactory.obtainUseCase(ConfigUseCase.class).getPrivacyPolicy();

        // Reset here so a child-policy URL from an earlier build does not leak into this one.
        childPrivacyUrl = "";

//        不需要展示隐私政策时清空协议信息
        if (!CacheFactory.obtainUseCase(ConfigUseCase.class).needShowPrivacyPolicy()) {
            userProtocolUrl = "";
            privacyPolicyUrl = "";
            childPrivacyUrl = "";
            protocol2Name = "";
            protocol1Name = "";
        }
        // The third agreement appears only when both the privacy-policy and child-policy switches
        // are on; otherwise its name and URL stay empty.
        String privacyChildren = "";
        if (CacheFactory.obtainUseCase(ConfigUseCase.class).needShowPrivacyPolicy() && CacheFactory.obtainUseCase(ConfigUseCase.class).needShowChildPolicy()) {
            privacyChildren = ResUtils.getString(R.string.q1_child_policy);
            childPrivacyUrl = CacheFactory.obtainUseCase(ConfigUseCase.class).getPrivacyChildren();
        }


        // Logs the three agreement titles, which are empty strings when the policy is hidden.
        Q1LogUtils.d(Q1Tag.Q1_LOGIN, "privacyPolicy:" + protocol2Name + ",userAgreement" + protocol1Name + ",childPrivacyPolicy:" + privacyChildren);

        // The dialog is 410 wide and yHeight tall, which is 260 or 290 from above. The close
        // button is hidden when config turns off showLoginClose. The checkbox starts in
        // privacyChecked's state. Both custom views are added to the dialog; the second
        // addCustomView flag is true only for the logo.
        final ShanYanUIConfig authUIConfig = new ShanYanUIConfig.Builder()
                .setDialogTheme(true, 410, yHeight, 0, 0, false)
                .setDialogDimAmount(0.3f)
                .setAuthBGImgPath(authBGImgPath)
                .setNavColor(Color.parseColor("#ffffff"))
                .setNavText("")
                .setNavTextColor(0xFF080808)
                .setNavReturnBtnOffsetRightX(10)
                .setNavReturnImgPath(context.getResources().getDrawable(com.q1.sdk.R.mipmap.bc_common_icon_close))
                .setNavReturnImgHidden(!CacheFactory.obtainUseCase(ConfigUseCase.class).showLoginClose())
                .setNavReturnBtnWidth(ViewGroup.LayoutParams.WRAP_CONTENT)
                .setNavReturnBtnHeight(ViewGroup.LayoutParams.WRAP_CONTENT)
                .setLogoHidden(true)
                .setActivityTranslateAnim("", "")
                .setNumberColor(Color.parseColor("#505050"))
                .setNumFieldOffsetY(0)
                .setNumberSize(24)
                .setLogBtnText(ResUtils.getString(R.string.q1_one_keyLogin))
                .setLogBtnTextColor(0xffffffff)
                .setLogBtnImgPath(logBtnImgPath)
                .setLogBtnOffsetY(logBtnOffsetY)
                .setLogBtnTextSize(15)
                .setLogBtnWidth(296)
                .setLogBtnHeight(30)
                .setAppPrivacyOne(protocol1Name, userProtocolUrl)
                .setAppPrivacyTwo(protocol2Name, privacyPolicyUrl)
                .setAppPrivacyThree(privacyChildren, childPrivacyUrl)
                .setAppPrivacyColor(com.q1.sdk.R.color.color_text_common, com.q1.sdk.R.color.color_text_common)
                .setPrivacyNameUnderline(true)
                .setPrivacyOffsetBottomY(3)
                .setUncheckedImgPath(CheckedImgPath1)
                .setCheckedImgPath(CheckedImgPath2)
                .setPrivacyState(privacyChecked)
                .setOperatorPrivacyAtLast(true)
                .setPrivacyTextSize(9)
                .setPrivacyOffsetGravityLeft(true)
                .setPrivacyText(ResUtils.getString(R.string.q1_read_and_agree), "", "", "", "")
                .setcheckBoxOffsetXY(10, 5)
                .setPrivacyGravityHorizontalCenter(true)
                .setPrivacyOffsetX(5)
                .setPrivacyCustomToastText(CacheFactory.obtainRepository(ContextRepository.class).getActivity().getString(R.string.q1_common_agreement))
                .setSloganTextColor(0xff999999)
                .setSloganOffsetY(104)
                .setSloganTextSize(10)
                .setShanYanSloganHidden(true)
                .setSloganHidden(true)
                .addCustomView(ivLogoImg, false, true, null)
                .addCustomView(otherLoginItem, false, false, null)
                .build();
        // Runs after build() on the same container instance that addCustomView received, so the
        // visibility and listeners set there apply inside the dialog.
        bindLoginOptions(otherLoginItem);
        return authUIConfig;
    }

    /**
     * 创建紧凑视图配置
     *
     * @param context 上下文
     * @return 配置对象
     */
    public static ShanYanUIConfig buildCompactConfig(Context context) {
        // Same privacy seeding as buildFullConfig: the cached value, or true when no policy is
        // shown.
        privacyChecked = CacheFactory.obtainRepository(AddictionRepository.class).isCheckedPrivacy();
        if (!CacheFactory.obtainUseCase(ConfigUseCase.class).needShowPrivacyPolicy()) {
            privacyChecked = true;
        }


        int yHeight;
        int logBtnOffsetY = 50;
        int containerYOffset = 100;

        // Pixel screen width less a 30 dp margin. For example, a 1080 px wide screen at density 3
        // gives 1080 - 90 = 990.
        int mLogBtnWidth = DensityUtil.getWidth(CacheFactory.obtainRepository(ContextRepository.class).getActivity()) - dipToPx(context, 30);

        // In this layout the WeChat, QQ and TapTap switches make the dialog taller, from 250 to 300.
        if (CacheFactory.obtainUseCase(LoginWayChecker.class).isLoginWayFiveEnabled() || CacheFactory.obtainUseCase(LoginWayChecker.class).isThirdLoginEnabled() || CacheFactory.obtainUseCase(LoginWayChecker.class).isLoginWaySixEnabled()) {
            // Unlike the full variant, logBtnOffsetY stays 50 here; only the container offset (100
            // to 95) and the height (250 to 300) change.
            containerYOffset = 95;
            yHeight = 300;
        } else {
            yHeight = 250;
        }

        // No fixed width is set on this container, so it keeps WRAP_CONTENT and is centred
        // horizontally.
        RelativeLayout otherLoginItem = (RelativeLayout) LayoutInflater.from(context).inflate(R.layout.q1_user_shanyan_other_login_item, null);
        RelativeLayout.LayoutParams bottomLayoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        // The top margin stacks the entry container below the one-key login button.
        bottomLayoutParams.setMargins(0, dipToPx(context, containerYOffset), 0, 0);
        bottomLayoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
        otherLoginItem.setLayoutParams(bottomLayoutParams);

        Drawable authBGImgPath = context.getResources().getDrawable(R.drawable.drawable_container);
        final ImageView ivLogoImg = new ImageView(context);
        ivLogoImg.setAdjustViewBounds(true);
        RelativeLayout.LayoutParams logoLayout = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        logoLayout.setMargins(dipToPx(context, 13), dipToPx(context, 15), 0, 0);
        logoLayout.addRule(RelativeLayout.ALIGN_TOP);
        ivLogoImg.setLayoutParams(logoLayout);

        // Logo handling is identical to buildFullConfig.
        loadLogoImage(ivLogoImg);

        //        一键登录按钮
        Drawable logBtnImgPath = context.getResources().getDrawable(R.drawable.drawable_blue_btn);

//        自定义勾选框样式
        Drawable CheckedImgPath1 = context.getResources().getDrawable(com.q1.sdk.R.mipmap.bc_login_icon_checkbox_normal);
        Drawable CheckedImgPath2 = context.getResources().getDrawable(com.q1.sdk.R.mipmap.bc_login_icon_checkbox_selected);


//        协议1
        String protocol1Name = String.format(ResUtils.getString(R.string.q1_bc_user_agreement), CacheFactory.obtainUseCase(ConfigUseCase.class).getCompany());

        // Writes the shared static URL fields just as buildFullConfig does.
        userProtocolUrl = CacheFactory.obtainUseCase(ConfigUseCase.class).getUserProtocal();
//        协议2
        String protocol2Name = ResUtils.getString(R.string.q1_privacy_policy);

        privacyPolicyUrl = CacheFactory.obtainUseCase(ConfigUseCase.class).getPrivacyPolicy();

        childPrivacyUrl = "";

//        不需要展示隐私政策时清空协议信息
        if (!CacheFactory.obtainUseCase(ConfigUseCase.class).needShowPrivacyPolicy()) {
            userProtocolUrl = "";
            privacyPolicyUrl = "";
            childPrivacyUrl = "";
            protocol2Name = "";
            protocol1Name = "";
        }
        // The child policy again needs both switches on.
        String privacyChildren = "";
        if (CacheFactory.obtainUseCase(ConfigUseCase.class).needShowPrivacyPolicy() && CacheFactory.obtainUseCase(ConfigUseCase.class).needShowChildPolicy()) {
            privacyChildren = ResUtils.getString(R.string.q1_child_policy);
            childPrivacyUrl = CacheFactory.obtainUseCase(ConfigUseCase.class).getPrivacyChildren();
        }

        // The dialog width is the screen width minus 30, and the button width is mLogBtnWidth.
        // Checkbox and privacy offsets and sizes differ slightly from the full variant.
        // setPrivacyOffsetX is called twice, with 6 then 5.
        final ShanYanUIConfig authUIConfig = new ShanYanUIConfig.Builder()
                .setDialogTheme(true, DensityUtil.getWidth(CacheFactory.obtainRepository(ContextRepository.class).getActivity()) - 30, yHeight, 0, 0, false)
                .setDialogDimAmount(0.3f)
                .setAuthBGImgPath(authBGImgPath)
                .setNavColor(Color.parseColor("#ffffff"))
                .setNavText("")
                .setNavTextColor(0xFF080808)
                .setNavReturnBtnOffsetRightX(10)
                .setNavReturnImgPath(context.getResources().getDrawable(com.q1.sdk.R.mipmap.bc_common_icon_close))
                .setNavReturnImgHidden(!CacheFactory.obtainUseCase(ConfigUseCase.class).showLoginClose())
                .setNavReturnBtnWidth(ViewGroup.LayoutParams.WRAP_CONTENT)
                .setNavReturnBtnHeight(ViewGroup.LayoutParams.WRAP_CONTENT)
                .setLogoHidden(true)
                .setActivityTranslateAnim("", "")
                .setNumberColor(Color.parseColor("#505050"))
                .setNumFieldOffsetY(0)
                .setNumberSize(24)
                .setLogBtnText(ResUtils.getString(R.string.q1_one_keyLogin))
                .setLogBtnTextColor(0xffffffff)
                .setLogBtnImgPath(logBtnImgPath)
                .setLogBtnOffsetY(logBtnOffsetY)
                .setLogBtnTextSize(15)
                .setLogBtnWidth(mLogBtnWidth)
                .setLogBtnHeight(30)
                .setAppPrivacyOne(protocol1Name, userProtocolUrl)
                .setAppPrivacyTwo(protocol2Name, privacyPolicyUrl)
                .setAppPrivacyThree(privacyChildren, childPrivacyUrl)
                .setAppPrivacyColor(com.q1.sdk.R.color.color_text_common, com.q1.sdk.R.color.color_text_common)
                .setPrivacyNameUnderline(true)
                .setPrivacyOffsetBottomY(5)
                .setUncheckedImgPath(CheckedImgPath1)
                .setCheckedImgPath(CheckedImgPath2)
                .setPrivacyState(privacyChecked)
                .setOperatorPrivacyAtLast(true)
                .setPrivacyOffsetX(6)
                .setPrivacyTextSize(8)
                .setPrivacyOffsetGravityLeft(true)
                .setPrivacyText(ResUtils.getString(R.string.q1_read_and_agree), "", "", "", "")
                .setcheckBoxOffsetXY(5, 5)
                .setPrivacyGravityHorizontalCenter(true)
                .setPrivacyOffsetX(5)
                .setPrivacyCustomToastText(CacheFactory.obtainRepository(ContextRepository.class).getActivity().getString(R.string.q1_common_agreement))
                .setSloganTextColor(0xff999999)
                .setShanYanSloganHidden(true)
                .setSloganHidden(true)
                .addCustomView(ivLogoImg, false, true, null)
                .addCustomView(otherLoginItem, false, false, null)
                .build();
        // Binds the entries after building, as in buildFullConfig, because the container object is
        // shared with the config.
        bindLoginOptions(otherLoginItem);
        return authUIConfig;
    }


    /**
     * GONE rather than INVISIBLE, so disabled entries take no space in their row.
     */
    public static void setViewVisible(View view, boolean visible) {
        view.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    /**
     * 按配置显示或隐藏登录页 logo
     */
    public static void loadLogoImage(final ImageView ivLogoImg) {
        // When the switch is on, the image at the configured path is loaded into the view via
        // BitmapUtils using the current activity.
        if (CacheFactory.obtainUseCase(ConfigUseCase.class).needShowLogoDisplay()) {
            ivLogoImg.setVisibility(View.VISIBLE);
            BitmapUtils.getBitmap(CacheFactory.obtainRepository(ContextRepository.class).getActivity(), CacheFactory.obtainUseCase(ConfigUseCase.class).getLoginImagePath(), ivLogoImg);
        } else {
            // Hidden logos are set GONE, so they take no space.
            ivLogoImg.setVisibility(View.GONE);
        }
    }

    /**
     * 设置其他登录方式的显示状态及 ui 事件监听
     */
    public static void bindLoginOptions(RelativeLayout loginContainer) {
// 获取登录方式按钮
        final LinearLayout llGuestLogin = loginContainer.findViewById(R.id.ly_guest_login);
        // Every view must exist in q1_user_shanyan_other_login_item; each result is used below
        // without a null check.
        final LinearLayout llPlayerLogin = loginContainer.findViewById(R.id.ly_user_login);
        final LinearLayout llPhoneLogin = loginContainer.findViewById(R.id.ly_phone_login);
        final LinearLayout llQuickLogin = loginContainer.findViewById(R.id.ly_quick_login);
        final LinearLayout llThirdLogin = loginContainer.findViewById(R.id.ly_third_login);
        final LinearLayout llThirdView = loginContainer.findViewById(R.id.ly_third_view);
        final ImageView ivWxLogin = loginContainer.findViewById(R.id.iv_wx);
        final ImageView ivQQLogin = loginContainer.findViewById(R.id.iv_qq);
        final ImageView ivTapLogin = loginContainer.findViewById(R.id.iv_tap);

        // The third-party row is shown when any of its three icons (WeChat, QQ, TapTap) will be
        // visible.
        if (CacheFactory.obtainUseCase(LoginWayChecker.class).isThirdLoginEnabled() || CacheFactory.obtainUseCase(LoginWayChecker.class).isLoginWayFiveEnabled() || CacheFactory.obtainUseCase(LoginWayChecker.class).isLoginWaySixEnabled()) {
            llThirdLogin.setVisibility(View.VISIBLE);
        } else {
            llThirdLogin.setVisibility(View.GONE);
        }
        // The row of account, phone, visitor and quick entries is shown when at least one of them
        // is enabled.
        if (CacheFactory.obtainUseCase(LoginWayChecker.class).isAccountLoginEnabled() || CacheFactory.obtainUseCase(LoginWayChecker.class).isPhoneLoginEnabled() || CacheFactory.obtainUseCase(LoginWayChecker.class).isVisitorLoginEnabled() || CacheFactory.obtainUseCase(LoginWayChecker.class).isIndependentEntranceEnabled()) {
            llThirdView.setVisibility(View.VISIBLE);
        } else {
            llThirdView.setVisibility(View.GONE);
        }

        // Each entry mirrors exactly one LoginWayChecker switch, so enabling a way both shows its
        // entry and makes its click handler reachable.
        setViewVisible(llPlayerLogin, CacheFactory.obtainUseCase(LoginWayChecker.class).isAccountLoginEnabled());
        setViewVisible(llPhoneLogin, CacheFactory.obtainUseCase(LoginWayChecker.class).isPhoneLoginEnabled());
        setViewVisible(llGuestLogin, CacheFactory.obtainUseCase(LoginWayChecker.class).isVisitorLoginEnabled());
        setViewVisible(llQuickLogin, CacheFactory.obtainUseCase(LoginWayChecker.class).isIndependentEntranceEnabled());
        setViewVisible(ivWxLogin, CacheFactory.obtainUseCase(LoginWayChecker.class).isThirdLoginEnabled());
        setViewVisible(ivQQLogin, CacheFactory.obtainUseCase(LoginWayChecker.class).isLoginWayFiveEnabled());
        setViewVisible(ivTapLogin, CacheFactory.obtainUseCase(LoginWayChecker.class).isLoginWaySixEnabled());

        // Registered on the OneKeyLoginManager singleton each time a config is bound, and not tied
        // to this container's views.
        OneKeyLoginManager.getInstance().setActionListener(new ActionListener() {
            @Override
            public void ActionListner(int type, int code, String body) {
                Q1LogUtils.d(Q1Tag.Q1_LOGIN, "ActionListner: type:" + type + ",code:" + code + ",msg:" + body);
                // 按钮类型 1：运营商协议 2：复选框
                if (type == 1) {
                    // For type 1, a report is sent only when code is 0.
                    if (code == 0) {
//                   提交日志
                        Q1Logger.report(ReportConstants.ONEKEY_CLICK_OPERATOR_AGREEMENT, null, resolveLoginTag());
                    }
                } else if (type == 2) {
                    // For type 2, code 0 means the box was unticked and any other code means it
                    // was ticked. The shared flag and the stored repository value are both
                    // updated, so later builds start in the same state.
                    if (code == 0) {
                        privacyChecked = false;
                        CacheFactory.obtainRepository(AddictionRepository.class).setCheckedPrivacy(false);
                    } else {
                        privacyChecked = true;
                        CacheFactory.obtainRepository(AddictionRepository.class).setCheckedPrivacy(true);
                    }
                    // The action code reported follows the direction the box was toggled.
                    reportUiAction(code == 0 ? CODE_PRIVACY_UNCHECKED : CODE_PRIVACY_CHECKED);
                } else if (type == 3) {
                    // Type 3 is only recorded as a UI action and sends no separate report.
                    reportUiAction(CODE_OPERATOR_AGREE);
                }
            }
        });

        // The visitor entry reports both the UI action and the click event before the agreement
        // check, so the click is logged even when the toast blocks it.
        llGuestLogin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
//                点击游客登录
                reportUiAction(CODE_VISITOR_LOGIN);
                Q1Logger.report(ReportConstants.ONEKEY_CLICK_VISITOR_LOGIN, null, resolveLoginTag());

                // Stops here, with a toast, when the box is unticked and the privacy policy is
                // shown.
                if (!isAgreementChecked()) {
                    return;
                }

//                进入加载loading
                CacheFactory.obtainUseCase(ShanyanLoginUseCase.class).setVisible(true);
                // The loading state set just above is cleared in both callbacks, so it does not
                // stay on after either outcome. On failure the server's message is shown as a
                // toast.
                CacheFactory.obtainUseCase(LoginUseCase.class).requestAuth(new InnerCallback<LoginEntity>() {
                    @Override
                    public void onSuccess(LoginEntity loginEntity, String msg) {
//                       登录成功隐藏登录中
                        CacheFactory.obtainUseCase(ShanyanLoginUseCase.class).setVisible(false);
                    }

                    @Override
                    public void onFailure(int errorCode, String errorMsg) {
//                        登录失败
                        CacheFactory.obtainUseCase(ShanyanLoginUseCase.class).setVisible(false);
                        Q1ToastUtils.showServerTips(CacheFactory.obtainRepository(ContextRepository.class).getActivity(), errorMsg);
                    }
                });
            }
        });

        // Only the UI action is recorded before the agreement check. The ONEKEY click report is
        // sent only once the check passes.
        llPlayerLogin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
//                点击账号登录
                reportUiAction(CODE_ACCOUNT_LOGIN);
                if (!isAgreementChecked()) {
                    return;
                }
                Q1Logger.report(ReportConstants.ONEKEY_CLICK_ACCOUNT_LOGIN, null, resolveLoginTag());
                // Type 2 selects account login in openLoginPageWithPrivacy.
                openLoginPage(2);
            }
        });

        // The quick-login entry follows the same order as the account entry but opens type 1.
        llQuickLogin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                reportUiAction(CODE_QUICK_LOGIN);

                if (!isAgreementChecked()) {
                    return;
                }

                Q1Logger.report(ReportConstants.ONEKEY_CLICK_QUICK_LOGIN, null, resolveLoginTag());

                // Type 1 selects quick login.
                openLoginPage(1);
            }
        });

        // Shows the phone login window through UIManager instead of going through
        // OtherLoginPresenter.
        llPhoneLogin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
//                点击手机登录
                reportUiAction(CODE_MOBILE_LOGIN);
                if (!isAgreementChecked()) {
                    return;
                }

                Q1Logger.report(ReportConstants.ONEKEY_CLICK_MOBILE_LOGIN, null, resolveLoginTag());

                // phoneLoginWindow comes from WindowRegistry.
                UIManager.getInstance().show(WindowRegistry.phoneLoginWindow);
            }
        });

        // The three third-party icons share one order: debounce, UI action, agreement check,
        // network check, click report, then login.
        ivWxLogin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
//                快速点击拦截
                if (AntiShakeUtils.isInvalidClick(v)) {
                    return;
                }
                reportUiAction(CODE_WECHAT_LOGIN);
                if (!isAgreementChecked()) {
                    return;
                }
                // Returns when getNetworkStatus reports false; the module and source codes
                // identify this WeChat path.
                if (!NetWorkUtils.getNetworkStatus(ToastCode.CodeModule.LOGIN, ToastCode.CodeFrom.WEIXIN)) {
                    return;
                }
                Q1Logger.report(ReportConstants.ONEKEY_CLICK_WX_LOGIN, null, resolveLoginTag());

                // The WeChat login itself is handed to ThirdPartyLoginUseCase.
                CacheFactory.obtainUseCase(ThirdPartyLoginUseCase.class).loginWithWx();
            }
        });

        // Same flow as WeChat, with an extra step when the QQ app is not installed.
        ivQQLogin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
//                快速点击拦截
                if (AntiShakeUtils.isInvalidClick(view)) {
                    return;
                }
                reportUiAction(CODE_QQ_LOGIN);
                if (!isAgreementChecked()){
                    return;
                }
                if (!NetWorkUtils.getNetworkStatus(ToastCode.CodeModule.LOGIN, ToastCode.CodeFrom.QQ)) {
                    return;
                }
                Q1Logger.report(ReportConstants.ONEKEY_CLICK_QQ_LOGIN, null, resolveLoginTag());


                // Without the QQ app the loading view is hidden before loginWithQq is called, and
                // a warning is logged.
                if (!CacheFactory.obtainUseCase(QqAuthManager.class).isAppInstalled()) {
                    Q1LogUtils.w(Q1Tag.Q1_LOGIN, "未安装QQ,使用扫码登录");
                    CacheFactory.obtainUseCase(ShanyanLoginUseCase.class).setVisible(false);
                }
                // The CountListener reacts to only one value and ignores all others.
                CacheFactory.obtainUseCase(ThirdPartyLoginUseCase.class).loginWithQq(new CountListener() {
                    @Override
                    public void onCountChanged(int secondsRemaining) {
                        // Only the value -102 switches to showSecondLoginView2 on
                        // LoginFlowController.
                        if (secondsRemaining == -102) {
                            CacheFactory.obtainUseCase(LoginFlowController.class).showSecondLoginView2();
                        }
                    }
                });
            }
        });

        // The TapTap icon uses the same debounce, agreement and network order as the other two.
        ivTapLogin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
//                快速点击拦截
                if (AntiShakeUtils.isInvalidClick(view)) {
                    return;
                }
                reportUiAction(CODE_TAP_LOGIN);
                if (!isAgreementChecked()){
                    return;
                }
                if (!NetWorkUtils.getNetworkStatus(ToastCode.CodeModule.LOGIN, ToastCode.CodeFrom.TAPTAP)) {
                    return;
                }
                Q1Logger.report(ReportConstants.ONEKEY_CLICK_TAP_LOGIN, null, resolveLoginTag());

                // The TapTap login is handed to ThirdPartyLoginUseCase.
                CacheFactory.obtainUseCase(ThirdPartyLoginUseCase.class).loginWithTap();
            }
        });

    }

    //    上报UI操作
    public static void reportUiAction(String actionCode) {
        // Delegates to addUiAction2, which adds the prefix.
        addUiAction2(actionCode);
    }


    /**
     * 统一跳转登录页面
     *
     * @param type 1:快速登录 2:账号登录
     */
    public static void openLoginPage(final int type) {
        // Always passes through to the privacy-aware version below.
        openLoginPageWithPrivacy(type);
    }

    /**
     * Static and written by both builders, so their values belong to the most recent build and are
     * shared by all callers.
     */
    public static String userProtocolUrl;
    public static String privacyPolicyUrl;
    public static String childPrivacyUrl;


    /**
     * 带上隐私协议勾选状态跳转登录页面
     *
     * @param type 1:快速登录 2:账号登录
     */
    public static void openLoginPageWithPrivacy(final int type) {
        // haveChecked ends false only when privacyChecked is false and the privacy policy is
        // shown; in every other case it is true.
        boolean haveChecked = true;

        if (privacyChecked) {
            haveChecked = true;
        } else {
            if (!CacheFactory.obtainUseCase(ConfigUseCase.class).needShowPrivacyPolicy()) {
                haveChecked = true;
            } else {
                haveChecked = false;
            }
        }

        // A new presenter is created on every call, and it receives the agreement state together
        // with the login type.
        OtherLoginPresenter loginPresenter = new OtherLoginPresenter();
        loginPresenter.loginByAccountType(haveChecked, type);
    }


    public static void addUiAction2(final String code) {
        // For example, reportUiAction(CODE_QQ_LOGIN) records "LL07".
        CacheFactory.obtainUseCase(AnalyticsReportUseCase.class).addUiAction(UI_ACTION_PREFIX + code);
    }

    /**
     * Used as the gate in every entry handler; a false result also means a toast has been shown.
     */
    public static boolean isAgreementChecked() {
        return checkAgreementOrToast();
    }

    /**
     * Read by resolveLoginTag for each click report.
     */
    public static Q1Tag getLoginTag() {
        return Q1Object.Q1LoginObject.getTag();
    }

    /**
     * Returns false only when the box is unticked and the policy is shown. Hidden policies always
     * pass because the builders force privacyChecked true in that case anyway.
     */
    public static boolean checkAgreementOrToast() {
        if (!privacyChecked) {
            // The toast text comes from the same string resource used as the SDK's custom privacy
            // toast in both builders.
            if (CacheFactory.obtainUseCase(ConfigUseCase.class).needShowPrivacyPolicy()) {
                Q1ToastUtils.showTips(CacheFactory.obtainRepository(ContextRepository.class).getActivity(), ResUtils.getString(R.string.q1_common_agreement));
                return false;
            }
        }
        return true;
    }
}
