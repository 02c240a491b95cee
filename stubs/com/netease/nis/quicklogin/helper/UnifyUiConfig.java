// Stand-in for the YiDun one-pass login SDK's login page settings (com.netease.nis.quicklogin.helper.UnifyUiConfig):
// it keeps what it is given.
package com.netease.nis.quicklogin.helper;

import android.content.Context;
import android.view.View;

import com.netease.nis.quicklogin.listener.ActivityLifecycleCallbacks;
import com.netease.nis.quicklogin.listener.ClickEventListener;
import com.netease.nis.quicklogin.utils.LoginUiHelper;

import java.util.LinkedHashMap;
import java.util.Map;

public class UnifyUiConfig {
    public final Map<String, Object> settings;

    private UnifyUiConfig(Map<String, Object> settings) {
        this.settings = settings;
    }

    public static class Builder {
        private final Map<String, Object> settings = new LinkedHashMap<>();

        private Builder put(String key, Object... values) {
            settings.put(key, values.length == 1 ? values[0] : values);
            return this;
        }

        public Builder setHideNavigation(boolean v) { return put("hideNavigation", v); }
        public Builder addCustomView(View view, String name, int type, LoginUiHelper.CustomViewListener listener) { return put("customView:" + name, view, type, listener); }
        public Builder setHideNavigationBackIcon(boolean v) { return put("hideNavigationBackIcon", v); }
        public Builder setLogoIconName(String v) { return put("logoIconName", v); }
        public Builder setLogoWidth(int v) { return put("logoWidth", v); }
        public Builder setLogoHeight(int v) { return put("logoHeight", v); }
        public Builder setLogoTopYOffset(int v) { return put("logoTopYOffset", v); }
        public Builder setMaskNumberColor(int v) { return put("maskNumberColor", v); }
        public Builder setMaskNumberSize(int v) { return put("maskNumberSize", v); }
        public Builder setMaskNumberTopYOffset(int v) { return put("maskNumberTopYOffset", v); }
        public Builder setSloganSize(int v) { return put("sloganSize", v); }
        public Builder setSloganColor(int v) { return put("sloganColor", v); }
        public Builder setSloganTopYOffset(int v) { return put("sloganTopYOffset", v); }
        public Builder setLoginBtnText(String v) { return put("loginBtnText", v); }
        public Builder setLoginBtnTextColor(int v) { return put("loginBtnTextColor", v); }
        public Builder setLoginBtnBackgroundRes(String v) { return put("loginBtnBackgroundRes", v); }
        public Builder setLoginBtnWidth(int v) { return put("loginBtnWidth", v); }
        public Builder setLoginBtnHeight(int v) { return put("loginBtnHeight", v); }
        public Builder setLoginBtnTextSize(int v) { return put("loginBtnTextSize", v); }
        public Builder setLoginBtnTopYOffset(int v) { return put("loginBtnTopYOffset", v); }
        public Builder setPrivacyTextStart(String v) { return put("privacyTextStart", v); }
        public Builder setPrivacyTextEnd(String v) { return put("privacyTextEnd", v); }
        public Builder setPrivacyTextColor(int v) { return put("privacyTextColor", v); }
        public Builder setPrivacyProtocolColor(int v) { return put("privacyProtocolColor", v); }
        public Builder setHidePrivacyCheckBox(boolean v) { return put("hidePrivacyCheckBox", v); }
        public Builder setPrivacySize(int v) { return put("privacySize", v); }
        public Builder setPrivacyBottomYOffset(int v) { return put("privacyBottomYOffset", v); }
        public Builder setPrivacyMarginRight(int v) { return put("privacyMarginRight", v); }
        public Builder setPrivacyMarginLeft(int v) { return put("privacyMarginLeft", v); }
        public Builder setPrivacyTextGravityCenter(boolean v) { return put("privacyTextGravityCenter", v); }
        public Builder setCheckedImageName(String v) { return put("checkedImageName", v); }
        public Builder setUnCheckedImageName(String v) { return put("unCheckedImageName", v); }
        public Builder setCheckBoxGravity(int v) { return put("checkBoxGravity", v); }
        public Builder setProtocolPageNavTitle(String t1, String t2, String t3) { return put("protocolPageNavTitle", t1, t2, t3); }
        public Builder setProtocolPageNavColor(int v) { return put("protocolPageNavColor", v); }
        public Builder setProtocolPageNavBackIcon(String v) { return put("protocolPageNavBackIcon", v); }
        public Builder setDialogMode(boolean isDialog, int width, int height, int x, int y, boolean isBottom) { return put("dialogMode", isDialog, width, height, x, y, isBottom); }
        public Builder setLandscape(boolean v) { return put("landscape", v); }
        public Builder setClickEventListener(ClickEventListener v) { return put("clickEventListener", v); }
        public Builder setActivityLifecycleCallbacks(ActivityLifecycleCallbacks v) { return put("activityLifecycleCallbacks", v); }

        public UnifyUiConfig build(Context context) {
            return new UnifyUiConfig(settings);
        }
    }
}
