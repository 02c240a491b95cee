/*
 * Wraps a phone-number one-tap login SDK as a plugin. initApplication reads the app key and logo
 * icon name and sets the SDK's debug mode. initActivity starts the SDK's asynchronous init and,
 * once init succeeds and the network allows verification, prefetches the number. The registered
 * preLogin and login methods each pass the same three checks before calling the SDK. login also
 * builds portrait and landscape dialog layouts, opens the auth page, and hands a successful token
 * to ZSController. Both prefetch paths write the shared mobileNum field, and mActivity from
 * initActivity is required by every later call.
 */
package com.solratec.plugin.jverification;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import cn.jiguang.verifysdk.api.AuthPageEventListener;
import cn.jiguang.verifysdk.api.JVerificationInterface;
import cn.jiguang.verifysdk.api.JVerifyUIClickCallback;
import cn.jiguang.verifysdk.api.JVerifyUIConfig;
import cn.jiguang.verifysdk.api.PreLoginListener;
import cn.jiguang.verifysdk.api.RequestCallback;
import cn.jiguang.verifysdk.api.VerifyListener;

import com.solratec.constants.ZSCodeConstants;
import com.solratec.listener.IZSOpenListenter;
import com.solratec.plugin.BasePlugModel;
import com.solratec.zscommon.ZSDataCache;
import com.solratec.zslog.ZSActionType;
import com.solratec.zslog.ZSLog;
import com.solratec.zsopensdk.ZSController;

import org.jetbrains.annotations.NotNull;
import org.json.JSONObject;

public class PluginModelJverification extends BasePlugModel {
    private String mAppKey = "";
    /**
     * Set true as soon as initActivity requests SDK init with a non-empty key, without waiting for
     * the init result. That is why preLogin and login also ask the SDK whether init actually
     * succeeded.
     */
    private boolean mInitSuccess = false;

    /**
     * Written by both prefetch callbacks, the one in initActivity and the one in preLogin, with
     * the content returned for code 7000.
     */
    private String mobileNum; // 预取号数据

    public PluginModelJverification(@NotNull String modelType) {
        super(modelType);
    }

    @Override
    protected void setFunctionMap() {
        // Both entries take a single IZSOpenListenter, matching the signatures of preLogin and
        // login below.
        functionMap.put("login", new Class[]{IZSOpenListenter.class});
        functionMap.put("preLogin", new Class[]{IZSOpenListenter.class});
    }

    @Override
    protected void parseData(JSONObject data) {
        // A missing "appkey" gives "", which skips both the debug setup and SDK init. A missing
        // "iconName" gives an empty logo path in both dialog layouts.
        mAppKey = data.optString("appkey");
        iconName = data.optString("iconName");
        ZSLog.info(TAG, ZSActionType.initApplication, "data config appid : " + mAppKey);
    }

    @Override
    public Object callFunction(@NotNull String funcName, Object... infos) {
        return callFunctionEX(funcName, infos);
    }

    @Override
    public void initActivity(@NotNull final Activity activity) {
        mActivity = activity;

        // With an empty key, no init is requested and mInitSuccess stays false, so preLogin and
        // login fail straight away with ERR_PLUGIN_INIT_FAIL.
        if (!TextUtils.isEmpty(mAppKey)) {

            //调用初始化方法
            JVerificationInterface.init(activity, new RequestCallback<String>() {
                @Override
                public void onResult(int code, String result) {
                    logi("JVerificationInterface init result code =  " + code + " msg = " + result);
                    // Only code 8000 is taken as init success. Any other code is just logged, and
                    // nothing here retries.
                    if (code == 8000) {
                        logi("初始化成功");
                        boolean verifyEnable = JVerificationInterface.checkVerifyEnable(activity);
                        if (verifyEnable) {
                            // An automatic prefetch with 5000 as its timeout argument. It only
                            // stores the result and reports to no listener, so callers who need
                            // the outcome use preLogin.
                            JVerificationInterface.preLogin(activity, 5000, new PreLoginListener() {
                                @Override
                                public void onResult(int code, String content) {
                                    logi("预取号结果：" + code + " content: " + content);
                                    if (code == 7000) {
                                        logi("预取号成功");
                                        mobileNum = content;
                                    } else {
                                        logi("预取号失败");
                                    }
                                }
                            });
                        }

                    } else {
                        logi("初始化失败");
                    }
                }
            });
            // This runs right after init is requested, before its callback fires, so it records
            // only that init was started.
            mInitSuccess = true;
        }
    }

