/*
 * Stores the player's saved login accounts in a local cache and keeps them in step with
 * AccountManagerRepository, including migration from older cache layouts. Reads go through
 * getAccountInfo, which prefers the manager's copy, mirrors it under currentAccountKey, and
 * otherwise falls back to the cached value or an empty AccountInfo. Every write passes through the
 * private synchronized addAccount, which validates the entry, saves the whole AccountInfo under
 * currentAccountKey and hands it to the manager. onStart must compute currentAccountKey before
 * migration runs, because migrated accounts are written under that key. Migration and
 * privacy-gated merging each use a boolean cache flag so they run once until the flag is cleared.
 */
package com.q1.sdk.user.repository;

import android.text.TextUtils;

import androidx.lifecycle.Observer;
import com.q1.common.cache.CacheApi;
import com.q1.common.logsys.entity.Q1Tag;
import com.q1.common.thread.wheel.ThreadPoolSchedulerDef;
import com.q1.common.thread.wheel.ThreadPoolType;
import com.q1.common.util.GsonUtils;
import com.q1.sdk.common.constants.BusForeverConstant;
import com.q1.sdk.common.data.cache.CacheFactory;
import com.q1.sdk.common.data.livedata.LiveDataBus;
import com.q1.sdk.common.repository.ConfigRepository;
import com.q1.sdk.common.repository.base.AbsRepository;
import com.q1.sdk.common.usecase.ConfigUseCase;
import com.q1.sdk.common.utils.Base64Util;
import com.q1.sdk.common.utils.Q1CacheUtils;
import com.q1.sdk.common.utils.StringUtil;
import com.q1.sdk.common.utils.log.Q1LogUtils;
import com.q1.sdk.entity.UserInfo;
import com.q1.sdk.plugin.utils.SDKLogUtils;
import com.q1.sdk.user.cache.AccountHistoryCache;
import com.q1.sdk.user.entity.AccountInfo;
import com.q1.sdk.utils.Q1MetaUtils;
import com.q1.sdk.utils.TimeUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Set;

/**
 * 账户本地缓存的管理与数据迁移
 * 缓存管理逻辑发生变更时，需要关注 #doMigrate()方法是否需要维护
 */
public class AccountRepository extends AbsRepository {
    /**
     * Prefix for log messages, "AccountRepository."; cache keys use cachePrefix with "_" instead.
     */
    public static final String namePrefix = AccountRepository.class.getSimpleName() + ".";
    // 账户新旧缓存key的公共前缀
    public static final String cachePrefix = AccountRepository.class.getSimpleName() + "_";
    // 新缓存key，账户合并缓存key
    public static final String accountInfoKey = cachePrefix + "AccountInfo";

    // 版本变化的时候需要关注是否需要迁移逻辑
    public static String baseAccountKey = accountInfoKey;
    /**
     * Static and shared by every instance; it equals baseAccountKey until refreshAccountKey
     * appends the category (and possibly app) suffix, so writes before onStart land under the
     * unsuffixed key.
     */
    public static String currentAccountKey = accountInfoKey;

    //是否是多游账号列表
    public static final String gameAccountListConfigKey = "IsGameAccountList";

    // 账户迁移状态的缓存key
    public static final String migrateSwitchKey = baseAccountKey + "_MigrateSwitch";
    /**
     * Built once at class load from baseAccountKey, so these flag keys start with the base key and
     * are also matched by the key scan in doMigrate.
     */
    public static final String migrateShareAccountKey = baseAccountKey + "_MigrateShareAccount";
    public static final String migrateV2Key = migrateSwitchKey + "_V2";
    //最近一次账号推荐
    public static final String recommendKey = cachePrefix + "AccountRecommend";


    @Override
    public void doPreRead() {

    }


    /**
     * Casts the argument to AccountInfo, so any other type throws ClassCastException before
     * onInitAccountInfo runs.
     */
    @Override
    public void init(Object o) {
        onInitAccountInfo((AccountInfo) o);
    }

    /**
     * Does nothing in this class.
     */
    public void onInitAccountInfo(AccountInfo accountInfo) {

    }

