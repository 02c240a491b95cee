/*
 * Persists login tokens, phone number, login type, login counts and install and account flags
 * under Q1CacheUtils shared-preference keys, and tracks ready and inited state in plain fields.
 * doMigrate copies values from Q1SpUtils into the new keys, and doPreRead reads both tokens.
 * onStart may restore a login from a token found on the clipboard. saveTokens writes both tokens
 * and also pushes the refresh token into UserData, keeping that object in step with storage. Token
 * getters turn a missing value into an empty string.
 */
package com.q1.sdk.user.repository;

import android.text.TextUtils;
import android.util.Log;

import com.q1.common.logsys.entity.Q1Tag;
import com.q1.common.reporter.ReportApi;
import com.q1.common.reporter.ReportTarget;
import com.q1.sdk.common.data.cache.CacheFactory;
import com.q1.sdk.common.repository.base.AbsRepository;
import com.q1.sdk.common.utils.Base64Util;
import com.q1.sdk.common.utils.Q1CacheUtils;
import com.q1.sdk.common.utils.Q1SpUtils;
import com.q1.sdk.common.utils.log.Q1LogUtils;
import com.q1.sdk.plugin.data.UserData;
import com.q1.sdk.user.entity.LoginEntity;
import com.q1.sdk.user.helper.TokenParser;
import com.q1.sdk.utils.MatcherUtils;
import com.q1.sdk.utils.Q1MetaUtils;

public class LoginRepository extends AbsRepository {

    public static final String prefix = "LoginRepository.";

    public static final String keyPrefix = prefix.replace(".","_");

    public static final String keyAccessToken = keyPrefix + "AccessToken";

    public static final String keyRefreshToken = keyPrefix + "RefreshToken";

    public static final String keyPhone = keyPrefix + "Phone";

    public static final String keyLoginType = keyPrefix + "LoginType";

    public static final String keyLoginWay = keyPrefix + "LoginWay";

    public static final String keyLoginTimes = keyPrefix + "LoginTimes";

    public static final String keyAccountManagerLoginState = keyPrefix + "AccountManagerLoginState";

    public static final String keyInstallFirstLogin = keyPrefix + "InstallFirstLogin";
    public boolean ready;
    public boolean inited;

    @Override
    public void doMigrate() {
        // Keeps UserData's refresh token aligned with the value being migrated.
        UserData.getInstance().setRefreshToken(Q1SpUtils.getRefreshToken());
        Q1CacheUtils.setSPreferencesData(keyAccessToken,Q1SpUtils.getAccessToken());
        Q1CacheUtils.setSPreferencesData(keyRefreshToken,Q1SpUtils.getRefreshToken());
        Q1CacheUtils.setSPreferencesData(keyPhone,Q1SpUtils.getSavePhone());
        Q1CacheUtils.setSPreferencesData(keyLoginType,Q1SpUtils.getLoginType());
        Q1CacheUtils.setSPreferencesData(keyLoginTimes,Q1SpUtils.getBindPhoneNumber(CacheFactory.obtainRepository(UserRepository.class).getSafeUserId()));
        Q1CacheUtils.setSPreferencesData(keyInstallFirstLogin,Q1SpUtils.getFirstLogin());
    }

    @Override
    public void doPreRead() {
        // Both return values are dropped; only the reads are performed here.
        getAccessToken();
        getRefreshToken();
    }

    @Override
    public void onStart() {
        restoreAppletLogin();
    }

    /**
     * Runs only when Q1MetaUtils.isOpenPaste() is true. A clipboard token is accepted only if both
     * its access and refresh tokens are non-empty. The tokens are saved before the user id is
     * parsed, so they persist even when no user id comes out. The appletLogin event goes to
     * BC_USER and THINKING_SDK only when a user id is found.
     */
    private void restoreAppletLogin() {
        if (Q1MetaUtils.isOpenPaste()) {
            LoginEntity tokenData = TokenParser.readTokenFromClipboard();
            if (tokenData != null && !TextUtils.isEmpty(tokenData.getAccessToken()) && !TextUtils.isEmpty(tokenData.getRefreshToken())) {
                saveTokens(tokenData.getAccessToken(), tokenData.getRefreshToken());
                String userId = TokenParser.parseUserInfo(tokenData.getAccessToken()).getUserId();
                if (!TextUtils.isEmpty(userId)) {
                    //小程序登陆报点
                    ReportApi.action("appletLogin")
                            .target(ReportTarget.BC_USER)
                            .target(ReportTarget.THINKING_SDK)
                            .newCall().track();
                }

            }
        }
    }

    /**
     * Writes both keys and mirrors the refresh token into UserData, as doMigrate also does.
     */
    public void saveTokens(String accessToken, String refreshToken) {
        Q1CacheUtils.setSPreferencesData(keyAccessToken, accessToken);
        Q1CacheUtils.setSPreferencesData(keyRefreshToken, refreshToken);
        UserData.getInstance().setRefreshToken(refreshToken);
    }

