package com.q1.sdk.user.entity;

/**
 * The recommended account of accounts/recommend, and the account a login dialog fills in.
 */
public class RegAccountsEntity {
    public String account;
    public String password;

    public String getAccount() {
        return account;
    }

    public void setAccount(String account) {
        this.account = account;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }
}
