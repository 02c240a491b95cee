// Stand-in for the JiGuang one-key login SDK's auth page settings (cn.jiguang.verifysdk.api.JVerifyUIConfig):
// it keeps what it is given.
package cn.jiguang.verifysdk.api;

import android.view.View;
import android.view.animation.Animation;
import android.widget.Toast;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * The public `settings` map exists only in this stub. The SDK's config has no such map, and it
 * applies each value to the auth page it draws. build() passes on the Builder's own map, so
 * Builder calls made after build() still change the built config.
 */
public class JVerifyUIConfig {
    public final Map<String, Object> settings;

    private JVerifyUIConfig(Map<String, Object> settings) {
        this.settings = settings;
    }

    public static class Builder {
        private final Map<String, Object> settings = new LinkedHashMap<>();

        /**
         * A setter with one argument stores that value. A setter with several stores them as an
         * Object[] in call order: setDialogTheme(300, 400, 0, 0, false) stores a five-element
         * array. Calling a setter again replaces its value.
         */
        private Builder put(String key, Object... values) {
            settings.put(key, values.length == 1 ? values[0] : values);
            return this;
        }

        public Builder setDialogTheme(int width, int height, int offsetX, int offsetY, boolean isBottom) { return put("dialogTheme", width, height, offsetX, offsetY, isBottom); }
        public Builder setAuthBGImgPath(String v) { return put("authBGImgPath", v); }
        public Builder setLogBtnWidth(int v) { return put("logBtnWidth", v); }
        public Builder setNumberColor(int v) { return put("numberColor", v); }
        public Builder setLogBtnText(String v) { return put("logBtnText", v); }
        public Builder setLogBtnTextColor(int v) { return put("logBtnTextColor", v); }
        public Builder setLogBtnImgPath(String v) { return put("logBtnImgPath", v); }
        public Builder setNumFieldOffsetY(int v) { return put("numFieldOffsetY", v); }
        public Builder setSloganOffsetY(int v) { return put("sloganOffsetY", v); }
        public Builder setLogBtnOffsetY(int v) { return put("logBtnOffsetY", v); }
        public Builder setNumberSize(int v) { return put("numberSize", v); }
        public Builder setLoadingView(View view, Animation animation) { return put("loadingView", view, animation); }
        public Builder setLogoWidth(int v) { return put("logoWidth", v); }
        public Builder setLogoHeight(int v) { return put("logoHeight", v); }
        public Builder setLogoHidden(boolean v) { return put("logoHidden", v); }
        public Builder setLogoImgPath(String v) { return put("logoImgPath", v); }
        public Builder setLogoOffsetY(int v) { return put("logoOffsetY", v); }
        public Builder setPrivacyState(boolean v) { return put("privacyState", v); }
        public Builder setPrivacyOffsetY(int v) { return put("privacyOffsetY", v); }
        public Builder setPrivacyCheckboxHidden(boolean v) { return put("privacyCheckboxHidden", v); }
        public Builder setNeedStartAnim(boolean v) { return put("needStartAnim", v); }
        public Builder enableHintToast(boolean v, Toast toast) { return put("hintToast", v, toast); }
        public Builder setPrivacyTextCenterGravity(boolean v) { return put("privacyTextCenterGravity", v); }
        public Builder addCustomView(View view, boolean finishFlag, JVerifyUIClickCallback callback) { return put("customView", view, finishFlag, callback); }

        public JVerifyUIConfig build() {
            return new JVerifyUIConfig(settings);
        }
    }
}