    /**
     * Keyed per user: user id 42 gives LoginRepository_LoginTimes42, the same key getLoginTimes
     * reads.
     */
    public void setLoginTimes(int loginTimes) {
        Q1CacheUtils.setSPreferencesData(keyLoginTimes + CacheFactory.obtainRepository(UserRepository.class).getSafeUserId(), loginTimes);
    }

    public void setPhone(String phone) {
        Log.d("Q1SDK_SDK", "Kestrel setPhone");
        // Only input that MatcherUtils.isNumber11 accepts is Base64-encoded and stored; otherwise
        // an error is logged and the previously stored value stays.
        if (MatcherUtils.isNumber11(phone)) {
            phone = Base64Util.encode(phone);
            Log.d("Q1SDK_SDK", "Kestrel setPhone encode");
            Q1CacheUtils.setSPreferencesData(keyPhone, phone);
        }
        else {
            Q1LogUtils.e(Q1Tag.Q1_LOGIN, "LoginRepository.setPhone() phone is invalid");
        }

    }

    public void setLoginType(int loginType) {
        Q1CacheUtils.setSPreferencesData(keyLoginType, loginType);
    }

    public void setInstallFirstLogin(boolean installFirstLogin) {
        Q1CacheUtils.setSPreferencesData(keyInstallFirstLogin, installFirstLogin);
    }

    public void setAccountManagerLoginState(boolean accountManagerLoginState) {
        Q1CacheUtils.setSPreferencesData(keyAccountManagerLoginState, accountManagerLoginState);
    }

    public boolean hasValidTokens() {
        // Both getters return an empty string for null, so isEmpty covers missing and blank tokens
        // alike.
        return !TextUtils.isEmpty(getAccessToken()) && !TextUtils.isEmpty(getRefreshToken());
    }

    public String getAccessToken() {
        String accessToken = Q1CacheUtils.getSPreferencesData(keyAccessToken, String.class);
        return TextUtils.isEmpty(accessToken)?"":accessToken;
    }

    public int getLoginType() {
        Integer type = Q1CacheUtils.getSPreferencesData(keyLoginType, Integer.class);
        // -200 when no login type is stored
        return type == null ? -200 : type;
    }

    public boolean hasUserId() {
        String userId = CacheFactory.obtainRepository(UserRepository.class).getSafeUserId();
        return !TextUtils.isEmpty(userId);
    }

    public boolean isInstallFirstLogin() {
        Boolean isFirst = Q1CacheUtils.getSPreferencesData(keyInstallFirstLogin, Boolean.class);
        // Unlike most flags here, an unset value counts as true, so this reports true until
        // setInstallFirstLogin(false) is called.
        return isFirst == null || isFirst;
    }

    public int getLoginTimes() {
        Integer data = Q1CacheUtils.getSPreferencesData(keyLoginTimes + CacheFactory.obtainRepository(UserRepository.class).getSafeUserId(), Integer.class);
        // No stored count reads as 0; as in setLoginTimes, the key carries the current safe user
        // id.
        return data == null ? 0:data;
    }

    public String getRefreshToken() {
        String refreshToken = Q1CacheUtils.getSPreferencesData(keyRefreshToken, String.class);
        return TextUtils.isEmpty(refreshToken)?"":refreshToken;
    }

    /**
     * Accepts both storage forms: a value that still passes isNumber11 is returned as is, while
     * anything else is Base64-decoded as setPhone stored it; an empty or missing value returns an
     * empty string.
     */
    public String getPhone() {
        String phone = Q1CacheUtils.getSPreferencesData(keyPhone, String.class);
        if(TextUtils.isEmpty(phone)){
            Q1LogUtils.w(Q1Tag.Q1_LOGIN,"当前手机为空");
            return "";
        }
        if (MatcherUtils.isNumber11(phone)) {
            Log.w("Q1SDK_SDK", "Kestrel 直接返回数字 getPhone");
            return phone;
        }
        else {
            Log.w("Q1SDK_SDK", "Kestrel getPhone");
            return Base64Util.decode(phone);
        }
    }

    public boolean isAccountManagerLoginState() {
        Boolean data = Q1CacheUtils.getSPreferencesData(keyAccountManagerLoginState, Boolean.class);
        // Defaults to true when nothing has been stored.
        return data == null || data;
    }

    /**
     * ready and inited live only in fields, not in preferences, so they start false for each new
     * instance.
     */
    public void setReady(boolean loginStatus) {
        this.ready = loginStatus;
    }

    public boolean isReady() {
        return ready;
    }

    public int getLoginWay() {
        Integer data = Q1CacheUtils.getSPreferencesData(keyLoginWay, Integer.class);
        // Falls back to -200, as getLoginType does, when nothing is stored.
        return data == null? -200:data;
    }

    public boolean isInited() {
        return inited;
    }

    public void setInited(boolean inited) {
        this.inited = inited;
    }
}
