/*
 * Mirrors the SDK's saved login accounts into Android's system AccountManager and reads them back.
 * The constructor fixes one account type, and every lookup, add and remove works only on accounts
 * of that type. Writes go through addAccount, which either creates a system account with its user
 * data or hands an existing one to updateAccountData. getAccountInfo keeps only accounts whose
 * stored source matches the current account key and rebuilds AccountInfo entries from them. The
 * AccountManager and the lock are static and shared by all instances, and the first access needs
 * ContextRepository to hold an activity.
 */
package com.q1.sdk.user.repository;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.accounts.AccountManagerCallback;
import android.accounts.AccountManagerFuture;
import android.content.ContentResolver;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.q1.common.logsys.entity.Q1Tag;
import com.q1.common.reporter.ReportApi;
import com.q1.common.reporter.ReportTarget;
import com.q1.common.util.CommLogUtils;
import com.q1.sdk.common.data.cache.CacheFactory;
import com.q1.sdk.common.repository.ContextRepository;
import com.q1.sdk.common.repository.DeviceRepository;
import com.q1.sdk.common.repository.GameConfigRepository;
import com.q1.sdk.common.repository.base.AbsRepository;
import com.q1.sdk.common.utils.log.Q1LogUtils;
import com.q1.sdk.entity.UserInfo;
import com.q1.sdk.user.entity.AccountInfo;
import com.q1.sdk.user.helper.DateComparer;
import com.q1.sdk.user.helper.SerializeUtils;
import com.q1.sdk.utils.Q1MetaUtils;

import java.util.Set;

public class AccountManagerRepository extends AbsRepository {
    /**
     * Sync authority used for every sync request, periodic sync and sync flag set on accounts
     * written here.
     */
    public static final String SYNC_AUTHORITY = "com.q1.sdk.accounts.provider";

    /**
     * Static and shared by all instances; it guards the lazy AccountManager setup and serializes
     * addAccount and the posting in addAccounts.
     */
    public static Object lock = new Object();

    public static AccountManager accountManager;

    /**
     * Fixed value passed as the password argument of addAccountExplicitly for each new account; it
     * is not used as an account type anywhere here.
     */
    public final String pwdAccountType;

    public static final String TAG_PREFIX = "AccountManagerRepository.";


    /**
     * The field initializer of accountType runs before this body, so the default type is already
     * set when neither the meta value nor the android ID supplies one.
     */
    public AccountManagerRepository() {
        // 私有类型统一使用这个
        pwdAccountType = "com.q1.sdk.pwd.2024";

        // 如果有 meta 配置的类型
        String accountType = Q1MetaUtils.getAccountType();
        // A meta-configured type wins, and the android ID is then never read.
        if (!TextUtils.isEmpty(accountType)) {
            this.accountType = accountType;
            Q1LogUtils.i(Q1Tag.Q1_LOGIN, TAG_PREFIX + "account type by meta：" + this.accountType);
            return;
        }

        // Example: an android ID of "abc" gives the type "com.q1sdk.accountabc", so the type is
        // tied to this device.
        String androidId = CacheFactory.obtainRepository(DeviceRepository.class).getAndroidId();
        if (!TextUtils.isEmpty(androidId)) {
            this.accountType = "com.q1sdk.account" + androidId;
            Q1LogUtils.i(Q1Tag.Q1_LOGIN, TAG_PREFIX + "account type by androidId：" + this.accountType);
            return;
        }

        // 没有 androidId 时，使用缺省值
        Q1LogUtils.i(Q1Tag.Q1_LOGIN, TAG_PREFIX + "account type by default：" + this.accountType);
    }

    public String accountType = "com.q1sdk.account";

    /**
     * Double-checked creation: the method is synchronized on the instance, while the static lock
     * also keeps instances from racing on the static field.
     */
    private synchronized AccountManager getAccountManager() {
        if (accountManager == null) {
            synchronized (lock) {
                if (accountManager == null) {
                    ContextRepository contextRepository = CacheFactory.obtainRepository(ContextRepository.class);
                    accountManager = (AccountManager) contextRepository.getActivity().getSystemService(Context.ACCOUNT_SERVICE);
                }
            }
        }
        return accountManager;
    }

