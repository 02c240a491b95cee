/*
 * Provides the account helpers used during login. It chooses the login type from whether the user
 * changed the auto-filled recommended credentials, fetches and stores a recommended account, fills
 * it in through a RegAccountsListener, checks whether a name exists, retrieves accounts by phone
 * and SMS code, and builds the saved-account list. The recommended pair in AccountRepository links
 * these: requestRecommendAccount writes it, and hasSavedAccount, fillRandomAccount and
 * resolveLoginType read it. Network methods validate input and connectivity first and return
 * without any callback when a check fails; server outcomes are reported through Q1Logger and
 * passed to the caller's InnerCallback.
 */
package com.q1.sdk.user.login2;

import android.text.TextUtils;

import com.q1.common.logsys.Q1Logger;
import com.q1.common.logsys.entity.Q1Tag;
import com.q1.sdk.callback.InnerCallback;
import com.q1.sdk.common.constants.Q1Object;
import com.q1.sdk.common.constants.ReportConstants;
import com.q1.sdk.common.constants.ToastCode;
import com.q1.sdk.common.data.cache.CacheFactory;
import com.q1.sdk.common.helper.AESHelper;
import com.q1.sdk.common.report.ReportUtils;
import com.q1.sdk.common.usecase.ConfigUseCase;
import com.q1.sdk.common.usecase.interf.IUseCase;
import com.q1.sdk.common.utils.NetWorkUtils;
import com.q1.sdk.common.utils.log.Q1LogUtils;
import com.q1.sdk.entity.UserInfo;
import com.q1.sdk.user.api.UserApi;
import com.q1.sdk.user.callback.RegAccountsListener;
import com.q1.sdk.user.entity.AccountInfo;
import com.q1.sdk.user.entity.JumpBuilder;
import com.q1.sdk.user.entity.RegAccountsEntity;
import com.q1.sdk.user.entity.RetrieveAccountEntity;
import com.q1.sdk.user.repository.AccountRepository;
import com.q1.sdk.user.repository.ConfigRepository2;
import com.q1.sdk.user.repository.LoginRepository;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

/**
 * 账号相关用例，包括获取推荐账号、填充随机账号、检查账号是否存在、通过手机号找回账号以及获取账号列表。
 */
public class AccountUseCase implements IUseCase {
    public static final String TAG_PREFIX = "AccountUseCase.";

    /**
     * 根据输入的账号密码是否与本地保存的推荐账号一致，判断登录方式
     *
     * @return 登录方式
     */
    public int resolveLoginType(String account, String pwd) {
        // getRecommend is read as a two-element array, account at index 0 and password at index 1;
        // the same layout is relied on by fillRandomAccount and hasSavedAccount.
        String[] savedRegAccount = CacheFactory.obtainRepository(AccountRepository.class).getRecommend();
        String spRegAccount = savedRegAccount[0];
        String spRegPasswd = savedRegAccount[1];
        // edit is true if either field differs from the saved pair. For example, saved
        // ("abc","123") and input ("abc","123") gives false, while input ("abc","124") gives true.
        boolean edit = !account.equals(spRegAccount) || !pwd.equals(spRegPasswd);

        Q1LogUtils.d(Q1Tag.Q1_LOGIN, "edit text  " + (edit ? "普通" : "随机"));
        Q1LogUtils.d(Q1Tag.Q1_LOGIN, "edit text:" + account + ",SP_REG_ACCOUNT:" + spRegAccount);
        Q1LogUtils.d(Q1Tag.Q1_LOGIN, "edit text:******,SP_REG_PASS:******");

        ConfigUseCase configUseCase = CacheFactory.obtainUseCase(ConfigUseCase.class);
        boolean needFillRandomPassword = configUseCase.needFillRandomPassword();
        // 5 is the default, returned whenever random filling is off or the user edited a field.
        int loginType = 5;

        // 未修改随机填充的账号密码时按随机账号方式登录
        if (needFillRandomPassword && !edit) {
            // Only the unedited, random-fill case yields 6, and it also marks LoginRepository as
            // inited; with the ("abc","123") example above and random fill enabled, the method
            // returns 6.
            loginType = 6;
            LoginRepository loginRepository = CacheFactory.obtainRepository(LoginRepository.class);
            loginRepository.setInited(true);
        }

        Q1LogUtils.d(Q1Tag.Q1_LOGIN, "edit text needFillRandomPassword:" + needFillRandomPassword + ",edit:" + edit + ",loginType:" + loginType);

        return loginType;
    }