    public static String getBaseAccountKey() {
        return baseAccountKey;
    }

    public static String getMigrateShareAccountKey() {
        return migrateShareAccountKey;
    }

    public static String getMigrateV2Key() {
        return migrateV2Key;
    }

    public String getCurrentAccountKey() {
        return currentAccountKey;
    }

    public static void refreshAccountKeyFor(AccountRepository repository) {
        repository.refreshAccountKey();
    }


    /**
     * Rewrites the static currentAccountKey from the category id and the "IsGameAccountList"
     * extension config. With category "5" and app id "100", the value "1" gives
     * AccountRepository_AccountInfo_5100 and any other value gives
     * AccountRepository_AccountInfo_5.
     */
    private void refreshAccountKey() {
        String categoryId = CacheFactory.obtainRepository(ConfigRepository.class).getInitConfigEntity().getCategoryId();
        String accountValue = CacheFactory.obtainUseCase(ConfigUseCase.class).getExtConfig(gameAccountListConfigKey);
        // The isEmpty check keeps a null config value from reaching equals.
        if (!TextUtils.isEmpty(accountValue) && accountValue.equals("1")) {
            currentAccountKey = accountInfoKey + "_" + categoryId + Q1MetaUtils.appId();
        } else {
            currentAccountKey = accountInfoKey + "_" + categoryId;
        }

    }

    /**
     * #PublicApi
     */
    public AccountInfo.Account getDefaultAccount() {
        ArrayList<AccountInfo.Account> accountList = getAllAccountList();
        // getAllAccountList is sorted newest first, so index 0 is the most recently saved account.
        if (accountList.size() > 0) {
            return accountList.get(0);
        }
        return null;
    }

    /**
     * Same as getDefaultAccount but only among accounts with a non-empty password.
     */
    public AccountInfo.Account getFirstAccount() {
        ArrayList<AccountInfo.Account> accountList = getAccountsWithPassword();
        if (accountList != null && accountList.size() > 0) {
            return accountList.get(0);
        }
        return null;
    }

    /**
     * Returns null when there are no accounts; otherwise the map always holds the six keys 1, 2,
     * 3, 4, 7 and 8, with empty lists for types that have no accounts.
     */
    public HashMap<Integer, ArrayList<AccountInfo.Account>> getGroupAccounts() {
        ArrayList<AccountInfo.Account> allAccountList = getAllAccountList();
        if (allAccountList == null || allAccountList.size() == 0) {
            Q1LogUtils.w(Q1Tag.Q1_LOGIN, "getGroupAccounts-> allAccountList 为空");
            return null;
        }
        HashMap<Integer, ArrayList<AccountInfo.Account>> accountMaps = new HashMap<>();
        ArrayList<AccountInfo.Account> tempList;
        tempList = new ArrayList<>();
        ArrayList<AccountInfo.Account> tempList_1 = new ArrayList<>();
        ArrayList<AccountInfo.Account> tempList_2 = new ArrayList<>();
        ArrayList<AccountInfo.Account> tempList_3 = new ArrayList<>();
        ArrayList<AccountInfo.Account> tempList_4 = new ArrayList<>();
        ArrayList<AccountInfo.Account> tempList_5 = new ArrayList<>();
        // 按登录类型分组
        for (AccountInfo.Account account : allAccountList) {
            // Accounts whose login type is not one of the six cases are left out of every group.
            switch (account.getLoginType()) {
                case 1:
                    tempList.add(account);
                    break;
                case 2:
                    tempList_1.add(account);
                    break;
                case 3:
                    tempList_2.add(account);
                    break;
                case 4:
                    tempList_3.add(account);
                    break;
                case 7:
                    tempList_4.add(account);
                    break;
                case 8:
                    tempList_5.add(account);
                    break;
            }
        }
        accountMaps.put(1, tempList);
        accountMaps.put(2, tempList_1);
        accountMaps.put(3, tempList_2);
        accountMaps.put(4, tempList_3);
        accountMaps.put(7, tempList_4);
        accountMaps.put(8, tempList_5);
        return accountMaps;
    }