    /**
     * Linear scan over accounts of the current type, returning the first whose name equals
     * userName, or null when none does.
     */
    public Account findAccount(String userName) {
        Account[] accounts = getAccounts();
        for (Account account : accounts) {
            if (TextUtils.equals(account.name, userName)) {
                return account;
            }
        }
        return null;
    }

    /**
     * Builds a fresh AccountInfo on each call from system accounts of the current type; an empty
     * result means nothing matched.
     */
    public AccountInfo getAccountInfo() {
        AccountInfo accountInfo = new AccountInfo();
        Account[] accounts = getAccounts();
        for (Account account : accounts) {
            String source = getAccountManager().getUserData(account, "source");
            String accountSourceType = CacheFactory.obtainRepository(AccountRepository.class).getCurrentAccountKey();
            String appId = CacheFactory.obtainRepository(GameConfigRepository.class).getAppId();
            String sourceWithAppId;
            // Example: key "k" and app ID "100" accept a source of "k" or "k100"; an empty key
            // leaves only a source equal to that empty key.
            if (TextUtils.isEmpty(accountSourceType)) {
                sourceWithAppId = "";
            } else {
                sourceWithAppId = accountSourceType + appId;
            }
            if (TextUtils.equals(source, accountSourceType) || TextUtils.equals(source, sourceWithAppId)) {
                AccountInfo.Account accountEntity = new AccountInfo.Account();
                accountEntity.setUsername(getAccountManager().getUserData(account, "username"));
                accountEntity.setPassword(getAccountManager().getUserData(account, "password"));
                accountEntity.setTime(getAccountManager().getUserData(account, "time"));
                accountEntity.setPhone(getAccountManager().getUserData(account, "phone"));
                accountEntity.setRefreshToken(getAccountManager().getUserData(account, "refreshToken"));
                accountEntity.setAccessToken(getAccountManager().getUserData(account, "accessToken"));

                // A missing or empty loginType keeps the entity's default, and a non-numeric one
                // becomes -1.
                String loginType = getAccountManager().getUserData(account, "loginType");
                if (!TextUtils.isEmpty(loginType)) {
                    try {
                        accountEntity.setLoginType(Integer.parseInt(loginType));
                    } catch (NumberFormatException e) {
                        e.printStackTrace();
                        accountEntity.setLoginType(-1);
                    }
                }
                // 反序列化，转变成对象
                String userInfoStr = getAccountManager().getUserData(account, "userInfo");
                Object userInfo = SerializeUtils.base64ToObject(userInfoStr);
                // A stored object that is not a UserInfo fails the cast and is replaced by an
                // empty UserInfo.
                try {
                    accountEntity.setUserInfo((UserInfo) userInfo);
                } catch (Exception e) {
                    accountEntity.setUserInfo(new UserInfo());
                }
                accountInfo.addAccount(accountEntity);
            } else {
                // Non-matching accounts are only logged and left out of the result.
                CommLogUtils.i(getTag(), "source = " + source + " , accountSourceType = " + accountSourceType);
            }
        }
        return accountInfo;
    }