    /**
     * 请求推荐账号，成功后保存到本地
     *
     * @param callback 请求回调
     */
    public void requestRecommendAccount(final InnerCallback<RegAccountsEntity> callback) {
        // Without network the method returns and the callback is never invoked.
        if (!NetWorkUtils.getNetworkStatus(ToastCode.CodeModule.LOGIN, ToastCode.CodeFrom.BC)) {
            return;
        }

        UserApi.getInstance().getAccountRecommend(new InnerCallback<RegAccountsEntity>() {

            private void handleRecommend(RegAccountsEntity data, String msg) {
                Q1Logger.report(ReportConstants.REQUEST_RECOMMEND_ACCOUNT_SUC, null,getLoginTag());
                // A success with null data is turned into a failure with FAILURE_CODE, so callers
                // such as fillRandomAccount treat it like a failed request.
                if (null == data) {
                    callback.onFailure(FAILURE_CODE, "请求推荐账号data为空");
                } else {
                    // 保存在本地
                    CacheFactory.obtainRepository(AccountRepository.class).saveRecommend(data.getAccount(), data.getPassword());
                    // The pair is saved before the callback runs, so hasSavedAccount already
                    // returns true inside the callback when the account is non-empty.
                    callback.onSuccess(data, msg);
                }
            }

            @Override
            public void onSuccess(RegAccountsEntity data, String msg) {
                handleRecommend(data, msg);
            }

            @Override
            public void onFailure(int code, String msg) {
                // Failures are reported and passed on unchanged; nothing is written to
                // AccountRepository.
                Q1Logger.report(ReportConstants.REQUEST_RECOMMEND_ACCOUNT_FAILED, null,getLoginTag());
                if (callback != null) {
                    callback.onFailure(code, msg);
                }
            }
        });
    }

    /**
     * 填充随机账号
     */
    public void fillRandomAccount(final RegAccountsListener listener) {
        // 保证配置的随机密码功能打开
        ConfigUseCase configUseCase = CacheFactory.obtainUseCase(ConfigUseCase.class);
        // When random filling is disabled the listener receives no calls at all, not even
        // onLoadStart.
        if (!configUseCase.needFillRandomPassword()) {
            Q1LogUtils.d(Q1Tag.Q1_LOGIN, "未开启随机账密");
            return;
        }

        // onLoadStart is always followed by exactly one of onAccountSelected, onAccountsLoaded or
        // onLoadEmpty.
        listener.onLoadStart();
        // A stored non-empty recommended account is shown directly with no network request; only
        // when none is stored is the server asked.
        if (CacheFactory.obtainUseCase(AccountUseCase.class).hasSavedAccount()) {
            String[] savedRegAccount = CacheFactory.obtainRepository(AccountRepository.class).getRecommend();
            // 展示推荐账户(账户+密码)
            String account = savedRegAccount[0];
            String password = savedRegAccount[1];
            RegAccountsEntity entity = new RegAccountsEntity();
            entity.setAccount(account);
            entity.setPassword(password);
            listener.onAccountSelected(entity);
        } else {
            // 第一次请求服务器推荐账户(账户+密码)
            CacheFactory.obtainUseCase(AccountUseCase.class).requestRecommendAccount(new InnerCallback<RegAccountsEntity>() {

                private void handleSelected(RegAccountsEntity data, String msg) {
                    // Reached only with non-null data, because requestRecommendAccount converts
                    // null data into onFailure.
                    listener.onAccountsLoaded(data);
                }

                @Override
                public void onSuccess(RegAccountsEntity data, String msg) {
                    handleSelected(data, msg);
                }

                @Override
                public void onFailure(int code, String msg) {
                    // Covers network errors and the null-data case alike, using the same empty
                    // signal.
                    listener.onLoadEmpty();
                }
            });
        }
    }

