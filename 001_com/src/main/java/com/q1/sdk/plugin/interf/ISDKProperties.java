/*
 * Defines the configuration a properties plugin must supply: server URLs, app identity, channel
 * numbers, feature flags and version strings, grouped into init, pay and client sections.
 * PropertiesManager forwards every call to one registered implementation, or to DefaultProperties
 * when none is registered. Besides the getters it carries two actions: submitting extra user data,
 * and performing a feature described by a JSON string.
 */
package com.q1.sdk.plugin.interf;

import android.app.Activity;

import com.q1.sdk.entity.U8UserExtraData;

public interface ISDKProperties {
    // ---------------------------------------------------------------------------------------------
    // common init
    // ---------------------------------------------------------------------------------------------

    String getAuthURL();

    String getAnalyticsURL();

    int getAppID();

    String getAppKey();

    int getCurrChannel();

    int getSubChannel();

    boolean isAuth();

    boolean isFromGameCenter(Activity activity);

    boolean isSDKShowSplash();

    boolean isSingleGame();

    boolean isUseU8Analytics();

    String getSDKVersionName();

    String getSDKVersionCode();

    void submitExtraData(U8UserExtraData extraData);

    /**
     * PropertiesManager passes the JSON text through without parsing it.
     */
    void performFeature(Activity activity, String jsonStr);
    // ---------------------------------------------------------------------------------------------
    // common pay
    // ---------------------------------------------------------------------------------------------

    String getOrderURL();

    String getPayCheckURL();

    String getPayCompleteURL();

    String getPayPrivateKey();

    boolean isGetOrder();

    // ---------------------------------------------------------------------------------------------
    // u8 client
    // ---------------------------------------------------------------------------------------------

    String getU8ServerURL();
}
