/*
 * Keeps a set of saved login accounts, each holding a username, password, time string, login type
 * and a UserInfo. Accounts hash by username but count as equal only by the user id inside their
 * UserInfo, so a set lookup needs both to match. addAccount first drops entries with the same
 * username when the new account has a password, then inserts it. remove relies on the same hash
 * and equality rules.
 */
package com.q1.sdk.entity;

import android.text.TextUtils;

import java.io.Serializable;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;

@Deprecated
public class AccountInfo implements Serializable {
    public static final long serialVersionUID = 6359462738358034294L;

    public static class Account implements Serializable{
        public static final long serialVersionUID = -665761973972663616L;

        public String username;
        public String password;
        public String time;
        public int loginType;

        public UserInfo getUserInfo() {
            return userInfo;
        }

        public void setUserInfo(UserInfo userInfo) {
            this.userInfo = userInfo;
        }

        public UserInfo userInfo;

        public String getUsername() {
            return username;
        }

        public void setUsername(String username) {
            this.username = username;
        }

        public String getTime() {
            return time;
        }

        public void setTime(String time) {
            this.time = time;
        }

        public String getPassword() {
            return password;
        }

        public int getLoginType() {
            return loginType;
        }

        public void setLoginType(int loginType) {
            this.loginType = loginType;
        }

        public void setPassword(String password) {
            this.password = password;
        }

        @Override
        public boolean equals(Object obj) {
            if(this == obj){
                return true;
            }
            if(obj == null){
                return false;
            }
            if(getClass() != obj.getClass()){
                return false;
            }
            // Equality ignores username, password, time and login type. Two accounts match only
            // when both carry a UserInfo and their user ids are equal by TextUtils.equals, which
            // also treats two null ids as equal. An account whose userInfo is null equals only
            // itself.
            final Account other = (Account) obj;
            if(userInfo == null || other.getUserInfo() == null){
                return false;
            }else if(!TextUtils.equals(userInfo.getUserId(),other.getUserInfo().getUserId())){
                return false;
            }
            return true;
        }

        @Override
        public int hashCode() {
            // Hashes by username alone, so HashSet looks in the bucket of the username and then
            // applies the user-id check in equals. A null username throws a NullPointerException
            // here.
            return username.hashCode();
        }

        @Override
        public String toString() {
            return "Account{" +
                    "username='" + username + '\'' +
                    ", password='" + password + '\'' +
                    ", time='" + time + '\'' +
                    ", loginType=" + loginType +
                    ", userInfo=" + userInfo +
                    '}';
        }
    }

    public final Set<Account> mAccounts = new HashSet<>();

    public void addAccount(Account account) {
        // 同名且带密码时替换旧账号
        Iterator<Account> iterator = mAccounts.iterator();
        while (iterator.hasNext()) {
            Account next = iterator.next();
            // Example: the set holds bob with password p1. Adding bob with password p2 removes the
            // old entry first. Adding bob with an empty password keeps the old entry, and the add
            // below then does nothing if both share the username and the user id.
            if (next.getUsername().equals(account.getUsername())) {
                if (!TextUtils.isEmpty(account.getPassword())) {
                    iterator.remove();
                }
            }
        }
        mAccounts.add(account);
    }

    public Set<Account> getAccountSet() {
        return mAccounts;
    }

    public void remove(Account account) {
        //利用equals()方法判断案例是否相等
        if(mAccounts.contains(account)){
            mAccounts.remove(account);
        }
    }
}