    /**
     * #PublicApi
     */
    public ArrayList<AccountInfo.Account> getAccountsWithPassword() {
        // Null entries are skipped, and accounts saved with an empty or null password are
        // excluded, so the result can be empty but is not null.
        ArrayList<AccountInfo.Account> results = new ArrayList<>();
        ArrayList<AccountInfo.Account> allAccountList = getAllAccountList();
        for (AccountInfo.Account account : allAccountList) {
            if (account == null) {
                continue;
            }
            if (!TextUtils.isEmpty(account.getPassword())) {
                results.add(account);
            }
        }
        return results;
    }

    /**
     * #PublicApi
     */
    public ArrayList<AccountInfo.Account> getAllAccountList() {
        // Does not return null, because getAccountInfo falls back to a new AccountInfo.
        AccountInfo accountInfo = getAccountInfo();
        return sortedAccounts(accountInfo);
    }

    /**
     * Copies the set into a new list, so sorting or editing the result leaves the stored set's
     * iteration order untouched; null only when accountInfo is null.
     */
    private ArrayList<AccountInfo.Account> sortedAccounts(AccountInfo accountInfo) {
        if (accountInfo != null) {
            ArrayList<AccountInfo.Account> tempList = new ArrayList<>(accountInfo.getAccountSet());
            if (tempList.size() > 0) {
                // Compares account2 to account1, giving descending order by getTime(): the
                // greatest time comes first.
                Collections.sort(tempList, new Comparator<AccountInfo.Account>() {
                    @Override
                    public int compare(AccountInfo.Account account1, AccountInfo.Account account2) {
                        return account2.getTime().compareTo(account1.getTime());
                    }
                });
            }
            return tempList;
        }
        return null;
    }

    /**
     * #PublicApi
     */
    public ArrayList<AccountInfo.Account> getAccountListByFilter(int... filter) {
        // A null or empty filter logs an error and returns null rather than all accounts.
        if (filter != null && filter.length > 0) {
            ArrayList<AccountInfo.Account> results = new ArrayList<>();
            ArrayList<AccountInfo.Account> allAccountList = getAllAccountList();
            // The break adds each account at most once even if the same login type appears twice
            // in the filter, and results keep the newest-first order.
            for (AccountInfo.Account account : allAccountList) {
                for (int loginType : filter) {
                    if (loginType == account.getLoginType()) {
                        results.add(account);
                        break;
                    }
                }
            }
            return results;
        } else {
            Q1LogUtils.e(Q1Tag.Q1_LOGIN, namePrefix + "getAccountListByFilter()过滤条件为空，请使用getAllAccountList()获取");
        }
        return null;
    }

    /**
     * #PublicApi
     */
    public AccountInfo.Account getAccountByUserId(String userId) {
        // Linear scan of the sorted list; the first (newest) match wins, and entries without
        // UserInfo are skipped.
        if (!TextUtils.isEmpty(userId)) {
            ArrayList<AccountInfo.Account> allAccountList = getAllAccountList();
            for (AccountInfo.Account account : allAccountList) {
                if (account.getUserInfo() != null && userId.equals(account.getUserInfo().getUserId())) {
                    return account;
                }
            }
        }
        return null;
    }

    /**
     * #PublicApi
     */
    public AccountInfo.Account getAccountByUsername(String username) {
        if (!TextUtils.isEmpty(username)) {
            ArrayList<AccountInfo.Account> allAccountList = getAllAccountList();
            for (AccountInfo.Account account : allAccountList) {
                if (username.equals(account.getUsername())) {
                    return account;
                }
            }
        }
        return null;
    }

