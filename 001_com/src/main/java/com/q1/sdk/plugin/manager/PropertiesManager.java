/*
 * Gives the rest of the SDK one place to read configuration and trigger property actions. Every
 * public method except registerPlugin forwards to the single ISDKProperties implementation
 * returned by getPlugin, without caching or changing the results. Until registerPlugin supplies an
 * implementation, the first call installs a DefaultProperties and shows a toast asking to check
 * that the provider loaded.
 */
package com.q1.sdk.plugin.manager;

import android.app.Activity;

import com.q1.sdk.entity.U8UserExtraData;
import com.q1.sdk.plugin.impl.DefaultProperties;
import com.q1.sdk.plugin.interf.ISDKProperties;
import com.q1.sdk.plugin.utils.SDKLogUtils;
import com.q1.sdk.plugin.utils.ToastUtils;

public class PropertiesManager {

    private static PropertiesManager sInstance;

    /**
     * The field has the same name as the interface type, so in expressions inside this class
     * ISDKProperties refers to this field, not to the type.
     */
    private ISDKProperties ISDKProperties;

    public static PropertiesManager getInstance() {
        if (sInstance == null) {
            synchronized (PropertiesManager.class) {
                if (sInstance == null) {
                    sInstance = new PropertiesManager();
                }
            }
        }
        return sInstance;
    }

    /**
     * The fallback is installed lazily and stored, so the toast shows only on the first call made
     * without a registered implementation. A registerPlugin after that replaces the fallback, so
     * values read earlier may have come from DefaultProperties.
     */
    private ISDKProperties getPlugin() {
        if (ISDKProperties == null) {
            ISDKProperties = new DefaultProperties();
            ToastUtils.show("请联系开发者确认*InitProvider是否正确加载？");
        }
        return ISDKProperties;
    }

    public String getAnalyticsURL() {
        return getPlugin().getAnalyticsURL();
    }

    public int getAppID() {
        return getPlugin().getAppID();
    }

    public String getAppKey() {
        return getPlugin().getAppKey();
    }

    public String getAuthURL() {
        return getPlugin().getAuthURL();
    }

    public int getCurrChannel() {
        return getPlugin().getCurrChannel();
    }

    public String getOrderURL() {
        return getPlugin().getOrderURL();
    }

    public String getPayCheckURL() {
        return getPlugin().getPayCheckURL();
    }

    public String getPayCompleteURL() {
        return getPlugin().getPayCompleteURL();
    }

    public String getPayPrivateKey() {
        return getPlugin().getPayPrivateKey();
    }

    public String getSDKVersionCode() {
        return getPlugin().getSDKVersionCode();
    }

    public String getSDKVersionName() {
        return getPlugin().getSDKVersionName();
    }

    public int getSubChannel() {
        return getPlugin().getSubChannel();
    }

    public String getU8ServerURL() {
        return getPlugin().getU8ServerURL();
    }

    public boolean isAuth() {
        return getPlugin().isAuth();
    }

    /**
     * The activity is handed on as given, and the answer depends entirely on the registered
     * implementation.
     */
    public boolean isFromGameCenter(Activity activity) {
        return getPlugin().isFromGameCenter(activity);
    }

    public boolean isGetOrder() {
        return getPlugin().isGetOrder();
    }

    public boolean isSDKShowSplash() {
        return getPlugin().isSDKShowSplash();
    }

    public boolean isSingleGame() {
        return getPlugin().isSingleGame();
    }

    public boolean isUseU8Analytics() {
        return getPlugin().isUseU8Analytics();
    }

    /**
     * The JSON string is passed on as is, so parsing and any parse errors belong to the
     * implementation.
     */
    public void performFeature(Activity activity, String jsonStr) {
        getPlugin().performFeature(activity, jsonStr);
    }

    /**
     * Null is refused and logged, so once an implementation is registered it cannot be cleared
     * back to the fallback this way.
     */
    public void registerPlugin(ISDKProperties iSDKProperties) {
        if (iSDKProperties == null) {
            SDKLogUtils.e("registerPlugin fail, ISDKProperties is null.");
            return;
        }
        ISDKProperties = iSDKProperties;
    }

    public void submitExtraData(U8UserExtraData data) {
        getPlugin().submitExtraData(data);
    }
}