    @Override
    public void initApplication(@NotNull Application application, @NotNull JSONObject data) {
        parseData(data);
        // The debug flag follows the host's debug mode and is set only when a key exists. This
        // happens before initActivity starts the SDK.
        if (!TextUtils.isEmpty(mAppKey)) {
            // 设置debug模式
            JVerificationInterface.setDebugMode(ZSDataCache.getInstance().isDebugMode());
        }
    }

    /**
     * The checks run in a fixed order: plugin started, SDK init succeeded, verification possible
     * on this network. The first one that fails reports its error code and returns, so the
     * callback is called exactly once.
     */
    public void preLogin(@NotNull final IZSOpenListenter callback) {
        if (!mInitSuccess) {
            callback.onFailed(ZSCodeConstants.ERR_PLUGIN_INIT_FAIL);
            return;
        }
        if (!JVerificationInterface.isInitSuccess()) {
            logi("JVerificationInterface isInitSuccess false ");
            callback.onFailed(ZSCodeConstants.ERR_PLUGIN_INIT_FAIL);
            return;
        }
        // Uses the activity stored by initActivity, so this method must not run before
        // initActivity.
        boolean verifyEnable = JVerificationInterface.checkVerifyEnable(mActivity);
        if (!verifyEnable) {
            logi("JVerificationInterface 当前网络环境不支持认证 ");
            callback.onFailed(ZSCodeConstants.ERR_JV_NET_VERIFYENABLE);
            return;
        }

        JVerificationInterface.preLogin(mActivity, 5000, new PreLoginListener() {
            @Override
            public void onResult(int code, String content) {
                logi("预取号结果：" + code + " content: " + content);
                // Code 7000 counts as success: the content is stored in mobileNum and passed to
                // onSuccess. Any other code reports ERR_JV_PRELOGIN_FAIL.
                if (code == 7000) {
                    logi("预取号成功");
                    mobileNum = content;
                    callback.onSuccess(content);
                } else {
                    logi("预取号失败");
                    callback.onFailed(ZSCodeConstants.ERR_JV_PRELOGIN_FAIL);
                }
            }
        });


    }

    /**
     * The same three checks as preLogin, in the same order and with the same error codes, must
     * pass before any UI is built.
     */
    public void login(@NotNull final IZSOpenListenter callback) {
        if (!mInitSuccess) {
            callback.onFailed(ZSCodeConstants.ERR_PLUGIN_INIT_FAIL);
            return;
        }
        if (!JVerificationInterface.isInitSuccess()) {
            logi("JVerificationInterface isInitSuccess false ");
            callback.onFailed(ZSCodeConstants.ERR_PLUGIN_INIT_FAIL);
            return;
        }
        boolean verifyEnable = JVerificationInterface.checkVerifyEnable(mActivity);
        if (!verifyEnable) {
            logi("JVerificationInterface 当前网络环境不支持认证 ");

            callback.onFailed(ZSCodeConstants.ERR_JV_NET_VERIFYENABLE);
            return;
        }

        // Both layouts are rebuilt on each login call, with fresh views tied to the current
        // mActivity.
        JVerifyUIConfig portrait = getPortraitConfig();
        JVerifyUIConfig landscape = getLandscapeConfig();

        // The custom layouts must be installed before loginAuth so that the auth page opened next
        // uses them.
        JVerificationInterface.setCustomUIWithConfig(portrait, landscape);

        JVerificationInterface.loginAuth(mActivity, true, new VerifyListener() {
            @Override
            public void onResult(int code, String content, String operator) {

                // On 6000 the content is the login token. It goes with the operator to
                // ZSController, which also receives the callback, so the outcome is reported from
                // there rather than here.
                if (code == 6000) {
                    logi("loginAuth onResult code=" + code + ", token=" + content + " ,operator=" + operator);
                    ZSController.getInstance().doLoginQuickJv(content, operator, callback, ZSActionType.doLogin);
                } else if (code == 6002) {
                    logi("loginAuth onResult code=" + code + ", message=" + content);
                    callback.onFailed(ZSCodeConstants.ERR_JV_AUTH_CANCLE);
                } else {
                    logi("loginAuth onResult code=" + code + ", message=" + content);
                    callback.onFailed(ZSCodeConstants.ERR_JV_LOGINAUTH_FAIL);

                }
            }


        }, new AuthPageEventListener() {
            @Override
            public void onEvent(int cmd, String msg) {
                // Auth page events are only logged and do not affect the callback.
                logi("AuthPageEventListener onEvent cmd=" + cmd + ", message=" + msg);
            }
        });


    }

