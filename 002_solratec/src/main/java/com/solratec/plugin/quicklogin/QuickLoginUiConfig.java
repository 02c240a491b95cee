/*
 * Builds the UnifyUiConfig that shows the QuickLogin authorization screen as a dialog sized from
 * the current screen and orientation. PluginModelQuickLogin calls getDialogUiConfig from
 * initActivity and again before each onePass, passing itself so the dialog's onDestroy can report
 * a cancel through doCallBack. The logo, masked number, slogan, login button and privacy text use
 * fixed sizes and offsets. A close button is added only when the app ships a drawable named
 * yd_close.
 */
package com.solratec.plugin.quicklogin;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Color;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.netease.nis.quicklogin.QuickLogin;
import com.netease.nis.quicklogin.helper.UnifyUiConfig;
import com.netease.nis.quicklogin.listener.ActivityLifecycleCallbacks;
import com.netease.nis.quicklogin.listener.ClickEventListener;
import com.netease.nis.quicklogin.utils.LoginUiHelper;
import com.solratec.constants.ZSCodeConstants;

public class QuickLoginUiConfig {
    /**
     * Needs an Activity with a window for the screen size and orientation; the config itself is
     * built against the application context.
     */
    public static UnifyUiConfig getDialogUiConfig(final PluginModelQuickLogin model, final QuickLogin login, Activity context) {
        DisplayMetrics dm = new DisplayMetrics();
        context.getWindow().getWindowManager().getDefaultDisplay().getMetrics(dm);

        // Portrait uses 85% of the width and 50% of the height, and landscape swaps the factors.
        // Example: width 400 and height 800 give a 340 by 400 dialog, and in landscape 800 by 400
        // gives 400 by 340. The int cast truncates.
        int dialogWidth = (int) (Utils.getScreenDpWidth(context) * 0.85);
        int dialogHeight = (int) (Utils.getScreenDpHeight(context) * 0.5);

        if (context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            dialogWidth = (int) (Utils.getScreenDpWidth(context) * 0.5);
            dialogHeight = (int) (Utils.getScreenDpHeight(context) * 0.85);
        }


        UnifyUiConfig.Builder builder = new UnifyUiConfig.Builder();
        builder.setHideNavigation(true);


        // getIdentifier returns 0 when no such drawable exists, which is why the close button is
        // optional.
        int imageResId = context.getResources().getIdentifier("yd_close", "drawable", context.getPackageName());
        Log.d("QuickLoginUiConfig", "ImageResId ：" + imageResId);

        if (imageResId > 0){
            ImageView closeBtn = new ImageView(context);
            closeBtn.setImageResource(imageResId);
            closeBtn.setScaleType(ImageView.ScaleType.FIT_XY);

            //设置位置，可以根据不同分辨率自己确定
            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(50, 50);
            //全屏右上角
            layoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, 11);
            // The 50 by 50 size and these margins are in pixels, so the button's physical size
            // varies with screen density.
            layoutParams.topMargin = 25;
            layoutParams.rightMargin = 25;
            closeBtn.setLayoutParams(layoutParams);

            builder.addCustomView(closeBtn, "close_btn", 1, new LoginUiHelper.CustomViewListener() {
                @Override
                public void onClick(Context context, View view) {
                    // No result is reported here; any cancel report comes from the onDestroy
                    // lifecycle callback registered below.
                    login.quitActivity();
                }
            });
            // With the custom close button, the navigation bar is shown but its back icon hidden,
            // so the button takes its place.
            builder.setHideNavigation(false);
            builder.setHideNavigationBackIcon(true);
        }
        builder.setLogoIconName("yd_ico_logo");
        builder.setLogoWidth(60);
        builder.setLogoHeight(60);
        builder.setLogoTopYOffset(0);
        builder.setMaskNumberColor(Color.BLACK);
        builder.setMaskNumberSize(18);
        builder.setMaskNumberTopYOffset(75);
        builder.setSloganSize(14);
        builder.setSloganColor(Color.BLACK);
        builder.setSloganTopYOffset(100);
        builder.setLoginBtnText("确定登录");
        builder.setLoginBtnTextColor(Color.WHITE);
        builder.setLoginBtnBackgroundRes("btn_shape_login_onepass");
        builder.setLoginBtnWidth(180);
        builder.setLoginBtnHeight(40);
        builder.setLoginBtnTextSize(16);
        builder.setLoginBtnTopYOffset(150);
        builder.setPrivacyTextStart("登录即同意");
        builder.setPrivacyTextEnd("且授权易盾使用本机号码");
        builder.setPrivacyTextColor(Color.GRAY);
        builder.setPrivacyProtocolColor(Color.RED);
        builder.setHidePrivacyCheckBox(false);
        builder.setPrivacySize(12);
        builder.setPrivacyBottomYOffset(10);
        builder.setPrivacyMarginRight(20);
        builder.setPrivacyMarginLeft(20);
        builder.setPrivacyTextGravityCenter(false);

        builder.setCheckedImageName("yd_checkbox_checked");
        builder.setUnCheckedImageName("yd_checkbox_unchecked");
        builder.setCheckBoxGravity(Gravity.TOP);
        builder.setHidePrivacyCheckBox(true);

        String tts = "易盾一键登录服务条款";
        builder.setProtocolPageNavTitle(tts, tts, tts);
        builder.setProtocolPageNavColor(Color.WHITE);
        builder.setProtocolPageNavBackIcon("yd_left");

        // Applies the width and height computed above. They reflect the orientation read when this
        // config was built.
        builder.setDialogMode(true, dialogWidth, dialogHeight, 0, 0, false);
        builder.setLandscape(context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE);

        builder.setClickEventListener(new ClickEventListener() {
            @Override
            public void onClick(int viewType, int eventType) {
            }
        });

        builder.setActivityLifecycleCallbacks(new ActivityLifecycleCallbacks() {
            @Override
            public void onCreate(Activity activity) {
            }

            @Override
            public void onResume(Activity activity) {
            }

            @Override
            public void onStart(Activity activity) {
            }

            @Override
            public void onPause(Activity activity) {
            }

            @Override
            public void onStop(Activity activity) {
            }

            @Override
            public void onDestroy(Activity activity) {
                // Runs whenever the login activity is destroyed. doCallBack ignores it if the
                // attempt already reported, so it only yields ERR_LOGIN_CANCLE when nothing else
                // has.
                model.doCallBack(ZSCodeConstants.ERR_LOGIN_CANCLE);
            }
        });

        return builder.build(context.getApplicationContext());
    }

}