    /**
     * #PublicApi
     */
    public void updateAccount(UserInfo userInfo) {
        // Only refreshes an account already stored for this user id; an unknown user is logged and
        // ignored rather than added.
        if (userInfo != null && !TextUtils.isEmpty(userInfo.getUserId())) {
            AccountInfo.Account account = getAccountByUserId(userInfo.getUserId());
            if (account == null) {
                Q1LogUtils.w(Q1Tag.Q1_LOGIN, namePrefix + "updateAccount() failed, this userInfo is not cache.");
                return;
            }
            // The new time makes this account sort first in later reads.
            account.setTime(StringUtil.timeStampDate(System.currentTimeMillis()));
            account.setUserInfo(userInfo);

            // Goes through the private addAccount, so the update is validated and persisted like
            // any new save.
            addAccount(account);
        } else {
            Q1LogUtils.e(Q1Tag.Q1_LOGIN, namePrefix + "updateAccount() failed, userInfo must cannot be null.");
        }
    }


    /**
     * #PublicApi
     * 保存最近一次推荐的用户名和密码
     */
    public void saveRecommend(String username, String password) {
        // Stored as a two-element array, username then password, which getRecommend reads back.
        Q1CacheUtils.setSPreferencesData(recommendKey, new String[]{username, password});
    }

    /**
     * #PublicApi
     */
    public void addAccount(String username, String password, int loginType, UserInfo userInfo) {
        // Passes an empty phone, so no phone is set on the account.
        saveAccount(username, password, "", loginType, userInfo);
    }

    /**
     * #PublicApi
     */
    public void saveAccount(String username, String password, String phone, int loginType, UserInfo userInfo) {
        // An empty username is rejected even when an existing account would be reused.
        if (TextUtils.isEmpty(username)) {
            Q1LogUtils.e(Q1Tag.Q1_LOGIN, namePrefix + "addAccount() save failed, username must cannot be null");
            return;
        }
        if (userInfo != null && !TextUtils.isEmpty(userInfo.getUserId())) {
            AccountInfo.Account account = null;
            // Only login type 1 reuses the stored account for this user id, keeping its password
            // unless a non-empty one is given; every other type builds a new Account.
            if (loginType == 1) {
                account = getAccountByUserId(userInfo.getUserId());
                if (account != null && !TextUtils.isEmpty(password)) {
                    account.setPassword(password);
                }
            }
            if (account == null) {
                account = new AccountInfo.Account();
                account.setUsername(username);
                account.setPassword(password);
                account.setLoginType(loginType);
            }
            account.setTime(TimeUtils.currentTime());
            // The phone is Base64-encoded before it is set, so getPhone returns the encoded form.
            if (!TextUtils.isEmpty(phone)) {
                phone = Base64Util.encode(phone);
                account.setPhone(phone);
            }
            account.setUserInfo(userInfo);
            addAccount(account);
        } else {
            Q1LogUtils.e(Q1Tag.Q1_LOGIN, namePrefix + "addAccount() save failed, userId must cannot be null");
        }
    }

    /**
     * #PublicApi
     */
    public synchronized void removeAccount(AccountInfo.Account account) {
        // Removes from the merged AccountInfo, persists it under currentAccountKey, then tells the
        // manager; shares the instance lock with the private addAccount.
        if (account != null) {
            AccountInfo accountInfo = getAccountInfo();
            accountInfo.remove(account);
            Q1CacheUtils.setSPreferencesData(currentAccountKey, accountInfo);
            CacheFactory.obtainRepository(AccountManagerRepository.class).removeAccount2(account);
        }
    }

    /**
     * Single write path for accounts; synchronized on the instance so that each read–modify–save
     * of AccountInfo runs without interleaving with another add or remove.
     */
    private synchronized void addAccount(AccountInfo.Account account) {
        if (account != null && account.getUserInfo() != null
                && !TextUtils.isEmpty(account.getUserInfo().getUserId())) {
            // May swap in the already-stored instance, or return null to drop the save.
            account = makeValidAccount(account);
            if (account == null) return;

            AccountInfo accountInfo = getAccountInfo();
            accountInfo.addAccount(account);
            Q1CacheUtils.setSPreferencesData(currentAccountKey, accountInfo);
            // Pushes the full AccountInfo, not just this account, to the manager.
            CacheFactory.obtainRepository(AccountManagerRepository.class).addAccounts(accountInfo);
        } else {
            Q1LogUtils.e(Q1Tag.Q1_LOGIN, namePrefix + "addAccount() failed, account is invalid. account = " + account);
        }
    }