    /**
     * Code passed to onFailure when the recommend request succeeds but returns no data.
     */
    public static final int FAILURE_CODE = -100;

    /**
     * 检查账号名是否存在
     */
    public void checkUserNameExist(String account, final InnerCallback<Boolean> callback) {
        // 不能是空值
        if (TextUtils.isEmpty(account)) {
            // An empty name is only logged; the callback is never called, so callers waiting on it
            // get no result.
            Q1LogUtils.e(Q1Tag.Q1_LOGIN, TAG_PREFIX + "checkUserNameExist() userName is empty");
            return;
        }
        // 一定要有网络才能发送请求
        if (!NetWorkUtils.getNetworkStatus(ToastCode.CodeModule.LOGIN, ToastCode.CodeFrom.BC)) {
            return;
        }

        // 服务器通信
        UserApi.getInstance().checkAccountExist(AESHelper.encrypt(account), new InnerCallback<Boolean>() {

            private void handleExistResult(Boolean data, String msg) {
                Q1Logger.report(ReportConstants.REQUEST_CHECK_ACCOUNT_EXIST_SUC, ReportUtils.getPropertiesMap(msg, 0),getLoginTag());
                callback.onSuccess(data, msg);
            }

            @Override
            public void onSuccess(Boolean data, String msg) {
                handleExistResult(data, msg);
            }

            @Override
            public void onFailure(int code, String msg) {
                Q1Logger.report(ReportConstants.REQUEST_CHECK_ACCOUNT_EXIST_FAILED, ReportUtils.getPropertiesMap(msg, code),getLoginTag());
                callback.onFailure(code, msg);
            }
        });
    }

    /**
     * 根据手机帐号来获取当前在服务器上注册信息
     */
    public void retrieveAccountByMobile(final String mobile, final String smsCode, final String account, final String userId,
                                        final InnerCallback<JumpBuilder> listener) {
        // 验证手机号码的正确性
        AccountLoginUseCase2 accountLoginUseCase2 = CacheFactory.obtainUseCase(AccountLoginUseCase2.class);
        // Checks run in order (phone format, SMS code, network), and any failure returns without
        // calling listener.
        if (!accountLoginUseCase2.isPhoneValid(mobile, ToastCode.CodeModule.LOGIN)) {
            return;
        }

        CaptchaUseCase captchaUseCase = CacheFactory.obtainUseCase(CaptchaUseCase.class);
        if (!captchaUseCase.checkPhone(smsCode, ToastCode.CodeModule.LOGIN)) {
            return;
        }

        if (!NetWorkUtils.getNetworkStatus(ToastCode.CodeModule.LOGIN, ToastCode.CodeFrom.BC)) {
            return;
        }

        // The phone is encrypted but the SMS code is sent as entered; the constant 7 is passed
        // through to the request as is.
        UserApi.getInstance().getRetrieveAccountList(AESHelper.encrypt(mobile), smsCode, 7, new InnerCallback<List<RetrieveAccountEntity>>() {

            /**
             * 回调解析
             */
            private void handleAccountList(List<RetrieveAccountEntity> accountEntities, String msg) {

                // Combines the caller's inputs with the server's account list so the next step
                // receives everything in one JumpBuilder; the list is stored as returned,
                // including null.
                JumpBuilder builder = new JumpBuilder();
                builder.setMobile(mobile);
                builder.setCaptcha(smsCode);
                builder.setAccount(account);
                builder.setUserId(userId);
                builder.setAccountList(accountEntities);

                // The listener may be null here; in that case results are dropped silently.
                if (null != listener) {
                    listener.onSuccess(builder, msg);
                }
            }

            @Override
            public void onSuccess(List<RetrieveAccountEntity> data, String msg) {
                handleAccountList(data, msg);
            }

            @Override
            public void onFailure(int code, String msg) {
                if (null != listener) {
                    listener.onFailure(code, msg);
                }
            }
        });
    }