    /**
     * Requires a non-null account whose UserInfo has a non-empty user ID; anything else is logged
     * and dropped without touching AccountManager.
     */
    public void addAccount(final AccountInfo.Account account) {
        synchronized (lock) {
            if (account == null) {
                Q1LogUtils.w(Q1Tag.Q1_LOGIN, TAG_PREFIX + "addAccount() failed, account must cannot be not null.");
                return;
            }
            UserInfo userInfo = account.getUserInfo();
            if (userInfo == null) {
                Q1LogUtils.w(Q1Tag.Q1_LOGIN, TAG_PREFIX + "addAccount() failed, userInfo must cannot be not null.");
                return;
            }
            String userId = userInfo.getUserId();
            if (TextUtils.isEmpty(userId)) {
                Q1LogUtils.w(Q1Tag.Q1_LOGIN, TAG_PREFIX + "addAccount() failed, userId must cannot be not null.");
                return;
            }
            // Username decides create versus update, so two entries with the same username map to
            // one system account.
            Account existingAccount = findAccount(account.getUsername());
            if (existingAccount == null) {
                Account systemAccount = new Account(account.getUsername(), this.accountType);
                Bundle bundle = new Bundle();
                bundle.putString("username", account.getUsername());
                bundle.putString("password", account.getPassword());
                bundle.putString("time", account.getTime());
                // Stored as text because AccountManager user data holds strings; getAccountInfo
                // parses it back.
                bundle.putString("loginType", account.getLoginType() + "");
                // The source tag is what getAccountInfo later filters on, so accounts written
                // under another account key are not read back.
                bundle.putString("source", CacheFactory.obtainRepository(AccountRepository.class).getCurrentAccountKey());
                bundle.putString("userInfo", SerializeUtils.objectToBase64(account.getUserInfo()));
                // Phone is omitted when empty, so reading it back gives no value for that key.
                if (!TextUtils.isEmpty(account.getPhone())) {
                    bundle.putString("phone", account.getPhone());
                }

                // Tokens are saved only for the user currently in memory; other accounts get empty
                // tokens.
                String userIdRe = CacheFactory.obtainRepository(UserRepository.class).getSafeUserId();
                if (TextUtils.equals(account.getUserInfo().getUserId(), userIdRe)) {
                    bundle.putString("refreshToken", CacheFactory.obtainRepository(LoginRepository.class).getRefreshToken());
                    bundle.putString("accessToken", CacheFactory.obtainRepository(LoginRepository.class).getAccessToken());
                } else {
                    bundle.putString("refreshToken", "");
                    bundle.putString("accessToken", "");
                }

                // Any failure in adding or scheduling sync is logged and swallowed, so callers get
                // no signal.
                try {
                    getAccountManager().addAccountExplicitly(systemAccount, pwdAccountType, bundle);
                    ContentResolver.requestSync(systemAccount, SYNC_AUTHORITY, bundle);
                    // The period argument is in seconds, so a sync is requested roughly every 30
                    // seconds.
                    ContentResolver.addPeriodicSync(systemAccount,
                            SYNC_AUTHORITY,
                            bundle,
                            30L);
                } catch (Exception e) {
                    Q1LogUtils.w(Q1Tag.Q1_LOGIN, TAG_PREFIX + "添加账户到设置失败：" + e.getMessage());
                }
            } else {
                updateAccountData(account, existingAccount);
            }
        }
    }

    /**
     * Overwrites user data of an existing system account unless DateComparer.isAfterDate reports
     * true for the stored time against the incoming time, in which case nothing is written.
     */
    private void updateAccountData(AccountInfo.Account account, Account systemAccount) {
        // 比较时间后，先更新
        String trueTime = getAccountManager().getUserData(systemAccount, "time");

        String lastTime = account.getTime();
        boolean isNeedUpdate = DateComparer.isAfterDate(trueTime, lastTime);
        if (isNeedUpdate) {
            CommLogUtils.w(getTag(), "当前入库账户更新时间晚于 AccountManager 列表中");
            return;
        }

        getAccountManager().setUserData(systemAccount, "username", account.getUsername());
        // An empty password keeps the stored one; the same holds for phone below.
        if (!TextUtils.isEmpty(account.getPassword())) {
            getAccountManager().setUserData(systemAccount, "password", account.getPassword());
        }
        getAccountManager().setUserData(systemAccount, "time", account.getTime());
        // Source is reset to the current account key, moving the account under whichever key is
        // active now.
        getAccountManager().setUserData(systemAccount, "source", CacheFactory.obtainRepository(AccountRepository.class).getCurrentAccountKey());
        getAccountManager().setUserData(systemAccount, "loginType", account.getLoginType() + "");
        getAccountManager().setUserData(systemAccount, "userInfo", SerializeUtils.objectToBase64(account.getUserInfo()));

        if (!TextUtils.isEmpty(account.getPhone())) {
            getAccountManager().setUserData(systemAccount, "phone", account.getPhone());
        }

        // Same token rule as for new accounts: only the in-memory user keeps its tokens, any other
        // user's tokens are cleared.
        String userId = CacheFactory.obtainRepository(UserRepository.class).getSafeUserId();
        if (TextUtils.equals(account.getUserInfo().getUserId(), userId)) {
            getAccountManager().setUserData(systemAccount, "refreshToken", CacheFactory.obtainRepository(LoginRepository.class).getRefreshToken());
            getAccountManager().setUserData(systemAccount, "accessToken", CacheFactory.obtainRepository(LoginRepository.class).getAccessToken());
        } else {
            getAccountManager().setUserData(systemAccount, "refreshToken", "");
            getAccountManager().setUserData(systemAccount, "accessToken", "");
        }

        // 开启sync功能
        ContentResolver.setIsSyncable(systemAccount, SYNC_AUTHORITY, 1);
        // Existing accounts are marked syncable with automatic sync, unlike new ones, which get a
        // one-off and a periodic request.
        ContentResolver.setSyncAutomatically(systemAccount, SYNC_AUTHORITY, true);
    }