    /**
     * Accepts the account when its visitor login type (4) agrees with UserInfo.isVisitor(). If
     * they disagree, it is accepted only if an equal account is already stored; that stored entry,
     * looked up by username, gets the new time and UserInfo instead.
     */
    private AccountInfo.Account makeValidAccount(AccountInfo.Account account) {
        // 登录类型是否为访客，须与用户信息中的访客标记一致
        boolean isInvalidLogin = account.getLoginType() == 4;
        // True when both flags agree: type 4 with isVisitor true, or type 1 with isVisitor false.
        // Type 1 with isVisitor true yields false.
        boolean isVisitor = isInvalidLogin == account.getUserInfo().isVisitor();
        if (isVisitor) {
            return account;
        }
        if (getAccountInfo().getAccountSet().contains(account)) {
            AccountInfo.Account oldAccount = getAccountByUsername(account.getUsername());
            oldAccount.setTime(account.getTime());
            oldAccount.setUserInfo(account.getUserInfo());
            return oldAccount;
        }
        Q1LogUtils.e(Q1Tag.Q1_LOGIN, namePrefix + "makeValidAccount()，账号信息不合法，同时不符合预期，请检查后再保存！");
        return null;
    }

    /**
     * Each account is added one by one through addAccount, so invalid entries are skipped
     * individually instead of rejecting the whole set.
     */
    private void addAccountInfo(AccountInfo accountInfo) {

        if (accountInfo == null) {
            Q1LogUtils.w(Q1Tag.Q1_LOGIN, namePrefix + "addAccountInfo() failed, accountInfo is null.");
            return;
        }

        Set<AccountInfo.Account> accountSet = accountInfo.getAccountSet();
        if (accountSet == null) {
            Q1LogUtils.w(Q1Tag.Q1_LOGIN, namePrefix + "addAccountInfo() failed, accountSet is null.");
            return;
        }

        for (AccountInfo.Account account : accountSet) {
            addAccount(account);
        }
    }

    /**
     * With nothing saved this returns a two-element array of nulls, so callers can index 0 and 1
     * without a length check.
     */
    public String[] getRecommend() {
        String[] cachedArray = Q1CacheUtils.getSPreferencesData(recommendKey, String[].class);
        return cachedArray == null ? new String[2] : cachedArray;
    }

    /**
     * Never returns null. A non-empty manager copy wins and is also written to currentAccountKey,
     * keeping the cache mirrored on every read.
     */
    private AccountInfo getAccountInfo() {
        AccountInfo accountInfo = CacheFactory.obtainRepository(AccountManagerRepository.class).getAccountInfo();
        if (accountInfo != null && accountInfo.getAccountSet().size() > 0) {
            Q1CacheUtils.setSPreferencesData(currentAccountKey, accountInfo);
            return accountInfo;
        }

        // Reached when the manager has nothing; falls back to the cached value, then to an empty
        // AccountInfo.
        AccountInfo info = Q1CacheUtils.getSPreferencesData(currentAccountKey, AccountInfo.class);
        if (info != null) {
            return info;
        }
        return new AccountInfo();
    }


