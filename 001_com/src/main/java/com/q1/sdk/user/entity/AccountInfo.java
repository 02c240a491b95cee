/*
 * Keeps the set of saved accounts, where two entries count as the same account when their userInfo
 * user ids match (see Account.hashCode and equals). addAccount puts a valid account in place of
 * any entry with the same user id, remove drops it, and getAccountNames joins the usernames. Those
 * three methods synchronize on this instance. getAccountSet is not synchronized and returns the
 * live set, so a caller that iterates or edits it holds no lock.
 */
package com.q1.sdk.user.entity;

import android.text.TextUtils;

import com.q1.common.base.Q1HashSet;
import com.q1.sdk.entity.UserInfo;

import java.io.Serializable;

/**
 * 用户多账号
 */
public class AccountInfo implements Serializable {
    /**
     * A fixed serialVersionUID lets Java serialization read back objects written earlier, as long
     * as this value stays the same; changing it makes older serialized data fail to load.
     */
    public final static long serialVersionUID = 6359462738358034294L;
    /**
     * Entries are Account objects; lookups go through Account.hashCode (user id) and
     * Account.equals (user id).
     */
    public final Q1HashSet<Account> mAccounts = new Q1HashSet<>();

    public AccountInfo() {

    }

    /**
     * An account needs a non-empty username and a non-null userInfo, since hashing and equality
     * read userInfo.
     */
    private boolean isValidAccount(Account account) {
        if (account == null || TextUtils.isEmpty(account.getUsername())
                || account.getUserInfo() == null) {
            return false;
        }

        return true;
    }

    public synchronized void addAccount(Account account) {
        // An invalid account is ignored silently, with no exception, so a caller cannot tell
        // whether it was stored.
        if (!isValidAccount(account)) return;
        // The old entry is removed first so that a newer Account with the same user id but changed
        // tokens, password or time takes its place. If the set behaves like java.util.HashSet, a
        // plain add would keep the old element.
        mAccounts.remove(account);
        mAccounts.add(account);
    }

    public synchronized String getAccountNames() {
        StringBuilder builder = new StringBuilder();
        // Names appear in the set's iteration order, each followed by ';'. For example, two
        // accounts give "alice;bob;" and an empty set gives an empty string.
        for (Account account : mAccounts) {
            builder.append(account.getUsername()).append(";");
        }

        return builder.toString();
    }

    /**
     * Returns the same set object the synchronized methods guard, not a copy.
     */
    public Q1HashSet<Account> getAccountSet() {
        return mAccounts;
    }

    public synchronized void remove(Account account) {
        // Validity is checked because the lookup reads userInfo through hashCode and equals.
        if (!isValidAccount(account)) return;
        mAccounts.remove(account);
    }

    /**
     * One saved login; its identity is only userInfo's user id, so accounts with different
     * usernames but the same id are equal.
     */
    public static class Account implements Serializable {
        public final static long serialVersionUID = -665761973972663616L;
        public String username;
        public String password;
        public String time;
        public int loginType;
        public UserInfo userInfo;
        public String accessToken;
        public String refreshToken;
        public String source;
        public String phone;

        public String getAccessToken() {
            return accessToken;
        }

        public int getLoginType() {
            return loginType;
        }

        public String getPassword() {
            return password;
        }

        public String getPhone() {
            return phone;
        }

        public String getRefreshToken() {
            return refreshToken;
        }

        public String getSource() {
            return source;
        }

        public String getTime() {
            return time;
        }

        public UserInfo getUserInfo() {
            return userInfo;
        }

        public String getUsername() {
            return username;
        }

        public void setAccessToken(String accessToken) {
            this.accessToken = accessToken;
        }



        public void setLoginType(int loginType) {
            this.loginType = loginType;
        }

        public void setPassword(String password) {
            this.password = password;
        }

        public void setPhone(String phone) {
            this.phone = phone;
        }

        public void setRefreshToken(String refreshToken) {
            this.refreshToken = refreshToken;
        }

        public void setSource(String source) {
            this.source = source;
        }

        public void setTime(String time) {
            this.time = time;
        }

        public void setUserInfo(UserInfo userInfo) {
            this.userInfo = userInfo;
        }

        public void setUsername(String username) {
            this.username = username;
        }

        /**
         * The hash comes from the user id alone, matching equals.
         */
        @Override
        public int hashCode() {
            // An account with no userInfo hashes to 0. String.valueOf turns a null user id into
            // the text "null" before hashing.
            return this.userInfo == null ? 0 : String.valueOf(this.userInfo.getUserId()).hashCode();
        }

        @Override
        public boolean equals(Object obj) {
            if (this == obj) {
                return true;
            }

            if (obj == null || Account.class != obj.getClass()) {
                return false;
            }

            Account other = (Account) obj;
            // Without userInfo, an account is equal only to itself, through the identity check
            // above.
            if (this.userInfo == null) {
                return false;
            }

            // TextUtils.equals treats two null ids as equal and otherwise compares the text.
            return TextUtils.equals(this.userInfo.getUserId(), other.getUserInfo().getUserId());
        }

        @Override
        public String toString() {
            // The access token, refresh token, source and phone are left out of this text.
            return "Account{" +
                    "username='" + username + '\'' +
                    ", password='" + password + '\'' +
                    ", time='" + time + '\'' +
                    ", loginType=" + loginType +
                    ", userInfo=" + userInfo +
                    '}';
        }
    }

}