    /**
     * 将一批账户信息同步到 AccountManager
     *
     * @param accountInfo 账户列表
     */
    public void addAccounts(AccountInfo accountInfo) {
        // 提交至主线程执行
        synchronized (lock) {
            // The lock covers only posting the task; the task runs later, and each addAccount call
            // then takes the lock again for itself.
            ContextRepository contextRepository = CacheFactory.obtainRepository(ContextRepository.class);
            // runOnUiThread runs the task at once when already on the UI thread, otherwise it
            // queues it on the main thread.
            contextRepository.getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // The null checks happen inside the task, so a null input is only logged when
                    // the task runs.
                    if (accountInfo == null) {
                        Q1LogUtils.e(Q1Tag.Q1_LOGIN, TAG_PREFIX + "addAccount() failed, userInfo must cannot be not null.");
                        return;
                    }
                    Set<AccountInfo.Account> accounts = accountInfo.getAccountSet();
                    if (accounts == null) {
                        Q1LogUtils.w(Q1Tag.Q1_LOGIN, TAG_PREFIX + "addAccount() failed, userInfo must cannot be not null.");
                        return;
                    }
                    for (AccountInfo.Account account : accounts) {
                        addAccount(account);
                    }
                }
            });
        }
    }

    /**
     * Builds the Account from username and current type without first checking that it exists.
     */
    public void removeAccount2(AccountInfo.Account account) {
        if (account == null) {
            Q1LogUtils.w(Q1Tag.Q1_LOGIN, TAG_PREFIX + "removeAccount() failed, account must cannot be not null.");
            return;
        }
        if (TextUtils.isEmpty(account.getUsername())) {
            Q1LogUtils.w(Q1Tag.Q1_LOGIN, TAG_PREFIX + "removeAccount() failed, userName must cannot be not null.");
            return;
        }
        Account systemAccount = new Account(account.getUsername(), accountType);
        // removeAccountExplicitly exists from API 22; older devices use the asynchronous
        // removeAccount, whose result is ignored.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP_MR1) {
            try {
                getAccountManager().removeAccountExplicitly(systemAccount);
            } catch (Exception e) {
                // Failures are reported as an "AccountDeleteError" event with the message, then
                // logged.
                ReportApi.action("AccountDeleteError")
                        .ext("msg", e.getMessage())
                        .target(ReportTarget.THINKING_SDK)
                        .track();
                Q1LogUtils.e(Q1Tag.Q1_LOGIN, e.getMessage() + " " +
                        "AccountManager删除账号异常， AccountType 是一致，而签名不一致会导致删除异常，请检查AccountType的配置;");
                e.printStackTrace();
            }
        } else {
            getAccountManager().removeAccount(systemAccount, new AccountManagerCallback<Boolean>() {
                @Override
                public void run(AccountManagerFuture<Boolean> future) {
                }
            }, new Handler(Looper.getMainLooper()));
        }
    }

    /**
     * Converts a null result into an empty array, so every caller can loop without a null check.
     */
    public Account[] getAccounts() {
        Account[] accounts = getAccountManager().getAccountsByType(accountType);
        if (accounts == null) {
            return new Account[0];
        }
        return accounts;
    }

    @Override
    public Q1Tag getTag() {
        return Q1Tag.Q1_LOGIN;
    }
}
