/*
 * Holds a registered account name and password, a flag saying whether the account was random, and
 * the LoginEntity that goes with it. The no-argument constructor leaves the strings and entity
 * null and the flag false. The four-argument constructor sets all of them at once.
 */
package com.q1.sdk.user.entity;

public class RandomRegisterEntity {

    public String account;
    public String pass;
    public boolean isRandomAccount;
    public LoginEntity loginEntity;

    public RandomRegisterEntity(){}
    public RandomRegisterEntity(String account, String pass, boolean isRandom, LoginEntity loginEntity){
        this.account=account;
        this.pass=pass;
        this.isRandomAccount=isRandom;
        this.loginEntity=loginEntity;
    }

    public String getAccount() {
        return account;
    }

    public LoginEntity getLoginEntity() {
        return loginEntity;
    }

    public String getPass() {
        return pass;
    }

    public boolean isRandomAccount() {
        return isRandomAccount;
    }

    public void setAccount(String account) {
        this.account = account;
    }

    public void setLoginEntity(LoginEntity loginEntity) {
        this.loginEntity = loginEntity;
    }

    public void setPass(String pass) {
        this.pass = pass;
    }

    /**
     * The setter's name drops the "is" prefix but writes the isRandomAccount field.
     */
    public void setRandomAccount(boolean randomAccount) {
        isRandomAccount = randomAccount;
    }

    @Override
    public String toString() {
        // The password is printed as plain text. The nested entity is printed through
        // LoginEntity.toString, which leaves out its account list.
        return "RandomRegisterEntity{" +
                "account='" + account + '\'' +
                ", pass='" + pass + '\'' +
                ", isRandomAccount=" + isRandomAccount +
                ", loginEntity=" + loginEntity +
                '}';
    }
}
