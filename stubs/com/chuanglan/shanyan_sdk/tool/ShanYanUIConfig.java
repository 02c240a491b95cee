// Stand-in for the Shanyan one-key login SDK's auth page settings (com.chuanglan.shanyan_sdk.tool.ShanYanUIConfig):
// it keeps what it is given.
package com.chuanglan.shanyan_sdk.tool;

import android.graphics.drawable.Drawable;
import android.view.View;

import java.util.LinkedHashMap;
import java.util.Map;

public class ShanYanUIConfig {
    public final Map<String, Object> settings;

    private ShanYanUIConfig(Map<String, Object> settings) {
        this.settings = settings;
    }

    public static class Builder {
        private final Map<String, Object> settings = new LinkedHashMap<>();

        /**
         * Records a setting instead of applying it to an auth page: one argument is stored as
         * itself and several as an Object[], so setAppPrivacyColor(base, link) stores a
         * two-element array; calling a setter again replaces its earlier value.
         */
        private Builder put(String key, Object... values) {
            settings.put(key, values.length == 1 ? values[0] : values);
            return this;
        }

        public Builder setDialogTheme(boolean isDialog, int width, int height, int offsetX, int offsetY, boolean isBottom) { return put("dialogTheme", isDialog, width, height, offsetX, offsetY, isBottom); }
        public Builder setDialogDimAmount(float v) { return put("dialogDimAmount", v); }
        public Builder setAuthBGImgPath(Drawable v) { return put("authBGImgPath", v); }
        public Builder setNavColor(int v) { return put("navColor", v); }
        public Builder setNavText(String v) { return put("navText", v); }
        public Builder setNavTextColor(int v) { return put("navTextColor", v); }
        public Builder setNavReturnBtnOffsetRightX(int v) { return put("navReturnBtnOffsetRightX", v); }
        public Builder setNavReturnImgPath(Drawable v) { return put("navReturnImgPath", v); }
        public Builder setNavReturnImgHidden(boolean v) { return put("navReturnImgHidden", v); }
        public Builder setNavReturnBtnWidth(int v) { return put("navReturnBtnWidth", v); }
        public Builder setNavReturnBtnHeight(int v) { return put("navReturnBtnHeight", v); }
        public Builder setLogoHidden(boolean v) { return put("logoHidden", v); }
        public Builder setActivityTranslateAnim(String enter, String exit) { return put("activityTranslateAnim", enter, exit); }
        public Builder setNumberColor(int v) { return put("numberColor", v); }
        public Builder setNumFieldOffsetY(int v) { return put("numFieldOffsetY", v); }
        public Builder setNumberSize(int v) { return put("numberSize", v); }
        public Builder setLogBtnText(String v) { return put("logBtnText", v); }
        public Builder setLogBtnTextColor(int v) { return put("logBtnTextColor", v); }
        public Builder setLogBtnImgPath(Drawable v) { return put("logBtnImgPath", v); }
        public Builder setLogBtnOffsetY(int v) { return put("logBtnOffsetY", v); }
        public Builder setLogBtnTextSize(int v) { return put("logBtnTextSize", v); }
        public Builder setLogBtnWidth(int v) { return put("logBtnWidth", v); }
        public Builder setLogBtnHeight(int v) { return put("logBtnHeight", v); }
        public Builder setAppPrivacyOne(String name, String url) { return put("appPrivacyOne", name, url); }
        public Builder setAppPrivacyTwo(String name, String url) { return put("appPrivacyTwo", name, url); }
        public Builder setAppPrivacyThree(String name, String url) { return put("appPrivacyThree", name, url); }
        public Builder setAppPrivacyColor(int base, int link) { return put("appPrivacyColor", base, link); }
        public Builder setPrivacyNameUnderline(boolean v) { return put("privacyNameUnderline", v); }
        public Builder setPrivacyOffsetBottomY(int v) { return put("privacyOffsetBottomY", v); }
        public Builder setUncheckedImgPath(Drawable v) { return put("uncheckedImgPath", v); }
        public Builder setCheckedImgPath(Drawable v) { return put("checkedImgPath", v); }
        public Builder setPrivacyState(boolean v) { return put("privacyState", v); }
        public Builder setOperatorPrivacyAtLast(boolean v) { return put("operatorPrivacyAtLast", v); }
        public Builder setPrivacyTextSize(int v) { return put("privacyTextSize", v); }
        public Builder setPrivacyOffsetGravityLeft(boolean v) { return put("privacyOffsetGravityLeft", v); }
        public Builder setPrivacyText(String t1, String t2, String t3, String t4, String t5) { return put("privacyText", t1, t2, t3, t4, t5); }
        public Builder setcheckBoxOffsetXY(int x, int y) { return put("checkBoxOffsetXY", x, y); }
        public Builder setPrivacyGravityHorizontalCenter(boolean v) { return put("privacyGravityHorizontalCenter", v); }
        public Builder setPrivacyOffsetX(int v) { return put("privacyOffsetX", v); }
        public Builder setPrivacyCustomToastText(String v) { return put("privacyCustomToastText", v); }
        public Builder setSloganTextColor(int v) { return put("sloganTextColor", v); }
        public Builder setSloganOffsetY(int v) { return put("sloganOffsetY", v); }
        public Builder setSloganTextSize(int v) { return put("sloganTextSize", v); }
        public Builder setShanYanSloganHidden(boolean v) { return put("shanYanSloganHidden", v); }
        public Builder setSloganHidden(boolean v) { return put("sloganHidden", v); }
        /**
         * Keys each view by the map's current size, so a view added after three settings is stored
         * under customView3, and later views never overwrite it because the size only grows.
         */
        public Builder addCustomView(View view, boolean finish, boolean keepAfterLogin, Object customInterface) { return put("customView" + settings.size(), view, finish, keepAfterLogin, customInterface); }

        public ShanYanUIConfig build() {
            return new ShanYanUIConfig(settings);
        }
    }
}