    /**
     * Empty until parseData fills it from "iconName". Both layout builders use it as the logo
     * image path.
     */
    private String iconName = "";

    private JVerifyUIConfig getPortraitConfig() {
        // 自定义返回按钮
        ImageView sampleReturnBtn = new ImageView(mActivity);

        // Resources are looked up by name at runtime. getIdentifier returns 0 when the app has no
        // drawable with that name.
        int returnResId = mActivity.getResources().getIdentifier("umcsdk_return_bg2", "drawable", mActivity.getPackageName());
        sampleReturnBtn.setImageResource(returnResId);
        // -2 is WRAP_CONTENT, and the -1 passed to addRule below is RelativeLayout.TRUE, which
        // pins the back button to the right edge.
        RelativeLayout.LayoutParams returnLP = new RelativeLayout.LayoutParams(-2, -2);
        sampleReturnBtn.setPadding(20, 20, 20, 20);
        returnLP.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, -1);
        //返回btn设置在靠右
        sampleReturnBtn.setClickable(true);
        sampleReturnBtn.setLayoutParams(returnLP);

        // 自定义加载loading对话框
        ImageView loadingView = new ImageView(mActivity.getApplicationContext());
        int loadingResId = mActivity.getResources().getIdentifier("umcsdk_load_dot_white", "drawable", mActivity.getPackageName());
        loadingView.setImageResource(loadingResId);

        // Need to add rotate animation for loadingView
        int animResId = mActivity.getResources().getIdentifier("umcsdk_anim_loading", "anim", mActivity.getPackageName());
        // The animation is paired with the loading view in setLoadingView below, and the SDK shows
        // that view instead of its own spinner.
        Animation animation = AnimationUtils.loadAnimation(mActivity.getApplicationContext(), animResId);

        RelativeLayout.LayoutParams loadingParam = new RelativeLayout.LayoutParams(-2, -2);
        loadingParam.addRule(RelativeLayout.CENTER_IN_PARENT);
        loadingView.setLayoutParams(loadingParam);