    /**
     * 执行必须的数据迁移
     */
    @Override
    public void doMigrate() {

        // Runs on the IO thread pool, so the call returns before migration finishes.
        ThreadPoolSchedulerDef.getInstance().getPoolService().threadPool(ThreadPoolType.IO).run(new Runnable() {
            @Override
            public void run() {
                // The V2 flag makes migration run once; registerDomainObserver clears it to force
                // another pass.
                Boolean isMigrated = Q1CacheUtils.getSPreferencesData(getMigrateV2Key(), Boolean.class);
                if (isMigrated != null && isMigrated) {
                    Q1LogUtils.d(Q1Tag.Q1_LOGIN, namePrefix + "onStart() 已完成数据迁移");
                    return;
                }

                // 1. 历史版本数据的迁移
                String cacheJson = AccountHistoryCache.readCachedAccountJson();
                // Legacy accounts come from AccountHistoryCache as JSON and are merged through the
                // normal validation path.
                if (!TextUtils.isEmpty(cacheJson)) {
                    AccountInfo info = GsonUtils.toBean(cacheJson, AccountInfo.class);
                    mergeAccountInfo(AccountRepository.this, info);
                }

                // The flag is set after step 1 and before step 2, so an interrupted step 2 is not
                // repeated on the next start.
                Q1CacheUtils.setSPreferencesData(getMigrateV2Key(), true);


                // 2. 各版本缓存的迁移
                Q1LogUtils.d(Q1Tag.Q1_LOGIN, namePrefix + "onStart() 执行旧版数据迁移");
                // Scans every cache key for ones containing the base key, which includes the
                // suffixed current key and the migration flag keys.
                Set<String> allKeys = CacheApi.getCache().getAllKeys();

                if (allKeys == null) return;

                for (String key : allKeys) {
                    if (!TextUtils.isEmpty(key) && key.contains(getBaseAccountKey())) {
                        AccountInfo accountInfo = null;
                        // Catching ClassCastException lets keys holding non-AccountInfo values be
                        // skipped without ending the loop.
                        try {
                            accountInfo = Q1CacheUtils.getSPreferencesData(key, AccountInfo.class);
                        } catch (ClassCastException e) {
                            e.printStackTrace();
                        }
                        if (accountInfo != null) {
                            mergeAccountInfo(AccountRepository.this, accountInfo);
                        }
                    }
                }

            }
        });
    }


    /**
     * Static entry point to the private addAccountInfo.
     */
    public static void mergeAccountInfo(AccountRepository accountRepository, AccountInfo info) {
        accountRepository.addAccountInfo(info);
    }

    /**
     * Reacts to one domain update: recomputes the key, clears the V2 flag and migrates again, then
     * removes itself so later updates are ignored.
     */
    public void registerDomainObserver() {
        LiveDataBus.get().with(BusForeverConstant.Config.updateDomain, String.class).observeForever(new Observer<String>() {
            @Override
            public void onChanged(String result) {
                Q1LogUtils.i(Q1Tag.Q1_LOGIN, "域名改变，重新迁移账号数据");
                refreshAccountKeyFor(AccountRepository.this);
                Q1CacheUtils.setSPreferencesData(getMigrateV2Key(), false);
                doMigrate();
                LiveDataBus.get().with(BusForeverConstant.Config.updateDomain, String.class).removeObserver(this);
            }
        });
    }


    /**
     * Merges accounts stored under the unsuffixed base key into the current key once, only after
     * the privacy state reports true; the share-account flag records that it ran.
     */
    private void registerPrivacyState() {
        LiveDataBus.get().with(BusForeverConstant.Privacy.privacyState, Boolean.class)
                .observeForever(new Observer<Boolean>() {
                    @Override
                    public void onChanged(Boolean result) {
                        SDKLogUtils.i("[registerPrivacyState] onChanged() result = " + result);
                        if (result) {
                            // 已获得合规认可之后，才会合并账户数据
                            Boolean isMigrateShareAccount = Q1CacheUtils.getSPreferencesData(getMigrateShareAccountKey(), Boolean.class);
                            if (isMigrateShareAccount != null && isMigrateShareAccount) {
                                Q1LogUtils.d(Q1Tag.Q1_LOGIN, namePrefix + "registerPrivacyState() 已完成数据迁移");
                                return;
                            }

                            AccountInfo accountInfo = Q1CacheUtils.getSPreferencesData(getBaseAccountKey(), AccountInfo.class);
                            if (accountInfo != null) {
                                mergeAccountInfo(AccountRepository.this, accountInfo);
                            }
                            // Set even when no accounts were found under the base key, so the
                            // check is not repeated.
                            Q1CacheUtils.setSPreferencesData(getMigrateShareAccountKey(), true);
                        }
                    }
                });
    }

    /**
     * The key is refreshed first so that both the privacy merge and migration write under the
     * correct currentAccountKey.
     */
    @Override
    public void onStart() {
        refreshAccountKey();
        registerPrivacyState();
        doMigrate();
    }

}