    /**
     * 是否有保存账号
     */
    public boolean hasSavedAccount() {
        String[] savedRegAccount = CacheFactory.obtainRepository(AccountRepository.class).getRecommend();
        String account = savedRegAccount[0];

        // Only the account slot decides this; a stored password without an account still counts as
        // no saved account.
        return !TextUtils.isEmpty(account);
    }

    /**
     * 获取用户账号列表
     */
    public ArrayList<AccountInfo.Account> getAccountList() {
        ArrayList<AccountInfo.Account> list = new ArrayList<>();
        HashMap<Integer, ArrayList<AccountInfo.Account>> groupAccounts = CacheFactory.obtainRepository(AccountRepository.class).getGroupAccounts();
        // A null or empty map skips all groups and yields an empty list.
        if (groupAccounts != null && groupAccounts.size() > 0) {
            // Groups are appended in a fixed order (keys 4, 2, 3, 1, 8, then 7), each only when
            // its login way is enabled; this order decides which entry comes first for
            // removeDuplicateAccounts.
            if (CacheFactory.obtainUseCase(LoginWayChecker.class).isVisitorLoginEnabled()) {
                addAccounts(list, groupAccounts.get(4));
            }

            if (CacheFactory.obtainUseCase(LoginWayChecker.class).isAccountLoginEnabled()) {
                addAccounts(list, groupAccounts.get(2));
            }

            ConfigRepository2 configRepository2 = CacheFactory.obtainRepository(ConfigRepository2.class);
            // Group 3 is gated by ConfigRepository2 rather than LoginWayChecker, unlike the other
            // groups.
            if (configRepository2.isUseCaseEnabled()) {
                addAccounts(list, groupAccounts.get(3));
            }

            if (CacheFactory.obtainUseCase(LoginWayChecker.class).isPhoneLoginEnabled()) {
                addAccounts(list, groupAccounts.get(1));
            }

            if (CacheFactory.obtainUseCase(LoginWayChecker.class).isLoginWayFiveEnabled()) {
                addAccounts(list, groupAccounts.get(8));
            }

            if (CacheFactory.obtainUseCase(LoginWayChecker.class).isThirdLoginEnabled()) {
                addAccounts(list, groupAccounts.get(7));
            }
        }
        // 去重
        return removeDuplicateAccounts(list);
    }

    /**
     * Missing groups come back as null from the map and are skipped.
     */
    private void addAccounts(List<AccountInfo.Account> list, ArrayList<AccountInfo.Account> accountList) {
        if (accountList != null) {
            list.addAll(accountList);
        }
    }

    /**
     * 数据过滤，移除与第一个账号userId相同的重复账号
     * @param list 源数据
     * @return 过滤后的列表
     */
    public static ArrayList<AccountInfo.Account> removeDuplicateAccounts(ArrayList<AccountInfo.Account> list) {
        // The list is modified in place through the iterator and the same instance is returned.
        Iterator<AccountInfo.Account> it = list.iterator();
        AccountInfo.Account previous = null;
        while(it.hasNext()){
            AccountInfo.Account current = it.next();
            // previous is set once to the first element and never moved, so each later account is
            // compared only with the first. For example, [A(u1), B(u2), C(u1)] becomes [A, B],
            // while [A(u1), B(u2), C(u2)] stays unchanged.
            if (previous == null) {
                previous = current;
                continue;
            }
            UserInfo previousInfo = previous.getUserInfo();
            UserInfo currentInfo = current.getUserInfo();
            // Entries where either side has no UserInfo are always kept.
            if (previousInfo != null && currentInfo != null && previousInfo.getUserId().equals(currentInfo.getUserId()) ) {
                it.remove();
            }
        }
        return list;
    }

    /**
     * Tag attached to every Q1Logger report sent by this class.
     */
    private Q1Tag getLoginTag() {
        return Q1Object.Q1LoginObject.getTag();
    }
}
