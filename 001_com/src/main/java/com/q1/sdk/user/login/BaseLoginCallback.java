/*
 * Handles the result of a login request. onSuccess passes the result to onLoginSuccess, which
 * resets the UserManager2 login state and clears the saved recommend pair. It then records the
 * login type, saves the entity through LoginUseCase, reports success and adds the account to
 * AccountRepository. Subclasses supply the account, type and display name. onFailure only reports
 * the failure.
 */
package com.q1.sdk.user.login;

import android.text.TextUtils;

import com.q1.common.logsys.entity.Q1Tag;
import com.q1.sdk.callback.InnerCallback;
import com.q1.sdk.common.constants.Q1Object;
import com.q1.sdk.common.data.cache.CacheFactory;
import com.q1.sdk.common.utils.log.Q1LogUtils;
import com.q1.sdk.entity.UserInfo;
import com.q1.sdk.user.entity.LoginEntity;
import com.q1.sdk.user.helper.LoginReporter;
import com.q1.sdk.user.login2.LoginUseCase;
import com.q1.sdk.user.login2.UserManager2;
import com.q1.sdk.user.repository.AccountRepository;
import com.q1.sdk.user.repository.LoginRepository;
import com.q1.sdk.user.repository.UserRepository;

/**
 * 登录回调处理基类
 */
public abstract class BaseLoginCallback implements InnerCallback<LoginEntity> {

    /**
     * 登录账号
     */
    public abstract String getLoginAccount();

    /**
     * 登录类型
     */
    public abstract int getLoginType();

    public abstract String getDisplayName();

    public Q1Tag getLogTag() {
        return Q1Object.Q1LoginObject.getTag();
    }

    private void saveLoginState() {
        UserInfo userInfo = CacheFactory.obtainRepository(UserRepository.class).getUserInfo();
        String displayName = getDisplayName();
        if (TextUtils.isEmpty(displayName)) {
            // If the subclass gives an empty or null display name, the account is listed under the
            // cached user name instead.
            displayName = userInfo.getUserName();
        }
        //记录登录账号信息
        CacheFactory.obtainRepository(AccountRepository.class).addAccount(
                displayName,
                getLoginAccount(),
                getLoginType(), userInfo);
    }

    private void applyLoginEntity(LoginEntity entity, boolean fromCache) {
        CacheFactory.obtainUseCase(LoginUseCase.class).saveLoginEntity(entity);
        // fromCache is false on the onLoginSuccess path; the second flag is always false here.
        LoginReporter.handleLoginSuccess(fromCache, false);
    }

    /**
     * Subclasses may override this. The entity is saved before saveLoginState runs, so the user
     * info it reads is taken after the save.
     */
    public void onLoginSuccess(LoginEntity result, String message) {
        Q1LogUtils.i(getLogTag(), "BaseLoginCallback.onSuccess");
        CacheFactory.obtainUseCase(UserManager2.class).resetLoginState();
        CacheFactory.obtainRepository(AccountRepository.class).saveRecommend("", "");
        CacheFactory.obtainRepository(LoginRepository.class).setLoginType(getLoginType());
        applyLoginEntity(result, false);
        saveLoginState();
    }

    @Override
    public void onFailure(int errorCode, String message) {
        LoginReporter.trackLoginFail();
    }

    @Override
    public void onSuccess(LoginEntity o, String message) {
        onLoginSuccess(o, message);
    }

}