        // The portrait dialog is 300 by 320 and is stacked top-down: logo at offset 40, number at
        // 145, slogan at 175, button at 215. Any new element must fit between these offsets.
        JVerifyUIConfig uiConfig =
                new JVerifyUIConfig.Builder()
                        .setDialogTheme(300, 320, 0, 0, false)//授权页按设置的宽高以对话框方式显示
                        .setAuthBGImgPath("umcsdk_dialog_bg")
                        .setLogBtnWidth(200)
                        .setNumberColor(0xff333333)
                        .setLogBtnText("本机号码一键登录")
                        .setLogBtnTextColor(0xffffffff)
                        .setLogBtnImgPath("umcsdk_login_btn_bg")//登录按钮背景
                        .setNumFieldOffsetY(145)
                        .setSloganOffsetY(175)
                        .setLogBtnOffsetY(215)
                        .setLogBtnWidth(200)
                        .setNumberSize(18)
                        .setLoadingView(loadingView, animation)//将按钮加载完成后的loading也设置为自定义
                        .setLogoWidth(70)
                        .setLogoHeight(70)
                        .setLogoHidden(false)
                        .setLogoImgPath(iconName)
                        .setLogoOffsetY(40)
                        .setPrivacyState(true)
                        .setPrivacyOffsetY(10)
                        .setPrivacyCheckboxHidden(true)
                        .setNeedStartAnim(true)
                        .enableHintToast(true, null)
                        .setPrivacyTextCenterGravity(true)
                        .addCustomView(sampleReturnBtn, false, new JVerifyUIClickCallback() {
                            @Override
                            public void onClicked(Context context, View view) {
                                // The custom back button closes the auth page directly through the
                                // SDK.
                                JVerificationInterface.dismissLoginAuthActivity();
                            }
                        })
                        .build();
        return uiConfig;
    }

    /**
     * Mirrors the portrait layout, with the dialog size swapped to 320 by 300 and tighter offsets:
     * logo at 35, number at 120, slogan at 155, button at 210. Changes to shared resources or
     * texts must be made in both builders.
     */
    private JVerifyUIConfig getLandscapeConfig() {
        // 自定义返回按钮
        ImageView sampleReturnBtn = new ImageView(mActivity);

        int returnResId = mActivity.getResources().getIdentifier("umcsdk_return_bg2", "drawable", mActivity.getPackageName());
        sampleReturnBtn.setImageResource(returnResId);
        RelativeLayout.LayoutParams returnLP = new RelativeLayout.LayoutParams(-2, -2);

        returnLP.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, -1);
        //返回btn设置在靠右
        sampleReturnBtn.setClickable(true);
        sampleReturnBtn.setLayoutParams(returnLP);
        sampleReturnBtn.setPadding(20, 20, 20, 20);

        // 自定义加载loading对话框
        ImageView loadingView = new ImageView(mActivity.getApplicationContext());
        int loadingResId = mActivity.getResources().getIdentifier("umcsdk_load_dot_white", "drawable", mActivity.getPackageName());
        loadingView.setImageResource(loadingResId);

        // Need to add rotate animation for loadingView
        int animResId = mActivity.getResources().getIdentifier("umcsdk_anim_loading", "anim", mActivity.getPackageName());
        Animation animation = AnimationUtils.loadAnimation(mActivity.getApplicationContext(), animResId);

        RelativeLayout.LayoutParams loadingParam = new RelativeLayout.LayoutParams(-2, -2);
        loadingParam.addRule(RelativeLayout.CENTER_IN_PARENT);
        loadingView.setLayoutParams(loadingParam);

        JVerifyUIConfig uiConfig =
                new JVerifyUIConfig.Builder()
                        .setDialogTheme(320, 300, 0, 0, false)//授权页按设置的宽高以对话框方式显示
                        .setAuthBGImgPath("umcsdk_dialog_bg")
                        .setLogBtnWidth(200)
                        .setNumberColor(0xff333333)
                        .setLogBtnText("本机号码一键登录")
                        .setLogBtnTextColor(0xffffffff)
                        .setLogBtnImgPath("umcsdk_login_btn_bg")//登录按钮背景
                        .setLogBtnWidth(200)
                        .setNumberSize(18)
                        .setSloganOffsetY(155)
                        .setLogBtnOffsetY(210)
                        .setPrivacyOffsetY(10)
                        .setLoadingView(loadingView, animation)

                        .setLogoWidth(70)
                        .setLogoHeight(70)
                        .setLogoHidden(false)
                        .setLogoOffsetY(35)
                        .setLogoImgPath(iconName)
                        .setNumFieldOffsetY(120)
                        .setLoadingView(loadingView, animation)

                        .setPrivacyState(true)
                        .setPrivacyOffsetY(10)
                        .setPrivacyCheckboxHidden(true)
                        .setNeedStartAnim(true)
                        .enableHintToast(true, null)
                        .setPrivacyTextCenterGravity(true)
                        .addCustomView(sampleReturnBtn, false, new JVerifyUIClickCallback() {
                            @Override
                            public void onClicked(Context context, View view) {
                                // As in portrait, a tap on the custom back button closes the auth
                                // page.
                                JVerificationInterface.dismissLoginAuthActivity();
                            }
                        })
                        .build();
        return uiConfig;
    }


}
